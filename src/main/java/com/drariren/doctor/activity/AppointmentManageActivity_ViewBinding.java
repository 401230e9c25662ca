/*
 * Links the appointment activity's top bar, tab strip and pager fields to views found by id in a
 * source view, and sets them back to null on unbind. The one-argument constructor searches the
 * window's decor view. Each lookup is required, so a missing id or a mismatched type fails when
 * the binding is created.
 */
package com.drariren.doctor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

public class AppointmentManageActivity_ViewBinding implements Unbinder {
  private AppointmentManageActivity target;

  /**
   * Use this form only after the content view is set, since lookups search the decor view.
   */
  @UiThread
  public AppointmentManageActivity_ViewBinding(AppointmentManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentManageActivity_ViewBinding(AppointmentManageActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabSegment'", QMUITabSegment2.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentManageActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mTabSegment = null;
    target.viewpager = null;
  }
}
