/*
 * Binds AddedClinicFragment's top bar, RecyclerView and SmartRefreshLayout fields by id. A lookup
 * throws, naming the field, if a view is missing or has a different type. unbind sets all three
 * fields to null.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AddedClinicFragment_ViewBinding implements Unbinder {
  private AddedClinicFragment target;

  public AddedClinicFragment_ViewBinding(AddedClinicFragment target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AddedClinicFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mRv = null;
    target.mRefresh = null;
  }
}
