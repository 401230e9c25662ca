/*
 * Connects WebExplorerFragment's top bar, web view, container, progress bar, title text and title
 * icon to the views of a given root, and disconnects them on unbind. The constructor looks up each
 * view by id and casts it to the field's type. It attaches debounced click listeners, so tapping
 * either the title text or the title icon calls onJsTextClick with the tapped view. unbind clears
 * the fragment's fields and detaches both listeners. It may run only once, after which this object
 * holds no references.
 */
package com.drariren.doctor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.effective.android.webview.X5JsWebView;
import com.drariren.doctor.R;
import com.lib.view.NumberProgressBar;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WebExplorerFragment_ViewBinding implements Unbinder {
  private WebExplorerFragment target;

  /**
   * Kept only so unbind can remove the click listener; the icon view below is kept for the same
   * reason.
   */
  private View tvJsTitleTextView;

  private View ivJsTitleIconView;

  public WebExplorerFragment_ViewBinding(final WebExplorerFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.mProgressBarWebView = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mProgressBarWebView'", X5JsWebView.class);
    target.webParent = Utils.findRequiredViewAsType(source, R.id.web_parent, "field 'webParent'", LinearLayout.class);
    target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mNumberProgressBar'", NumberProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_jsTitleText, "field 'tv_jsType' and method 'onJsTextClick'");
    target.tv_jsType = Utils.castView(view, R.id.tv_jsTitleText, "field 'tv_jsType'", TextView.class);
    tvJsTitleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, which lets the handler tell the text from the icon,
        // since both call the same method.
        target.onJsTextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jsTitleIcon, "field 'iv_jsTitleIcon' and method 'onJsTextClick'");
    target.iv_jsTitleIcon = Utils.castView(view, R.id.iv_jsTitleIcon, "field 'iv_jsTitleIcon'", ImageView.class);
    ivJsTitleIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJsTextClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebExplorerFragment target = this.target;
    // Clearing target first makes a repeated unbind fail here rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarLayout = null;
    target.mProgressBarWebView = null;
    target.webParent = null;
    target.mNumberProgressBar = null;
    target.tv_jsType = null;
    target.iv_jsTitleIcon = null;

    tvJsTitleTextView.setOnClickListener(null);
    tvJsTitleTextView = null;
    ivJsTitleIconView.setOnClickListener(null);
    ivJsTitleIconView = null;
  }
}
