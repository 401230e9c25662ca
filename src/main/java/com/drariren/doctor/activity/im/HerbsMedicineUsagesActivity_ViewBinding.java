/*
 * Binds the herbal-medicine usage screen. The constructor fills four view fields of
 * HerbsMedicineUsagesActivity from a root view and routes debounced btn_post clicks to btnPost,
 * and unbind reverses both, throwing if it is called twice.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HerbsMedicineUsagesActivity_ViewBinding implements Unbinder {
  private HerbsMedicineUsagesActivity target;

  private View btnPostView;

  public HerbsMedicineUsagesActivity_ViewBinding(HerbsMedicineUsagesActivity target) {
    // The decor view only works as a root once the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public HerbsMedicineUsagesActivity_ViewBinding(final HerbsMedicineUsagesActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tvHerbsTitle = Utils.findRequiredViewAsType(source, R.id.tv_herbs_title, "field 'tvHerbsTitle'", TextView.class);
    target.rvHerbsInfo = Utils.findRequiredViewAsType(source, R.id.rv_herbs_info, "field 'rvHerbsInfo'", RecyclerView.class);
    target.rvMedical = Utils.findRequiredViewAsType(source, R.id.rv_medical, "field 'rvMedical'", RecyclerView.class);
    // btn_post has no activity field; its reference is kept in btnPostView only so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'btnPost'");
    btnPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPost();
      }
    });
  }

  @Override
  public void unbind() {
    HerbsMedicineUsagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvHerbsTitle = null;
    target.rvHerbsInfo = null;
    target.rvMedical = null;

    // Detaching the listener releases the anonymous class that captures the activity.
    btnPostView.setOnClickListener(null);
    btnPostView = null;
  }
}
