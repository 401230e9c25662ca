/*
 * Binds the eight views of the patient detail screen into the activity's package-private fields,
 * and unbind sets them back to null. The one-argument constructor searches under the window's
 * decor view. The two-argument one searches a given root, which is what ButterKnife.bind(this,
 * view) in the activity uses.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

public class PatientDetialImActivity_ViewBinding implements Unbinder {
    private PatientDetialImActivity target;

    public PatientDetialImActivity_ViewBinding(PatientDetialImActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PatientDetialImActivity_ViewBinding(PatientDetialImActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent or the view has another type. The quoted
        // field name is only used in that error message.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabSegment'", QMUITabSegment2.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PatientDetialImActivity target = this.target;
        // Unbinding is one-shot: clearing target first makes a second call throw instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.mTabSegment = null;
        target.viewpager = null;
        target.tvName = null;
        target.tvSex = null;
        target.tvAge = null;
        target.tvPhone = null;
        target.rvTag = null;
    }
}
