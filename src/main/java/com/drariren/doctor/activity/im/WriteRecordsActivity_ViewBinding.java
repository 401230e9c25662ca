/*
 * Connects WriteRecordsActivity to its layout. The constructor looks up each required view by id,
 * stores most of them in the activity's fields, and attaches click listeners that forward to the
 * activity's handler methods, some of which also receive the clicked view. unbind() undoes this by
 * nulling the activity's fields and detaching every listener, and it can run only once. Views that
 * only carry a listener are kept here rather than on the activity, because unbind() needs them in
 * order to detach. Binding must happen after the layout is in place and before any bound field or
 * handler is used.
 */
package com.drariren.doctor.activity.im;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.lib.roundview.RoundRelativeLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WriteRecordsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled and whose methods receive clicks. unbind() sets it to null,
     * and that null is how a second unbind() call is detected.
     */
    private WriteRecordsActivity target;

    /**
     * Views kept only so unbind() can remove the click listeners attached in the constructor. Each
     * is assigned once, at the point where its listener is set.
     */
    private View btnExpendOtherView;
    private View llCbxView;
    private View btnPostView;
    private View btnGuominView;
    private View btnJibingzhenduanView;
    private View btnJianyijianchaView;
    private View btnJianyijianyanView;
    private View btnVoiceZhushuView;
    private View btnVoiceXianbingshiView;
    private View btnVoiceJiwangshiView;
    private View btnVoiceGerenView;
    private View btnVoiceChuliyijianView;
    private View btnHistoryZhushuView;
    private View btnHistoryXianbingshiView;
    private View btnHistoryJiwangshiView;
    private View btnHistoryGerenView;
    private View btnHistoryChuliyijianView;

    /**
     * Binds against the activity's window decor view, so every id below must already be present in
     * the content the activity has set. Calling this before setContentView would make the required
     * lookups fail.
     */
    public WriteRecordsActivity_ViewBinding(WriteRecordsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required. Utils throws IllegalStateException naming the quoted field or
     * method when an id is absent. findRequiredViewAsType also fails when the view is not of the
     * expected class. A layout change that drops or retypes one of these views therefore fails
     * here at bind time, not later as a null pointer.
     */
    public WriteRecordsActivity_ViewBinding(final WriteRecordsActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.etZhushuInput = Utils.findRequiredViewAsType(source, R.id.et_zhushu_input, "field 'etZhushuInput'", EditText.class);
        target.tvZhushuTextNum = Utils.findRequiredViewAsType(source, R.id.tv_zhushu_text_num, "field 'tvZhushuTextNum'", TextView.class);
        target.etXianbingsInput = Utils.findRequiredViewAsType(source, R.id.et_xianbings_input, "field 'etXianbingsInput'", EditText.class);
        target.tvXianbingsTextNum = Utils.findRequiredViewAsType(source, R.id.tv_xianbings_text_num, "field 'tvXianbingsTextNum'", TextView.class);
        // Scratch variable reused for every view that also needs a click listener. Its value is
        // copied to the matching *View field before the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_expend_other, "field 'btnExpendOther' and method 'expendOther'");
        // This view is both stored on the activity as a RoundRelativeLayout and given a click
        // handler, so it is fetched once as a plain View and then cast to the field's type.
        target.btnExpendOther = Utils.castView(view, R.id.btn_expend_other, "field 'btnExpendOther'", RoundRelativeLayout.class);
        btnExpendOtherView = view;
        // DebouncingOnClickListener drops taps that arrive before clicks are re-enabled on the
        // main thread, so a quick double tap calls expendOther() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.expendOther();
            }
        });
        target.etJiwangsInput = Utils.findRequiredViewAsType(source, R.id.et_jiwangs_input, "field 'etJiwangsInput'", EditText.class);
        target.tvJiwangTextNum = Utils.findRequiredViewAsType(source, R.id.tv_jiwang_text_num, "field 'tvJiwangTextNum'", TextView.class);
        target.tvGuomin = Utils.findRequiredViewAsType(source, R.id.tv_guomin, "field 'tvGuomin'", TextView.class);
        target.etGerenInput = Utils.findRequiredViewAsType(source, R.id.et_geren_input, "field 'etGerenInput'", EditText.class);
        target.tvGerenTextNum = Utils.findRequiredViewAsType(source, R.id.tv_geren_text_num, "field 'tvGerenTextNum'", TextView.class);
        target.llExpend = Utils.findRequiredViewAsType(source, R.id.ll_expend, "field 'llExpend'", LinearLayout.class);
        target.tvJibingzhenduan = Utils.findRequiredViewAsType(source, R.id.tv_jibingzhenduan, "field 'tvJibingzhenduan'", TextView.class);
        target.tvJianyijiancha = Utils.findRequiredViewAsType(source, R.id.tv_jianyijiancha, "field 'tvJianyijiancha'", TextView.class);
        target.etChuliyijianInput = Utils.findRequiredViewAsType(source, R.id.et_chuliyijian_input, "field 'etChuliyijianInput'", EditText.class);
        target.tvChuliyijianTextNum = Utils.findRequiredViewAsType(source, R.id.tv_chuliyijian_text_num, "field 'tvChuliyijianTextNum'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvJianyijianyan = Utils.findRequiredViewAsType(source, R.id.tv_jianyijianyan, "field 'tvJianyijianyan'", TextView.class);
        target.cbx = Utils.findRequiredViewAsType(source, R.id.cbx, "field 'cbx'", CheckBox.class);
        // ll_cbx only forwards clicks and no activity field holds it. The checkbox itself is bound
        // above as cbx, and llcbx() is how a tap on the surrounding row reaches the activity.
        view = Utils.findRequiredView(source, R.id.ll_cbx, "method 'llcbx'");
        llCbxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llcbx();
            }
        });
        // addSave, addAllergy, addjibing, addJiancha and addJianYan take no argument, so each of
        // these buttons needs its own handler method on the activity.
        view = Utils.findRequiredView(source, R.id.btn_post, "method 'addSave'");
        btnPostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addSave();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_guomin, "method 'addAllergy'");
        btnGuominView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addAllergy();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_jibingzhenduan, "method 'addjibing'");
        btnJibingzhenduanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addjibing();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_jianyijiancha, "method 'addJiancha'");
        btnJianyijianchaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addJiancha();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_jianyijianyan, "method 'addJianYan'");
        btnJianyijianyanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addJianYan();
            }
        });
        // All five voice buttons call the same voicePut and pass the clicked view, so the activity
        // must tell the fields apart by p0's id. Adding another voice button means adding a block
        // like these, plus a matching View field and an unbind step.
        view = Utils.findRequiredView(source, R.id.btn_voice_zhushu, "method 'voicePut'");
        btnVoiceZhushuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voicePut(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_voice_xianbingshi, "method 'voicePut'");
        btnVoiceXianbingshiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voicePut(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_voice_jiwangshi, "method 'voicePut'");
        btnVoiceJiwangshiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voicePut(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_voice_geren, "method 'voicePut'");
        btnVoiceGerenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voicePut(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_voice_chuliyijian, "method 'voicePut'");
        btnVoiceChuliyijianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voicePut(p0);
            }
        });
        // Same pattern as the voice buttons. Five history buttons share inputHistory and differ
        // only in the view passed in.
        view = Utils.findRequiredView(source, R.id.btn_history_zhushu, "method 'inputHistory'");
        btnHistoryZhushuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputHistory(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_history_xianbingshi, "method 'inputHistory'");
        btnHistoryXianbingshiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputHistory(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_history_jiwangshi, "method 'inputHistory'");
        btnHistoryJiwangshiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputHistory(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_history_geren, "method 'inputHistory'");
        btnHistoryGerenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputHistory(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_history_chuliyijian, "method 'inputHistory'");
        btnHistoryChuliyijianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputHistory(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads and clears target before doing anything else, so a second unbind() finds null and
        // throws instead of detaching listeners twice.
        WriteRecordsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's references to the bound views. Any activity
        // code that reads them after unbind() will see null.
        target.topbar = null;
        target.etZhushuInput = null;
        target.tvZhushuTextNum = null;
        target.etXianbingsInput = null;
        target.tvXianbingsTextNum = null;
        target.btnExpendOther = null;
        target.etJiwangsInput = null;
        target.tvJiwangTextNum = null;
        target.tvGuomin = null;
        target.etGerenInput = null;
        target.tvGerenTextNum = null;
        target.llExpend = null;
        target.tvJibingzhenduan = null;
        target.tvJianyijiancha = null;
        target.etChuliyijianInput = null;
        target.tvChuliyijianTextNum = null;
        target.tvTips = null;
        target.tvJianyijianyan = null;
        target.cbx = null;

        // Each anonymous listener holds the final target, so a view that outlives the activity
        // would otherwise keep it reachable. The listener is removed first, then the stored View
        // reference is dropped.
        btnExpendOtherView.setOnClickListener(null);
        btnExpendOtherView = null;
        llCbxView.setOnClickListener(null);
        llCbxView = null;
        btnPostView.setOnClickListener(null);
        btnPostView = null;
        btnGuominView.setOnClickListener(null);
        btnGuominView = null;
        btnJibingzhenduanView.setOnClickListener(null);
        btnJibingzhenduanView = null;
        btnJianyijianchaView.setOnClickListener(null);
        btnJianyijianchaView = null;
        btnJianyijianyanView.setOnClickListener(null);
        btnJianyijianyanView = null;
        btnVoiceZhushuView.setOnClickListener(null);
        btnVoiceZhushuView = null;
        btnVoiceXianbingshiView.setOnClickListener(null);
        btnVoiceXianbingshiView = null;
        btnVoiceJiwangshiView.setOnClickListener(null);
        btnVoiceJiwangshiView = null;
        btnVoiceGerenView.setOnClickListener(null);
        btnVoiceGerenView = null;
        btnVoiceChuliyijianView.setOnClickListener(null);
        btnVoiceChuliyijianView = null;
        btnHistoryZhushuView.setOnClickListener(null);
        btnHistoryZhushuView = null;
        btnHistoryXianbingshiView.setOnClickListener(null);
        btnHistoryXianbingshiView = null;
        btnHistoryJiwangshiView.setOnClickListener(null);
        btnHistoryJiwangshiView = null;
        btnHistoryGerenView.setOnClickListener(null);
        btnHistoryGerenView = null;
        btnHistoryChuliyijianView.setOnClickListener(null);
        btnHistoryChuliyijianView = null;
    }
}
