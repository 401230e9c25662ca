/*
 * Connects an InspectCheckActivity to its layout by looking up the top bar, the patient text
 * fields and the check list by resource id and storing them in the activity's fields. It also
 * sends clicks on the post and add-check buttons to clickSave and onClickCheck. The two clicked
 * views are kept here so that unbind can remove their listeners. unbind may run only once, and
 * afterwards the activity's bound fields are null.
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

public class InspectCheckActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value means the bindings are already cleared.
     */
    private InspectCheckActivity target;

    private View btnPostView;
    private View btnAddCheckView;

    /**
     * Searches from the window's decor view, so the activity's content view must be set before
     * this runs, or the required lookups fail because the ids are missing.
     */
    public InspectCheckActivity_ViewBinding(InspectCheckActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InspectCheckActivity_ViewBinding(final InspectCheckActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.tvHosTitle = Utils.findRequiredViewAsType(source, R.id.tv_hos_title, "field 'tvHosTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
        target.rvCheck = Utils.findRequiredViewAsType(source, R.id.rv_check, "field 'rvCheck'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_post, "method 'clickSave'");
        btnPostView = view;
        // The debouncing listener drops rapid repeat clicks, which keeps one quick double tap from
        // starting two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSave();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_add_check, "method 'onClickCheck'");
        btnAddCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCheck();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target to a local and nulls the field first, so a second call hits the null
        // check and throws.
        InspectCheckActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topbar = null;
        target.tvHosTitle = null;
        target.tvName = null;
        target.tvSex = null;
        target.tvAge = null;
        target.tvDept = null;
        target.rvCheck = null;

        // The anonymous listeners capture the activity, so they are removed here to stop the
        // buttons from holding it after unbinding.
        btnPostView.setOnClickListener(null);
        btnPostView = null;
        btnAddCheckView.setOnClickListener(null);
        btnAddCheckView = null;
    }
}
