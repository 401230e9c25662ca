/*
 * Finds the activity's three views by id inside a source view and assigns them to its fields, and
 * later clears them. The single-argument constructor searches the window's decor view. unbind may
 * be called only once: a second call throws because the target was already set to null.
 */
package com.drariren.doctor.activity.mine;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class MyReferralActivity_ViewBinding implements Unbinder {
    private MyReferralActivity target;

    public MyReferralActivity_ViewBinding(MyReferralActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyReferralActivity_ViewBinding(MyReferralActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the id is absent or the
        // view has the wrong type, so a layout change surfaces here.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.tabSegmentMyReferral = Utils.findRequiredViewAsType(source, R.id.tabSegment_my_referral, "field 'tabSegmentMyReferral'", QMUITabSegment.class);
        target.contentViewPagerMyReferral = Utils.findRequiredViewAsType(source, R.id.contentViewPager_my_referral, "field 'contentViewPagerMyReferral'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyReferralActivity target = this.target;
        // The target reference doubles as the "still bound" flag, so a repeated unbind throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.tabSegmentMyReferral = null;
        target.contentViewPagerMyReferral = null;
    }
}
