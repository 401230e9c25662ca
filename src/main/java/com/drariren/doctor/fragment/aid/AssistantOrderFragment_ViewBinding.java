/*
 * Binds AssistantOrderFragment's five view fields to views found by id in the inflated layout, and
 * clears them again on unbind. ButterKnife.bind in the fragment creates this object. Each lookup
 * throws if the id is absent or the view has a different type, and the message names the field.
 */
package com.drariren.doctor.fragment.aid;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AssistantOrderFragment_ViewBinding implements Unbinder {
  private AssistantOrderFragment target;

  public AssistantOrderFragment_ViewBinding(AssistantOrderFragment target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_helper, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_helper, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_noData = Utils.findRequiredViewAsType(source, R.id.ll_noData, "field 'll_noData'", ConstraintLayout.class);
    target.ll_endNoData = Utils.findRequiredViewAsType(source, R.id.ll_endNoData, "field 'll_endNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AssistantOrderFragment target = this.target;
    // unbind may run only once. The target is set to null right after this check, so a second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.ll_noData = null;
    target.ll_endNoData = null;
  }
}
