/*
 * Wires the herbal-medicine prescription screen's views to the fields and click handlers of
 * HerbsMedicineActivity. The constructor looks up each view by id under one root view and stores
 * it in an activity field. It also attaches debounced click listeners that forward to five
 * activity methods, and keeps those five clickable views here. unbind nulls every activity field
 * it set and detaches those listeners, so it runs once, after the constructor, and the activity
 * must not touch these views afterwards.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.lib.elinkagescroll.view.LRecyclerView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HerbsMedicineActivity_ViewBinding implements Unbinder {
  private HerbsMedicineActivity target;

  /**
   * Each clickable view gets its own field here so unbind can remove its listener; of the five,
   * only ll_cbx is also stored on the activity.
   */
  private View llCbxView;

  private View btnCheckOpinionView;

  private View btnDrugTypeView;

  private View btnAddHerbsView;

  private View btnPostView;

  public HerbsMedicineActivity_ViewBinding(HerbsMedicineActivity target) {
    // The decor view is the search root, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id, or a view of another type, throws instead of
   * leaving a null field. target is final so the anonymous listeners can call back into the
   * activity.
   */
  public HerbsMedicineActivity_ViewBinding(final HerbsMedicineActivity target, View source) {
    this.target = target;

    View view;
    target.tvDrugType = Utils.findRequiredViewAsType(source, R.id.tv_drug_type, "field 'tvDrugType'", TextView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tvHosTitle = Utils.findRequiredViewAsType(source, R.id.tv_hos_title, "field 'tvHosTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
    target.tvCheckOpinion = Utils.findRequiredViewAsType(source, R.id.tv_check_opinion, "field 'tvCheckOpinion'", TextView.class);
    target.tvDrugNum = Utils.findRequiredViewAsType(source, R.id.tv_drug_num, "field 'tvDrugNum'", TextView.class);
    target.rvDrug = Utils.findRequiredViewAsType(source, R.id.rv_drug, "field 'rvDrug'", LRecyclerView.class);
    target.cbx = Utils.findRequiredViewAsType(source, R.id.cbx, "field 'cbx'", CheckBox.class);
    // ll_cbx is both a field and a click source. It is found once as a plain View and cast to
    // LinearLayout for the field, and the same view then takes the listener.
    view = Utils.findRequiredView(source, R.id.ll_cbx, "field 'llCbx' and method 'llcbx'");
    target.llCbx = Utils.castView(view, R.id.ll_cbx, "field 'llCbx'", LinearLayout.class);
    llCbxView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one is re-enabled, so
    // a burst of taps reaches llcbx once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llcbx();
      }
    });
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_check_opinion, "method 'setBtnAddDisease'");
    btnCheckOpinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnAddDisease();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_drug_type, "method 'setBtnAddType'");
    btnDrugTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnAddType();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_herbs, "method 'setBtnAddDrug'");
    btnAddHerbsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnAddDrug();
      }
    });
    // btn_post routes to cilckNest; this name must match the activity's method exactly.
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'cilckNest'");
    btnPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cilckNest();
      }
    });
  }

  @Override
  public void unbind() {
    HerbsMedicineActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDrugType = null;
    target.topbar = null;
    target.tvHosTitle = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvDept = null;
    target.tvCheckOpinion = null;
    target.tvDrugNum = null;
    target.rvDrug = null;
    target.cbx = null;
    target.llCbx = null;
    target.mTvPrice = null;
    target.mLlPrice = null;

    // Each listener is cleared before its view reference is dropped, so the views stop holding
    // anonymous classes that capture the activity.
    llCbxView.setOnClickListener(null);
    llCbxView = null;
    btnCheckOpinionView.setOnClickListener(null);
    btnCheckOpinionView = null;
    btnDrugTypeView.setOnClickListener(null);
    btnDrugTypeView = null;
    btnAddHerbsView.setOnClickListener(null);
    btnAddHerbsView = null;
    btnPostView.setOnClickListener(null);
    btnPostView = null;
  }
}
