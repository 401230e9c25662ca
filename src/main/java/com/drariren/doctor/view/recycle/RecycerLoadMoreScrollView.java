package com.drariren.doctor.view.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll container around a list that is shown in full (nested, not scrolling itself). It reports
 * every scroll change to its ScrollViewListener, and onLoadMore once each time the bottom is
 * reached (leaving the bottom, or more content arriving, allows the next report).
 */
public class RecycerLoadMoreScrollView extends NestedScrollView {

    private ScrollViewListener mScrollViewListener;
    /** content height when onLoadMore was last reported, -1 when it may be reported */
    private int mLoadMoreAtHeight = -1;

    public interface ScrollViewListener {
        void onScrollChanged(RecycerLoadMoreScrollView scrollView, int x, int y, int oldx, int oldy);

        void onLoadMore();
    }

    public RecycerLoadMoreScrollView(Context context) {
        super(context);
    }

    public RecycerLoadMoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycerLoadMoreScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener == null) {
            return;
        }
        mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        int contentHeight = child.getMeasuredHeight();
        boolean atBottom = y + getHeight() >= contentHeight + getPaddingTop() + getPaddingBottom();
        if (!atBottom || contentHeight != mLoadMoreAtHeight) {
            mLoadMoreAtHeight = -1;
        }
        if (y > oldy && atBottom && mLoadMoreAtHeight == -1) {
            mLoadMoreAtHeight = contentHeight;
            mScrollViewListener.onLoadMore();
        }
    }
}
