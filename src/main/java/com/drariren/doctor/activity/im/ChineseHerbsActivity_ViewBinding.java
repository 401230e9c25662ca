/*
 * Links ChineseHerbsActivity's annotated fields to views found under a source view and sends
 * clicks on three of them to onViewClicked. ButterKnife.bind(activity, view) uses the two-argument
 * constructor, while the one-argument form searches the window's decor view. unbind clears the
 * fields and listeners, and calling it twice throws.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.drariren.doctor.view.recycle.RecycerLoadMoreScrollView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ChineseHerbsActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    private ChineseHerbsActivity target;
    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View view7f0907e1;
    private View view7f090722;
    private View view7f090597;

    public ChineseHerbsActivity_ViewBinding(ChineseHerbsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChineseHerbsActivity_ViewBinding(final ChineseHerbsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.rvDrug = Utils.findRequiredViewAsType(source, R.id.rv_drug, "field 'rvDrug'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_template, "field 'tvtemplate' and method 'onViewClicked'");
        target.tvtemplate = Utils.castView(view, R.id.tv_template, "field 'tvtemplate'", TextView.class);
        view7f0907e1 = view;
        // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a rapid
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_herbs_num, "field 'mTvHerbsNum' and method 'onViewClicked'");
        target.mTvHerbsNum = Utils.castView(view, R.id.tv_herbs_num, "field 'mTvHerbsNum'", TextView.class);
        view7f090722 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_herbs_car, "field 'mRlHerbsCar' and method 'onViewClicked'");
        target.mRlHerbsCar = Utils.castView(view, R.id.rl_herbs_car, "field 'mRlHerbsCar'", RelativeLayout.class);
        view7f090597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlEndNoData = Utils.findRequiredViewAsType(source, R.id.ll_endNoData, "field 'mLlEndNoData'", LinearLayout.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srf_herbs, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mRvRdLoadMore = Utils.findRequiredViewAsType(source, R.id.rv_rd_loadMore, "field 'mRvRdLoadMore'", RecycerLoadMoreScrollView.class);
    }

    @Override
    public void unbind() {
        ChineseHerbsActivity target = this.target;
        // A second unbind fails here instead of working on views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.rvDrug = null;
        target.tvtemplate = null;
        target.mTvHerbsNum = null;
        target.mRlHerbsCar = null;
        target.mLlEndNoData = null;
        target.mRefresh = null;
        target.mRvRdLoadMore = null;

        // Removing the listeners means these views no longer reach the activity through
        // onViewClicked.
        view7f0907e1.setOnClickListener(null);
        view7f0907e1 = null;
        view7f090722.setOnClickListener(null);
        view7f090722 = null;
        view7f090597.setOnClickListener(null);
        view7f090597 = null;
    }
}
