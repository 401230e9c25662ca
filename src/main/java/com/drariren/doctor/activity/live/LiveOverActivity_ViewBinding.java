/*
 * Connects LiveOverActivity's annotated fields to its layout. The constructor looks up each view
 * by id under a root view and loads the format strings from resources. unbind later clears the
 * view references. The one-argument constructor searches the activity window's decor view, so it
 * only finds the views once the content layout has been set.
 */
package com.drariren.doctor.activity.live;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LiveOverActivity_ViewBinding implements Unbinder {
  private LiveOverActivity target;

  public LiveOverActivity_ViewBinding(LiveOverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveOverActivity_ViewBinding(LiveOverActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type, so a field is never left silently null.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tvOverSave = Utils.findRequiredViewAsType(source, R.id.tv_live_over_save, "field 'tvOverSave'", TextView.class);
    target.tvOverTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_over_title, "field 'tvOverTitle'", TextView.class);
    target.tvOverName = Utils.findRequiredViewAsType(source, R.id.tv_live_over_name, "field 'tvOverName'", TextView.class);
    target.tvOverTime = Utils.findRequiredViewAsType(source, R.id.tv_live_over_time, "field 'tvOverTime'", TextView.class);
    target.tvOverLike = Utils.findRequiredViewAsType(source, R.id.tv_live_over_like, "field 'tvOverLike'", TextView.class);
    target.tvOverWatch = Utils.findRequiredViewAsType(source, R.id.tv_live_over_watch, "field 'tvOverWatch'", TextView.class);
    target.tvOverDiscuss = Utils.findRequiredViewAsType(source, R.id.tv_live_over_discuss, "field 'tvOverDiscuss'", TextView.class);
    target.tvOverFocus = Utils.findRequiredViewAsType(source, R.id.tv_live_over_focus, "field 'tvOverFocus'", TextView.class);

    // Strings are read through the source view's context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.overName = res.getString(R.string.str_live_over_name);
    target.overTime = res.getString(R.string.str_live_over_time);
    target.overLike = res.getString(R.string.str_live_over_like);
    target.overWatch = res.getString(R.string.str_live_over_watch);
    target.overDiscuss = res.getString(R.string.str_live_over_discuss);
    target.overFocus = res.getString(R.string.str_live_over_focus);
  }

  @Override
  public void unbind() {
    LiveOverActivity target = this.target;
    // A second unbind is rejected with an exception; target is cleared first so this binding no
    // longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are nulled; the string fields keep their values after unbind.
    target.topbar = null;
    target.tvOverSave = null;
    target.tvOverTitle = null;
    target.tvOverName = null;
    target.tvOverTime = null;
    target.tvOverLike = null;
    target.tvOverWatch = null;
    target.tvOverDiscuss = null;
    target.tvOverFocus = null;
  }
}
