/*
 * Stand-in for TextBannerView (not served here): shows one line of text at a time and, with
 * more than one line, moves on to the next every few seconds (ViewFlipper) while attached.
 */
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class TextBannerView extends RelativeLayout {

    private static final int DEFAULT_INTERVAL_MS = 3000;

    private final ViewFlipper mFlipper;
    private final List<String> mDatas = new ArrayList<>();
    private int mInterval = DEFAULT_INTERVAL_MS;
    private int mTextColor = Color.BLACK;
    private float mTextSizeSp = 14;
    private ITextBannerItemClickListener mListener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In this stub, attrs and defStyleAttr only reach RelativeLayout. The library's TextBannerView
     * reads its own XML attributes, such as interval, text color, text size and slide animations.
     * Here the interval always stays 3000 ms and the text black at 14 sp, and lines change with no
     * animation.
     */
    public TextBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFlipper = new ViewFlipper(context);
        mFlipper.setOnClickListener(v -> {
            int position = mFlipper.getDisplayedChild();
            if (mListener != null && position >= 0 && position < mDatas.size()) {
                mListener.onItemClick(mDatas.get(position), position);
            }
        });
        addView(mFlipper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The lines to show; replaces the previous ones and starts again at the first. */
    public void setDatas(List<String> datas) {
        stopViewAnimator();
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mFlipper.removeAllViews();
        for (String text : mDatas) {
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(mTextColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            mFlipper.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        startViewAnimator();
    }

    public List<String> getDatas() {
        return new ArrayList<>(mDatas);
    }

    /** The line shown now, or null. */
    public String getCurrentText() {
        int position = mFlipper.getDisplayedChild();
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        mListener = listener;
    }

    public void startViewAnimator() {
        if (mDatas.size() > 1) {
            mFlipper.setFlipInterval(mInterval);
            mFlipper.startFlipping();
        }
    }

    public void stopViewAnimator() {
        mFlipper.stopFlipping();
    }
}
