/*
 * Implements ButterKnife's Unbinder for ProvideSetFragment: looks up its seven bound views by id
 * and later clears them. The constructor finds each id in the given view and casts it to the
 * field's type. ButterKnife throws when a view is missing or has another type, and the message
 * uses the quoted field text. unbind drops the target and nulls every field the constructor set.
 */
package com.drariren.doctor.fragment.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.lib.switchbutton.SwitchButton;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ProvideSetFragment_ViewBinding implements Unbinder {
  private ProvideSetFragment target;

  /**
   * The source must be the inflated layout that contains all seven ids. Each lookup fails if the
   * view is missing.
   */
  public ProvideSetFragment_ViewBinding(ProvideSetFragment target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mRvQiangdan = Utils.findRequiredViewAsType(source, R.id.rv_qiangdan, "field 'mRvQiangdan'", RecyclerView.class);
    target.mRvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'mRvPerson'", RecyclerView.class);
    target.sb_singWarn = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sb_singWarn'", SwitchButton.class);
    target.sb_singWarn_helper = Utils.findRequiredViewAsType(source,R.id.sb_singWarn_helper,"field 'sb_singWarn_helper'",SwitchButton.class);
    target.transferSwitch = Utils.findRequiredViewAsType(source,R.id.sb_zhuanzhen,"field 'sbzz'",SwitchButton.class);
    target.tripartiteSwitch = Utils.findRequiredViewAsType(source,R.id.sb_switch11,"field 'sb1'",SwitchButton.class);
  }

  @Override
  public void unbind() {
    ProvideSetFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mRvQiangdan = null;
    target.mRvPerson = null;
    target.sb_singWarn = null;
    target.sb_singWarn_helper = null;
    target.transferSwitch=null;
    target.tripartiteSwitch = null;
  }
}
