package com.lib.wheelview;

/**
 * The buttons of a wheel picker dialog: 确定 with the picked value, or 取消.
 */
public interface OnWheelClickListener {

    /**
     * @param address what the wheels show
     * @param code    which picker reported it, as the dialog defines
     */
    void onOkClick(WheelAddress address, int code);

    void onCancelClick();
}
