/*
 * Connects ChinesePrescriptionActivity's top bar, herb list and two buttons to its fields, and
 * sends clicks on both buttons to onViewClicked(View). unbind() may run only once and clears both
 * fields and listeners.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ChinesePrescriptionActivity_ViewBinding implements Unbinder {
  private ChinesePrescriptionActivity target;

  /**
   * Kept only so unbind() can detach the click listener from each button.
   */
  private View view7f0906a0;

  private View view7f0906ef;

  public ChinesePrescriptionActivity_ViewBinding(ChinesePrescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is missing, so a layout without either button fails at bind
   * time.
   */
  public ChinesePrescriptionActivity_ViewBinding(final ChinesePrescriptionActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rvHerbs = Utils.findRequiredViewAsType(source, R.id.rv_herbs, "field 'rvHerbs'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    view7f0906a0 = view;
    // Repeated rapid taps are suppressed, so a double tap cannot finish the screen or post its
    // events twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'mTvCreate' and method 'onViewClicked'");
    target.mTvCreate = Utils.castView(view, R.id.tv_create, "field 'mTvCreate'", TextView.class);
    view7f0906ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChinesePrescriptionActivity target = this.target;
    // A second unbind() throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rvHerbs = null;
    target.mTvAdd = null;
    target.mTvCreate = null;

    // Removing the listeners drops the views' references to the listeners that capture the
    // activity.
    view7f0906a0.setOnClickListener(null);
    view7f0906a0 = null;
    view7f0906ef.setOnClickListener(null);
    view7f0906ef = null;
  }
}
