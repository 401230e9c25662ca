/*
 * Binds twelve fields of ClinicInvitationPhoneFragment to views under source, each checked by id
 * and type. Clicks on the search and invite buttons go to btnSearch and btnInvitation. unbind
 * nulls all twelve fields, detaches both listeners, and throws IllegalStateException if called
 * again after the first call.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.lib.roundview.RoundTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ClinicInvitationPhoneFragment_ViewBinding implements Unbinder {
  private ClinicInvitationPhoneFragment target;

  /**
   * Search button, kept so unbind can remove its listener.
   */
  private View view7f0900d6;

  /**
   * Invite button, kept for the same reason.
   */
  private View view7f0900f7;

  public ClinicInvitationPhoneFragment_ViewBinding(final ClinicInvitationPhoneFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.mEdPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mEdPhone'", EditText.class);
    // findRequiredView throws if the id is missing under source. The description naming the field
    // and method goes into that error.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'btnSearch'");
    // castView checks that the found view is a QMUIRoundButton, and the same view object is both
    // the field and the click source.
    target.mBtnSearch = Utils.castView(view, R.id.btn_search, "field 'mBtnSearch'", QMUIRoundButton.class);
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSearch();
      }
    });
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", QMUIRadiusImageView.class);
    target.mTvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'mTvCreate'", RoundTextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", RoundTextView.class);
    target.mTvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'mTvDept'", TextView.class);
    target.mTvSpecial = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'mTvSpecial'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_yq, "field 'mBtnYq' and method 'btnInvitation'");
    target.mBtnYq = Utils.castView(view, R.id.btn_yq, "field 'mBtnYq'", QMUIRoundButton.class);
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnInvitation();
      }
    });
    // The order of these lookups does not matter, because the fragment touches its views only in
    // initView, which runs after binding returns.
    target.mCcDoctor = Utils.findRequiredViewAsType(source, R.id.cc_doctor, "field 'mCcDoctor'", ConstraintLayout.class);
    target.mTvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'mTvHospital'", TextView.class);
  }

  @Override
  public void unbind() {
    ClinicInvitationPhoneFragment target = this.target;
    // Guards against a second unbind, since target is nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mEdPhone = null;
    target.mBtnSearch = null;
    target.mIv = null;
    target.mTvCreate = null;
    target.mTvName = null;
    target.mTvTag = null;
    target.mTvDept = null;
    target.mTvSpecial = null;
    target.mBtnYq = null;
    target.mCcDoctor = null;
    target.mTvHospital = null;

    // Listeners are removed after the fields are cleared, because these views are still held here
    // and not only on the fragment.
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
  }
}
