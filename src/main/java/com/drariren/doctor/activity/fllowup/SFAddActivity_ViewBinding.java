/*
 * Connects SFAddActivity's view fields and click handling to an inflated layout, and later undoes
 * that connection. The constructor looks up each id under a root view and casts it into a field on
 * the activity. For seven clickable views it installs a debouncing listener that forwards to the
 * activity's single onViewClicked handler. Two of those clickable views also fill activity fields,
 * while the other five are held only here. unbind may run at most once after binding, and it
 * clears both the activity fields and every listener.
 */
package com.drariren.doctor.activity.fllowup;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SFAddActivity_ViewBinding implements Unbinder {
    private SFAddActivity target;

    /**
     * These hold the seven clickable views so unbind can detach their listeners. Five of them have
     * no matching field on the activity, so this class holds the only reference to them.
     */
    private View etSfObjBtnChooseView;
    private View etSfBtnSaveDraftView;
    private View btnVoiceView;
    private View etSfQuestionnaireBtnChooseView;
    private View etSfBtnSaveAndSendView;
    private View etSfBtnSaveAndSend1View;
    private View btnSurveyDelView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content must already be
     * set, or the required lookups below fail.
     */
    public SFAddActivity_ViewBinding(SFAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: ButterKnife's Utils throws an IllegalStateException that
     * quotes the description string when an id is absent. The typed variants also fail when the
     * view has a different class.
     */
    public SFAddActivity_ViewBinding(final SFAddActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.etSfInputName = Utils.findRequiredViewAsType(source, R.id.et_sf_input_name, "field 'etSfInputName'", EditText.class);
        target.tvSfInputTip = Utils.findRequiredViewAsType(source, R.id.tv_sf_input_tip, "field 'tvSfInputTip'", TextView.class);
        View view;
        // The description names both the field and the method because this one view serves both.
        // The text is used only in the error message.
        view = Utils.findRequiredView(source, R.id.et_sf_obj_btn_choose, "field 'etSfObjBtnChoose' and method 'onViewClicked'");
        target.etSfObjBtnChoose = Utils.castView(view, R.id.et_sf_obj_btn_choose, "field 'etSfObjBtnChoose'", QMUIRoundButton.class);
        etSfObjBtnChooseView = view;
        // ButterKnife's debouncing drops further clicks on any debounced view until a reset posted
        // to the main thread has run, so a double tap does not call onViewClicked twice. The
        // activity gets the clicked view and must tell the seven sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_patient, "field 'flowLayout'", TagFlowLayout.class);
        target.etSfContentInput = Utils.findRequiredViewAsType(source, R.id.et_sf_content_input, "field 'etSfContentInput'", EditText.class);
        target.etSfContentTextNum = Utils.findRequiredViewAsType(source, R.id.et_sf_content_text_num, "field 'etSfContentTextNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_sf_btn_save_draft, "field 'etSfBtnSaveDraft' and method 'onViewClicked'");
        target.etSfBtnSaveDraft = Utils.castView(view, R.id.et_sf_btn_save_draft, "field 'etSfBtnSaveDraft'", LinearLayout.class);
        etSfBtnSaveDraftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSfUserName = Utils.findRequiredViewAsType(source, R.id.tv_sf_user_name, "field 'tvSfUserName'", TextView.class);
        target.llBtnsLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_btns_layout1, "field 'llBtnsLayout1'", LinearLayout.class);
        target.llBtnsLayout2 = Utils.findRequiredViewAsType(source, R.id.ll_btns_layout2, "field 'llBtnsLayout2'", QMUIRoundLinearLayout.class);
        target.tvSurveyTitle = Utils.findRequiredViewAsType(source, R.id.tv_survey_title, "field 'tvSurveyTitle'", TextView.class);
        target.ccSurvey = Utils.findRequiredViewAsType(source, R.id.cc_survey, "field 'ccSurvey'", ConstraintLayout.class);
        // From here on the descriptions mention only the method, because these views are bound for
        // clicks alone and no activity field receives them.
        view = Utils.findRequiredView(source, R.id.btn_voice, "method 'onViewClicked'");
        btnVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_sf_questionnaire_btn_choose, "method 'onViewClicked'");
        etSfQuestionnaireBtnChooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_sf_btn_save_and_send, "method 'onViewClicked'");
        etSfBtnSaveAndSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_sf_btn_save_and_send1, "method 'onViewClicked'");
        etSfBtnSaveAndSend1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_survey_del, "method 'onViewClicked'");
        btnSurveyDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first makes a second unbind throw, and
        // still leaves a reference for clearing the activity's fields below.
        SFAddActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these drops the activity's references to the bound views.
        target.topbar = null;
        target.etSfInputName = null;
        target.tvSfInputTip = null;
        target.etSfObjBtnChoose = null;
        target.flowLayout = null;
        target.etSfContentInput = null;
        target.etSfContentTextNum = null;
        target.etSfBtnSaveDraft = null;
        target.tvSfUserName = null;
        target.llBtnsLayout1 = null;
        target.llBtnsLayout2 = null;
        target.tvSurveyTitle = null;
        target.ccSurvey = null;

        // Each anonymous listener captured the activity, so removing it cuts the view-to-activity
        // reference before the stored view is cleared too.
        etSfObjBtnChooseView.setOnClickListener(null);
        etSfObjBtnChooseView = null;
        etSfBtnSaveDraftView.setOnClickListener(null);
        etSfBtnSaveDraftView = null;
        btnVoiceView.setOnClickListener(null);
        btnVoiceView = null;
        etSfQuestionnaireBtnChooseView.setOnClickListener(null);
        etSfQuestionnaireBtnChooseView = null;
        etSfBtnSaveAndSendView.setOnClickListener(null);
        etSfBtnSaveAndSendView = null;
        etSfBtnSaveAndSend1View.setOnClickListener(null);
        etSfBtnSaveAndSend1View = null;
        btnSurveyDelView.setOnClickListener(null);
        btnSurveyDelView = null;
    }
}
