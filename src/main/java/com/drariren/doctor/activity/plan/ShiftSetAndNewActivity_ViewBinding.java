/*
 * Connects ShiftSetAndNewActivity's annotated fields and click methods to the views of its layout,
 * and undoes that connection in unbind. The constructor looks up each view by id and assigns it to
 * the activity's field. For clickable views it also keeps its own reference, so unbind can remove
 * the listener later. Clicks go through DebouncingOnClickListener and are forwarded to setTvName,
 * setAdd, setdel, setSave, setTvStartTime or setTvEndTime.
 */
package com.drariren.doctor.activity.plan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ShiftSetAndNewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; once it is null, the bindings count as already released.
   */
  private ShiftSetAndNewActivity target;

  /**
   * These view references exist only so unbind can detach the click listeners. btn_del, btn_save,
   * btn_start and btn_end have no field in the activity.
   */
  private View tvShiftNameView;

  private View btnAddNewView;

  private View btnDelView;

  private View btnSaveView;

  private View btnStartView;

  private View btnEndView;

  public ShiftSetAndNewActivity_ViewBinding(ShiftSetAndNewActivity target) {
    // Uses the window's decor view as the root for the view search.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ShiftSetAndNewActivity calls ButterKnife.bind with its inflated layout, which reaches this
   * form with that layout as the source, before setContentView runs.
   */
  public ShiftSetAndNewActivity_ViewBinding(final ShiftSetAndNewActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is missing from the source or has the wrong type, and
    // the quoted description goes into the error message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shift_name, "field 'tvShiftName' and method 'setTvName'");
    target.tvShiftName = Utils.castView(view, R.id.tv_shift_name, "field 'tvShiftName'", TextView.class);
    tvShiftNameView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls the method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvName();
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.bom = Utils.findRequiredViewAsType(source, R.id.bom, "field 'bom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_new, "field 'btnAddNew' and method 'setAdd'");
    target.btnAddNew = Utils.castView(view, R.id.btn_add_new, "field 'btnAddNew'", QMUIRoundButton.class);
    btnAddNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAdd();
      }
    });
    target.llFix = Utils.findRequiredViewAsType(source, R.id.ll_fix, "field 'llFix'", LinearLayout.class);
    // Bound for its click only; the activity has no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'setdel'");
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setdel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'setSave'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'setTvStartTime'");
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end, "method 'setTvEndTime'");
    btnEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvEndTime();
      }
    });
  }

  @Override
  public void unbind() {
    ShiftSetAndNewActivity target = this.target;
    // A second call to unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the check above catches any later call.
    this.target = null;

    target.topbar = null;
    target.tvShiftName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.bom = null;
    target.btnAddNew = null;
    target.llFix = null;

    // Removing the listeners ends the references from the views back to the activity.
    tvShiftNameView.setOnClickListener(null);
    tvShiftNameView = null;
    btnAddNewView.setOnClickListener(null);
    btnAddNewView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnEndView.setOnClickListener(null);
    btnEndView = null;
  }
}
