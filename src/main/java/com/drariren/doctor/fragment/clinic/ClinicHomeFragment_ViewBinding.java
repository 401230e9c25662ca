/*
 * Connects ClinicHomeFragment's view fields and click handlers to the views under a root view. The
 * constructor looks up each id under the root and assigns it to the matching field on the target.
 * For six clickable views it also keeps the view in one of its own fields and sets a debouncing
 * listener that calls the target's handler method. unbind nulls the target's fields and removes
 * those listeners, and a second unbind throws.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

public class ClinicHomeFragment_ViewBinding implements Unbinder {
  private ClinicHomeFragment target;

  /**
   * Kept here so unbind can remove the listeners. Three of these views have no field on the
   * target, so this is the only reference to them.
   */
  private View btnSummaryView;
  private View ivPrivodeView;
  private View btnOutRoomView;
  private View btnDocMoreView;
  private View ivClinicPhoneView;
  private View btnFollowView;

  public ClinicHomeFragment_ViewBinding(final ClinicHomeFragment target, View source) {
    this.target = target;

    target.tvCliniSummary = Utils.findRequiredViewAsType(source, R.id.tv_clini_summary, "field 'tvCliniSummary'", TextView.class);
    // Reused for each clickable view: it is found, stored in its field here, and then given its
    // listener.
    View view;
    // The text names the field and the method, and is used in the exception thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_summary, "field 'btnSummary' and method 'btnSummary'");
    target.btnSummary = Utils.castView(view, R.id.btn_summary, "field 'btnSummary'", QMUIRoundRelativeLayout.class);
    btnSummaryView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so a quick double tap runs btnSummary once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSummary();
      }
    });
    target.ivClinicHead = Utils.findRequiredViewAsType(source, R.id.iv_clinic_head, "field 'ivClinicHead'", QMUIRadiusImageView.class);
    target.tvClinicName = Utils.findRequiredViewAsType(source, R.id.tv_clinic_name, "field 'tvClinicName'", TextView.class);
    target.mUbar = Utils.findRequiredViewAsType(source, R.id.ubar, "field 'mUbar'", LinearLayout.class);
    target.ivTopClinicHead = Utils.findRequiredViewAsType(source, R.id.iv_top_clinic_head, "field 'ivTopClinicHead'", QMUIRadiusImageView.class);
    target.tvTopClinicName = Utils.findRequiredViewAsType(source, R.id.tv_top_clinic_name, "field 'tvTopClinicName'", TextView.class);
    target.mViewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'mViewTop'", RelativeLayout.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", RelativeLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", Toolbar.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabSegment'", QMUITabSegment2.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.rvDoctorProvide = Utils.findRequiredViewAsType(source, R.id.rv_doctor_provide, "field 'rvDoctorProvide'", RecyclerView.class);
    target.rvDoctorList = Utils.findRequiredViewAsType(source, R.id.rv_doctor_list, "field 'rvDoctorList'", RecyclerView.class);
    target.rvEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'rvEvaluate'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.mView2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'mView2'", RelativeLayout.class);
    target.mView3 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'mView3'", TextView.class);
    target.mIvFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'mIvFollow'", ImageView.class);
    // mIvPrivode is both a field and a click target; its taps go to btnExpandPrivode.
    view = Utils.findRequiredView(source, R.id.iv_privode, "field 'mIvPrivode' and method 'btnExpandPrivode'");
    target.mIvPrivode = Utils.castView(view, R.id.iv_privode, "field 'mIvPrivode'", ImageView.class);
    ivPrivodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnExpandPrivode();
      }
    });
    // The handler keeps the name btn_out_room, which the target must declare exactly as written.
    view = Utils.findRequiredView(source, R.id.btn_out_room, "field 'mBtnOutRoom' and method 'btn_out_room'");
    target.mBtnOutRoom = Utils.castView(view, R.id.btn_out_room, "field 'mBtnOutRoom'", TextView.class);
    btnOutRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_out_room();
      }
    });
    // btn_doc_more, iv_clinic_phone and btn_follow are bound only for their clicks, so the target
    // has no field for them.
    view = Utils.findRequiredView(source, R.id.btn_doc_more, "method 'btnDocMore'");
    btnDocMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDocMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clinic_phone, "method 'btnPhone'");
    ivClinicPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follow, "method 'btnFollow'");
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFollow();
      }
    });
  }

  @Override
  public void unbind() {
    ClinicHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.tvCliniSummary = null;
    target.btnSummary = null;
    target.ivClinicHead = null;
    target.tvClinicName = null;
    target.mUbar = null;
    target.ivTopClinicHead = null;
    target.tvTopClinicName = null;
    target.mViewTop = null;
    target.mBtnBack = null;
    target.topbar = null;
    target.mTabSegment = null;
    target.mAppBar = null;
    target.rvDoctorProvide = null;
    target.rvDoctorList = null;
    target.rvEvaluate = null;
    target.scrollview = null;
    target.mView2 = null;
    target.mView3 = null;
    target.mIvFollow = null;
    target.mIvPrivode = null;
    target.mBtnOutRoom = null;

    // Removing the listeners stops these views from calling into the fragment after unbind.
    btnSummaryView.setOnClickListener(null);
    btnSummaryView = null;
    ivPrivodeView.setOnClickListener(null);
    ivPrivodeView = null;
    btnOutRoomView.setOnClickListener(null);
    btnOutRoomView = null;
    btnDocMoreView.setOnClickListener(null);
    btnDocMoreView = null;
    ivClinicPhoneView.setOnClickListener(null);
    ivClinicPhoneView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
  }
}
