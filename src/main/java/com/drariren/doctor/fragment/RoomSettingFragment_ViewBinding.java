/*
 * Connects a RoomSettingFragment to its layout. The constructor looks up the top bar and the list
 * and stores them on the fragment. unbind clears them, and a second call to unbind throws.
 */
package com.drariren.doctor.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

//工作室的设置
public class RoomSettingFragment_ViewBinding implements Unbinder {
  private RoomSettingFragment target;

  public RoomSettingFragment_ViewBinding(RoomSettingFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rvInfo'", RecyclerView.class);
  }

  /**
   * Nulling target before the fields marks the binding as released.
   */
  @Override
  public void unbind() {
    RoomSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.rvInfo = null;
  }
}
