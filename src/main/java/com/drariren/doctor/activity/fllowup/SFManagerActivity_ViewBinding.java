/*
 * Connects SFManagerActivity's annotated fields and click methods to views found under a root
 * view. The constructor looks up each required id, casts it to its field type, stores it, and
 * attaches a debounced listener that calls the activity's handler. unbind undoes this in reverse:
 * it clears the fields and listeners and drops the target, so it can run only once per binding.
 */
package com.drariren.doctor.activity.fllowup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SFManagerActivity_ViewBinding implements Unbinder {
  private SFManagerActivity target;

  private View llSfManagerView;
  private View llNewSfView;
  private View llNewShiyanView;

  @UiThread
  public SFManagerActivity_ViewBinding(SFManagerActivity target) {
    // The one-argument form searches the activity's whole window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFManagerActivity_ViewBinding(final SFManagerActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rvSfManager = Utils.findRequiredViewAsType(source, R.id.rv_sf_manager, "field 'rvSfManager'", RecyclerView.class);
    target.freshSfManager = Utils.findRequiredViewAsType(source, R.id.fresh_sf_manager, "field 'freshSfManager'", SmartRefreshLayout.class);
    // ll_sf_manager is both a field and a click source, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.ll_sf_manager, "field 'llSfManager' and method 'onViewClicked'");
    target.llSfManager = Utils.castView(view, R.id.ll_sf_manager, "field 'llSfManager'", LinearLayout.class);
    llSfManagerView = view;
    // The debouncing listener swallows rapid repeat taps, so a double tap does not open
    // SFAddActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // ll_new_sf has no field, so it is kept only in llNewSfView, letting unbind remove its
    // listener later.
    view = Utils.findRequiredView(source, R.id.ll_new_sf, "method 'onViewClicked'");
    llNewSfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_shiyan, "method 'newShiy'");
    llNewShiyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newShiy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SFManagerActivity target = this.target;
    // A null target means unbind already ran, and a second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rvSfManager = null;
    target.freshSfManager = null;
    target.llSfManager = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // old target.
    llSfManagerView.setOnClickListener(null);
    llSfManagerView = null;
    llNewSfView.setOnClickListener(null);
    llNewSfView = null;
    llNewShiyanView.setOnClickListener(null);
    llNewShiyanView = null;
  }
}
