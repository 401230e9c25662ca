package com.drariren.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drariren.doctor.R;

/**
 * The banner above a running consultation that counts down its remaining time. The conversation
 * screen feeds it the formatted time every second and hides it when there is no countdown.
 */
public class AnnouceView extends LinearLayout {

    private TextView tvTime;

    public AnnouceView(Context context) {
        this(context, null);
    }

    public AnnouceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnouceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_annouce, this, true);
        tvTime = findViewById(R.id.tv_time);
    }

    /**
     * Shows "本次咨询剩余时间：" followed by the given time text.
     */
    public void setTimeText(String time) {
        tvTime.setText("本次咨询剩余时间：" + (time == null ? "" : time));
    }
}
