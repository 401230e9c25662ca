/*
 * Connects ClinicMemberDoctorFragment to its layout: it looks up the top bar and the list into the
 * fragment's fields and routes clicks on the invitation button to btnInvitation. unbind reverses
 * this and may be called only once.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ClinicMemberDoctorFragment_ViewBinding implements Unbinder {
  private ClinicMemberDoctorFragment target;

  private View btnInvitationView;

  public ClinicMemberDoctorFragment_ViewBinding(final ClinicMemberDoctorFragment target,
      View source) {
    this.target = target;

    // Required lookups throw if the view is missing or has another type, and they name the field
    // in the message.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_invitation, "method 'btnInvitation'");
    btnInvitationView = view;
    // The debouncing listener ignores a click that follows too closely on a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnInvitation();
      }
    });
  }

  @Override
  public void unbind() {
    ClinicMemberDoctorFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mRv = null;

    btnInvitationView.setOnClickListener(null);
    btnInvitationView = null;
  }
}
