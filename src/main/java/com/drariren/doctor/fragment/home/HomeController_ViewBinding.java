/*
 * Connects a HomeController's view fields and click handlers to the views in its layout, and later
 * undoes all of it. The constructor looks up each view by resource id and stores it straight into
 * the controller's fields. For six clickable views it also attaches a listener that calls a
 * handler method on the controller, and keeps the view in a private field. unbind reverses both
 * steps: it nulls every controller field, then detaches each stored listener. The constructor must
 * run once before unbind, and unbind may run only once.
 */
package com.drariren.doctor.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.drariren.doctor.R;
import com.drariren.doctor.view.HomePoolView;
import com.lib.switchbutton.SwitchButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the bound controller until unbind clears it, so this object is the single owner of the
 * binding's lifetime.
 */
public class HomeController_ViewBinding implements Unbinder {
  private HomeController target;

  /**
   * These six views are kept only so unbind can detach their click listeners. The controller's own
   * fields for them are nulled separately, and two of these views have no controller field at all.
   */
  private View ccMsgView;

  private View ivPoolView;

  private View btnStatusInfoView;

  private View btnTopStatusInfoView;

  private View rlCornorHeadView;

  private View btnJiezhenView;

  /**
   * Uses the controller as the search root, so every id must be inside the controller's own view
   * hierarchy.
   */
  public HomeController_ViewBinding(HomeController target) {
    this(target, target);
  }

  /**
   * The quoted text in each lookup names the field or method that needs the view. It is used in
   * the error raised when an id is missing or the view has the wrong class, so one bad layout id
   * stops the whole binding.
   */
  public HomeController_ViewBinding(final HomeController target, View source) {
    this.target = target;

    View view;
    target.vBg = Utils.findRequiredViewAsType(source, R.id.v_bg, "field 'vBg'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", QMUIRadiusImageView.class);
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.tvj1 = Utils.findRequiredViewAsType(source, R.id.tvj1, "field 'tvj1'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvPatientSex = Utils.findRequiredViewAsType(source, R.id.tv_patient_sex, "field 'tvPatientSex'", TextView.class);
    // The field name differs from its id: tvDiseaseTitle is found by R.id.tvj2. Renaming either
    // one in the layout means updating this line.
    target.tvDiseaseTitle = Utils.findRequiredViewAsType(source, R.id.tvj2, "field 'tvDiseaseTitle'", TextView.class);
    target.tvDiseaseName = Utils.findRequiredViewAsType(source, R.id.tv_disease_name, "field 'tvDiseaseName'", TextView.class);
    target.tvj3 = Utils.findRequiredViewAsType(source, R.id.tvj3, "field 'tvj3'", TextView.class);
    target.tvDiseaseDetail = Utils.findRequiredViewAsType(source, R.id.tv_disease_detail, "field 'tvDiseaseDetail'", TextView.class);
    target.ccOrderInfo = Utils.findRequiredViewAsType(source, R.id.cc_order_info, "field 'ccOrderInfo'", ConstraintLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.ccNoData = Utils.findRequiredViewAsType(source, R.id.cc_no_data, "field 'ccNoData'", ConstraintLayout.class);
    target.ccInfo = Utils.findRequiredViewAsType(source, R.id.cc_info, "field 'ccInfo'", ConstraintLayout.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
    target.ivMsgArrow = Utils.findRequiredViewAsType(source, R.id.iv_msg_arrow, "field 'ivMsgArrow'", ImageView.class);
    // Clickable views are found untyped first and then cast. The same view object serves as both
    // the typed field and the listener owner, and it is recorded in ccMsgView for unbind.
    view = Utils.findRequiredView(source, R.id.cc_msg, "field 'ccMsg' and method 'btnToNotify'");
    target.ccMsg = Utils.castView(view, R.id.cc_msg, "field 'ccMsg'", QMUIRoundRelativeLayout.class);
    ccMsgView = view;
    // The debouncing listener drops a rapid repeat tap, so one double tap calls btnToNotify once
    // rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnToNotify();
      }
    });
    target.ubar = Utils.findRequiredViewAsType(source, R.id.ubar, "field 'ubar'", LinearLayout.class);
    target.ivTopHead = Utils.findRequiredViewAsType(source, R.id.iv_top_head, "field 'ivTopHead'", QMUIRadiusImageView.class);
    target.tvTopDocName = Utils.findRequiredViewAsType(source, R.id.tv_top_doc_name, "field 'tvTopDocName'", TextView.class);
    target.tvTopOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_top_order_status, "field 'tvTopOrderStatus'", TextView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", Toolbar.class);
    target.collapsingTopbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_topbar_layout, "field 'collapsingTopbarLayout'", CollapsingToolbarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The field mTabSegment is bound to id R.id.tab, not to an id matching its name.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabSegment'", QMUITabSegment2.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pool, "field 'ivPool' and method 'btnPool'");
    target.ivPool = Utils.castView(view, R.id.iv_pool, "field 'ivPool'", ImageView.class);
    ivPoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPool();
      }
    });
    target.ivPoolIcon = Utils.findRequiredViewAsType(source, R.id.iv_pool_icon, "field 'ivPoolIcon'", ImageView.class);
    target.viewPool = Utils.findRequiredViewAsType(source, R.id.viewPool, "field 'viewPool'", HomePoolView.class);
    target.mSbSw = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'mSbSw'", SwitchButton.class);
    target.mTvPoolNodata = Utils.findRequiredViewAsType(source, R.id.tv_pool_nodata, "field 'mTvPoolNodata'", TextView.class);
    // btn_status_info and btn_top_status_info both route to statusInfo, so changing that method
    // affects both buttons.
    view = Utils.findRequiredView(source, R.id.btn_status_info, "field 'mBtnStatusInfo' and method 'statusInfo'");
    target.mBtnStatusInfo = Utils.castView(view, R.id.btn_status_info, "field 'mBtnStatusInfo'", QMUIRoundRelativeLayout.class);
    btnStatusInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.statusInfo();
      }
    });
    target.tv_verify_hint = Utils.findRequiredViewAsType(source, R.id.tv_verify_hint, "field 'tv_verify_hint'", TextView.class);
    target.tv_top_status_info = Utils.findRequiredViewAsType(source, R.id.tv_top_status_info, "field 'tv_top_status_info'", TextView.class);
    // no1 and no2 are bound as mNo1 and mNo2. The id and field names do not match, which matters
    // when renaming.
    target.mNo1 = Utils.findRequiredViewAsType(source, R.id.no1, "field 'mNo1'", LinearLayout.class);
    target.mNo2 = Utils.findRequiredViewAsType(source, R.id.no2, "field 'mNo2'", LinearLayout.class);
    target.mCcPool = Utils.findRequiredViewAsType(source, R.id.cc_pool, "field 'mCcPool'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_top_status_info, "field 'mBtnTopStatusInfo' and method 'statusInfo'");
    target.mBtnTopStatusInfo = Utils.castView(view, R.id.btn_top_status_info, "field 'mBtnTopStatusInfo'", QMUIRoundRelativeLayout.class);
    btnTopStatusInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.statusInfo();
      }
    });
    // This view and btn_jiezhen are never stored on the controller. Only a click listener is
    // attached, calling melayout here and acceptIm below.
    view = Utils.findRequiredView(source, R.id.rl_cornor_head, "method 'melayout'");
    rlCornorHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.melayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jiezhen, "method 'acceptIm'");
    btnJiezhenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptIm();
      }
    });
  }

  /**
   * Copies target into a local before clearing the field, so the nulling below still reaches the
   * controller.
   */
  @Override
  public void unbind() {
    HomeController target = this.target;
    // A second unbind finds target already null and throws. Callers must therefore unbind exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that even if a later step failed, a repeat call would still be
    // rejected.
    this.target = null;

    // Every view field set in the constructor is reset here, so the controller holds no reference
    // to a layout that is being discarded. A field added to the constructor needs a matching line
    // here.
    target.vBg = null;
    target.ivHead = null;
    target.tvDocName = null;
    target.tvOrderStatus = null;
    target.tv1 = null;
    target.line1 = null;
    target.tvj1 = null;
    target.tvPatientName = null;
    target.tvPatientSex = null;
    target.tvDiseaseTitle = null;
    target.tvDiseaseName = null;
    target.tvj3 = null;
    target.tvDiseaseDetail = null;
    target.ccOrderInfo = null;
    target.iv1 = null;
    target.ccNoData = null;
    target.ccInfo = null;
    target.ivMsg = null;
    target.tvMsg = null;
    target.tvMsgTitle = null;
    target.ivMsgArrow = null;
    target.ccMsg = null;
    target.ubar = null;
    target.ivTopHead = null;
    target.tvTopDocName = null;
    target.tvTopOrderStatus = null;
    target.topbar = null;
    target.collapsingTopbarLayout = null;
    target.viewpager = null;
    target.refreshLayout = null;
    target.mTabSegment = null;
    target.mAppBar = null;
    target.ivTag = null;
    target.viewTop = null;
    target.ivPool = null;
    target.ivPoolIcon = null;
    target.viewPool = null;
    target.mSbSw = null;
    target.mTvPoolNodata = null;
    target.mBtnStatusInfo = null;
    target.tv_verify_hint = null;
    target.tv_top_status_info = null;
    target.mNo1 = null;
    target.mNo2 = null;
    target.mCcPool = null;
    target.mBtnTopStatusInfo = null;

    // Detaching each listener removes the anonymous handler that captures target. Dropping the
    // stored view afterwards leaves this object holding no views.
    ccMsgView.setOnClickListener(null);
    ccMsgView = null;
    ivPoolView.setOnClickListener(null);
    ivPoolView = null;
    btnStatusInfoView.setOnClickListener(null);
    btnStatusInfoView = null;
    btnTopStatusInfoView.setOnClickListener(null);
    btnTopStatusInfoView = null;
    rlCornorHeadView.setOnClickListener(null);
    rlCornorHeadView = null;
    btnJiezhenView.setOnClickListener(null);
    btnJiezhenView = null;
  }
}
