/*
 * Binds SignatureCommitActivity's views and clicks for ButterKnife. The constructor fills the
 * target's fields from the source view and attaches one shared listener to the re-sign, commit,
 * re-certification and certificate buttons. onViewClicked therefore receives the clicked view and
 * must tell the buttons apart by id. unbind undoes both steps and may run only once per binding.
 */
package com.drariren.doctor.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Created by ButterKnife.bind. It looks up the six bound views and sends the four buttons' clicks
 * to onViewClicked.
 */
public class SignatureCommitActivity_ViewBinding implements Unbinder {
  private SignatureCommitActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields are set to null.
   */
  private View btnReSignView;
  private View btnCommitView;
  private View btnReCertificationView;
  private View btnLookCertificateView;

  public SignatureCommitActivity_ViewBinding(final SignatureCommitActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.btnReSign = Utils.findRequiredViewAsType(source, R.id.btn_re_sign, "field 'btnReSign'", QMUIRoundButton.class);
    target.btnReCertification = Utils.findRequiredViewAsType(source, R.id.btn_re_certification, "field 'btnReCertification'", QMUIRoundButton.class);
    target.imgSign = Utils.findRequiredViewAsType(source, R.id.img_sign, "field 'imgSign'", ImageView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", QMUIRoundButton.class);
    target.btnLookCertificate = Utils.findRequiredViewAsType(source, R.id.btn_look_certificate, "field 'btnLookCertificate'", LinearLayout.class);
    // One debouncing listener serves all four buttons, so a click that comes too soon after
    // another click on any of them is dropped.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    btnReSignView = target.btnReSign;
    btnReSignView.setOnClickListener(click);
    btnCommitView = target.btnCommit;
    btnCommitView.setOnClickListener(click);
    btnReCertificationView = target.btnReCertification;
    btnReCertificationView.setOnClickListener(click);
    btnLookCertificateView = target.btnLookCertificate;
    btnLookCertificateView.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    SignatureCommitActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.btnReSign = null;
    target.btnReCertification = null;
    target.imgSign = null;
    target.btnCommit = null;
    target.btnLookCertificate = null;

    // Removing the listeners stops the views from keeping the activity reachable through this
    // binding.
    btnReSignView.setOnClickListener(null);
    btnReSignView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    btnReCertificationView.setOnClickListener(null);
    btnReCertificationView = null;
    btnLookCertificateView.setOnClickListener(null);
    btnLookCertificateView = null;
  }
}
