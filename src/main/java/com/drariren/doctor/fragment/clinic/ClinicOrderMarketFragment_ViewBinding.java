/*
 * Assigns the RecyclerView and refresh layout of a ClinicOrderMarketFragment from its inflated
 * layout, and sets them to null on unbind. The lookups throw if a view is missing or has another
 * type.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClinicOrderMarketFragment_ViewBinding implements Unbinder {
    private ClinicOrderMarketFragment target;

    public ClinicOrderMarketFragment_ViewBinding(ClinicOrderMarketFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ClinicOrderMarketFragment target = this.target;
        // A second unbind call throws, because the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mRefresh = null;
    }
}
