/*
 * Connects WestMedicineActivity's form views to its fields and routes their clicks. Fifteen fields
 * are filled by id lookup under a given root: the header, the patient details, the drug list,
 * three text inputs with their counters, and the prescription containers. Seven views get
 * debouncing click listeners. Six of them pass the clicked view to onViewClicked, so the activity
 * branches on the view, and the post button calls setBtnPost. Each clickable view is kept in its
 * own field so unbind can remove its listener. unbind clears everything and throws if called
 * twice.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.lib.elinkagescroll.view.LRecyclerView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WestMedicineActivity_ViewBinding implements Unbinder {
  private WestMedicineActivity target;

  private View viewRlAddchufang;

  private View viewBtnPost;

  private View viewBtnHistoryZhushu;

  private View viewBtnHistoryZhenduan;

  private View viewBtnHistoryYijian;

  private View viewBtnAddDrug;

  private View viewTvChufangDet;

  public WestMedicineActivity_ViewBinding(WestMedicineActivity target) {
    // The one-argument constructor roots every lookup at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WestMedicineActivity_ViewBinding(final WestMedicineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // a different type, so layout and field types must stay in step.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tvHosTitle = Utils.findRequiredViewAsType(source, R.id.tv_hos_title, "field 'tvHosTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
    target.rvDrug = Utils.findRequiredViewAsType(source, R.id.rv_drug, "field 'rvDrug'", LRecyclerView.class);
    target.mEtBingqingInput = Utils.findRequiredViewAsType(source, R.id.et_bingqing_input, "field 'mEtBingqingInput'", EditText.class);
    target.mTvBingqingTextNum = Utils.findRequiredViewAsType(source, R.id.tv_bingqing_text_num, "field 'mTvBingqingTextNum'", TextView.class);
    target.mEtZhenduan = Utils.findRequiredViewAsType(source, R.id.et_zhenduan, "field 'mEtZhenduan'", EditText.class);
    target.mTvZhenduanTextNum = Utils.findRequiredViewAsType(source, R.id.tv_zhenduan_text_num, "field 'mTvZhenduanTextNum'", TextView.class);
    target.mEtYijian = Utils.findRequiredViewAsType(source, R.id.et_yijian, "field 'mEtYijian'", EditText.class);
    target.mTvYijianTextNum = Utils.findRequiredViewAsType(source, R.id.tv_yijian_text_num, "field 'mTvYijianTextNum'", TextView.class);
    View view;
    // This view is both a field and a click source, so it is looked up once and then cast, rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.rl_addchufang, "field 'mRlAddchufang' and method 'onViewClicked'");
    target.mRlAddchufang = Utils.castView(view, R.id.rl_addchufang, "field 'mRlAddchufang'", RelativeLayout.class);
    viewRlAddchufang = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, which keeps a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlChufang = Utils.findRequiredViewAsType(source, R.id.ll_chufang, "field 'mLlChufang'", LinearLayout.class);
    // The post button is the only click source routed to setBtnPost, and it passes no view
    // argument.
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'setBtnPost'");
    viewBtnPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnPost();
      }
    });
    // The three history buttons, the add-drug button and the detail text all share onViewClicked
    // and are told apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.btn_history_zhushu, "method 'onViewClicked'");
    viewBtnHistoryZhushu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history_zhenduan, "method 'onViewClicked'");
    viewBtnHistoryZhenduan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history_yijian, "method 'onViewClicked'");
    viewBtnHistoryYijian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_drug, "method 'onViewClicked'");
    viewBtnAddDrug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chufang_det, "method 'onViewClicked'");
    viewTvChufangDet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WestMedicineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field resets, so a repeat unbind throws at the check above.
    this.target = null;

    // The activity's fields are nulled so the views are not referenced through the activity after
    // unbind.
    target.topbar = null;
    target.tvHosTitle = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvDept = null;
    target.rvDrug = null;
    target.mEtBingqingInput = null;
    target.mTvBingqingTextNum = null;
    target.mEtZhenduan = null;
    target.mTvZhenduanTextNum = null;
    target.mEtYijian = null;
    target.mTvYijianTextNum = null;
    target.mRlAddchufang = null;
    target.mLlChufang = null;

    // Listeners are removed from the held views in the same order they were attached, and each
    // holder is then nulled.
    viewRlAddchufang.setOnClickListener(null);
    viewRlAddchufang = null;
    viewBtnPost.setOnClickListener(null);
    viewBtnPost = null;
    viewBtnHistoryZhushu.setOnClickListener(null);
    viewBtnHistoryZhushu = null;
    viewBtnHistoryZhenduan.setOnClickListener(null);
    viewBtnHistoryZhenduan = null;
    viewBtnHistoryYijian.setOnClickListener(null);
    viewBtnHistoryYijian = null;
    viewBtnAddDrug.setOnClickListener(null);
    viewBtnAddDrug = null;
    viewTvChufangDet.setOnClickListener(null);
    viewTvChufangDet = null;
  }
}
