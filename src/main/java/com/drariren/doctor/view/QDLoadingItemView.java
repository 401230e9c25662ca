/*
 * Builds a 48dp-high, list-wide row holding one 20dp grey QMUILoadingView, which spins only while
 * the row is attached to a window.
 */
package com.drariren.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUILoadingView;

/**
 * The "loading more" row of the sticky-section patient list: a spinner centred in a full-width
 * row.
 */
public class QDLoadingItemView extends FrameLayout {

    private final QMUILoadingView mLoadingView;

    public QDLoadingItemView(Context context) {
        this(context, null);
    }

    public QDLoadingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp2px converts the 20dp spinner size to pixels for this context; the colour is opaque
        // grey.
        mLoadingView = new QMUILoadingView(context, QMUIDisplayHelper.dp2px(context, 20), 0xFF999999);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(mLoadingView, lp);
        // The row sets its own RecyclerView.LayoutParams: the full width of the list and a fixed
        // 48dp height.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                QMUIDisplayHelper.dp2px(context, 48)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLoadingView.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The spinner is stopped before super detaches the row, and onAttachedToWindow starts it
        // again if the row is reattached.
        mLoadingView.stop();
        super.onDetachedFromWindow();
    }
}
