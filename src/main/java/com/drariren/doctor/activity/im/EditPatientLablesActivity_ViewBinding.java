/*
 * Connects EditPatientLablesActivity's annotated fields to views in its layout and routes clicks
 * on the add-label button to onViewClicked. The constructor must run after the activity's content
 * view is set, since each view is looked up by id in that hierarchy. unbind clears the fields and
 * the click listener, and may run only once.
 */
package com.drariren.doctor.activity.im;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EditPatientLablesActivity_ViewBinding implements Unbinder {
  private EditPatientLablesActivity target;

  /**
   * Keeps the button so unbind can detach its listener.
   */
  private View view2131296394;

  public EditPatientLablesActivity_ViewBinding(EditPatientLablesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPatientLablesActivity_ViewBinding(final EditPatientLablesActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.addedLabels = Utils.findRequiredViewAsType(source, R.id.added_labels, "field 'addedLabels'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_new_label, "field 'btnAddNewLabel' and method 'onViewClicked'");
    target.btnAddNewLabel = Utils.castView(view, R.id.btn_add_new_label, "field 'btnAddNewLabel'", QMUIRoundLinearLayout.class);
    view2131296394 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditPatientLablesActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.addedLabels = null;
    target.btnAddNewLabel = null;

    view2131296394.setOnClickListener(null);
    view2131296394 = null;
  }
}
