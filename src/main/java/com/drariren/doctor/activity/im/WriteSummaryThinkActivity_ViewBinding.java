/*
 * Binds WriteSummaryThinkActivity's top bar, input field and counter by id, and routes clicks on
 * the post, history and voice views to the single onPostClick method. onPostClick tells the three
 * apart by view id. Each click view gets a debounced listener and is kept in a field, so unbind()
 * can detach it later. unbind() may run once; it clears the activity's fields and listeners, and a
 * second call throws.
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

public class WriteSummaryThinkActivity_ViewBinding implements Unbinder {
  private WriteSummaryThinkActivity target;

  private View view2131296399;

  private View view2131298116;

  private View view2131298182;

  public WriteSummaryThinkActivity_ViewBinding(WriteSummaryThinkActivity target) {
    // Uses the decor view, so the activity's content view must already be set for the required
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public WriteSummaryThinkActivity_ViewBinding(final WriteSummaryThinkActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.et_aZhushou = Utils.findRequiredViewAsType(source, R.id.et_zhushu_input, "field 'et_aZhushou'", EditText.class);
    target.tv_aHelp_textNum = Utils.findRequiredViewAsType(source, R.id.tv_aHelp_textNum, "field 'tv_aHelp_textNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_AHelp_post, "method 'onPostClick'");
    view2131296399 = view;
    // All three listeners pass the clicked view on, because onPostClick's switch needs its id to
    // choose voice, post or history.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inputAHostory, "method 'onPostClick'");
    view2131298116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voice_AHelp, "method 'onPostClick'");
    view2131298182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WriteSummaryThinkActivity target = this.target;
    // A second unbind() throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.et_aZhushou = null;
    target.tv_aHelp_textNum = null;

    // The listeners capture the activity, so each one is removed before the stored view reference
    // is dropped.
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131298116.setOnClickListener(null);
    view2131298116 = null;
    view2131298182.setOnClickListener(null);
    view2131298182 = null;
  }
}
