/*
 * Draws a horizontal progress bar as a reached segment, an optional percentage label and an
 * unreached segment. Colours, maximum, starting progress and label visibility come from XML
 * attributes. Bar thickness, gaps and text size are fixed in dp and sp. setProgress and setMax
 * clamp their values and redraw, and onDraw recomputes the layout from width, progress and max
 * every time it runs.
 */
package com.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lib.R;

/**
 * A thin horizontal progress bar with the percentage written at the point reached:
 * reached part, "42%", unreached part.
 */
public class NumberProgressBar extends View {

    /**
     * Always at least 1: the constructor floors the attribute at 1 and setMax ignores non-positive
     * values, so onDraw never divides by zero.
     */
    private int mMax = 100;
    private int mProgress;
    private int mReachedColor;
    private int mUnreachedColor;
    private int mTextColor;
    private boolean mTextVisible;
    /**
     * 2 dp in pixels, fixed at construction.
     */
    private final float mBarHeight;
    /**
     * Gap on each side of the label, 3 dp in pixels.
     */
    private final float mTextOffset;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumberProgressBar);
        mMax = Math.max(1, ta.getInt(R.styleable.NumberProgressBar_npb_max, 100));
        mProgress = ta.getInt(R.styleable.NumberProgressBar_npb_progress, 0);
        mReachedColor = ta.getColor(R.styleable.NumberProgressBar_npb_reachedColor, Color.parseColor("#3498DB"));
        mUnreachedColor = ta.getColor(R.styleable.NumberProgressBar_npb_unreachedColor, Color.parseColor("#CCCCCC"));
        // Defaults to the reached colour read just above, so this line must come after it. The
        // text paint gets its colour only here, so later setReachedBarColor calls do not recolour
        // the label.
        mTextColor = ta.getColor(R.styleable.NumberProgressBar_npb_textColor, mReachedColor);
        mTextVisible = ta.getBoolean(R.styleable.NumberProgressBar_npb_textVisible, true);
        // Returns the TypedArray for reuse, so it must not be read after this line.
        ta.recycle();
        mBarHeight = 2 * density;
        mTextOffset = 3 * density;
        mTextPaint.setTextSize(10 * scaled);
        mTextPaint.setColor(mTextColor);
    }

    public int getProgress() {
        return mProgress;
    }

    /** Sets the progress, kept within 0 and the maximum. */
    public void setProgress(int progress) {
        // Clamps first and then redraws only on a real change: with max 100, setProgress(150)
        // stores 100 and setProgress(-5) stores 0.
        int p = Math.max(0, Math.min(progress, mMax));
        if (p != mProgress) {
            mProgress = p;
            invalidate();
        }
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        if (max > 0) {
            mMax = max;
            // Pulls progress down when the new max is below it; progress 80 followed by setMax(50)
            // becomes 50.
            mProgress = Math.min(mProgress, max);
            invalidate();
        }
    }

    public void setReachedBarColor(int color) {
        mReachedColor = color;
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        mUnreachedColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the taller of the bar and the text line (descent minus ascent), rounded up,
        // plus vertical padding; width follows the parent's measure spec.
        int wanted = (int) Math.ceil(Math.max(mBarHeight, mTextPaint.descent() - mTextPaint.ascent()))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float width = right - left;
        if (width <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // The cast to long before multiplying keeps large progress values from overflowing.
        // Integer division truncates, so 2 of 3 reads "66%".
        String text = (long) mProgress * 100 / mMax + "%";
        float textWidth = mTextVisible ? mTextPaint.measureText(text) : 0;
        // The label and its two gaps are taken out of the width first, so the reached bar plus the
        // label never runs past the right edge. With a width of 300, a label of 24 and gaps of 6
        // each, 264 remain, and 50 of 100 ends the reached part at left + 132.
        float reachedEnd = left + (width - (mTextVisible ? textWidth + 2 * mTextOffset : 0)) * mProgress / mMax;

        mBarPaint.setColor(mReachedColor);
        // At zero progress the reached segment would have no length, so it is skipped.
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mBarPaint);
        }
        float unreachedStart = reachedEnd;
        if (mTextVisible) {
            float textStart = reachedEnd + mTextOffset;
            // Subtracting the average of descent and ascent centres the glyph box vertically on
            // the bar's centre line.
            canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
            unreachedStart = textStart + textWidth + mTextOffset;
        }
        // At full progress the label reaches the right edge, so no unreached segment is drawn.
        if (unreachedStart < right) {
            mBarPaint.setColor(mUnreachedColor);
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mBarPaint);
        }
    }
}
