/*
 * Draws a two-state switch as a pill-shaped track and a round thumb, both painted from one float,
 * mFraction, that runs from 0 (off) to 1 (on). setChecked stores the state through CompoundButton,
 * then animates mFraction to its end value or sets it at once, invalidating as it goes. The track
 * colour is blended between the two configurable colours by the same fraction.
 */
package com.lib.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.lib.R;

/**
 * An iOS-style on/off switch: a rounded track (sb_checkedColor when on, sb_uncheckedColor when
 * off) with a white thumb that slides across. A tap toggles it; listeners are the usual
 * CompoundButton.OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {

    /**
     * Preferred size in dp; at density 3 it becomes 153 by 93 px before padding.
     */
    private static final int DEFAULT_WIDTH_DP = 51;
    private static final int DEFAULT_HEIGHT_DP = 31;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mCheckedColor;
    private int mUncheckedColor;
    /** Thumb position, 0 at the left (off) to 1 at the right (on). */
    private float mFraction;
    /**
     * The running slide, if any; kept so a new setChecked can cancel it before starting another.
     */
    private ValueAnimator mAnimator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        mCheckedColor = ta.getColor(R.styleable.SwitchButton_sb_checkedColor, Color.parseColor("#4CD964"));
        mUncheckedColor = ta.getColor(R.styleable.SwitchButton_sb_uncheckedColor, Color.parseColor("#E5E5E5"));
        ta.recycle();
        setClickable(true);
        setFocusable(true);
        setButtonDrawable(null);
        setBackground(null);
        // Runs after the colours are read and syncs the thumb with whatever checked state the
        // superclass constructor left, placing it without animation.
        mFraction = isChecked() ? 1f : 0f;
    }

    public void setCheckedColor(int color) {
        mCheckedColor = color;
        invalidate();
    }

    public void setUncheckedColor(int color) {
        mUncheckedColor = color;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // Compared before super.setChecked, since afterwards isChecked already returns the new
        // value; an unchanged state returns without touching the thumb.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (!changed) {
            return;
        }
        float target = checked ? 1f : 0f;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (isAttachedToWindow() && isLaidOut()) {
            // Starts from the current mFraction rather than from 0 or 1, so reversing mid-slide
            // continues from where the thumb is; before the view is attached and laid out the
            // thumb jumps instead.
            mAnimator = ValueAnimator.ofFloat(mFraction, target);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mFraction = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;
        // Track: the off colour blended into the on colour as the thumb moves.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(mUncheckedColor, mCheckedColor, mFraction));
        mRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // Thumb.
        float inset = Math.max(2f, height * 0.06f);
        float thumbRadius = radius - inset;
        // The thumb centre travels width - 2*radius: with a 153 by 93 px track, radius is 46.5,
        // travel 60, and mFraction 0.5 puts cx at left + 76.5.
        float cx = left + radius + (width - 2 * radius) * mFraction;
        float cy = top + radius;
        mPaint.setColor(isEnabled() ? Color.WHITE : Color.parseColor("#F2F2F2"));
        canvas.drawCircle(cx, cy, thumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(Color.parseColor("#1F000000"));
        canvas.drawCircle(cx, cy, thumbRadius, mPaint);
    }

    /**
     * Interpolates each ARGB channel linearly and truncates: red from 229 to 76 at fraction 0.5
     * gives 229 - 76.5 = 152.5, stored as 152.
     */
    private static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
