/*
 * Connects SettingActivity to its layout: it finds each required view in a source view, stores
 * views in the activity's fields, attaches click listeners that forward to onViewClicked, and
 * loads the customer service number string. Every view that gets a listener is also kept in a
 * field of this binder so unbind can detach it later. unbind may run once; it clears the
 * activity's four view fields and the listeners it attached.
 */
package com.drariren.doctor.activity.mine;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which is how a second unbind is detected.
   */
  private SettingActivity target;

  /**
   * Each View field here holds a view that got a click listener and is kept only so unbind can
   * remove that listener.
   */
  private View llVersionCodeView;

  private View setBtnExitView;

  private View setBtnAccountView;

  private View setBtnClearCacheView;

  private View setBtnAboutView;

  private View setBtnXieyiView;

  private View setBtnPrivacyView;

  private View setBtnServiceView;

  private View setBtnUpdateView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(@NonNull final SettingActivity target, @NonNull View source) {
    this.target = target;

    View view;
    // ll_versionCode is both a field and a click target, so one lookup serves both: castView types
    // it, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_versionCode, "field 'll_versionCode' and method 'onViewClicked'");
    target.ll_versionCode = Utils.castView(view, R.id.ll_versionCode, "field 'll_versionCode'", LinearLayout.class);
    llVersionCodeView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that have no click handler need only a single typed lookup.
    target.setVersion = Utils.findRequiredViewAsType(source, R.id.set_version, "field 'setVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_btn_exit, "field 'setBtnExit' and method 'onViewClicked'");
    target.setBtnExit = Utils.castView(view, R.id.set_btn_exit, "field 'setBtnExit'", TextView.class);
    setBtnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.setTopBar = Utils.findRequiredViewAsType(source, R.id.set_topbar, "field 'setTopBar'", QMUITopBarLayout.class);
    // Rows named only in the click annotation get a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.set_btn_account, "method 'onViewClicked'");
    setBtnAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn_clear_cache, "method 'onViewClicked'");
    setBtnClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn_about, "method 'onViewClicked'");
    setBtnAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn_xieyi, "method 'onViewClicked'");
    setBtnXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn_privacy, "method 'onViewClicked'");
    setBtnPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn_service, "method 'onViewClicked'");
    setBtnServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn_update, "method 'onViewClicked'");
    setBtnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The phone number is read through the source view's context resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.phoneNum = res.getString(R.string.set_customer_service);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four view fields are cleared; phoneNum keeps its value.
    target.ll_versionCode = null;
    target.setVersion = null;
    target.setBtnExit = null;
    target.setTopBar = null;

    // Removing each listener stops the views from forwarding taps to an activity that is no longer
    // bound.
    llVersionCodeView.setOnClickListener(null);
    llVersionCodeView = null;
    setBtnExitView.setOnClickListener(null);
    setBtnExitView = null;
    setBtnAccountView.setOnClickListener(null);
    setBtnAccountView = null;
    setBtnClearCacheView.setOnClickListener(null);
    setBtnClearCacheView = null;
    setBtnAboutView.setOnClickListener(null);
    setBtnAboutView = null;
    setBtnXieyiView.setOnClickListener(null);
    setBtnXieyiView = null;
    setBtnPrivacyView.setOnClickListener(null);
    setBtnPrivacyView = null;
    setBtnServiceView.setOnClickListener(null);
    setBtnServiceView = null;
    setBtnUpdateView.setOnClickListener(null);
    setBtnUpdateView = null;
  }
}
