/*
 * Builds a fragment whose whole view is a RecyclerView created in code, with optional arguments,
 * and turns off swipe-back dragging.
 */
package com.drariren.doctor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drariren.doctor.base.BaseFragment;

public class NewArticleFragment extends BaseFragment {

    private RecyclerView mRecyclerView;

    public static NewArticleFragment getInstance(Bundle args) {
        NewArticleFragment fragment = new NewArticleFragment();
        // With null args, no arguments are set and getArguments() stays null.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected View onCreateView() {
        mRecyclerView = new RecyclerView(getContext());
        return mRecyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected boolean canDragBack(Context context, int dragEdge, int snapScrollToChild) {
        // Returning false blocks drag-back for every edge and scroll state.
        return false;
    }
}
