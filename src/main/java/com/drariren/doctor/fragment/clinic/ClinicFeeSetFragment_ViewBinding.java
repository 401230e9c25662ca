/*
 * Connects ClinicFeeSetFragment's top bar and list fields to the views under a given root view,
 * and clears them again on unbind. ButterKnife's findRequiredViewAsType throws if either view id
 * is missing or the view is of another type, so a layout without them fails at bind time.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ClinicFeeSetFragment_ViewBinding implements Unbinder {
    private ClinicFeeSetFragment target;

    public ClinicFeeSetFragment_ViewBinding(ClinicFeeSetFragment target, View source) {
        this.target = target;

        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClinicFeeSetFragment target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopbar = null;
        target.mRv = null;
    }
}
