package com.drariren.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.drariren.doctor.R;
import com.lib.wheelview.OnWheelClickListener;
import com.lib.wheelview.WheelAddress;
import com.lib.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom time picker for shifts and consultations: a day wheel ("今日" / "次日"), an hour wheel
 * ("00".."23") and a minute wheel ("00".."59"). 确定 hands the picked day, hour and minute to the
 * listener as a WheelAddress and closes; 取消 tells the listener and closes. The same instance can
 * be shown again and keeps the last position of each wheel.
 */
public class ShiftTimeDialog extends Dialog implements View.OnClickListener {

    public static final String DAY_TODAY = "今日";
    public static final String DAY_NEXT = "次日";

    private final OnWheelClickListener mListener;
    private final WheelView mWvDay;
    private final WheelView mWvHour;
    private final WheelView mWvMin;

    public ShiftTimeDialog(Context context, OnWheelClickListener listener) {
        super(context, R.style.WidgetsBottomDialog);
        this.mListener = listener;
        View view = View.inflate(context, R.layout.dialog_shift_time, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mWvDay = view.findViewById(R.id.wv_shift_day);
        mWvHour = view.findViewById(R.id.wv_shift_hour);
        mWvMin = view.findViewById(R.id.wv_shift_min);
        mWvDay.setItems(Arrays.asList(DAY_TODAY, DAY_NEXT));
        mWvDay.setCyclic(false);
        mWvHour.setItems(numbers(24));
        mWvHour.setCyclic(true);
        mWvMin.setItems(numbers(60));
        mWvMin.setCyclic(true);

        view.findViewById(R.id.tv_shift_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_shift_ok).setOnClickListener(this);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_shift_ok) {
            WheelAddress address = new WheelAddress(mWvDay.getCurrentText(), mWvHour.getCurrentText(),
                    mWvMin.getCurrentText());
            dismiss();
            if (mListener != null) {
                mListener.onOkClick(address, 0);
            }
        } else if (v.getId() == R.id.tv_shift_cancel) {
            dismiss();
            if (mListener != null) {
                mListener.onCancelClick();
            }
        }
    }

    /**
     * Two-digit labels from "00" up to count - 1, e.g. numbers(24) gives "00".."23".
     */
    private static List<String> numbers(int count) {
        List<String> values = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            values.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return values;
    }
}
