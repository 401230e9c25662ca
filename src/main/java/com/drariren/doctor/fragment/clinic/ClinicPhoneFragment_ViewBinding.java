/*
 * Connects a ClinicPhoneFragment to its layout. It assigns the top bar and phone field, and wires
 * the post and delete buttons to setBtn and btnDesc through debouncing click listeners. unbind
 * clears the fields, removes both listeners and drops the button references. It throws if it is
 * called a second time.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ClinicPhoneFragment_ViewBinding implements Unbinder {
    private ClinicPhoneFragment target;

    /**
     * The button views are kept so unbind can remove their click listeners later.
     */
    private View btnPostView;
    private View btnDelView;

    public ClinicPhoneFragment_ViewBinding(final ClinicPhoneFragment target, View source) {
        this.target = target;

        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_post, "method 'setBtn'");
        btnPostView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks, so one burst of taps leads
        // to a single setBtn call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_del, "method 'btnDesc'");
        btnDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnDesc();
            }
        });
    }

    @Override
    public void unbind() {
        ClinicPhoneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopbar = null;
        target.mEtPhone = null;

        // Removing the listeners stops the anonymous classes from holding on to the cleared
        // target.
        btnPostView.setOnClickListener(null);
        btnPostView = null;
        btnDelView.setOnClickListener(null);
        btnDelView = null;
    }
}
