/*
 * Fills MyReferralBaseFragment's list and refresh-layout fields from a source view on construction
 * and nulls them on unbind. Each view is required under its id with the expected type.
 */
package com.drariren.doctor.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyReferralBaseFragment_ViewBinding implements Unbinder {
  private MyReferralBaseFragment target;

  public MyReferralBaseFragment_ViewBinding(MyReferralBaseFragment target, View source) {
    this.target = target;

    target.myReferralList = Utils.findRequiredViewAsType(source, R.id.my_referral_list, "field 'myReferralList'", RecyclerView.class);
    target.myReferralFresh = Utils.findRequiredViewAsType(source, R.id.my_referral_fresh, "field 'myReferralFresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyReferralBaseFragment target = this.target;
    // Guards against unbinding twice, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myReferralList = null;
    target.myReferralFresh = null;
  }
}
