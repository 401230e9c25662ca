/*
 * Finds the top bar, the list and the refresh layout in ClinciServiceFeeFragment's view and
 * assigns them to its fields, failing if any is missing or has the wrong type. unbind sets these
 * fields back to null.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClinciServiceFeeFragment_ViewBinding implements Unbinder {
  private ClinciServiceFeeFragment target;

  @UiThread
  public ClinciServiceFeeFragment_ViewBinding(ClinciServiceFeeFragment target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClinciServiceFeeFragment target = this.target;
    // Because target is cleared first, a second call throws here instead of clearing the
    // fragment's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mRv = null;
    target.mRefresh = null;
  }
}
