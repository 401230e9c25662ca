/*
 * Binds HistoryEditInputActivity's topbar and rv fields to the views with those ids and clears
 * them in unbind. Both lookups are required, so a missing or mistyped view throws at bind time.
 */
package com.drariren.doctor.activity.im;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HistoryEditInputActivity_ViewBinding implements Unbinder {
  private HistoryEditInputActivity target;

  public HistoryEditInputActivity_ViewBinding(HistoryEditInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryEditInputActivity_ViewBinding(HistoryEditInputActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryEditInputActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rv = null;
  }
}
