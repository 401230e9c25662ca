package com.drariren.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drariren.doctor.model.SectionHeader;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Header row of a section (e.g. an initial letter) in the sticky-section patient list: a grey
 * full-width band with the section's title.
 */
public class QDSectionHeaderView extends LinearLayout {

    private final TextView mTitleTv;

    public QDSectionHeaderView(Context context) {
        this(context, null);
    }

    public QDSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFF5F5F5);
        // Padding is horizontal only; vertical centring comes from the gravity and the fixed row
        // height.
        int padding = QMUIDisplayHelper.dp2px(context, 16);
        setPadding(padding, 0, padding, 0);
        mTitleTv = new TextView(context);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleTv.setTextColor(0xFF666666);
        mTitleTv.setSingleLine(true);
        addView(mTitleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The row carries its own RecyclerView.LayoutParams: the full width of the list and a
        // fixed 32dp height.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                QMUIDisplayHelper.dp2px(context, 32)));
    }

    public void render(SectionHeader header) {
        // A null header sets an empty title, so the text from an earlier render call is not left
        // showing.
        mTitleTv.setText(header == null ? "" : header.getText());
    }
}
