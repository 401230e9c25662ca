/*
 * Assigns SelectPatientsActivity's three view fields from a root view by id and clears them again
 * in unbind. No click listeners are attached here: the activity wires its buttons itself in
 * initView.
 */
package com.drariren.doctor.activity.fllowup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SelectPatientsActivity_ViewBinding implements Unbinder {
  private SelectPatientsActivity target;

  @UiThread
  public SelectPatientsActivity_ViewBinding(SelectPatientsActivity target) {
    // The one-argument form searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPatientsActivity_ViewBinding(SelectPatientsActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.llPatients = Utils.findRequiredViewAsType(source, R.id.ll_patients, "field 'llPatients'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPatientsActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mRecyclerView = null;
    target.llPatients = null;
  }
}
