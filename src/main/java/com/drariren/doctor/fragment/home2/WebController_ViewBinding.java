/*
 * Looks up the top bar and view pager of a WebController by id and stores them in its fields;
 * unbind clears both and may be called only once.
 */
package com.drariren.doctor.fragment.home2;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WebController_ViewBinding implements Unbinder {
  private WebController target;

  /**
   * Uses the controller itself as the root view to search.
   */
  @UiThread
  public WebController_ViewBinding(WebController target) {
    this(target, target);
  }

  @UiThread
  public WebController_ViewBinding(WebController target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebController target = this.target;
    // target becomes null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.viewpager = null;
  }
}
