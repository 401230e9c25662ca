/*
 * Connects PhoneLoginActivity's views and clicks. The constructor looks up each required view by
 * id and assigns the typed fields. It also attaches debounced listeners that forward taps on the
 * one-key login view and the two agreement links to onekey, reg and reg2. unbind clears those
 * fields, detaches the listeners and drops the target. unbind may run only once, because a second
 * call throws.
 */
package com.drariren.doctor.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private PhoneLoginActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View loginOnekeyView;
  private View registerView;
  private View register2View;
  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // The one-argument form searches the whole window's decor view. The activity instead binds
    // against its inflated root, which uses the two-argument form.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", QMUITopBar.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'phoneEditText'", EditText.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'codeEditText'", EditText.class);
    target.sendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'sendCode'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login, "field 'loginButton'", QMUIRoundButton.class);
    // The one-key view is found once and serves both as the typed field and as the click source;
    // castView checks its type.
    view = Utils.findRequiredView(source, R.id.login_onekey, "field 'login_onekey' and method 'onekey'");
    target.login_onekey = Utils.castView(view, R.id.login_onekey, "field 'login_onekey'", TextView.class);
    loginOnekeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onekey();
      }
    });
    target.cbx = Utils.findRequiredViewAsType(source, R.id.cbx, "field 'cbx'", CheckBox.class);
    // Both agreement links are bound for clicks only and have no field on the target.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'reg'");
    this.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reg();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register2, "method 'reg2'");
    this.register2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reg2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // Fails fast when unbind is called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.phoneEditText = null;
    target.codeEditText = null;
    target.sendCode = null;
    target.loginButton = null;
    target.login_onekey = null;
    target.cbx = null;

    // The listeners are detached so that the stored views no longer call back into the activity.
    loginOnekeyView.setOnClickListener(null);
    loginOnekeyView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    register2View.setOnClickListener(null);
    register2View = null;
  }
}
