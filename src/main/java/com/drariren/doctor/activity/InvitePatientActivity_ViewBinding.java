/*
 * Implements ButterKnife's binding for InvitePatientActivity. The constructor looks up three
 * required views by id inside a source view and assigns them to the activity's fields. unbind
 * clears those fields and the stored target.
 */
package com.drariren.doctor.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class InvitePatientActivity_ViewBinding implements Unbinder {
  private InvitePatientActivity target;

  @UiThread
  public InvitePatientActivity_ViewBinding(InvitePatientActivity target) {
    // Falls back to the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitePatientActivity_ViewBinding(InvitePatientActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent or the view is of another type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinatorLayout'", QMUIContinuousNestedScrollLayout.class);
  }

  @Override
  public void unbind() {
    InvitePatientActivity target = this.target;
    // A second call to unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mEditSearch = null;
    target.mCoordinatorLayout = null;
  }
}
