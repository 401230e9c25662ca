/*
 * Looks up the top bar, list and refresh layout of a ClinicIndexDoctorFragment by id and assigns
 * them to its fields, failing at bind time if any is missing or has another type. unbind nulls
 * those fields and throws if it is called a second time.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClinicIndexDoctorFragment_ViewBinding implements Unbinder {
  private ClinicIndexDoctorFragment target;

  public ClinicIndexDoctorFragment_ViewBinding(ClinicIndexDoctorFragment target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClinicIndexDoctorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mRv = null;
    target.refresh = null;
  }
}
