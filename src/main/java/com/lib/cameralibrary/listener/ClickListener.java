/*
 * Callback interface whose single onClick method reports a button press.
 */
package com.lib.cameralibrary.listener;

/**
 * 按钮监听
 */
public interface ClickListener {
    void onClick();
}
