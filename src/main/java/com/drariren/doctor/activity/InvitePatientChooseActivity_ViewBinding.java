/*
 * Binds an InvitePatientChooseActivity's top bar field and its two invite buttons to views found
 * under a root view. Both buttons send clicks through debounced listeners to the activity's single
 * onClick handler, which must tell them apart by the view it receives. The constructor sets
 * everything up, and unbind may run only once afterward: it clears the field and the listeners,
 * and any later call throws.
 */
package com.drariren.doctor.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class InvitePatientChooseActivity_ViewBinding implements Unbinder {
  private InvitePatientChooseActivity target;

  private View view7f0900b6;

  private View view7f0900b5;

  public InvitePatientChooseActivity_ViewBinding(InvitePatientChooseActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set, or the
    // required-view lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public InvitePatientChooseActivity_ViewBinding(final InvitePatientChooseActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_invite_by_wechat, "method 'onClick'");
    view7f0900b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite_by_address_book, "method 'onClick'");
    view7f0900b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InvitePatientChooseActivity target = this.target;
    // A null target means unbind has already run, so a second call fails fast instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;

    // Removing the listeners drops the anonymous instances, which hold the activity, from views
    // that may outlive it.
    view7f0900b6.setOnClickListener(null);
    view7f0900b6 = null;
    view7f0900b5.setOnClickListener(null);
    view7f0900b5 = null;
  }
}
