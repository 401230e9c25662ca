/*
 * Connects LiveAppointActivity to its layout. The constructor looks up the top bar and the
 * confirmation text view by id, hooks the share button to the activity's onClick, and loads the
 * appointTime string from resources. unbind() undoes this once by clearing the view fields and
 * removing the button listener.
 */
package com.drariren.doctor.activity.live;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LiveAppointActivity_ViewBinding implements Unbinder {
  private LiveAppointActivity target;

  private View shareView;

  @UiThread
  public LiveAppointActivity_ViewBinding(LiveAppointActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveAppointActivity_ViewBinding(final LiveAppointActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tvAppointTime = Utils.findRequiredViewAsType(source, R.id.tv_live_appoint_success, "field 'tvAppointTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_live_appoint_share, "method 'onClick'");
    shareView = view;
    // DebouncingOnClickListener ignores a click that comes right after an earlier one, so a fast
    // double tap opens the share screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.appointTime = res.getString(R.string.str_live_appoint_time);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveAppointActivity target = this.target;
    // The first unbind() sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvAppointTime = null;

    // Removing the anonymous listener means the button no longer holds a path back to the
    // activity.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
