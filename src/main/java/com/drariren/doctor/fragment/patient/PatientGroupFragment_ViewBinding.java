/*
 * Connects a PatientGroupFragment to its inflated layout. The constructor finds the list and the
 * add-group button by id, stores them in the fragment's fields and routes button clicks to
 * onViewClicked, and unbind clears those fields and the click listener again.
 */
package com.drariren.doctor.fragment.patient;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PatientGroupFragment_ViewBinding implements Unbinder {
    private PatientGroupFragment target;

    private View view7f090087;

    public PatientGroupFragment_ViewBinding(final PatientGroupFragment target, View source) {
        this.target = target;

        View view;
        target.myReferralList = Utils.findRequiredViewAsType(source, R.id.my_referral_list, "field 'myReferralList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_group, "field 'btnAddGroup' and method 'onViewClicked'");
        target.btnAddGroup = Utils.castView(view, R.id.btn_add_group, "field 'btnAddGroup'", QMUIRoundButton.class);
        view7f090087 = view;
        // DebouncingOnClickListener drops a second click that arrives before the first is handled,
        // so a quick double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PatientGroupFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myReferralList = null;
        target.btnAddGroup = null;

        view7f090087.setOnClickListener(null);
        view7f090087 = null;
    }
}
