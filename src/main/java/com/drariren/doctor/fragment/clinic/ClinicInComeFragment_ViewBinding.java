/*
 * Binds a ClinicInComeFragment's views and click handlers from its inflated layout, and undoes
 * that on unbind. The constructor fills seven view fields on the fragment and keeps the refresh
 * and month buttons so that unbind can later detach their listeners. unbind must run once after
 * construction; a second call finds the target already cleared and throws.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.effective.android.webview.X5JsWebView;
import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ClinicInComeFragment_ViewBinding implements Unbinder {
  private ClinicInComeFragment target;

  /**
   * Held only so unbind can remove this button's click listener and drop the reference; monthView
   * is kept for the same reason.
   */
  private View refreshView;
  private View monthView;

  public ClinicInComeFragment_ViewBinding(final ClinicInComeFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks the id or the view
    // has another type, so a layout change shows up here at bind time rather than as a null later.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview1, "field 'mWebview'", X5JsWebView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'mTvTotalFee'", TextView.class);
    target.mTvTotalPerson = Utils.findRequiredViewAsType(source, R.id.tv_total_person, "field 'mTvTotalPerson'", TextView.class);
    target.mTvAcceptPerson = Utils.findRequiredViewAsType(source, R.id.tv_accept_person, "field 'mTvAcceptPerson'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'btnRefresh'");
    refreshView = view;
    // The debouncing listener ignores clicks that come right after one it has just handled, so a
    // rapid double tap calls btnRefresh only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_month, "method 'btnMonth'");
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnMonth();
      }
    });
  }

  @Override
  public void unbind() {
    ClinicInComeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields marks this binding as spent, which is what makes a
    // repeated unbind throw.
    this.target = null;

    target.mTopbar = null;
    target.mWebview = null;
    target.mTvEndTime = null;
    target.mTvTotalFee = null;
    target.mTvTotalPerson = null;
    target.mTvAcceptPerson = null;
    target.mTvMonth = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
    monthView.setOnClickListener(null);
    monthView = null;
  }
}
