/*
 * Assigns MarketToolsFragment's three view fields from a layout root by id, failing if a view is
 * absent or of the wrong type. unbind clears them again. No click handlers are bound here.
 */
package com.drariren.doctor.fragment.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MarketToolsFragment_ViewBinding implements Unbinder {
  private MarketToolsFragment target;

  public MarketToolsFragment_ViewBinding(MarketToolsFragment target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MarketToolsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw.
    this.target = null;

    target.mTopbar = null;
    target.mRv = null;
    target.mRefresh = null;
  }
}
