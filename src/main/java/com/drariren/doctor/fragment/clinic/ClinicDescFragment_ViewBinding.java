/*
 * Assigns ClinicDescFragment's top bar, input field and counter from its layout and sends clicks
 * on the post button to btnDesc. unbind clears these fields and the listener, and it can run only
 * once per binding.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ClinicDescFragment_ViewBinding implements Unbinder {
  private ClinicDescFragment target;

  /**
   * Kept only so unbind can detach the post button's click listener.
   */
  private View view2131296463;

  @UiThread
  public ClinicDescFragment_ViewBinding(final ClinicDescFragment target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mTvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'mTvTextNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'btnDesc'");
    view2131296463 = view;
    // The debounced listener drops taps that follow one another too quickly and calls btnDesc
    // without the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDesc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClinicDescFragment target = this.target;
    // target is nulled on the first call, so a repeated unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mEtInput = null;
    target.mTvTextNum = null;

    view2131296463.setOnClickListener(null);
    view2131296463 = null;
  }
}
