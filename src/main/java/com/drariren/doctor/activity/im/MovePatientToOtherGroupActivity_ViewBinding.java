/*
 * Connects MovePatientToOtherGroupActivity to its layout by finding the top bar, the add-group
 * button and the group list by id and storing them in the activity's fields. Clicks on the
 * add-group button go to onViewClicked. unbind clears these fields and the button's listener, and
 * it may be called only once.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MovePatientToOtherGroupActivity_ViewBinding implements Unbinder {
    private MovePatientToOtherGroupActivity target;

    private View btnAddToNewGroupView;

    /**
     * Searches from the decor view, so the content view must already be set.
     */
    public MovePatientToOtherGroupActivity_ViewBinding(MovePatientToOtherGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MovePatientToOtherGroupActivity_ViewBinding(final MovePatientToOtherGroupActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_add_to_new_group, "field 'btnAddToNewGroup' and method 'onViewClicked'");
        // One lookup serves both the field and the click handler. castView checks that the view is
        // a LinearLayout before storing it.
        target.btnAddToNewGroup = Utils.castView(view, R.id.btn_add_to_new_group, "field 'btnAddToNewGroup'", LinearLayout.class);
        btnAddToNewGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.groupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MovePatientToOtherGroupActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topbar = null;
        target.btnAddToNewGroup = null;
        target.groupList = null;

        // Removing the listener drops the button's reference to the activity.
        btnAddToNewGroupView.setOnClickListener(null);
        btnAddToNewGroupView = null;
    }
}
