/*
 * Binds LiveWaitActivity's views, share click handler and resource values under ButterKnife's
 * Unbinder contract. The constructor looks up each required view by id and wires the share button
 * to onClick. It then resolves the colour and strings from the source view's context, and unbind
 * clears the views and listener exactly once.
 */
package com.drariren.doctor.activity.live;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LiveWaitActivity_ViewBinding implements Unbinder {
  private LiveWaitActivity target;

  private View shareView;

  public LiveWaitActivity_ViewBinding(LiveWaitActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public LiveWaitActivity_ViewBinding(final LiveWaitActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tvWaitName = Utils.findRequiredViewAsType(source, R.id.tv_wait_name, "field 'tvWaitName'", TextView.class);
    target.tvWaitRomNo = Utils.findRequiredViewAsType(source, R.id.tv_wait_romNo, "field 'tvWaitRomNo'", TextView.class);
    target.tvWaitTime = Utils.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'tvWaitTime'", TextView.class);
    target.btnWaitFocus = Utils.findRequiredViewAsType(source, R.id.btn_wait_focus, "field 'btnWaitFocus'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_live_wait_share, "method 'onClick'");
    shareView = view;
    // The debouncing wrapper drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Values come from the source view's context, so they follow that context's configuration,
    // such as locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.clWhite = ContextCompat.getColor(context, R.color.white);
    target.waitName = res.getString(R.string.str_live_over_name);
    target.waitTime = res.getString(R.string.str_live_wait_time);
    target.waitId = res.getString(R.string.str_live_wait_id);
  }

  @Override
  public void unbind() {
    LiveWaitActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvWaitName = null;
    target.tvWaitRomNo = null;
    target.tvWaitTime = null;
    target.btnWaitFocus = null;

    // Only the views and the listener are cleared; clWhite and the format strings stay on the
    // activity.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
