/*
 * Connects PatientController to its views. Four view fields are looked up by id, and the head
 * image and three action buttons get debounced click listeners. The two radio buttons each get a
 * checked-change listener that forwards to onRadioCheck. Each view that receives a listener is
 * also kept in a private field, so unbind can detach the listener after the controller's own
 * fields are cleared.
 */
package com.drariren.doctor.fragment.home;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PatientController_ViewBinding implements Unbinder {
  private PatientController target;

  /**
   * Kept only so unbind can remove the click listener; the controller's mIvHead field is cleared
   * separately.
   */
  private View viewIvHead;

  private View viewBtnAllPatient;

  private View viewBtnGroupPatient;

  private View viewBtnYygl;

  private View viewBtnPjgl;

  private View viewBtnYqhz;

  @UiThread
  public PatientController_ViewBinding(PatientController target) {
    // The controller itself is the root that every view is searched in.
    this(target, target);
  }

  @UiThread
  public PatientController_ViewBinding(final PatientController target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    // iv_head is both the mIvHead field and a click target, so it is looked up once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'melayout'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", QMUIRadiusImageView.class);
    viewIvHead = view;
    // A debounced listener ignores a rapid repeat click, so one quick double tap opens the account
    // screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.melayout();
      }
    });
    target.ubar = Utils.findRequiredViewAsType(source, R.id.ubar, "field 'ubar'", LinearLayout.class);
    // The view is cast to CompoundButton below, so binding throws ClassCastException if this id
    // belongs to a view that cannot be checked.
    view = Utils.findRequiredView(source, R.id.btn_all_patient, "method 'onRadioCheck'");
    viewBtnAllPatient = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_group_patient, "method 'onRadioCheck'");
    viewBtnGroupPatient = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
    // The three action buttons are wired the same way: a required lookup, a saved reference, then
    // a debounced call into the matching controller method.
    view = Utils.findRequiredView(source, R.id.btn_yygl, "method 'appointment'");
    viewBtnYygl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appointment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pjgl, "method 'pjgl'");
    viewBtnPjgl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pjgl();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yqhz, "method 'yqhz'");
    viewBtnYqhz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yqhz();
      }
    });
  }

  @Override
  public void unbind() {
    PatientController target = this.target;
    // target is nulled after the first call, so a second unbind throws here instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.viewPager = null;
    target.mIvHead = null;
    target.ubar = null;

    // Listeners are detached before the references are dropped, so after unbind the views can no
    // longer call into the controller.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    ((CompoundButton) viewBtnAllPatient).setOnCheckedChangeListener(null);
    viewBtnAllPatient = null;
    ((CompoundButton) viewBtnGroupPatient).setOnCheckedChangeListener(null);
    viewBtnGroupPatient = null;
    viewBtnYygl.setOnClickListener(null);
    viewBtnYygl = null;
    viewBtnPjgl.setOnClickListener(null);
    viewBtnPjgl = null;
    viewBtnYqhz.setOnClickListener(null);
    viewBtnYqhz = null;
  }
}
