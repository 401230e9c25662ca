/*
 * Connects a ClinicInfoFragment's view fields to views found under a source view, and sends clicks
 * on three row containers to the fragment's setHead, btnDesc and setPhone methods. The constructor
 * looks up each required view by id, casts it to the declared widget type and stores it on the
 * fragment. The three clickable views are also kept in this class so unbind can detach their
 * listeners. unbind may run only once: the first call nulls target, so a second call throws
 * IllegalStateException.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ClinicInfoFragment_ViewBinding implements Unbinder {
  private ClinicInfoFragment target;

  /**
   * Holds the head row so unbind can remove the listener that calls setHead.
   */
  private View view7f090319;

  private View view7f090313;

  private View view7f090321;

  public ClinicInfoFragment_ViewBinding(final ClinicInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.mIvPersonalHead = Utils.findRequiredViewAsType(source, R.id.iv_personal_head, "field 'mIvPersonalHead'", QMUIRadiusImageView.class);
    // One lookup serves both the field and the click method, so the description names both; it
    // becomes part of the error message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_btn_personal_head, "field 'mLlBtnPersonalHead' and method 'setHead'");
    target.mLlBtnPersonalHead = Utils.castView(view, R.id.ll_btn_personal_head, "field 'mLlBtnPersonalHead'", LinearLayout.class);
    view7f090319 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // processed, so setHead does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHead();
      }
    });
    target.mTvPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'mTvPersonalName'", TextView.class);
    target.mLlBtnPersonalName = Utils.findRequiredViewAsType(source, R.id.ll_btn_personal_name, "field 'mLlBtnPersonalName'", LinearLayout.class);
    target.mTvTell = Utils.findRequiredViewAsType(source, R.id.tv_tell, "field 'mTvTell'", TextView.class);
    target.mTvPersonalDesc = Utils.findRequiredViewAsType(source, R.id.tv_personal_desc, "field 'mTvPersonalDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_desc, "field 'mLlBtnDesc' and method 'btnDesc'");
    target.mLlBtnDesc = Utils.castView(view, R.id.ll_btn_desc, "field 'mLlBtnDesc'", LinearLayout.class);
    view7f090313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_phone, "field 'mLlBtnPhone' and method 'setPhone'");
    target.mLlBtnPhone = Utils.castView(view, R.id.ll_btn_phone, "field 'mLlBtnPhone'", LinearLayout.class);
    view7f090321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPhone();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the fields below can still be
    // cleared through it.
    ClinicInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mIvPersonalHead = null;
    target.mLlBtnPersonalHead = null;
    target.mTvPersonalName = null;
    target.mLlBtnPersonalName = null;
    target.mTvTell = null;
    target.mTvPersonalDesc = null;
    target.mLlBtnDesc = null;
    target.mLlBtnPhone = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    view7f090319.setOnClickListener(null);
    view7f090319 = null;
    view7f090313.setOnClickListener(null);
    view7f090313 = null;
    view7f090321.setOnClickListener(null);
    view7f090321 = null;
  }
}
