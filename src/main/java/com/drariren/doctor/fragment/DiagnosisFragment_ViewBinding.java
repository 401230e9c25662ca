/*
 * Finds the top bar and the record list in the inflated root, assigns them to DiagnosisFragment's
 * fields, and clears those fields on unbind.
 */
package com.drariren.doctor.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class DiagnosisFragment_ViewBinding implements Unbinder {
  private DiagnosisFragment target;

  public DiagnosisFragment_ViewBinding(DiagnosisFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rvInfo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiagnosisFragment target = this.target;
    // Because target is set to null on the first unbind, a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.rvInfo = null;
  }
}
