/*
 * Lets a doctor write the summary text (doctorAdvice) for the consultation whose consultId arrives
 * in the launching intent, and post it. onCreate inflates and binds the layout, then reads
 * consultId. A text watcher keeps a character counter in step with the input field. All three
 * buttons go to onPostClick: voice asks for microphone permission and appends recognised speech to
 * the field, post checks that the text is not blank and sends it as a JSON POST, closing the
 * screen on success, and history opens a picker whose result refills the field in
 * onActivityResult.
 */
package com.drariren.doctor.activity.im;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.dialog.SpeechBottomDialog;
import com.drariren.doctor.model.ConsultCaseBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;
import java.util.Map;

public class WriteSummaryThinkActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.et_zhushu_input)
    EditText et_aZhushou;
    @BindView(R.id.tv_aHelp_textNum)
    TextView tv_aHelp_textNum;
    //病例号
    private String caseNo;
    private String caseId;
    /**
     * Used only as the denominator of the counter text such as "12/500"; nothing in this class
     * limits input length by it.
     */
    private int max_value = 500;
    /**
     * Set by isValidInput() to the trimmed text that passed validation.
     */
    private String mInputAdvice;
    /**
     * Stays null when the intent has no extras at all, and becomes "" when extras exist but lack
     * the key.
     */
    private String consultId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and bound before setContentView, which works because the lookups
        // search this inflated view rather than the window.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_im_think_summary, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
        topbar.setTitle("写总结");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            consultId = extras.getString("consultId", "");
        }
        // Has to run after binding, because it registers a watcher on et_aZhushou.
        initView();
    }

    private void initView() {
        et_aZhushou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so "  abc " displays "3/500".
                String s1 = s.toString().trim();
                String numShow = s1.length() + "/" + max_value;
                tv_aHelp_textNum.setText(numShow);
            }
        });
    }

    @OnClick({R.id.btn_voice_AHelp, R.id.btn_AHelp_post, R.id.tv_inputAHostory})
    public void onPostClick(View view) {
        switch (view.getId()) {
            case R.id.btn_voice_AHelp: {
                //语音
                voice();
                break;
            }
            case R.id.btn_AHelp_post: {
                //提交表单
                if (isValidInput()) {
                    postSummary();
                }
                break;
            }
            case R.id.tv_inputAHostory: {
                //从历史总结中选择
                Intent intent = new Intent(WriteSummaryThinkActivity.this, HistoryEditInputActivity.class);
                // Type 12 is sent as an extra and also used as the request code. onActivityResult
                // checks both, along with result code 13.
                intent.putExtra("type", 12);
                startActivityForResult(intent, 12);
                break;
            }
        }
    }

    private void statusData(ConsultCaseBean data0) {
        // Only caseStatus 2 copies the case number, id and advice; any other status leaves all
        // fields and the input as they were.
        if (data0.getCaseStatus() == 2) {
            caseNo = data0.getCaseNo();
            caseId = data0.getCaseId();
            String doctorAdvice = data0.getDoctorAdvice();
            if (!TextUtils.isEmpty(doctorAdvice)) {
                et_aZhushou.setText(doctorAdvice);
                // setText above already fired the watcher with the trimmed length, and this line
                // then replaces it with the untrimmed length, so "abc " ends up showing "4/500".
                String numText = data0.getDoctorAdvice().length() + "/" + max_value;
                tv_aHelp_textNum.setText(numText);
            }
        }
    }

    private void postSummary() {
        // Reads the field again rather than mInputAdvice, though both hold the same trimmed text
        // right after validation.
        String inputJiancha = et_aZhushou.getText().toString().trim();
        HttpParam param = new HttpParam(UrlConfig.ADDSUMMARY)
                .param("consultId", consultId)
                .param("doctorAdvice", inputJiancha)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String ret, Map<String, String> map) {
                        super.onSuccess(ret, map);
                        ToastUtils.showToast("提交成功");
                        // The screen closes only on success; on error it stays open with the
                        // server's message shown, so the text can be edited and sent again.
                        WriteSummaryThinkActivity.this.finish();
                    }

                    @Override
                    public void onError(com.lib.net.error.Error e, Map<String, String> map) {
                        super.onError(e, map);
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    private void voice() {
        PermissionX
                .init(this)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // The speech dialog is built only when RECORD_AUDIO is granted; a refusal
                        // only shows a toast.
                        if (allGranted) {
                            SpeechBottomDialog speechBottomDialog = new SpeechBottomDialog.Builder().build();
                            speechBottomDialog.setOnSpeakClickListener(new SpeechBottomDialog.OnSpeakEvaluateListener() {
                                @Override
                                public void onSubmitted(String speakText) {
                                    if (!TextUtils.isEmpty(speakText)) {
                                        //拼接
                                        String curInputStr = et_aZhushou.getText().toString().trim();
                                        StringBuffer sta = new StringBuffer(curInputStr);
                                        sta.append(speakText);
                                        et_aZhushou.setText(sta);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            speechBottomDialog.show(getSupportFragmentManager(), "voice_dialog");
                        } else {
                            ToastUtils.showToast("权限授予失败");
                        }
                    }
                });
    }

    private boolean isValidInput() {
        String inputJiancha = et_aZhushou.getText().toString().trim();
        if (TextUtils.isEmpty(inputJiancha)) {
            ToastUtils.showToast("请填写总结信息");
            return false;
        }
        mInputAdvice = inputJiancha;
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 13 for request 12 counts as a history pick; cancels and any other
        // result leave the field untouched.
        if(requestCode == 12 && resultCode == 13){
            String his = data.getStringExtra("his");
            // If the "type" extra is missing it defaults to 1, and the field is not filled.
            int type = data.getIntExtra("type", 1);
            if(type == 12){
                et_aZhushou.setText(his);
            }
        }
    }
}
