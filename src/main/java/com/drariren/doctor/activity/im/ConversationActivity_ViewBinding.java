/*
 * Looks up ConversationActivity's views from a source view, stores them in the activity's fields
 * and routes taps on tv_chufang and tv_end to onViewClicked. The two clickable views are also kept
 * in this object, so unbind can detach their listeners after clearing the activity's fields. Every
 * lookup is required, so a missing id stops binding with an exception naming the field.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.drariren.doctor.view.AnnouceView;
import com.lib.roundview.RoundLinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  private View tvChufangView;

  private View tvEndView;

  public ConversationActivity_ViewBinding(ConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rvTopButton = Utils.findRequiredViewAsType(source, R.id.rv_top_button, "field 'rvTopButton'", RoundLinearLayout.class);
    // The description names both the field and the method, so a missing tv_chufang is reported for
    // both of its uses.
    view = Utils.findRequiredView(source, R.id.tv_chufang, "field 'TvChuFang' and method 'onViewClicked'");
    target.TvChuFang = Utils.castView(view, R.id.tv_chufang, "field 'TvChuFang'", LinearLayout.class);
    tvChufangView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first has been handled,
    // so a fast double tap calls onViewClicked once; the tapped view is passed along, so one
    // method serves both buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'TvEnd' and method 'onViewClicked'");
    target.TvEnd = Utils.castView(view, R.id.tv_end, "field 'TvEnd'", LinearLayout.class);
    tvEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rongContent = Utils.findRequiredViewAsType(source, R.id.rong_content, "field 'rongContent'", FrameLayout.class);
    target.annouceView = Utils.findRequiredViewAsType(source, R.id.view_annouce, "field 'annouceView'", AnnouceView.class);
    target.lineTop = Utils.findRequiredViewAsType(source, R.id.line_top, "field 'lineTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    // target is nulled right below, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rvTopButton = null;
    target.TvChuFang = null;
    target.TvEnd = null;
    target.rongContent = null;
    target.annouceView = null;
    target.lineTop = null;

    // Removing the listeners drops their hold on the target activity, since each anonymous
    // listener captures it.
    tvChufangView.setOnClickListener(null);
    tvChufangView = null;
    tvEndView.setOnClickListener(null);
    tvEndView = null;
  }
}
