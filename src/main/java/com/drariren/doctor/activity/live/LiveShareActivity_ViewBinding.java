/*
 * Connects LiveShareActivity's annotated fields and click handler to views in a layout, and
 * detaches them again under ButterKnife's Unbinder contract. The constructor looks up each
 * required view by id and assigns it to its field, then routes both buttons to the activity's
 * onClick; unbind undoes this once.
 */
package com.drariren.doctor.activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class LiveShareActivity_ViewBinding implements Unbinder {
  private LiveShareActivity target;

  private View shareView;

  private View saveView;

  public LiveShareActivity_ViewBinding(LiveShareActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LiveShareActivity_ViewBinding(final LiveShareActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with an exception naming the field, so
    // layout changes surface at bind time.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_share_title_border, "field 'tvShareTitle'", TextView.class);
    target.tvShareTitleBorder = Utils.findRequiredViewAsType(source, R.id.tv_live_share_title, "field 'tvShareTitleBorder'", TextView.class);
    target.tvShareTime2 = Utils.findRequiredViewAsType(source, R.id.tv_live_share_time, "field 'tvShareTime2'", TextView.class);
    target.tvShareName = Utils.findRequiredViewAsType(source, R.id.tv_live_share_name, "field 'tvShareName'", TextView.class);
    target.ivShareCode = Utils.findRequiredViewAsType(source, R.id.iv_live_share_code, "field 'ivShareCode'", ImageView.class);
    target.layShareSave = Utils.findRequiredViewAsType(source, R.id.lay_share_save, "field 'layShareSave'", QMUIRoundLinearLayout.class);
    // Both buttons call the same onClick, which tells them apart by id; the debouncing wrapper
    // drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.iv_live_s_share, "method 'onClick'");
    // Kept so unbind can remove the listener, which holds a reference to the activity.
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_s_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveShareActivity target = this.target;
    // A second unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields and listeners releases the activity's views once it is done with
    // them.
    target.topbar = null;
    target.tvShareTitle = null;
    target.tvShareTitleBorder = null;
    target.tvShareTime2 = null;
    target.tvShareName = null;
    target.ivShareCode = null;
    target.layShareSave = null;

    shareView.setOnClickListener(null);
    shareView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
