/*
 * Binds PartyOrderItemFragment's three view fields by id to its inflated layout and clears them
 * again in unbind. findRequiredViewAsType fails straight away if an id is missing or the view has
 * a different type. No click listeners are installed.
 */
package com.drariren.doctor.fragment.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PartyOrderItemFragment_ViewBinding implements Unbinder {
  private PartyOrderItemFragment target;

  @UiThread
  public PartyOrderItemFragment_ViewBinding(PartyOrderItemFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyOrderItemFragment target = this.target;
    // Clearing target before the fields are nulled makes a second unbind call throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefresh = null;
    target.mTopbar = null;
  }
}
