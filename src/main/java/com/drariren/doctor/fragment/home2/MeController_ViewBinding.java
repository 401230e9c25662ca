/*
 * Wires a MeController to the views in its layout: each bound field is looked up by id and cast to
 * its declared type, the header row and settings icon both route taps through debounced listeners
 * to the controller's onClick, and the customer-service number is read from resources. unbind
 * reverses this, clearing the fields and listeners so the views can be let go.
 */
package com.drariren.doctor.fragment.home2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MeController_ViewBinding implements Unbinder {
  private MeController target;

  private View rlInfoView;
  private View ivMeSettingView;

  /**
   * MeController is itself the root view, so it serves as both the target and the source searched
   * for ids.
   */
  public MeController_ViewBinding(MeController target) {
    this(target, target);
  }

  public MeController_ViewBinding(final MeController target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or has a different type, so a layout change
    // fails here at bind time instead of later.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", QMUIRadiusImageView.class);
    target.mTvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'mTvDocName'", TextView.class);
    target.ivCertificationStatus = Utils.findRequiredViewAsType(source, R.id.iv_certification_status, "field 'ivCertificationStatus'", ImageView.class);
    target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
    target.rvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rvService'", RecyclerView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", NestedScrollView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mUbar = Utils.findRequiredViewAsType(source, R.id.ubar, "field 'mUbar'", LinearLayout.class);
    target.mIvTopHead = Utils.findRequiredViewAsType(source, R.id.iv_top_head, "field 'mIvTopHead'", QMUIRadiusImageView.class);
    target.mTvTopDocName = Utils.findRequiredViewAsType(source, R.id.tv_top_doc_name, "field 'mTvTopDocName'", TextView.class);
    target.mViewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'mViewTop'", LinearLayout.class);
    target.tvZw = Utils.findRequiredViewAsType(source, R.id.tv_zhiwei, "field 'tvZw'", TextView.class);
    target.tvHos = Utils.findRequiredViewAsType(source, R.id.tv_me_hospital, "field 'tvHos'", TextView.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_me_dept, "field 'tvDept'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'onClick'");
    rlInfoView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick, so a double tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_me_setting, "method 'onClick'");
    ivMeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Resolved through the source view's context, so the number follows the current resource
    // configuration.
    Context context = source.getContext();
    target.phoneNum = context.getResources().getString(R.string.set_customer_service);
  }

  @Override
  public void unbind() {
    MeController target = this.target;
    // A second unbind fails fast, since target is nulled below after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvDocName = null;
    target.ivCertificationStatus = null;
    target.rvInfo = null;
    target.rvService = null;
    target.mScrollview = null;
    target.mSwipe = null;
    target.mUbar = null;
    target.mIvTopHead = null;
    target.mTvTopDocName = null;
    target.mViewTop = null;
    target.tvZw = null;
    target.tvHos = null;
    target.tvDept = null;

    // Listeners are detached before the references are dropped, so the views stop calling back
    // into the released controller.
    rlInfoView.setOnClickListener(null);
    rlInfoView = null;
    ivMeSettingView.setOnClickListener(null);
    ivMeSettingView = null;
  }
}
