/*
 * Connects the views of ChineseNewMedicineActivity's layout to that activity's fields and sends
 * clicks on thirteen views to its handlers. The constructor looks up each view by id, casts it to
 * the field's type and assigns it on the activity. Views that take clicks are also kept in this
 * object so unbind() can detach their listeners later. Twelve listeners call onViewClicked(View)
 * with the clicked view and one calls setBtnPost(). unbind() may run only once; afterwards all 28
 * activity fields it set and all 13 kept views are null.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

/**
 * Holds the activity and the clickable views between construction and unbind(), so the bindings
 * can be torn down symmetrically.
 */
public class ChineseNewMedicineActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses a null value here to detect a second
   * call.
   */
  private ChineseNewMedicineActivity target;

  /**
   * Each of these kept views is the one a click listener was attached to, stored only so unbind()
   * can clear that listener and drop the reference.
   */
  private View view7f090084;

  private View view7f09058e;

  private View view7f090812;

  private View view7f09073f;

  private View view7f0906be;

  private View view7f0906bf;

  private View view7f0906c0;

  private View view7f0900cf;

  private View view7f0900b2;

  private View view7f0900b1;

  private View view7f0900b0;

  private View view7f0906c3;

  private View view7f090290;

  /**
   * Binds against the window's decor view, so every id looked up below must exist somewhere in the
   * activity's whole view tree.
   */
  public ChineseNewMedicineActivity_ViewBinding(ChineseNewMedicineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because the anonymous click listeners below capture it and call back into
   * it.
   */
  public ChineseNewMedicineActivity_ViewBinding(final ChineseNewMedicineActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another class, so a
    // layout change that drops or retypes one of these views fails here instead of leaving a null
    // field.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tvHosTitle = Utils.findRequiredViewAsType(source, R.id.tv_hos_title, "field 'tvHosTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
    target.rvDrug = Utils.findRequiredViewAsType(source, R.id.rv_drug, "field 'rvDrug'", LinearLayout.class);
    target.cbx = Utils.findRequiredViewAsType(source, R.id.cbx, "field 'cbx'", CheckBox.class);
    target.mEtBingqingInput = Utils.findRequiredViewAsType(source, R.id.et_bingqing_input, "field 'mEtBingqingInput'", EditText.class);
    target.mTvBingqingTextNum = Utils.findRequiredViewAsType(source, R.id.tv_bingqing_text_num, "field 'mTvBingqingTextNum'", TextView.class);
    target.mEtZhenduan = Utils.findRequiredViewAsType(source, R.id.et_zhenduan, "field 'mEtZhenduan'", EditText.class);
    target.mTvZhenduanTextNum = Utils.findRequiredViewAsType(source, R.id.tv_zhenduan_text_num, "field 'mTvZhenduanTextNum'", TextView.class);
    target.mEtYijian = Utils.findRequiredViewAsType(source, R.id.et_yijian, "field 'mEtYijian'", EditText.class);
    target.mTvYijianTextNum = Utils.findRequiredViewAsType(source, R.id.tv_yijian_text_num, "field 'mTvYijianTextNum'", TextView.class);
    // For views that are both a field and a click source, the view is fetched once untyped, then
    // cast for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_add_drug, "field 'mBtnAddDrug' and method 'onViewClicked'");
    target.mBtnAddDrug = Utils.castView(view, R.id.btn_add_drug, "field 'mBtnAddDrug'", QMUIRoundRelativeLayout.class);
    // Kept so unbind() can remove the listener below.
    view7f090084 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not run
    // onViewClicked twice for the same press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_addchufang, "field 'mRlAddchufang' and method 'onViewClicked'");
    target.mRlAddchufang = Utils.castView(view, R.id.rl_addchufang, "field 'mRlAddchufang'", RelativeLayout.class);
    view7f09058e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned to fields and get no listener, so unbind() only nulls them.
    target.mLlChufang = Utils.findRequiredViewAsType(source, R.id.ll_chufang, "field 'mLlChufang'", LinearLayout.class);
    target.mTvDrug = Utils.findRequiredViewAsType(source, R.id.tv_drug, "field 'mTvDrug'", TextView.class);
    target.mEt1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'mEt1'", EditText.class);
    target.mEt2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'mEt2'", EditText.class);
    target.mEt3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'mEt3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_yinpian, "field 'mTvYinpian' and method 'onViewClicked'");
    target.mTvYinpian = Utils.castView(view, R.id.tv_yinpian, "field 'mTvYinpian'", TextView.class);
    view7f090812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keli, "field 'mTvKeli' and method 'onViewClicked'");
    target.mTvKeli = Utils.castView(view, R.id.tv_keli, "field 'mTvKeli'", TextView.class);
    view7f09073f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three views in this run share one handler; onViewClicked must tell them apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_chi1, "field 'mTvChi1' and method 'onViewClicked'");
    target.mTvChi1 = Utils.castView(view, R.id.tv_chi1, "field 'mTvChi1'", TextView.class);
    view7f0906be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chi2, "field 'mTvChi2' and method 'onViewClicked'");
    target.mTvChi2 = Utils.castView(view, R.id.tv_chi2, "field 'mTvChi2'", TextView.class);
    view7f0906bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chi3, "field 'mTvChi3' and method 'onViewClicked'");
    target.mTvChi3 = Utils.castView(view, R.id.tv_chi3, "field 'mTvChi3'", TextView.class);
    view7f0906c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field bindings; the activity reads these inputs itself.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mEtTemplate = Utils.findRequiredViewAsType(source, R.id.et_template, "field 'mEtTemplate'", EditText.class);
    // This view has no field on the activity and its listener calls setBtnPost() with no argument,
    // unlike the onViewClicked(View) listeners.
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'setBtnPost'");
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnPost();
      }
    });
    // From here on the views are click sources only, with no activity field, so only the kept
    // reference in this object lets unbind() reach them.
    view = Utils.findRequiredView(source, R.id.btn_history_zhushu, "method 'onViewClicked'");
    view7f0900b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history_zhenduan, "method 'onViewClicked'");
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history_yijian, "method 'onViewClicked'");
    view7f0900b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chufang_det, "method 'onViewClicked'");
    view7f0906c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last click binding; its id also reaches onViewClicked, which must handle it alongside the
    // others.
    view = Utils.findRequiredView(source, R.id.iv_edit_drug, "method 'onViewClicked'");
    view7f090290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the teardown proceeds.
    ChineseNewMedicineActivity target = this.target;
    // A second unbind() fails fast rather than tearing down twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the views, so none of them is used
    // after unbinding.
    target.topbar = null;
    target.tvHosTitle = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvDept = null;
    target.rvDrug = null;
    target.cbx = null;
    target.mEtBingqingInput = null;
    target.mTvBingqingTextNum = null;
    target.mEtZhenduan = null;
    target.mTvZhenduanTextNum = null;
    target.mEtYijian = null;
    target.mTvYijianTextNum = null;
    target.mBtnAddDrug = null;
    target.mRlAddchufang = null;
    target.mLlChufang = null;
    target.mTvDrug = null;
    target.mEt1 = null;
    target.mEt2 = null;
    target.mEt3 = null;
    target.mTvYinpian = null;
    target.mTvKeli = null;
    target.mTvChi1 = null;
    target.mTvChi2 = null;
    target.mTvChi3 = null;
    target.mEtContent = null;
    target.mEtTemplate = null;

    // Clearing each listener removes the anonymous listener, which captures the activity, from the
    // view, then the kept view reference is dropped.
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f09058e.setOnClickListener(null);
    view7f09058e = null;
    view7f090812.setOnClickListener(null);
    view7f090812 = null;
    view7f09073f.setOnClickListener(null);
    view7f09073f = null;
    view7f0906be.setOnClickListener(null);
    view7f0906be = null;
    view7f0906bf.setOnClickListener(null);
    view7f0906bf = null;
    view7f0906c0.setOnClickListener(null);
    view7f0906c0 = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
    view7f0906c3.setOnClickListener(null);
    view7f0906c3 = null;
    view7f090290.setOnClickListener(null);
    view7f090290 = null;
  }
}
