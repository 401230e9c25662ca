/*
 * Connects a PatientFragment to its layout. The constructor stores six header views on the
 * fragment's fields. It routes the two radio buttons to onRadioCheck and nine clickable views to
 * onClick. Each wired view is kept in its own field so that unbind can remove every listener and
 * then drop the reference. unbind must follow the constructor and may run only once.
 */
package com.drariren.doctor.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;

//患者管理
public class PatientFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private PatientFragment target;

  /**
   * Each view field below holds one wired view, only so that unbind can detach its listener.
   */
  private View view7f09008e;

  private View view7f0900a9;

  private View view7f0900fa;

  private View view7f09027c;

  private View view7f0900ce;

  private View view7f0900f8;

  private View view7f09059a;

  private View view7f090595;

  private View view7f09058f;

  private View view7f0905a0;

  private View view7f09059d;

  /**
   * The views are required, so the constructor throws if any id is missing from source or bound to
   * a view of the wrong type.
   */
  public PatientFragment_ViewBinding(final PatientFragment target, View source) {
    this.target = target;

    View view;
    target.ubar = Utils.findRequiredViewAsType(source, R.id.ubar, "field 'ubar'", LinearLayout.class);
    target.tvPatientNums = Utils.findRequiredViewAsType(source, R.id.tv_patient_nums, "field 'tvPatientNums'", TextView.class);
    target.tvFansNums = Utils.findRequiredViewAsType(source, R.id.tv_fans_nums, "field 'tvFansNums'", TextView.class);
    target.tvReceivedNums = Utils.findRequiredViewAsType(source, R.id.tv_received_nums, "field 'tvReceivedNums'", TextView.class);
    target.tvWaitNums = Utils.findRequiredViewAsType(source, R.id.tv_wait_nums, "field 'tvWaitNums'", TextView.class);
    target.tvFollowupNumsDown = Utils.findRequiredViewAsType(source, R.id.tv_followup_nums_down, "field 'tvFollowupNumsDown'", TextView.class);
    // findRequiredView returns a plain View. The cast to CompoundButton means the layout must use
    // a checkable widget at this id, or a ClassCastException is thrown here.
    view = Utils.findRequiredView(source, R.id.btn_all_patient, "method 'onRadioCheck'");
    view7f09008e = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_group_patient, "method 'onRadioCheck'");
    view7f0900a9 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
    // All nine click targets share the same onClick, which switches on p0's id. The debouncing
    // listener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.btn_yygl, "method 'onClick'");
    view7f0900fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f09027c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pjgl, "method 'onClick'");
    view7f0900ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yqhz, "method 'onClick'");
    view7f0900f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_paint_list, "method 'onClick'");
    view7f09059a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fans, "method 'onClick'");
    view7f090595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_already_visit, "method 'onClick'");
    view7f09058f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wait_visit, "method 'onClick'");
    view7f0905a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_return_visit, "method 'onClick'");
    view7f09059d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PatientFragment target = this.target;
    // Clearing target before the other steps makes a second call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ubar = null;
    target.tvPatientNums = null;
    target.tvFansNums = null;
    target.tvReceivedNums = null;
    target.tvWaitNums = null;
    target.tvFollowupNumsDown = null;

    ((CompoundButton) view7f09008e).setOnCheckedChangeListener(null);
    view7f09008e = null;
    ((CompoundButton) view7f0900a9).setOnCheckedChangeListener(null);
    view7f0900a9 = null;
    // Clearing each listener before dropping the field releases the anonymous classes that capture
    // the fragment.
    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
    view7f09027c.setOnClickListener(null);
    view7f09027c = null;
    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
    view7f0900f8.setOnClickListener(null);
    view7f0900f8 = null;
    view7f09059a.setOnClickListener(null);
    view7f09059a = null;
    view7f090595.setOnClickListener(null);
    view7f090595 = null;
    view7f09058f.setOnClickListener(null);
    view7f09058f = null;
    view7f0905a0.setOnClickListener(null);
    view7f0905a0 = null;
    view7f09059d.setOnClickListener(null);
    view7f09059d = null;
  }
}
