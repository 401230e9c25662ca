/*
 * Binds PlanOverviewActivity's annotated fields to views looked up by id in a source view, and
 * attaches debounced click listeners to the save button and the calendar row. unbind reverses this
 * by nulling the fields and removing those two listeners.
 */
package com.drariren.doctor.activity.plan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PlanOverviewActivity_ViewBinding implements Unbinder {
  private PlanOverviewActivity target;

  private View btnSaveView;

  private View ccCalendarView;

  public PlanOverviewActivity_ViewBinding(PlanOverviewActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PlanOverviewActivity_ViewBinding(final PlanOverviewActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes this throw, with the quoted field name in the
    // message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.flowBanci = Utils.findRequiredViewAsType(source, R.id.flow_banci, "field 'flowBanci'", TagFlowLayout.class);
    target.flowKexuan = Utils.findRequiredViewAsType(source, R.id.flow_kexuan, "field 'flowKexuan'", TagFlowLayout.class);
    target.tvDateRange = Utils.findRequiredViewAsType(source, R.id.tv_date_range, "field 'tvDateRange'", TextView.class);
    target.rvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'rvWeek'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'setBtnSave'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", QMUIRoundButton.class);
    btnSaveView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not send the save
    // request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setBtnSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.cc_calendar, "field 'mCcCalendar' and method 'rangeData'");
    target.mCcCalendar = Utils.castView(view, R.id.cc_calendar, "field 'mCcCalendar'", ConstraintLayout.class);
    ccCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rangeData();
      }
    });
    target.lineKexuan = Utils.findRequiredViewAsType(source, R.id.line_kexuan, "field 'lineKexuan'", LinearLayout.class);
    target.ccKexuan = Utils.findRequiredViewAsType(source, R.id.cc_kexuan, "field 'ccKexuan'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PlanOverviewActivity target = this.target;
    // Clearing twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.flowBanci = null;
    target.flowKexuan = null;
    target.tvDateRange = null;
    target.rvWeek = null;
    target.btnSave = null;
    target.mCcCalendar = null;
    target.lineKexuan = null;
    target.ccKexuan = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    ccCalendarView.setOnClickListener(null);
    ccCalendarView = null;
  }
}
