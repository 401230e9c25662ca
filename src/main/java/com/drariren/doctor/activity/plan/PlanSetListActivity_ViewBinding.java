/*
 * Connects PlanSetListActivity's annotated fields and click methods to the views under a given
 * root, and undoes that on unbind. Each required view is looked up by id with a type check and
 * assigned to the activity. The two button views get DebouncingOnClickListener wrappers that call
 * overview and shift, and they are kept in fields so unbind can detach them.
 */
package com.drariren.doctor.activity.plan;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PlanSetListActivity_ViewBinding implements Unbinder {
  private PlanSetListActivity target;

  private View view7f0900fb;

  private View view7f090092;

  /**
   * Without an explicit root, the activity's decor view is searched, so this form needs the
   * content view already set.
   */
  public PlanSetListActivity_ViewBinding(PlanSetListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlanSetListActivity_ViewBinding(final PlanSetListActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rvToday = Utils.findRequiredViewAsType(source, R.id.rv_today, "field 'rvToday'", RecyclerView.class);
    target.btnLastMonth = Utils.findRequiredViewAsType(source, R.id.btn_last_month, "field 'btnLastMonth'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.btnNextMonth = Utils.findRequiredViewAsType(source, R.id.btn_next_month, "field 'btnNextMonth'", RelativeLayout.class);
    target.rvSelectDate = Utils.findRequiredViewAsType(source, R.id.recycler_select_date, "field 'rvSelectDate'", RecyclerView.class);
    target.tv_today_title = Utils.findRequiredViewAsType(source, R.id.no11, "field 'tv_today_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_zhouqi, "method 'overview'");
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.overview();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_banci, "method 'shift'");
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shift();
      }
    });
  }

  @Override
  public void unbind() {
    PlanSetListActivity target = this.target;
    // A second unbind throws, because the first call nulls target; afterwards the activity's bound
    // view fields are all null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rvToday = null;
    target.btnLastMonth = null;
    target.tvTime = null;
    target.btnNextMonth = null;
    target.rvSelectDate = null;
    target.tv_today_title = null;

    // Clearing the listeners drops the anonymous wrappers, which hold references to target.
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
  }
}
