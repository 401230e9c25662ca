/*
 * Binds the list and add-button fields of PatientFollowListFragment and routes clicks on the add
 * button to onViewClicked, undoing all of it in unbind.
 */
package com.drariren.doctor.fragment.im;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;

public class PatientFollowListFragment_ViewBinding implements Unbinder {
    private PatientFollowListFragment target;

    /**
     * Kept so unbind can remove the click listener from the add button after the field itself is
     * cleared.
     */
    private View view7f090310;

    public PatientFollowListFragment_ViewBinding(final PatientFollowListFragment target, View source) {
        this.target = target;

        View view;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_add_new_sf, "field 'add' and method 'onViewClicked'");
        target.add = Utils.castView(view, R.id.ll_add_new_sf, "field 'add'", LinearLayout.class);
        view7f090310 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PatientFollowListFragment target = this.target;
        // target is set to null before anything is cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.add = null;

        view7f090310.setOnClickListener(null);
        view7f090310 = null;
    }
}
