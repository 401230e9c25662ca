/*
 * Renders a vertical picker of text items around the current index and turns touch drags into
 * index changes. onTouchEvent accumulates finger travel in mOffset, moves the current item by
 * whole item heights while dragging, and on release snaps to the nearest item. onDraw draws the
 * items around the current one, shifted by mOffset and fading with distance from the centre. Every
 * index change goes through setCurrentItem, which wraps or clamps the index, notifies the
 * listeners and resets the offset.
 */
package com.lib.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items with the current one in the middle between two lines. Dragging
 * turns it; on release it settles on the nearest item and the change listeners are told.
 */
public class WheelView extends View {

    /**
     * The measured height fits this many items. onDraw draws VISIBLE_ITEMS / 2 + 1 = 3 items on
     * each side of the centre, one more than fits, so items sliding in during a drag already have
     * text.
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * The wheel's own copy of the caller's list: setItems copies in and getItems copies out, so
     * later changes to either list do not affect the wheel.
     */
    private final List<String> mItems = new ArrayList<>();
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 40 dp in pixels, the unit for both drawing positions and drag steps.
     */
    private final float mItemHeight;
    /**
     * A valid index whenever items exist, and 0 when the list is empty.
     */
    private int mCurrentItem;
    private boolean mCyclic;
    /** Drag distance in pixels since the last settled item, positive downwards. */
    private float mOffset;
    /**
     * Y of the previous touch event, so each move adds only the new travel.
     */
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = 40 * density;
        mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#E0E0E0"));
        mLinePaint.setStrokeWidth(density);
    }

    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // Keeps the previous index if it still fits and otherwise moves to the last item;
        // listeners are not told about this change.
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, mItems.size() - 1));
        mOffset = 0;
        invalidate();
    }

    public List<String> getItems() {
        return new ArrayList<>(mItems);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** The text of the current item, or "" when the wheel is empty. */
    public String getCurrentText() {
        return mItems.isEmpty() ? "" : mItems.get(mCurrentItem);
    }

    public void setCurrentItem(int index) {
        if (mItems.isEmpty()) {
            return;
        }
        // A cyclic wheel wraps out-of-range indexes, so -1 on five items gives 4; otherwise the
        // index is clamped to the ends, so -1 gives 0.
        int newIndex = mCyclic ? wrap(index) : Math.max(0, Math.min(index, mItems.size() - 1));
        if (newIndex != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = newIndex;
            // Iterates over a copy so a listener may add or remove listeners inside its callback
            // without a ConcurrentModificationException.
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, newIndex);
            }
        }
        // The offset is cleared even when the index did not change, so every call leaves the wheel
        // at rest on an item.
        mOffset = 0;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // Ignores null and duplicates, so each listener is told at most once per change.
        if (listener != null && !mChangingListeners.contains(listener)) {
            mChangingListeners.add(listener);
        }
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mItemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mLinePaint);
        if (mItems.isEmpty()) {
            return;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = wrap(index);
            } else if (index < 0 || index >= mItems.size()) {
                continue;
            }
            // Items sit one item height apart from the centre, moved by the current drag offset.
            float y = centerY + i * mItemHeight + mOffset;
            // The distance is 0 at the centre and 1 at three item heights away. Below 0.2, which
            // is 24 dp with 40 dp items, the text is dark. setColor also sets alpha, so setAlpha
            // must follow it; alpha falls linearly with distance but not below 20%.
            float distance = Math.abs(y - centerY) / (mItemHeight * half);
            mTextPaint.setColor(distance < 0.2f ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            mTextPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance)));
            float baseline = y - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(mItems.get(index), centerX, baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mItems.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Stops scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Whole items dragged past the middle move the current item.
                int steps = (int) (mOffset / mItemHeight);
                if (steps != 0) {
                    // Dragging down (a positive offset) reveals earlier items, so the index goes
                    // down. An offset of 90 with an item height of 40 gives 2 steps and leaves a
                    // rest of 10.
                    int target = mCurrentItem - steps;
                    float rest = mOffset - steps * mItemHeight;
                    // At an end of a non-cyclic wheel the leftover offset is dropped, so the wheel
                    // cannot be pulled past the first or last item.
                    if (!mCyclic && (target < 0 || target >= mItems.size())) {
                        target = Math.max(0, Math.min(target, mItems.size() - 1));
                        rest = 0;
                    }
                    setCurrentItem(target);
                    // Restored after setCurrentItem, which zeroes the offset, so the part of the
                    // drag below one item height stays visible.
                    mOffset = rest;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Moves one more item if more than half an item height remains and otherwise
                // settles back; the sign of the offset chooses the direction.
                if (Math.abs(mOffset) > mItemHeight / 2) {
                    setCurrentItem(mCurrentItem - (int) Math.signum(mOffset));
                }
                mOffset = 0;
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Only a finished touch counts as a click; a cancelled gesture does not.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int wrap(int index) {
        int n = mItems.size();
        // Java's % keeps the sign of the dividend, so the added n and the second % map negative
        // values into range: -7 with 5 items gives -2, then 3. It is called only with a non-empty
        // list, so n is never 0.
        return ((index % n) + n) % n;
    }
}
