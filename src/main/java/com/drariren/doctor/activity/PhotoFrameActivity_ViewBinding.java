/*
 * Connects PhotoFrameActivity's preview surface, capture controls and result image by id, each
 * required and type-checked. unbind nulls the three fields and drops the target; a second call
 * throws. No click listeners are bound here, because the activity sets its capture callbacks in
 * code.
 */
package com.drariren.doctor.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.drariren.doctor.view.MaskSurfaceView;
import com.lib.cameralibrary.CaptureLayout;

public class PhotoFrameActivity_ViewBinding implements Unbinder {
  private PhotoFrameActivity target;
  @UiThread
  public PhotoFrameActivity_ViewBinding(PhotoFrameActivity target) {
    // Searches the whole window's decor view; the activity itself binds against its inflated root
    // instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoFrameActivity_ViewBinding(PhotoFrameActivity target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", MaskSurfaceView.class);
    target.captureLayout = Utils.findRequiredViewAsType(source, R.id.capture_layout, "field 'captureLayout'", CaptureLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFrameActivity target = this.target;
    // Fails fast when unbind is called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.captureLayout = null;
    target.imageView = null;
  }
}
