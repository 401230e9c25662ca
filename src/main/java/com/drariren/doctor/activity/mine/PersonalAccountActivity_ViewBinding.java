/*
 * The constructor fills the target's view fields from source, with findRequiredViewAsType failing
 * when a view is absent or of another type. It then looks up each id in a fixed array and gives
 * every one of those views a single shared debouncing listener that forwards to onViewClicked. The
 * views found are kept in clickViews so unbind can detach the listener. unbind nulls the target's
 * fields, removes the listeners and drops the array, and a second call throws.
 */
package com.drariren.doctor.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Created by ButterKnife.bind. It looks up the bound views and sends the clicks of the thirteen
 * rows (the numeric ids of @OnClick, pinned in values/public.xml) to onViewClicked.
 */
public class PersonalAccountActivity_ViewBinding implements Unbinder {
  private PersonalAccountActivity target;

  private View[] clickViews;

  public PersonalAccountActivity_ViewBinding(final PersonalAccountActivity target, View source) {
    this.target = target;

    target.ivPersonalHead = Utils.findRequiredViewAsType(source, R.id.iv_personal_head, "field 'ivPersonalHead'", QMUIRadiusImageView.class);
    target.tvPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'tvPersonalName'", TextView.class);
    target.tvPersonalSex = Utils.findRequiredViewAsType(source, R.id.tv_personal_sex, "field 'tvPersonalSex'", TextView.class);
    target.tvPersonalPhone = Utils.findRequiredViewAsType(source, R.id.tv_personal_phone, "field 'tvPersonalPhone'", TextView.class);
    target.tvPersonalHospital = Utils.findRequiredViewAsType(source, R.id.tv_personal_hospital, "field 'tvPersonalHospital'", TextView.class);
    target.tvPersonalDepartment = Utils.findRequiredViewAsType(source, R.id.tv_personal_department, "field 'tvPersonalDepartment'", TextView.class);
    target.tvPersonalWork = Utils.findRequiredViewAsType(source, R.id.tv_personal_work, "field 'tvPersonalWork'", TextView.class);
    target.tvPersonalTitle = Utils.findRequiredViewAsType(source, R.id.tv_personal_title, "field 'tvPersonalTitle'", TextView.class);
    target.mIvLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'mIvLicense'", ImageView.class);
    target.setTopbar = Utils.findRequiredViewAsType(source, R.id.set_topbar, "field 'setTopbar'", QMUITopBarLayout.class);
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
    // One listener serves every row; onViewClicked receives the clicked view and can tell the rows
    // apart by its id, and the debouncing base class drops repeat clicks that come in before the
    // first has been handled.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Each id must exist in source, or findRequiredView throws with a message naming
    // onViewClicked.
    int[] ids = {2131297049, 2131297052, 2131297054, 2131297053, 2131297056, 2131297048, 2131297050, 2131297047, 2131297055, 2131297046, 2131297045, 2131297059, 2131297051};
    // Sized from ids, so the loop here and the one in unbind cover the same views.
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    PersonalAccountActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPersonalHead = null;
    target.tvPersonalName = null;
    target.tvPersonalSex = null;
    target.tvPersonalPhone = null;
    target.tvPersonalHospital = null;
    target.tvPersonalDepartment = null;
    target.tvPersonalWork = null;
    target.tvPersonalTitle = null;
    target.mIvLicense = null;
    target.setTopbar = null;
    target.mIvSign = null;

    // Removing the listeners frees the views from the anonymous listener, which holds the target.
    for (View v : clickViews) {
      v.setOnClickListener(null);
    }
    clickViews = null;
  }
}
