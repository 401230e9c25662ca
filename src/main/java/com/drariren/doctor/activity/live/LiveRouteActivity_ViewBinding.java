/*
 * Connects LiveRouteActivity's annotated fields and click methods to its layout. The constructor
 * looks up each view under the source root and installs a debouncing click listener on six
 * buttons. Each listener forwards to barrage, beauty, microphone, camera or onClick. It also loads
 * the color, icons and strings from resources. The six clicked views are kept in fields so that
 * unbind can detach their listeners and then drop every view reference.
 */
package com.drariren.doctor.activity.live;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LiveRouteActivity_ViewBinding implements Unbinder {
  private LiveRouteActivity target;

  /**
   * Kept only so that unbind can remove the listener from this same view later.
   */
  private View view2131296939;

  private View view2131296940;

  private View view2131296942;

  private View view2131296941;

  private View view2131296945;

  private View view2131296947;

  public LiveRouteActivity_ViewBinding(LiveRouteActivity target) {
    // Searches the activity's decor view, so it must be created after the content layout is set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LiveRouteActivity_ViewBinding(final LiveRouteActivity target, View source) {
    this.target = target;

    View view;
    // Each view lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.mFrameLayout_local = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout_local'", FrameLayout.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.tvLiveFocus = Utils.findRequiredViewAsType(source, R.id.tv_live_focus, "field 'tvLiveFocus'", TextView.class);
    target.tvLiveLike = Utils.findRequiredViewAsType(source, R.id.tv_live_like, "field 'tvLiveLike'", TextView.class);
    target.tvLiveWatch = Utils.findRequiredViewAsType(source, R.id.tv_live_watch, "field 'tvLiveWatch'", TextView.class);
    target.tvLiveRomNo = Utils.findRequiredViewAsType(source, R.id.tv_live_romNo, "field 'tvLiveRomNo'", TextView.class);
    target.rvLiveMess = Utils.findRequiredViewAsType(source, R.id.rv_live_message, "field 'rvLiveMess'", RecyclerView.class);
    // findRequiredView throws if the button is missing, naming the method it would have fed.
    view = Utils.findRequiredView(source, R.id.iv_live_barrage, "method 'barrage'");
    view2131296939 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // the main thread has moved on, so a quick double tap cannot toggle a state twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is an ImageView before passing it on, and throws
        // naming the method and parameter position if it is not.
        target.barrage(Utils.castParam(p0, "doClick", 0, "barrage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_beauty, "method 'beauty'");
    view2131296940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beauty(Utils.castParam(p0, "doClick", 0, "beauty", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_microphone, "method 'microphone'");
    view2131296942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.microphone(Utils.castParam(p0, "doClick", 0, "microphone", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_camera, "method 'camera'");
    view2131296941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera(Utils.castParam(p0, "doClick", 0, "camera", 0, ImageView.class));
      }
    });
    // Share and spin both call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_live_share, "method 'onClick'");
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_spin, "method 'onClick'");
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The color and drawables are resolved through ContextCompat against the source view's
    // context.
    target.clWhite = ContextCompat.getColor(context, R.color.white);
    target.barrageClose = ContextCompat.getDrawable(context, R.drawable.icon_live_barrage_close);
    target.barrageOpen = ContextCompat.getDrawable(context, R.drawable.icon_live_barrage_open);
    target.beautyClose = ContextCompat.getDrawable(context, R.drawable.icon_live_beauty_close);
    target.beautyOpen = ContextCompat.getDrawable(context, R.drawable.icon_live_beauty_open);
    target.microphoneClose = ContextCompat.getDrawable(context, R.drawable.icon_live_microphone_close);
    target.microphoneOpen = ContextCompat.getDrawable(context, R.drawable.icon_live_microphone_open);
    target.cameraClose = ContextCompat.getDrawable(context, R.drawable.icon_live_camera_close);
    target.cameraOpen = ContextCompat.getDrawable(context, R.drawable.icon_live_camera_open);
    target.waitId = res.getString(R.string.str_live_wait_id);
    target.routePeople = res.getString(R.string.str_live_route_people);
    target.str_live_msg = res.getString(R.string.str_live_msg);
    target.str_live_succ = res.getString(R.string.str_live_succ);
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws; the target reference is cleared before anything else.
    LiveRouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // View references are released here; clWhite, the drawables and the strings stay set on the
    // activity.
    target.topbar = null;
    target.mFrameLayout_local = null;
    target.tvLiveTime = null;
    target.tvLiveFocus = null;
    target.tvLiveLike = null;
    target.tvLiveWatch = null;
    target.tvLiveRomNo = null;
    target.rvLiveMess = null;

    // Each listener captures the activity, so it is detached before the view field is dropped,
    // leaving the views without a path back to the activity.
    view2131296939.setOnClickListener(null);
    view2131296939 = null;
    view2131296940.setOnClickListener(null);
    view2131296940 = null;
    view2131296942.setOnClickListener(null);
    view2131296942 = null;
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
  }
}
