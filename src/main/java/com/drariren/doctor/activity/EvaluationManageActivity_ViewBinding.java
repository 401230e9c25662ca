/*
 * Looks up the four views used by EvaluationManageActivity by id, stores them in its fields, and
 * clears them again on unbind.
 */
package com.drariren.doctor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EvaluationManageActivity_ViewBinding implements Unbinder {
  private EvaluationManageActivity target;

  @UiThread
  public EvaluationManageActivity_ViewBinding(EvaluationManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationManageActivity_ViewBinding(EvaluationManageActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationManageActivity target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rv = null;
    target.refresh = null;
    target.rvTag = null;
  }
}
