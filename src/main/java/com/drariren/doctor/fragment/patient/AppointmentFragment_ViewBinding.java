/*
 * Assigns the appointment fragment's list and refresh layout from the inflated root view, and
 * clears them in unbind. Each lookup throws if the id is missing or the view has another type, and
 * a second unbind throws because the target is already null.
 */
package com.drariren.doctor.fragment.patient;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AppointmentFragment_ViewBinding implements Unbinder {
  private AppointmentFragment target;

  public AppointmentFragment_ViewBinding(AppointmentFragment target, View source) {
    this.target = target;

    target.myReferralList = Utils.findRequiredViewAsType(source, R.id.my_referral_list, "field 'myReferralList'", RecyclerView.class);
    target.myReferralFresh = Utils.findRequiredViewAsType(source, R.id.my_referral_fresh, "field 'myReferralFresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AppointmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myReferralList = null;
    target.myReferralFresh = null;
  }
}
