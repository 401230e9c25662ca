/*
 * Binds the order list views of a ClinicOrderItemFragment (a tag RecyclerView, the main
 * RecyclerView and the refresh layout) by id when constructed, and clears them on unbind. Each
 * lookup fails at once if the view is missing or has another type.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClinicOrderItemFragment_ViewBinding implements Unbinder {
    private ClinicOrderItemFragment target;

    public ClinicOrderItemFragment_ViewBinding(ClinicOrderItemFragment target, View source) {
        this.target = target;

        target.mRvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'mRvTag'", RecyclerView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ClinicOrderItemFragment target = this.target;
        // The target is cleared before its fields, so a second unbind call throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvTag = null;
        target.mRv = null;
        target.mRefresh = null;
    }
}
