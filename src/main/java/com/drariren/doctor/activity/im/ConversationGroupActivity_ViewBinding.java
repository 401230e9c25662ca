/*
 * Binds ConversationGroupActivity's title bar parts, announcement view, countdown area and avatar
 * frame from a source view, and routes taps on tv_chufang and tv_end to onViewClicked. Here the
 * two buttons get no field on the activity. Only this object keeps them, so that unbind can detach
 * their listeners. All lookups are required, so a layout lacking any of these ids throws during
 * construction.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.drariren.doctor.view.AnnouceView;
import com.lib.roundview.RoundLinearLayout;

public class ConversationGroupActivity_ViewBinding implements Unbinder {
  private ConversationGroupActivity target;

  private View tvChufangView;

  private View tvEndView;

  public ConversationGroupActivity_ViewBinding(ConversationGroupActivity target) {
    // The one-argument form binds against the window's decor view, so the content view must
    // already be set for the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public ConversationGroupActivity_ViewBinding(final ConversationGroupActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvTopButton = Utils.findRequiredViewAsType(source, R.id.rv_top_button, "field 'rvTopButton'", RoundLinearLayout.class);
    target.annouceView = Utils.findRequiredViewAsType(source, R.id.view_annouce, "field 'annouceView'", AnnouceView.class);
    target.cl_topCd = Utils.findRequiredViewAsType(source, R.id.cl_topCd, "field 'cl_topCd'", ConstraintLayout.class);
    target.tv_cg_countDown = Utils.findRequiredViewAsType(source, R.id.tv_cg_countDown, "field 'tv_cg_countDown'", TextView.class);
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBtnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'mBtnMore'", RelativeLayout.class);
    target.fl_mulAvatar = Utils.findRequiredViewAsType(source, R.id.fl_mulAvatar, "field 'fl_mulAvatar'", FrameLayout.class);
    // Only the method is named in the description, because this view is looked up just to attach
    // its click listener.
    view = Utils.findRequiredView(source, R.id.tv_chufang, "method 'onViewClicked'");
    tvChufangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "method 'onViewClicked'");
    tvEndView = view;
    // Both buttons forward to the same onViewClicked with the tapped view, and debouncing means a
    // rapid double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConversationGroupActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopButton = null;
    target.annouceView = null;
    target.cl_topCd = null;
    target.tv_cg_countDown = null;
    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mBtnMore = null;
    target.fl_mulAvatar = null;

    // These views are held by the binding rather than the activity, so they are released here
    // separately, which drops the listeners that capture the target.
    tvChufangView.setOnClickListener(null);
    tvChufangView = null;
    tvEndView.setOnClickListener(null);
    tvEndView = null;
  }
}
