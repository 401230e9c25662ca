/*
 * Connects PatientManagerActivity's fields to views found by id under a given root: the top bar,
 * the group name, the group row and the blacklist switch. Only the group name gets a click
 * listener, which is debounced and calls onViewClicked. unbind nulls the fields and drops that
 * listener, and it can run only once.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PatientManagerActivity_ViewBinding implements Unbinder {
  private PatientManagerActivity target;

  private View viewTvGroupName;

  public PatientManagerActivity_ViewBinding(PatientManagerActivity target) {
    // The single-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PatientManagerActivity_ViewBinding(final PatientManagerActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName' and method 'onViewClicked'");
    target.tvGroupName = Utils.castView(view, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    viewTvGroupName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The group row is bound as a field only, and no click listener is attached here.
    target.llBtnGroup = Utils.findRequiredViewAsType(source, R.id.ll_btn_group, "field 'llBtnGroup'", LinearLayout.class);
    target.btnAddBlackGroup = Utils.findRequiredViewAsType(source, R.id.btn_add_black_group, "field 'btnAddBlackGroup'", Switch.class);
  }

  @Override
  public void unbind() {
    PatientManagerActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvGroupName = null;
    target.llBtnGroup = null;
    target.btnAddBlackGroup = null;

    // The group-name view is held separately so its listener can be removed even after the field
    // is nulled.
    viewTvGroupName.setOnClickListener(null);
    viewTvGroupName = null;
  }
}
