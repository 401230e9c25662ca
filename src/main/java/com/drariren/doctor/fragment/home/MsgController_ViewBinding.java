/*
 * Assigns MsgController's three view fields from the views with ids topbar, tab and viewpager, and
 * sets them back to null on unbind.
 */
package com.drariren.doctor.fragment.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

public class MsgController_ViewBinding implements Unbinder {
  private MsgController target;

  @UiThread
  public MsgController_ViewBinding(MsgController target) {
    // The controller itself is the root that the views are searched in.
    this(target, target);
  }

  @UiThread
  public MsgController_ViewBinding(MsgController target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabSegment'", QMUITabSegment2.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    MsgController target = this.target;
    // Because target is cleared after the first call, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mTabSegment = null;
    target.viewpager = null;
  }
}
