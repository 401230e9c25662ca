/*
 * Connects AuthFragment's annotated fields and click methods to the views under a given layout
 * root, and later releases them. The constructor looks up each view by id and fails if one is
 * absent or of the wrong type. It also wires the two buttons to btnAuth and btnSign through
 * debouncing listeners. unbind clears every field and listener, so the fragment no longer refers
 * to the views, and it may run only once.
 */
package com.drariren.doctor.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AuthFragment_ViewBinding implements Unbinder {
  private AuthFragment target;

  /**
   * The button views are kept only so unbind can detach their click listeners.
   */
  private View btnAuthView;
  private View btnSignView;

  public AuthFragment_ViewBinding(final AuthFragment target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.mTvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'mTvAuthStatus'", TextView.class);
    target.mTvSignStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'mTvSignStatus'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_auth, "method 'btnAuth'");
    btnAuthView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap does not open the
    // target page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign, "method 'btnSign'");
    btnSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSign();
      }
    });
  }

  @Override
  public void unbind() {
    AuthFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mTvAuthStatus = null;
    target.mTvSignStatus = null;

    btnAuthView.setOnClickListener(null);
    btnAuthView = null;
    btnSignView.setOnClickListener(null);
    btnSignView = null;
  }
}
