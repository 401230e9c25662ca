/*
 * Assigns the patient fragment's ListView and SideBar from the inflated root view, throwing if
 * either id is missing or has the wrong type. unbind clears both fields and throws on a second
 * call, since the target is already null.
 */
package com.drariren.doctor.fragment.patient;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.drariren.doctor.view.SideBar;

public class PatientAllFragment_ViewBinding implements Unbinder {
  private PatientAllFragment target;

  public PatientAllFragment_ViewBinding(PatientAllFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
  }

  @Override
  public void unbind() {
    PatientAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.sideBar = null;
  }
}
