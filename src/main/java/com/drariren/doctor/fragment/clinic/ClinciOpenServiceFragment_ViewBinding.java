/*
 * Connects ClinciOpenServiceFragment's annotated fields to views in its inflated layout and sends
 * clicks on four views to onClickViewed. The constructor looks up each view in source through
 * Utils, which fails if a required view is missing or has the wrong type. unbind reverses
 * everything, clearing the fragment's fields and every click listener, and it can run only once
 * per binding.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ClinciOpenServiceFragment_ViewBinding implements Unbinder {
  private ClinciOpenServiceFragment target;

  /**
   * These fields keep the clickable views so unbind can detach their listeners. view2131297302 and
   * view2131297300 have no field in the fragment, so these are their only references.
   */
  private View view2131296915;

  private View view2131297303;

  private View view2131297302;

  private View view2131297300;

  @UiThread
  public ClinciOpenServiceFragment_ViewBinding(final ClinciOpenServiceFragment target, View source) {
    this.target = target;

    View view;
    target.v_inflater = Utils.findRequiredView(source, R.id.v_inflater, "field 'v_inflater'");
    target.tv_verifyStatus = Utils.findRequiredViewAsType(source, R.id.tv_verifyStatus, "field 'tv_verifyStatus'", TextView.class);
    // One lookup serves as both the field and the click target: the view is cast to
    // QMUIRoundButton for the field and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.qmrb_goSign, "field 'qmrb_goSign' and method 'onClickViewed'");
    target.qmrb_goSign = Utils.castView(view, R.id.qmrb_goSign, "field 'qmrb_goSign'", QMUIRoundButton.class);
    view2131296915 = view;
    // The debouncing listener drops taps that follow one another too quickly, then calls doClick,
    // which passes the clicked view on to onClickViewed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tv_ps = Utils.findRequiredViewAsType(source, R.id.tv_ps, "field 'tv_ps'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qmrb_openService, "field 'qmrb_openService' and method 'onClickViewed'");
    target.qmrb_openService = Utils.castView(view, R.id.qmrb_openService, "field 'qmrb_openService'", QMUIRoundButton.class);
    view2131297303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish_oS, "method 'onClickViewed'");
    view2131297302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qmll_goSelfRoom, "method 'onClickViewed'");
    view2131297300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClinciOpenServiceFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_inflater = null;
    target.tv_verifyStatus = null;
    target.qmrb_goSign = null;
    target.tv_ps = null;
    target.qmrb_openService = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131297303.setOnClickListener(null);
    view2131297303 = null;
    view2131297302.setOnClickListener(null);
    view2131297302 = null;
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
  }
}
