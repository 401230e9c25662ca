/*
 * Binds the top bar field of ClinicInvitationMemberFragment and sends the phone button's clicks to
 * btnPhone. unbind reverses both steps and throws if called a second time.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ClinicInvitationMemberFragment_ViewBinding implements Unbinder {
  private ClinicInvitationMemberFragment target;

  private View view7f0900cc;

  public ClinicInvitationMemberFragment_ViewBinding(final ClinicInvitationMemberFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    // The button has no field on the fragment, only a click method, so this class is the only
    // holder of the view, kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.btn_phone, "method 'btnPhone'");
    view7f0900cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPhone();
      }
    });
  }

  @Override
  public void unbind() {
    ClinicInvitationMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;

    // Detaching the listener drops the view's reference to the fragment captured by the anonymous
    // listener.
    view7f0900cc.setOnClickListener(null);
    view7f0900cc = null;
  }
}
