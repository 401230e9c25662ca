package com.lib.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.lib.R;

/**
 * The rounded background of a round view: fill colour, corner radius (or half the height),
 * stroke width and colour. Read from the rv_* attributes and changed through the setters, each of
 * which redraws the background.
 */
public class RoundViewDelegate {

    private final View mView;
    private int mBackgroundColor;
    private int mCornerRadius;
    private int mStrokeWidth;
    private int mStrokeColor;
    private boolean mRadiusHalfHeight;
    private boolean mConfigured;
    private final GradientDrawable mDrawable = new GradientDrawable();

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        mView = view;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        // Without rv_backgroundColor, a plain colour background from the layout is kept as the
        // fill; the stroke is 1dp wide unless rv_strokeWidth says otherwise.
        int layoutColor = view.getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) view.getBackground()).getColor() : Color.TRANSPARENT;
        mBackgroundColor = ta.getColor(R.styleable.RoundView_rv_backgroundColor, layoutColor);
        mCornerRadius = ta.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, 0);
        int oneDp = Math.round(context.getResources().getDisplayMetrics().density);
        mStrokeWidth = ta.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, oneDp);
        mStrokeColor = ta.getColor(R.styleable.RoundView_rv_strokeColor, Color.TRANSPARENT);
        mRadiusHalfHeight = ta.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
        mConfigured = ta.getIndexCount() > 0;
        ta.recycle();
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        setBgSelector();
    }

    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
        setBgSelector();
    }

    public void setStrokeWidth(int width) {
        mStrokeWidth = width;
        setBgSelector();
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        setBgSelector();
    }

    public void setIsRadiusHalfHeight(boolean halfHeight) {
        mRadiusHalfHeight = halfHeight;
        setBgSelector();
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public int getCornerRadius() {
        return mCornerRadius;
    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public boolean isRadiusHalfHeight() {
        return mRadiusHalfHeight;
    }

    /**
     * Puts the rounded background on the view once an rv_* attribute or a setter configured it;
     * before that the view keeps the background its layout gave it.
     */
    public void applyIfConfigured() {
        if (mConfigured) {
            setBgSelector();
        }
    }

    /** Puts the background on the view; round views call it again when their size changes. */
    public void setBgSelector() {
        mConfigured = true;
        float radius = mRadiusHalfHeight ? mView.getHeight() / 2f : mCornerRadius;
        mDrawable.setColor(mBackgroundColor);
        mDrawable.setCornerRadius(radius);
        mDrawable.setStroke(mStrokeWidth, mStrokeColor);
        if (mView.getBackground() != mDrawable) {
            mView.setBackground(mDrawable);
        } else {
            mView.invalidate();
        }
    }
}
