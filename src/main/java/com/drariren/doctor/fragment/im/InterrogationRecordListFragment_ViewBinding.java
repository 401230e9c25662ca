/*
 * Binds the fragment's rvList field to the RecyclerView with id rv_list, and clears it on unbind;
 * a second unbind throws IllegalStateException.
 */
package com.drariren.doctor.fragment.im;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;

public class InterrogationRecordListFragment_ViewBinding implements Unbinder {
  private InterrogationRecordListFragment target;

  public InterrogationRecordListFragment_ViewBinding(InterrogationRecordListFragment target,
      View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InterrogationRecordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
