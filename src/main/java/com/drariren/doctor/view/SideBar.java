/*
 * Draws the 27 entries of LETTERS in equal-height cells that fill the height inside the padding,
 * and maps a touch's y to the cell under it. onTouchEvent updates mChoose and mTouching and calls
 * invalidate, and onDraw reads those two fields. While a finger is down, the bar gets a
 * translucent background and the chosen cell is drawn bold in the accent colour. Lifting or
 * cancelling the touch clears both fields.
 */
package com.drariren.doctor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter index at the side of a list: "A".."Z" and "#" from top to bottom. Touching or sliding
 * over it reports the letter under the finger (each letter once per change) to the
 * ISideBarSelectCallBack; the touched letter is highlighted while the finger is down.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFF2E7CF6;
    private static final int COLOR_TOUCH_BG = 0x1A000000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LETTERS of the last letter reported, or -1 for none; comparing against it stops
     * repeat callbacks while the finger stays in one cell.
     */
    private int mChoose = -1;
    private boolean mTouching = false;
    private ISideBarSelectCallBack mCallBack;

    public interface ISideBarSelectCallBack {
        void onSelectStr(int index, String selectStr);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp is converted to pixels with scaledDensity, so the user's font scale applies.
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Only the height inside the vertical padding is split into cells; a view with no size yet
        // draws nothing.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mTouching) {
            canvas.drawColor(COLOR_TOUCH_BG);
        }
        float cell = height / (float) LETTERS.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // This is the offset from a cell's top to the text baseline that centres the
        // ascent-to-descent box in the cell. Example: with a 20px cell, ascent -11 and descent 3,
        // the offset is (20 - 14) / 2 + 11 = 14.
        float baselineShift = (cell - (fm.descent - fm.ascent)) / 2f - fm.ascent;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose && mTouching ? COLOR_SELECTED : COLOR_NORMAL);
            mPaint.setFakeBoldText(i == mChoose && mTouching);
            float y = getPaddingTop() + cell * i + baselineShift;
            canvas.drawText(LETTERS[i], width / 2f, y, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                mTouching = true;
                if (height > 0) {
                    // y maps to a cell in proportion to the padded height. Example: with 270px and
                    // 27 letters, each cell is 10px, so y = 55 below the top padding gives 5.5,
                    // cast to 5, which is "F". A touch above or below the bar is clamped to the
                    // first or last letter.
                    int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
                    index = Math.max(0, Math.min(LETTERS.length - 1, index));
                    if (index != mChoose) {
                        mChoose = index;
                        if (mCallBack != null) {
                            mCallBack.onSelectStr(index, LETTERS[index]);
                        }
                    }
                }
                // On the down event the parent is asked not to intercept, so a scrolling parent
                // does not take over a slide along the bar.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The view is redrawn even when the letter has not changed, because a down event
                // has just switched on the touch highlight.
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // Resetting mChoose to -1 means the next touch reports its letter even when it is
                // the same letter as last time.
                mChoose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
