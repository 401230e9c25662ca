/*
 * Binds ApplyClinicFragment's seven view fields by id, wires the submit button to setBtnPost, and
 * undoes both on unbind. Each lookup throws, naming the field or method, if the id is missing or
 * the view has a different type. The button view is kept so unbind can detach its listener.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ApplyClinicFragment_ViewBinding implements Unbinder {
  private ApplyClinicFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View btnPostView;

  public ApplyClinicFragment_ViewBinding(final ApplyClinicFragment target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mRgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'mRgGroup'", RadioGroup.class);
    target.mEtInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'mEtInfo'", EditText.class);
    target.mTvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'mTvAdvice'", TextView.class);
    target.mLlFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'mLlFail'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn_post, "method 'setBtnPost'");
    btnPostView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap does not send the insert request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnPost();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyClinicFragment target = this.target;
    // Fails on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mRgGroup = null;
    target.mEtInfo = null;
    target.mTvAdvice = null;
    target.mLlFail = null;

    // Removing the listener frees the fragment, which the button held through the click listener.
    btnPostView.setOnClickListener(null);
    btnPostView = null;
  }
}
