package com.drariren.doctor.view.recycle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for "load more" lists: onLoadMore is called when the user scrolls down and the
 * last item comes into view, once per arrival at the end (scrolling away from the end, or items
 * being added, allows the next call).
 */
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLayoutManager;
    /** item count when onLoadMore was last called, -1 when it may be called */
    private int mRequestedAtCount = -1;

    public EndLessOnScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int itemCount = mLayoutManager.getItemCount();
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        boolean atEnd = itemCount > 0 && lastVisible >= itemCount - 1;
        if (!atEnd || itemCount != mRequestedAtCount) {
            mRequestedAtCount = -1;
        }
        if (dy > 0 && atEnd && mRequestedAtCount == -1) {
            mRequestedAtCount = itemCount;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
