/*
 * Connects a RoomController to the views of its layout and routes their clicks back to it. The
 * two-argument constructor looks up each view by id and stores it in a field of the controller.
 * For the clickable views it also installs a debouncing listener that calls the controller's
 * single onClick method. Those eight clickable views are kept in fields here as well, so that
 * unbind can clear the controller's fields and detach every listener; unbind may run only once.
 */
package com.drariren.doctor.fragment.home2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.effective.android.webview.X5JsWebView;
import com.drariren.doctor.R;
import com.drariren.doctor.view.HomePoolView;
import com.lib.roundview.RoundTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class RoomController_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private RoomController target;

  /**
   * Each of these eight fields holds a view that received a click listener. unbind uses them to
   * detach the listeners, which it could not do through the controller: four of these views have
   * no controller field, and the rest are nulled first.
   */
  private View view7f0902bf;

  private View view7f0902c1;

  private View view7f0902c0;

  private View view7f0902c2;

  private View view7f090147;

  private View view7f090148;

  private View view7f090291;

  private View view7f090715;

  /**
   * Binds using the controller itself as the root view, so the controller must already contain the
   * inflated layout.
   */
  @UiThread
  public RoomController_ViewBinding(RoomController target) {
    this(target, target);
  }

  @UiThread
  public RoomController_ViewBinding(final RoomController target, View source) {
    this.target = target;

    // Reused for every view that needs both a lookup and a listener, then copied into the matching
    // field below.
    View view;
    // Each lookup throws IllegalStateException, with the quoted field text in its message, if the
    // id is absent from the source tree or the view has another type, so the layout must contain
    // every id bound here.
    target.ubar = Utils.findRequiredViewAsType(source, R.id.ubar, "field 'ubar'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", QMUIRadiusImageView.class);
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
    target.tvIncomeNums = Utils.findRequiredViewAsType(source, R.id.tv_income_nums, "field 'tvIncomeNums'", TextView.class);
    target.tvConsultNums = Utils.findRequiredViewAsType(source, R.id.tv_consult_nums, "field 'tvConsultNums'", TextView.class);
    target.tvConsultName = Utils.findRequiredViewAsType(source, R.id.tv_consult_name, "field 'tvConsultName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvConsultAge = Utils.findRequiredViewAsType(source, R.id.tv_consult_age, "field 'tvConsultAge'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvConsultDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_consult_diagnose, "field 'tvConsultDiagnose'", RoundTextView.class);
    target.tvConsultTitle = Utils.findRequiredViewAsType(source, R.id.tv_consult_title, "field 'tvConsultTitle'", TextView.class);
    target.tvConsultContent = Utils.findRequiredViewAsType(source, R.id.tv_consult_content, "field 'tvConsultContent'", TextView.class);
    target.ccConsult = Utils.findRequiredViewAsType(source, R.id.cc_consult, "field 'ccConsult'", ConstraintLayout.class);
    target.viewPool = Utils.findRequiredViewAsType(source, R.id.viewPool, "field 'viewPool'", HomePoolView.class);
    target.rvWait = Utils.findRequiredViewAsType(source, R.id.rv_wait, "field 'rvWait'", RecyclerView.class);
    // The field rvMsg is filled from the id rlv_conversation_list, not from an id matching its
    // name.
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rlv_conversation_list, "field 'rvMsg'", RecyclerView.class);
    // Looked up untyped first because the same view is both cast into a field and given a
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_open_quick, "field 'mIvOpenQuick' and method 'onClick'");
    target.mIvOpenQuick = Utils.castView(view, R.id.iv_open_quick, "field 'mIvOpenQuick'", ImageView.class);
    view7f0902bf = view;
    // The debouncing listener drops a click that arrives while a previous debounced click is still
    // being handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same target.onClick, which has to
        // tell the views apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_tuwen, "field 'mIvOpenTuwen' and method 'onClick'");
    target.mIvOpenTuwen = Utils.castView(view, R.id.iv_open_tuwen, "field 'mIvOpenTuwen'", ImageView.class);
    view7f0902c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_shipin, "field 'mIvOpenShipin' and method 'onClick'");
    target.mIvOpenShipin = Utils.castView(view, R.id.iv_open_shipin, "field 'mIvOpenShipin'", ImageView.class);
    view7f0902c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_yuyin, "field 'mIvOpenYuyin' and method 'onClick'");
    target.mIvOpenYuyin = Utils.castView(view, R.id.iv_open_yuyin, "field 'mIvOpenYuyin'", ImageView.class);
    view7f0902c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlWaitNodata = Utils.findRequiredViewAsType(source, R.id.ll_wait_nodata, "field 'mLlWaitNodata'", ConstraintLayout.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mTvConsultHuizhen = Utils.findRequiredViewAsType(source, R.id.tv_consult_huizhen, "field 'mTvConsultHuizhen'", RoundTextView.class);
    target.mIvJiezhen = Utils.findRequiredViewAsType(source, R.id.iv_jiezhen, "field 'mIvJiezhen'", ImageView.class);
    target.mTvConsultZhuanzhen = Utils.findRequiredViewAsType(source, R.id.tv_consult_zhuanzhen, "field 'mTvConsultZhuanzhen'", RoundTextView.class);
    // The web view at id webview_container is stored in the field named mProgressBarWebView.
    target.mProgressBarWebView = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mProgressBarWebView'", X5JsWebView.class);
    target.rvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rvService'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.noChatList = Utils.findRequiredViewAsType(source, R.id.no_chat_list, "field 'noChatList'", LinearLayout.class);
    target.ccPool = Utils.findRequiredViewAsType(source, R.id.cc_pool, "field 'ccPool'", ConstraintLayout.class);
    target.ccPoolNull = Utils.findRequiredViewAsType(source, R.id.cc_pool_null, "field 'ccPoolNull'", ConstraintLayout.class);
    // Views from here on are bound only for clicks, so they have no field on the controller and
    // are reachable afterwards only through these view fields.
    view = Utils.findRequiredView(source, R.id.cl_today_shouru, "method 'onClick'");
    view7f090147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_today_visit, "method 'onClick'");
    view7f090148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_enter_room, "method 'onClick'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter_pool, "method 'onClick'");
    view7f090715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the controller's view references and the listeners; it must run on a bound instance
   * and only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    RoomController target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be collected if the controller outlives its layout.
    target.ubar = null;
    target.ivHead = null;
    target.tvDocName = null;
    target.tvIncomeNums = null;
    target.tvConsultNums = null;
    target.tvConsultName = null;
    target.ivSex = null;
    target.tvConsultAge = null;
    target.ivType = null;
    target.tvConsultDiagnose = null;
    target.tvConsultTitle = null;
    target.tvConsultContent = null;
    target.ccConsult = null;
    target.viewPool = null;
    target.rvWait = null;
    target.rvMsg = null;
    target.mIvOpenQuick = null;
    target.mIvOpenTuwen = null;
    target.mIvOpenShipin = null;
    target.mIvOpenYuyin = null;
    target.mLlWaitNodata = null;
    target.mSwipe = null;
    target.mTvConsultHuizhen = null;
    target.mIvJiezhen = null;
    target.mTvConsultZhuanzhen = null;
    target.mProgressBarWebView = null;
    target.rvService = null;
    target.scroll = null;
    target.noChatList = null;
    target.ccPool = null;
    target.ccPoolNull = null;

    // Each listener is an anonymous class capturing target, so detaching it breaks the
    // view-to-controller reference. The view fields are then nulled so this binding holds no views
    // either.
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
    view7f0902c0.setOnClickListener(null);
    view7f0902c0 = null;
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
    view7f090147.setOnClickListener(null);
    view7f090147 = null;
    view7f090148.setOnClickListener(null);
    view7f090148 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f090715.setOnClickListener(null);
    view7f090715 = null;
  }
}
