/*
 * Wires CircleController's view fields and click handlers to views found under a source view, and
 * undoes that wiring on unbind. The constructor looks up each required id, assigns the typed
 * fields and attaches debouncing click listeners that call the controller's handler methods. It
 * keeps each clicked view so unbind can later detach its listener.
 */
package com.drariren.doctor.fragment.home2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;

public class CircleController_ViewBinding implements Unbinder {
  private CircleController target;

  private View ivImSearchView;

  private View ivImAddView;

  private View llAddressbookView;

  private View llSearchView;

  public CircleController_ViewBinding(CircleController target) {
    // Uses the controller itself as the root to search, which works because the controller
    // inflates its layout into itself.
    this(target, target);
  }

  public CircleController_ViewBinding(final CircleController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has the wrong type; the quoted text
    // names the field in that error.
    target.ubar = Utils.findRequiredViewAsType(source, R.id.ubar, "field 'ubar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_im_search, "field 'ivImSearch' and method 'iv_im_search'");
    target.ivImSearch = Utils.castView(view, R.id.iv_im_search, "field 'ivImSearch'", ImageView.class);
    ivImSearchView = view;
    // The debouncing listener drops extra taps that arrive while a click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_im_search();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_im_add, "field 'ivImAdd' and method 'iv_im_add'");
    target.ivImAdd = Utils.castView(view, R.id.iv_im_add, "field 'ivImAdd'", ImageView.class);
    ivImAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the clicked view so the controller can anchor the popup to it.
        target.iv_im_add(p0);
      }
    });
    target.mViewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'mViewTop'", RelativeLayout.class);
    target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgNum'", TextView.class);
    // These two views have no field in the controller; they are kept here only so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.ll_addressbook, "method 'addressBook'");
    llAddressbookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'll_search'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_search();
      }
    });
  }

  @Override
  public void unbind() {
    CircleController target = this.target;
    // target is cleared first, so a second unbind call fails here instead of clearing the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ubar = null;
    target.ivImSearch = null;
    target.ivImAdd = null;
    target.mViewTop = null;
    target.mTvMsgNum = null;

    ivImSearchView.setOnClickListener(null);
    ivImSearchView = null;
    ivImAddView.setOnClickListener(null);
    ivImAddView = null;
    llAddressbookView.setOnClickListener(null);
    llAddressbookView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
