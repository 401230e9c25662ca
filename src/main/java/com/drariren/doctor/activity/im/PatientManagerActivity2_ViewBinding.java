/*
 * Connects PatientManagerActivity2's bound fields and click handlers to views under a given root.
 * Each view is looked up by id and assigned to its field. The group-name view and the tag row get
 * debouncing click listeners that call onViewClicked and onViewClickedTab. unbind clears all of
 * this once.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PatientManagerActivity2_ViewBinding implements Unbinder {
  private PatientManagerActivity2 target;

  private View viewTvGroupName;

  private View viewLlBtnTag;

  public PatientManagerActivity2_ViewBinding(PatientManagerActivity2 target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public PatientManagerActivity2_ViewBinding(final PatientManagerActivity2 target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    View view;
    // The description string names both the field and the method, so a missing view reports both
    // in the failure message.
    view = Utils.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName' and method 'onViewClicked'");
    target.tvGroupName = Utils.castView(view, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    viewTvGroupName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tv_group_name_tab = Utils.findRequiredViewAsType(source, R.id.tv_group_name_tab, "field 'tv_group_name_tab'", TextView.class);
    target.btnAddBlackGroup = Utils.findRequiredViewAsType(source, R.id.btn_add_black_group, "field 'btnAddBlackGroup'", Switch.class);
    // The tag row is only a click source with no field, so this binding holds it in order to
    // remove its listener on unbind.
    view = Utils.findRequiredView(source, R.id.ll_btn_tag, "method 'onViewClickedTab'");
    viewLlBtnTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedTab();
      }
    });
  }

  @Override
  public void unbind() {
    PatientManagerActivity2 target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvGroupName = null;
    target.tv_group_name_tab = null;
    target.btnAddBlackGroup = null;

    // The listeners are removed from the views themselves, so the views no longer call back into
    // the activity after unbind.
    viewTvGroupName.setOnClickListener(null);
    viewTvGroupName = null;
    viewLlBtnTag.setOnClickListener(null);
    viewLlBtnTag = null;
  }
}
