/*
 * Binds ShiftSetListActivity's views and the two click handlers, setTvPersonNum and setAddNew. The
 * constructor stores the views in the target's fields and keeps the two clickable views in this
 * object. unbind sets the fields to null and detaches both listeners, and it can run only once.
 */
package com.drariren.doctor.activity.plan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Copies the views from the layout into the activity's fields and wires its two click handlers,
 * as ButterKnife's generated binding does; ButterKnife.bind finds this class by name. The add
 * button keeps the numeric id its @OnClick names (R.id.btn_new, pinned in public.xml).
 */
public class ShiftSetListActivity_ViewBinding implements Unbinder {
  private ShiftSetListActivity target;

  /**
   * The add-button view, kept so unbind can detach its listener.
   */
  private View view7f0900c7;

  private View viewPersonNum;

  @UiThread
  public ShiftSetListActivity_ViewBinding(ShiftSetListActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShiftSetListActivity_ViewBinding(final ShiftSetListActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    // The view is looked up once, then both cast into the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_person_num, "field 'tvPersonNum' and method 'setTvPersonNum'");
    target.tvPersonNum = Utils.castView(view, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
    viewPersonNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvPersonNum();
      }
    });
    target.no11 = Utils.findRequiredViewAsType(source, R.id.no11, "field 'no11'", TextView.class);
    target.no1 = Utils.findRequiredViewAsType(source, R.id.no1, "field 'no1'", LinearLayout.class);
    target.rvBc = Utils.findRequiredViewAsType(source, R.id.rv_bc, "field 'rvBc'", RecyclerView.class);
    // If the layout has no view with this numeric id, findRequiredView throws, so the layout and
    // the pinned id must agree.
    view = Utils.findRequiredView(source, 2131296455, "method 'setAddNew'");
    view7f0900c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddNew();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShiftSetListActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvPersonNum = null;
    target.no11 = null;
    target.no1 = null;
    target.rvBc = null;

    // Both listeners are detached so the views no longer reach the activity through this binding.
    viewPersonNum.setOnClickListener(null);
    viewPersonNum = null;
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
  }
}
