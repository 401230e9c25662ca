/*
 * Binds ChineseTemplateActivity's top bar, template list, end-of-list footer and refresh layout
 * from a source view, and clears them in unbind. Every lookup is required, so a layout missing any
 * of these ids throws during construction with the field's name in the message.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ChineseTemplateActivity_ViewBinding implements Unbinder {
  private ChineseTemplateActivity target;

  public ChineseTemplateActivity_ViewBinding(ChineseTemplateActivity target) {
    // The one-argument form binds against the window's decor view, so the content view must
    // already be set for the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public ChineseTemplateActivity_ViewBinding(ChineseTemplateActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'rvTemplate'", RecyclerView.class);
    target.ll_endNoData = Utils.findRequiredViewAsType(source, R.id.ll_endNoData, "field 'll_endNoData'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srf_template, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChineseTemplateActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rvTemplate = null;
    target.ll_endNoData = null;
    target.mRefresh = null;
  }
}
