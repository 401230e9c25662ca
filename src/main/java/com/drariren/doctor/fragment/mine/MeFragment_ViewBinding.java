/*
 * Connects MeFragment's annotated view fields and click methods to views in its inflated layout.
 * The constructor looks up each required id, casts it to the field's type, and for each clickable
 * id keeps the view and sets a DebouncingOnClickListener that calls the matching fragment method.
 * unbind undoes all of this: it nulls the fragment's fields, removes the five listeners and drops
 * the saved views. Calling it a second time throws IllegalStateException.
 */
package com.drariren.doctor.fragment.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MeFragment target;

    /**
     * These view fields exist only so unbind can later remove the listeners. For the three buttons
     * that have no field in MeFragment, they are the only references kept.
     */
    private View view7f0900a0;

    private View view7f090299;

    private View view7f090285;

    private View view7f0900ab;

    private View view7f09008f;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the field and method if the id is
        // missing from the layout, so a layout change breaks binding at once, not at click time.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'btnHead'");
        target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", QMUIRadiusImageView.class);
        view7f090299 = view;
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // been processed, so fast double taps do not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnHead();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'icclose'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", RelativeLayout.class);
        view7f090285 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.icclose();
            }
        });
        target.mTvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'mTvDocName'", TextView.class);
        target.mTvZhicheng = Utils.findRequiredViewAsType(source, R.id.tv_zhicheng, "field 'mTvZhicheng'", TextView.class);
        target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
        target.mTvHospotial = Utils.findRequiredViewAsType(source, R.id.tv_hospotial, "field 'mTvHospotial'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // This id is bound only for its click method; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.btn_doc_service, "method 'setDocServce'");
        view7f0900a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDocServce();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_his_consult, "method 'setHisConsult'");
        view7f0900ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setHisConsult();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_appoint, "method 'setDocAppoint'");
        view7f09008f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDocAppoint();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The fragment is copied to a local before the field is cleared, so the cleanup below
        // still reaches it while a second call sees null and throws.
        MeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHead = null;
        target.mIvClose = null;
        target.mTvDocName = null;
        target.mTvZhicheng = null;
        target.mTvJob = null;
        target.mTvHospotial = null;
        target.mRv = null;

        // Removing the listeners breaks the reference from each view back to the fragment through
        // the anonymous listener.
        view7f090299.setOnClickListener(null);
        view7f090299 = null;
        view7f090285.setOnClickListener(null);
        view7f090285 = null;
        view7f0900a0.setOnClickListener(null);
        view7f0900a0 = null;
        view7f0900ab.setOnClickListener(null);
        view7f0900ab = null;
        view7f09008f.setOnClickListener(null);
        view7f09008f = null;
    }
}
