/*
 * Binds SFInfoActivity's top bar, title, date, progress, object list and content text from a root
 * view, and clears those six fields again on unbind.
 */
package com.drariren.doctor.activity.fllowup;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUIFontFitTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SFInfoActivity_ViewBinding implements Unbinder {
    private SFInfoActivity target;

    /**
     * Looks views up under the window's decor view, which holds the layout only once
     * setContentView has run.
     */
    public SFInfoActivity_ViewBinding(SFInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required and typed, so a missing id or a view of another class makes
     * ButterKnife throw with the quoted field name in the message.
     */
    public SFInfoActivity_ViewBinding(SFInfoActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.tvSfInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_sf_info_title, "field 'tvSfInfoTitle'", TextView.class);
        target.tvSfInfoDate = Utils.findRequiredViewAsType(source, R.id.tv_sf_info_date, "field 'tvSfInfoDate'", TextView.class);
        target.tvSfInfoProgress = Utils.findRequiredViewAsType(source, R.id.tv_sf_info_progress, "field 'tvSfInfoProgress'", TextView.class);
        target.rvSfInfoObjectList = Utils.findRequiredViewAsType(source, R.id.rv_sf_info_object_list, "field 'rvSfInfoObjectList'", RecyclerView.class);
        target.tvSfInfoText = Utils.findRequiredViewAsType(source, R.id.tv_sf_info_text, "field 'tvSfInfoText'", QMUIFontFitTextView.class);
    }

    @Override
    public void unbind() {
        SFInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topbar = null;
        target.tvSfInfoTitle = null;
        target.tvSfInfoDate = null;
        target.tvSfInfoProgress = null;
        target.rvSfInfoObjectList = null;
        target.tvSfInfoText = null;
    }
}
