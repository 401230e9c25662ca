/*
 * Links the doctor-list activity's five view fields to views found by id inside a source view, and
 * clears those fields again on unbind. The one-argument constructor uses the window's decor view
 * as the source. Each lookup is required, so a missing id or a view of the wrong type fails when
 * the binding is created.
 */
package com.drariren.doctor.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.drariren.doctor.view.recycle.RecycerLoadMoreScrollView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ABuildDoctorActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; being null afterwards is how a second unbind is
   * detected.
   */
  private ABuildDoctorActivity target;

  @UiThread
  public ABuildDoctorActivity_ViewBinding(ABuildDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABuildDoctorActivity_ViewBinding(ABuildDoctorActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is absent or the type
    // does not match.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.rv_kindADoctor = Utils.findRequiredViewAsType(source, R.id.rv_kindADoctor, "field 'rv_kindADoctor'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srf_rDswipe, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mMoreScrollView = Utils.findRequiredViewAsType(source, R.id.rv_rd_loadMore, "field 'mMoreScrollView'", RecycerLoadMoreScrollView.class);
    target.ll_endNoData = Utils.findRequiredViewAsType(source, R.id.ll_endNoData, "field 'll_endNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABuildDoctorActivity target = this.target;
    // Unbinding works only once; a second call throws instead of clearing fields on a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so the binding no longer keeps the activity
    // alive.
    this.target = null;

    target.mTopbar = null;
    target.rv_kindADoctor = null;
    target.mRefresh = null;
    target.mMoreScrollView = null;
    target.ll_endNoData = null;
  }
}
