package com.drariren.doctor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.effective.android.webview.jsbridge.BridgeWebViewKotlin2;

/**
 * The JS-bridge web view of the article page, taking part in nested scrolling: a vertical drag is
 * first offered to the scrolling parent (e.g. to collapse a header), what the parent leaves is
 * scrolled by the page, and what the page cannot use goes back to the parent. Handlers are
 * registered and called as on any bridge web view.
 */
public class NestedScrollWebView extends BridgeWebViewKotlin2 implements NestedScrollingChild {

    private final NestedScrollingChildHelper mChildHelper;
    private final int[] mConsumed = new int[2];
    private final int[] mOffsetInWindow = new int[2];
    /** last touch y, in the coordinates the page sees */
    private int mLastY;
    /** how far the view itself has moved in the window since the gesture began */
    private int mTotalOffsetY;

    public NestedScrollWebView(Context context) {
        super(context);
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MotionEvent event = MotionEvent.obtain(ev);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTotalOffsetY = 0;
        }
        int y = (int) event.getY();
        // the view may have been moved by the parent: keep the page's coordinates continuous
        event.offsetLocation(0, mTotalOffsetY);
        boolean handled;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                handled = super.onTouchEvent(event);
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE: {
                int dy = mLastY - y;
                mConsumed[1] = 0;
                mOffsetInWindow[1] = 0;
                if (dispatchNestedPreScroll(0, dy, mConsumed, mOffsetInWindow)) {
                    dy -= mConsumed[1];
                    event.offsetLocation(0, -mOffsetInWindow[1]);
                    mTotalOffsetY += mOffsetInWindow[1];
                }
                mLastY = y - mOffsetInWindow[1];
                int scrollBefore = getScrollY();
                handled = super.onTouchEvent(event);
                int pageConsumed = getScrollY() - scrollBefore;
                int left = dy - pageConsumed;
                mOffsetInWindow[1] = 0;
                if (dispatchNestedScroll(0, pageConsumed, 0, left, mOffsetInWindow)) {
                    mTotalOffsetY += mOffsetInWindow[1];
                    mLastY -= mOffsetInWindow[1];
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handled = super.onTouchEvent(event);
                stopNestedScroll();
                break;
            default:
                handled = super.onTouchEvent(event);
                break;
        }
        event.recycle();
        return handled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // called by the View constructor before the helper exists
        if (mChildHelper != null) {
            mChildHelper.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper != null && mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper != null && mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        if (mChildHelper != null) {
            mChildHelper.stopNestedScroll();
        }
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper != null && mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper != null
                && mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper != null && mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper != null && mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper != null && mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
