/*
 * Connects ClinicOrderFragment to its layout by looking up the top bar, tab segment and pager by
 * id into the fragment's fields. It fails if any view is absent or of another type. unbind clears
 * these fields and throws if called a second time.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

public class ClinicOrderFragment_ViewBinding implements Unbinder {
  private ClinicOrderFragment target;

  public ClinicOrderFragment_ViewBinding(ClinicOrderFragment target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabSegment'", QMUITabSegment2.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    ClinicOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.mTopbar = null;
    target.mTabSegment = null;
    target.viewpager = null;
  }
}
