/*
 * Binds WriteSummarizeActivity's views through ButterKnife: the constructor looks up seven views
 * by id and stores them in the activity's fields, then attaches debounced click listeners to seven
 * more views, each calling one activity method. The views that get listeners are also kept in this
 * object, so unbind() can later detach the listeners and drop every reference. Construct the
 * object only after the activity's layout exists, and call unbind() once at most.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WriteSummarizeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind() sets it to null, and that null is how a second
   * unbind() call is detected.
   */
  private WriteSummarizeActivity target;

  /**
   * The click views are held only so unbind() can remove their listeners; the activity never sees
   * them.
   */
  private View view2131296381;

  private View view2131296591;

  private View view2131298116;

  private View view2131298123;

  private View view2131298089;

  private View view2131298127;

  private View view2131298154;

  public WriteSummarizeActivity_ViewBinding(WriteSummarizeActivity target) {
    // Binds against the window's decor view, so the activity must already have called
    // setContentView, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public WriteSummarizeActivity_ViewBinding(final WriteSummarizeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is absent or the view is not of the given
    // class; the quoted description only names the target in that failure message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.etZixunmiaoshuInput = Utils.findRequiredViewAsType(source, R.id.et_zixunmiaoshu_input, "field 'etZixunmiaoshuInput'", EditText.class);
    target.tvZxmsTextNum = Utils.findRequiredViewAsType(source, R.id.tv_zxms_text_num, "field 'tvZxmsTextNum'", TextView.class);
    target.tvJianyijiancha = Utils.findRequiredViewAsType(source, R.id.tv_jianyijiancha, "field 'tvJianyijiancha'", TextView.class);
    target.etChuliyijianInput = Utils.findRequiredViewAsType(source, R.id.et_chuliyijian_input, "field 'etChuliyijianInput'", EditText.class);
    target.tvClyjTextNum = Utils.findRequiredViewAsType(source, R.id.tv_clyj_text_num, "field 'tvClyjTextNum'", TextView.class);
    target.tvJianyijianyan = Utils.findRequiredViewAsType(source, R.id.tv_jianyijianyan, "field 'tvJianyijianyan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'addSave'");
    view2131296381 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the post button
    // reaches addSave() once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_desc, "method 'addDesc'");
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jianyijiancha, "method 'addJiancha'");
    view2131298116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addJiancha();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jianyijianyan, "method 'addJianYan'");
    view2131298123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addJianYan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_advice, "method 'addAdvice'");
    view2131298089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAdvice();
      }
    });
    // This view and the next share inputHistory(). The clicked view is passed through so the
    // activity can tell which history button was pressed.
    view = Utils.findRequiredView(source, R.id.btn_history_zixunmiaoshu, "method 'inputHistory'");
    view2131298127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputHistory(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history_chuliyijian, "method 'inputHistory'");
    view2131298154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputHistory(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WriteSummarizeActivity target = this.target;
    // Unbinding twice is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so a failure part-way through still
    // counts as unbound.
    this.target = null;

    target.topbar = null;
    target.etZixunmiaoshuInput = null;
    target.tvZxmsTextNum = null;
    target.tvJianyijiancha = null;
    target.etChuliyijianInput = null;
    target.tvClyjTextNum = null;
    target.tvJianyijianyan = null;

    // Each listener is an anonymous class that captures the activity, so it is detached before the
    // view reference is dropped.
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131298116.setOnClickListener(null);
    view2131298116 = null;
    view2131298123.setOnClickListener(null);
    view2131298123 = null;
    view2131298089.setOnClickListener(null);
    view2131298089 = null;
    view2131298127.setOnClickListener(null);
    view2131298127 = null;
    view2131298154.setOnClickListener(null);
    view2131298154 = null;
  }
}
