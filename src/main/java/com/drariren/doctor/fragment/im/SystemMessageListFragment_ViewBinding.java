/*
 * Links SystemMessageListFragment's list and refresh fields to views in the inflated layout, and
 * clears them on unbind.
 */
package com.drariren.doctor.fragment.im;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SystemMessageListFragment_ViewBinding implements Unbinder {
    private SystemMessageListFragment target;

    public SystemMessageListFragment_ViewBinding(SystemMessageListFragment target, View source) {
        this.target = target;

        // Each view is looked up by id and cast to the field type. The quoted field name appears
        // in the error if the view is absent or of another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SystemMessageListFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
    }
}
