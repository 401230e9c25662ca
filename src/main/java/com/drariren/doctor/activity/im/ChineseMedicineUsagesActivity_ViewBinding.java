/*
 * Connects ChineseMedicineUsagesActivity to its layout. The constructor looks up each annotated
 * view in a source view, assigns it to the activity's field, and attaches click listeners that
 * call the activity's handler methods. The clickable views are kept in private fields so that
 * unbind can later detach their listeners and clear every reference. unbind can succeed only once
 * per instance.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.drariren.doctor.view.AmountView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ChineseMedicineUsagesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private ChineseMedicineUsagesActivity target;

  /**
   * Held only so unbind can remove its listener; the other view fields below serve the same
   * purpose.
   */
  private View viewTvUnit;

  private View viewBtnPost;

  private View viewBtnAddTujing;

  private View viewBtnPinglv;

  private View viewBtnTishi;

  private View viewBtnYizhu;

  public ChineseMedicineUsagesActivity_ViewBinding(ChineseMedicineUsagesActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // in place or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ChineseMedicineUsagesActivity_ViewBinding(final ChineseMedicineUsagesActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the field when the id is missing
    // or has the wrong type, so a layout without one of these ids fails at bind time.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tvDrugsTitle = Utils.findRequiredViewAsType(source, R.id.tv_drugs_title, "field 'tvDrugsTitle'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.amountView = Utils.findRequiredViewAsType(source, R.id.amount_view, "field 'amountView'", AmountView.class);
    target.tvTujing = Utils.findRequiredViewAsType(source, R.id.tv_tujing, "field 'tvTujing'", TextView.class);
    target.edJiliang = Utils.findRequiredViewAsType(source, R.id.ed_jiliang, "field 'edJiliang'", EditText.class);
    // tv_unit is both a field and a click target, so it is found once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_unit, "field 'tvUnit' and method 'unitDialog'");
    target.tvUnit = Utils.castView(view, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    viewTvUnit = view;
    // DebouncingOnClickListener ignores clicks that arrive before its shared enabled flag is reset
    // on the main thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unitDialog();
      }
    });
    target.tvPinglv = Utils.findRequiredViewAsType(source, R.id.tv_pinglv, "field 'tvPinglv'", TextView.class);
    target.amountDay = Utils.findRequiredViewAsType(source, R.id.amount_day, "field 'amountDay'", AmountView.class);
    target.tvTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tvTishi'", TextView.class);
    target.tvYizhu = Utils.findRequiredViewAsType(source, R.id.tv_yizhu, "field 'tvYizhu'", TextView.class);
    // The buttons are never assigned to the activity; only their listeners need them.
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'btnPost'");
    viewBtnPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPost();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_tujing, "method 'routeDialog'");
    viewBtnAddTujing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.routeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pinglv, "method 'useFrequencyDialog'");
    viewBtnPinglv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useFrequencyDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tishi, "method 'remindDialog'");
    viewBtnTishi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remindDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yizhu, "method 'docAdviceDialog'");
    viewBtnYizhu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.docAdviceDialog();
      }
    });
  }

  @Override
  public void unbind() {
    ChineseMedicineUsagesActivity target = this.target;
    // A second call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first so the check above trips on any later call.
    this.target = null;

    target.topbar = null;
    target.tvDrugsTitle = null;
    target.tvSpec = null;
    target.amountView = null;
    target.tvTujing = null;
    target.edJiliang = null;
    target.tvUnit = null;
    target.tvPinglv = null;
    target.amountDay = null;
    target.tvTishi = null;
    target.tvYizhu = null;

    // Each listener is removed before its reference is dropped, so these views no longer call back
    // into the released activity.
    viewTvUnit.setOnClickListener(null);
    viewTvUnit = null;
    viewBtnPost.setOnClickListener(null);
    viewBtnPost = null;
    viewBtnAddTujing.setOnClickListener(null);
    viewBtnAddTujing = null;
    viewBtnPinglv.setOnClickListener(null);
    viewBtnPinglv = null;
    viewBtnTishi.setOnClickListener(null);
    viewBtnTishi = null;
    viewBtnYizhu.setOnClickListener(null);
    viewBtnYizhu = null;
  }
}
