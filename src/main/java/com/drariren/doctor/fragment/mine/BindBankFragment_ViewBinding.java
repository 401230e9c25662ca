/*
 * Binds BindBankFragment's five view fields and its two click methods against a layout root, and
 * later releases them. For btn_scan and btn_next, one view fills a field and also receives the
 * click listener, so each is looked up once and then cast to the field's type. Both listeners
 * debounce repeated taps. unbind nulls every field, detaches both listeners and throws if it is
 * called a second time.
 */
package com.drariren.doctor.fragment.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class BindBankFragment_ViewBinding implements Unbinder {
  private BindBankFragment target;

  private View btnScanView;
  private View btnNextView;

  public BindBankFragment_ViewBinding(final BindBankFragment target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.mBgBank = Utils.findRequiredViewAsType(source, R.id.bg_bank, "field 'mBgBank'", ImageView.class);
    View view;
    // The description names both the field and the method, so the error raised for a missing view
    // mentions both uses.
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'mBtnScan' and method 'btnScan'");
    // castView fails if the view found is not the field's type.
    target.mBtnScan = Utils.castView(view, R.id.btn_scan, "field 'mBtnScan'", LinearLayout.class);
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnScan();
      }
    });
    target.mEdBank = Utils.findRequiredViewAsType(source, R.id.ed_bank, "field 'mEdBank'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'setBtnNext'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", QMUIRoundButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnNext();
      }
    });
  }

  @Override
  public void unbind() {
    BindBankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mBgBank = null;
    target.mBtnScan = null;
    target.mEdBank = null;
    target.mBtnNext = null;

    // Clearing the listener means the view no longer refers to the fragment through the anonymous
    // listener.
    btnScanView.setOnClickListener(null);
    btnScanView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
