/*
 * Wires the fragment's view fields to views found in an inflated layout and connects the post
 * button to onPost; unbind reverses this. ButterKnife.bind in the fragment locates this class by
 * name and runs its constructor with the fragment and the root view.
 */
package com.drariren.doctor.fragment.mine;

import android.view.View;
import android.widget.ImageView;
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

public class QuickProvideInfoFragment_ViewBinding implements Unbinder {
  private QuickProvideInfoFragment target;

  private View btnPostView;

  public QuickProvideInfoFragment_ViewBinding(final QuickProvideInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type; the quoted text
    // names the field in that error.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", QMUIRadiusImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    // The post button serves as both a field and a click source, so it is looked up untyped and
    // cast separately.
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'mBtnPost' and method 'onPost'");
    target.mBtnPost = Utils.castView(view, R.id.btn_post, "field 'mBtnPost'", QMUIRoundButton.class);
    // Kept so unbind can detach the click listener.
    btnPostView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send two apply
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPost();
      }
    });
    target.mTvDescInfo = Utils.findRequiredViewAsType(source, R.id.tv_desc_info, "field 'mTvDescInfo'", TextView.class);
    target.mTvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'mTvAdvice'", TextView.class);
    target.mLlFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'mLlFail'", ConstraintLayout.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mSbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'mSbSwitch'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    QuickProvideInfoFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mIv = null;
    target.mTv = null;
    target.mTv2 = null;
    target.mBtnPost = null;
    target.mTvDescInfo = null;
    target.mTvAdvice = null;
    target.mLlFail = null;
    target.mIvClose = null;
    target.mSbSwitch = null;

    // Removing the listener drops its reference to the fragment.
    btnPostView.setOnClickListener(null);
    btnPostView = null;
  }
}
