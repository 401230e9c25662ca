/*
 * Binds the views of an inflated layout to the fields of a HospitalHouseApplyFragment and routes
 * clicks on six of them to the fragment's handler methods. The constructor looks up each view by
 * id through ButterKnife's Utils, which throws if a required view is missing or has the wrong
 * type. It keeps its own reference to every view that gets a click listener, so that unbind can
 * detach those listeners later. Calling unbind nulls the fragment's fields and listeners, and it
 * may succeed only once per binding.
 */
package com.drariren.doctor.fragment.im;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.lib.roundview.RoundRelativeLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

public class HospitalHouseApplyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which doubles as the marker that the bindings are already cleared.
   */
  private HospitalHouseApplyFragment target;

  /**
   * Each of the six view fields below holds one clickable view found in the constructor, kept only
   * so unbind can remove its listener.
   */
  private View view7f0900b2;

  private View view7f0900f0;

  private View view7f0900af;

  private View view7f0900ef;

  private View view7f0900b9;

  private View view7f0900cf;

  public HospitalHouseApplyFragment_ViewBinding(final HospitalHouseApplyFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once and then cast, so the field, the
    // listener and the stored reference all point at the same instance.
    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tvHosTitle = Utils.findRequiredViewAsType(source, R.id.tv_hos_title, "field 'tvHosTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", LinearLayout.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
    target.no11 = Utils.findRequiredViewAsType(source, R.id.no11, "field 'no11'", TextView.class);
    // The lookup description names both the field and the handler, so a missing view reports what
    // it was needed for.
    view = Utils.findRequiredView(source, R.id.btn_history_zhushu, "field 'btnHistoryZhushu' and method 'inputHistory'");
    target.btnHistoryZhushu = Utils.castView(view, R.id.btn_history_zhushu, "field 'btnHistoryZhushu'", TextView.class);
    view7f0900b2 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both history buttons call inputHistory with the clicked view, so the fragment must tell
        // them apart through v.
        target.inputHistory(v);
      }
    });
    target.etZhushuInput = Utils.findRequiredViewAsType(source, R.id.et_zhushu_input, "field 'etZhushuInput'", EditText.class);
    target.tvZhushuTextNum = Utils.findRequiredViewAsType(source, R.id.tv_zhushu_text_num, "field 'tvZhushuTextNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_voice_zhushu, "field 'btnVoiceZhushu' and method 'voicePut'");
    target.btnVoiceZhushu = Utils.castView(view, R.id.btn_voice_zhushu, "field 'btnVoiceZhushu'", QMUIRoundRelativeLayout.class);
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both voice buttons share voicePut and pass the clicked view in the same way.
        target.voicePut(v);
      }
    });
    target.no12 = Utils.findRequiredViewAsType(source, R.id.no12, "field 'no12'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_history_xianbingshi, "field 'btnHistoryXianbingshi' and method 'inputHistory'");
    target.btnHistoryXianbingshi = Utils.castView(view, R.id.btn_history_xianbingshi, "field 'btnHistoryXianbingshi'", TextView.class);
    view7f0900af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inputHistory(v);
      }
    });
    target.etXianbingsInput = Utils.findRequiredViewAsType(source, R.id.et_xianbings_input, "field 'etXianbingsInput'", EditText.class);
    target.tvXianbingsTextNum = Utils.findRequiredViewAsType(source, R.id.tv_xianbings_text_num, "field 'tvXianbingsTextNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_voice_xianbingshi, "field 'btnVoiceXianbingshi' and method 'voicePut'");
    target.btnVoiceXianbingshi = Utils.castView(view, R.id.btn_voice_xianbingshi, "field 'btnVoiceXianbingshi'", QMUIRoundRelativeLayout.class);
    view7f0900ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voicePut(v);
      }
    });
    target.noJy = Utils.findRequiredViewAsType(source, R.id.no_jy, "field 'noJy'", TextView.class);
    target.no33 = Utils.findRequiredViewAsType(source, R.id.no33, "field 'no33'", TextView.class);
    target.tvJibingzhenduan = Utils.findRequiredViewAsType(source, R.id.tv_jibingzhenduan, "field 'tvJibingzhenduan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_jibingzhenduan, "field 'btnJibingzhenduan' and method 'addjibing'");
    target.btnJibingzhenduan = Utils.castView(view, R.id.btn_jibingzhenduan, "field 'btnJibingzhenduan'", RoundRelativeLayout.class);
    view7f0900b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // addjibing takes no argument, so the clicked view is dropped here.
        target.addjibing();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'addSave'");
    target.btnPost = Utils.castView(view, R.id.btn_post, "field 'btnPost'", QMUIRoundButton.class);
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // addSave also ignores which view was clicked.
        target.addSave();
      }
    });
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HospitalHouseApplyFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above holds even if a later step fails.
    this.target = null;

    target.topbar = null;
    target.tvHosTitle = null;
    target.tvName = null;
    target.tvSex = null;
    target.view1 = null;
    target.tvAge = null;
    target.tvDept = null;
    target.no11 = null;
    target.btnHistoryZhushu = null;
    target.etZhushuInput = null;
    target.tvZhushuTextNum = null;
    target.btnVoiceZhushu = null;
    target.no12 = null;
    target.btnHistoryXianbingshi = null;
    target.etXianbingsInput = null;
    target.tvXianbingsTextNum = null;
    target.btnVoiceXianbingshi = null;
    target.noJy = null;
    target.no33 = null;
    target.tvJibingzhenduan = null;
    target.btnJibingzhenduan = null;
    target.btnPost = null;
    target.line2 = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which still
    // refers to the fragment.
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
    view7f0900ef.setOnClickListener(null);
    view7f0900ef = null;
    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
  }
}
