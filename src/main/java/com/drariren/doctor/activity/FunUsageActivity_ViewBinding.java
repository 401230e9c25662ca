/*
 * Looks up the three views used by FunUsageActivity by id, stores them in its fields, and clears
 * them again on unbind.
 */
package com.drariren.doctor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FunUsageActivity_ViewBinding implements Unbinder {
  private FunUsageActivity target;

  @UiThread
  public FunUsageActivity_ViewBinding(FunUsageActivity target) {
    // Uses the window's decor view as the root to search from.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunUsageActivity_ViewBinding(FunUsageActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type; the text names the
    // field in that error.
    target.fun_topbar = Utils.findRequiredViewAsType(source, R.id.fun_topbar, "field 'fun_topbar'", QMUITopBarLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_usage, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.rlv_funUsage = Utils.findRequiredViewAsType(source, R.id.rlv_funUsage, "field 'rlv_funUsage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunUsageActivity target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fun_topbar = null;
    target.mRefresh = null;
    target.rlv_funUsage = null;
  }
}
