package com.drariren.doctor.view.recycle;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Empty space above each item of a vertical list; setTop takes dp. With setHideTop(true) the first
 * item gets no space, so the gap is only between items.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private final float mDensity;
    private int mTop = 0;
    private boolean mHideTop = false;

    public ItemSpaceDecoration(Context context) {
        this.mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Space above each item, in dp.
     */
    public void setTop(int topDp) {
        this.mTop = (int) (topDp * mDensity + 0.5f);
    }

    public void setHideTop(boolean hideTop) {
        this.mHideTop = hideTop;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }
        outRect.set(0, mHideTop && position == 0 ? 0 : mTop, 0, 0);
    }
}
