/*
 * Binds SFDraftActivity's top bar, RecyclerView and refresh layout from a root view, and clears
 * those three fields again; no click listeners are involved.
 */
package com.drariren.doctor.activity.fllowup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SFDraftActivity_ViewBinding implements Unbinder {
    private SFDraftActivity target;

    /**
     * Looks views up under the window's decor view, so the content view must be set first.
     */
    public SFDraftActivity_ViewBinding(SFDraftActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SFDraftActivity_ViewBinding(SFDraftActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.rvSfDarft = Utils.findRequiredViewAsType(source, R.id.rv_sf_darft, "field 'rvSfDarft'", RecyclerView.class);
        target.freshSfDarft = Utils.findRequiredViewAsType(source, R.id.fresh_sf_darft, "field 'freshSfDarft'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SFDraftActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topbar = null;
        target.rvSfDarft = null;
        target.freshSfDarft = null;
    }
}
