/*
 * Connects ClinicSetupFragment to its inflated layout. The constructor finds each view by id in
 * source and stores it in the matching field, and unbind clears those fields.
 * findRequiredViewAsType throws when a view is absent or has the wrong type, and its message names
 * the field.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.lib.switchbutton.SwitchButton;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ClinicSetupFragment_ViewBinding implements Unbinder {
  private ClinicSetupFragment target;

  public ClinicSetupFragment_ViewBinding(ClinicSetupFragment target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.sb_singWarn = Utils.findRequiredViewAsType(source, R.id.sb_singWarn, "field 'sb_singWarn'", SwitchButton.class);
    target.sb_singWarn_helper = Utils.findRequiredViewAsType(source, R.id.sb_singWarn_helper, "field 'sb_singWarn_helper'", SwitchButton.class);
    target.mRvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'mRvPerson'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClinicSetupFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.sb_singWarn = null;
    target.sb_singWarn_helper = null;
    target.mRvPerson = null;
  }
}
