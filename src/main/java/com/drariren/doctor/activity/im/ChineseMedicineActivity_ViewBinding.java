/*
 * Connects ChineseMedicineActivity's annotated fields and click methods to views found under a
 * source view, and releases them in unbind. Each required view is looked up by id and cast, and
 * the lookup fails if the view is missing or of another type. The four clickable views get
 * DebouncingOnClickListener wrappers that call the matching activity method, and their references
 * are kept in fields so unbind can detach the listeners. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.lib.elinkagescroll.view.LRecyclerView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

public class ChineseMedicineActivity_ViewBinding implements Unbinder {
    private ChineseMedicineActivity target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View view2131296463;
    private View view2131297064;
    private View view2131296387;
    private View view2131296388;

    /**
     * Uses the window's decor view as the root, so lookups cover the whole activity window.
     */
    public ChineseMedicineActivity_ViewBinding(ChineseMedicineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChineseMedicineActivity_ViewBinding(final ChineseMedicineActivity target, View source) {
        this.target = target;

        View view;
        // The string names the field in the error raised when the view is missing or has the wrong
        // type.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.tvHosTitle = Utils.findRequiredViewAsType(source, R.id.tv_hos_title, "field 'tvHosTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
        target.tvDisease = Utils.findRequiredViewAsType(source, R.id.tv_disease, "field 'tvDisease'", TextView.class);
        // btn_add_disease is both a field and a click target, so it is found once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.btn_add_disease, "field 'btnAddDisease' and method 'setBtnAddDisease'");
        target.btnAddDisease = Utils.castView(view, R.id.btn_add_disease, "field 'btnAddDisease'", QMUIRoundRelativeLayout.class);
        view2131296387 = view;
        // Each listener forwards to the activity method; the debouncing base class drops rapid
        // repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBtnAddDisease();
            }
        });
        target.ivRp = Utils.findRequiredViewAsType(source, R.id.iv_rp, "field 'ivRp'", ImageView.class);
        target.rvDrug = Utils.findRequiredViewAsType(source, R.id.rv_drug, "field 'rvDrug'", LRecyclerView.class);
        target.cbx = Utils.findRequiredViewAsType(source, R.id.cbx, "field 'cbx'", CheckBox.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
        // ll_cbx has no field; only its click method is bound.
        view = Utils.findRequiredView(source, R.id.ll_cbx, "method 'llcbx'");
        view2131297064 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llcbx();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_post, "method 'setBtnPost'");
        view2131296463 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBtnPost();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_drug, "method 'setBtnAddDrug'");
        view2131296388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBtnAddDrug();
            }
        });
    }

    @Override
    public void unbind() {
        ChineseMedicineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind fail at the guard above.
        this.target = null;

        target.topbar = null;
        target.tvHosTitle = null;
        target.tvName = null;
        target.tvSex = null;
        target.tvAge = null;
        target.tvDept = null;
        target.tvDisease = null;
        target.btnAddDisease = null;
        target.ivRp = null;
        target.rvDrug = null;
        target.cbx = null;
        target.mTvPrice = null;
        target.mLlPrice = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds the activity through target.
        view2131296387.setOnClickListener(null);
        view2131296387 = null;
        view2131297064.setOnClickListener(null);
        view2131297064 = null;
        view2131296463.setOnClickListener(null);
        view2131296463 = null;
        view2131296388.setOnClickListener(null);
        view2131296388 = null;
    }
}
