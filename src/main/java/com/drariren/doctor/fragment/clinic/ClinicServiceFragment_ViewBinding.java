/*
 * Connects a ClinicServiceFragment to its layout. It assigns the top bar, image, two text views,
 * the switch and the doctor list, and wires the fee settings button to btnfeeSet through a
 * debouncing click listener. unbind sets every bound field to null, removes the button listener
 * and drops the button reference. Each required lookup throws if its view is missing or has
 * another type, so a layout change that drops an id fails as soon as the view is bound.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.lib.switchbutton.SwitchButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ClinicServiceFragment_ViewBinding implements Unbinder {
    private ClinicServiceFragment target;

    /**
     * The button view is kept only so unbind can remove its click listener.
     */
    private View btnSetView;

    public ClinicServiceFragment_ViewBinding(final ClinicServiceFragment target, View source) {
        this.target = target;

        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", QMUIRadiusImageView.class);
        target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
        target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
        target.mSbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'mSbSwitch'", SwitchButton.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_set, "method 'btnfeeSet'");
        btnSetView = view;
        // The debouncing listener filters out rapid repeated taps, so one burst opens the fee
        // screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnfeeSet();
            }
        });
    }

    @Override
    public void unbind() {
        ClinicServiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind call throw instead of clearing the
        // fields twice.
        this.target = null;

        target.mTopbar = null;
        target.mIv = null;
        target.mTv = null;
        target.mTv2 = null;
        target.mSbSwitch = null;
        target.mRv = null;

        // Removing the listener stops it from calling btnfeeSet on a fragment whose views are
        // already cleared.
        btnSetView.setOnClickListener(null);
        btnSetView = null;
    }
}
