/*
 * Connects the annotated view fields of CheckDetailFragment to views found in a root view and
 * sends post-button clicks to CheckDetailFragment.post(). unbind releases those references and the
 * click listener.
 */
package com.drariren.doctor.fragment.im;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class CheckDetailFragment_ViewBinding implements Unbinder {
  private CheckDetailFragment target;

  private View viewBtnPost;

  @UiThread
  public CheckDetailFragment_ViewBinding(final CheckDetailFragment target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvItemcount = Utils.findRequiredViewAsType(source, R.id.tv_itemcount, "field 'tvItemcount'", TextView.class);
    target.tvTotalamcount = Utils.findRequiredViewAsType(source, R.id.tv_totalamcount, "field 'tvTotalamcount'", TextView.class);
    // The button is looked up once as a plain View. It is kept for unbind, cast for the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'post'");
    target.btnPost = Utils.castView(view, R.id.btn_post, "field 'btnPost'", QMUIRoundButton.class);
    viewBtnPost = view;
    // The debouncing listener drops rapid repeated taps, so post() is not fired twice by a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.post();
      }
    });
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypeTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckDetailFragment target = this.target;
    // unbind may run only once: the first call clears target, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvTitle = null;
    target.rv = null;
    target.tvItemcount = null;
    target.tvTotalamcount = null;
    target.btnPost = null;
    target.tvTypeTitle = null;

    // Removing the listener drops the anonymous class's hold on the fragment, so the button no
    // longer keeps it reachable.
    viewBtnPost.setOnClickListener(null);
    viewBtnPost = null;
  }
}
