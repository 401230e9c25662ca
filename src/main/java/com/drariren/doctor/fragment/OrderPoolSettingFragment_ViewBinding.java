/*
 * Connects an OrderPoolSettingFragment to its layout. The constructor looks up the top bar, the
 * disease list and the department flow layout, stores them on the fragment, and routes two buttons
 * to the fragment's btnAddDiagnosis and btnAddDept. unbind later detaches those listeners, so it
 * must run after the constructor and only once.
 */
package com.drariren.doctor.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.zhy.view.flowlayout.TagFlowLayout;

//订单池设置
public class OrderPoolSettingFragment_ViewBinding implements Unbinder {
  private OrderPoolSettingFragment target;

  private View view7f090082;

  private View view7f090081;

  /**
   * Every lookup is "required", so if any id is missing from source, or has a view of another
   * type, construction fails at once instead of leaving a null field behind.
   */
  public OrderPoolSettingFragment_ViewBinding(final OrderPoolSettingFragment target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBar.class);
    target.mRvDisease = Utils.findRequiredViewAsType(source, R.id.rv_disease, "field 'mRvDisease'", RecyclerView.class);
    target.mFlowDept = Utils.findRequiredViewAsType(source, R.id.flow_dept, "field 'mFlowDept'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_diagnosis, "method 'btnAddDiagnosis'");
    // The button is kept in a field only so that unbind can later remove its listener.
    view7f090082 = view;
    // DebouncingOnClickListener ignores clicks that land in quick succession, so a double tap
    // calls btnAddDiagnosis once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddDiagnosis();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dept, "method 'btnAddDept'");
    view7f090081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddDept();
      }
    });
  }

  @Override
  public void unbind() {
    OrderPoolSettingFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than silently run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.mRvDisease = null;
    target.mFlowDept = null;

    // Removing the listeners releases the anonymous classes that capture the fragment, so the
    // views no longer hold it.
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    view7f090081.setOnClickListener(null);
    view7f090081 = null;
  }
}
