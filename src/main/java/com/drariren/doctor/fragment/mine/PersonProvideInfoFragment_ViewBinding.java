/*
 * Connects PersonProvideInfoFragment's annotated fields and click methods to the inflated layout.
 * The constructor looks up each required view in source, casts it and stores it on the fragment.
 * For the fee, count and post views it also installs debouncing click listeners that call
 * onFeeSet, onPersonCountSet and onPost. unbind clears those fields and listeners again, and it
 * can run once per binding.
 */
package com.drariren.doctor.fragment.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.lib.switchbutton.SwitchButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PersonProvideInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the binding as already
   * cleared.
   */
  private PersonProvideInfoFragment target;

  /**
   * Kept, like serviceCountView and postView, so unbind can detach the click listener it
   * installed.
   */
  private View serviceFeeView;

  private View serviceCountView;

  private View postView;

  public PersonProvideInfoFragment_ViewBinding(final PersonProvideInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type. The quoted
    // description names the field in that error.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.mTvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'mTvAdvice'", TextView.class);
    target.mLlFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'mLlFail'", ConstraintLayout.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", QMUIRadiusImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    target.mEdFee = Utils.findRequiredViewAsType(source, R.id.ed_fee, "field 'mEdFee'", EditText.class);
    target.mCcApply = Utils.findRequiredViewAsType(source, R.id.cc_apply, "field 'mCcApply'", ConstraintLayout.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'mTvFee'", TextView.class);
    // Views with both a field and a click method are found first and cast second. The description
    // names both, so a failure points at either use.
    view = Utils.findRequiredView(source, R.id.btn_service_fee, "field 'mBtnServiceFee' and method 'onFeeSet'");
    target.mBtnServiceFee = Utils.castView(view, R.id.btn_service_fee, "field 'mBtnServiceFee'", RelativeLayout.class);
    serviceFeeView = view;
    // The debouncing listener drops a click that comes too soon after another one, so a quick
    // double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeeSet();
      }
    });
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_servie_count, "field 'mBtnServieCount' and method 'onPersonCountSet'");
    target.mBtnServieCount = Utils.castView(view, R.id.btn_servie_count, "field 'mBtnServieCount'", RelativeLayout.class);
    serviceCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPersonCountSet();
      }
    });
    target.mCcInfo = Utils.findRequiredViewAsType(source, R.id.cc_info, "field 'mCcInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'mBtnPost' and method 'onPost'");
    target.mBtnPost = Utils.castView(view, R.id.btn_post, "field 'mBtnPost'", QMUIRoundButton.class);
    postView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPost();
      }
    });
    target.mSbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'mSbSwitch'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    PersonProvideInfoFragment target = this.target;
    // A second unbind fails here instead of clearing fields of a fragment that may have been bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mTvAdvice = null;
    target.mLlFail = null;
    target.mIv = null;
    target.mTv = null;
    target.mTv2 = null;
    target.mEdFee = null;
    target.mCcApply = null;
    target.mTvFee = null;
    target.mBtnServiceFee = null;
    target.mTvCount = null;
    target.mBtnServieCount = null;
    target.mCcInfo = null;
    target.mBtnPost = null;
    target.mSbSwitch = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    serviceFeeView.setOnClickListener(null);
    serviceFeeView = null;
    serviceCountView.setOnClickListener(null);
    serviceCountView = null;
    postView.setOnClickListener(null);
    postView = null;
  }
}
