/*
 * Builds and submits an admission request for one consultation. onCreateView binds the views,
 * reads consultId from the arguments, shows patient name, gender, age and department from
 * SPManager, and registers with EventBus, which onDestroy undoes. The two text fields can be
 * typed, filled from HistoryEditInputActivity (request 12, result 13) or extended by speech, with
 * type 21 or 22 choosing the field sent as chiefComplaint or historyPresentIllness. Diagnoses come
 * back as a RefreshDataEvent tagged ADDDIAGNOSE2 from the web page that addjibing opens, and
 * postCase sends both texts, consultId and diseaseList as JSON, closing the page on success.
 */
package com.drariren.doctor.fragment.im;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.im.HistoryEditInputActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.dialog.SpeechBottomDialog;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.DiseaseNameBean;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.roundview.RoundRelativeLayout;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.RxTextTool;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 住院申请
 */
public class HospitalHouseApplyFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.view1)
    LinearLayout view1;
    @BindView(R.id.btn_history_zhushu)
    TextView btnHistoryZhushu;
    @BindView(R.id.tv_zhushu_text_num)
    TextView tvZhushuTextNum;
    @BindView(R.id.et_zhushu_input)
    EditText etZhushuInput;
    @BindView(R.id.btn_history_xianbingshi)
    TextView btnHistoryXianbingshi;
    @BindView(R.id.tv_xianbings_text_num)
    TextView tvXianbingsTextNum;
    @BindView(R.id.et_xianbings_input)
    EditText etXianbingsInput;
    @BindView(R.id.btn_voice_zhushu)
    QMUIRoundRelativeLayout btnVoiceZhushu;
    @BindView(R.id.btn_voice_xianbingshi)
    QMUIRoundRelativeLayout btnVoiceXianbingshi;
    @BindView(R.id.btn_jibingzhenduan)
    RoundRelativeLayout btnJibingzhenduan;
    @BindView(R.id.btn_post)
    QMUIRoundButton btnPost;
    @BindView(R.id.tv_jibingzhenduan)
    TextView tvJibingzhenduan;
    @BindView(R.id.tv_hos_title)
    TextView tvHosTitle;
    @BindView(R.id.no11)
    TextView no11;
    @BindView(R.id.no12)
    TextView no12;
    @BindView(R.id.no33)
    TextView no33;
    @BindView(R.id.no_jy)
    TextView noJy;
    @BindView(R.id.line2)
    LinearLayout line2;
    /**
     * Replaced only by the ADDDIAGNOSE2 event and sent as patientDisease; it stays empty if no
     * diagnosis was picked.
     */
    List<DiseaseNameBean> diseaseList = new ArrayList<>();

    /**
     * Used only as the denominator of the two counters, for example "12/500".
     */
    private int max_value = 500;//字数最大值
    private String consultId = "";

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_consult_hospital, null, false);
        ButterKnife.bind(this, view);
        // The fragment must be created with arguments, because getArguments() is used without a
        // null check; a missing key leaves consultId null.
        consultId = getArguments().getString("consultId");
        initView();
        initData();
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        return view;
    }


    public void initView() {
        topbar.setTitle("住院申请");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // The hospital name from preferences is put in front of the form title.
        tvHosTitle.setText(AppPreferenceManager.getInstance().getHospital() + "住院申请单");
        etZhushuInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so leading and trailing spaces are ignored: "  abc "
                // shows "3/500".
                String str = s.toString().trim().length() + "/" + max_value;
                tvZhushuTextNum.setText(str);
            }
        });
        etXianbingsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counting rule as the first field, for the field sent as
                // historyPresentIllness.
                String str = s.toString().trim().length() + "/" + max_value;
                tvXianbingsTextNum.setText(str);
            }
        });
    }

    public void initData() {
        // All patient details come from values stored earlier under SPManager keys; nothing is
        // fetched here.
        String patientName = SPManager.sGetString("SP_PATIENT_NAME");
        int patientSex = SPManager.sGetInt("SP_PATIENT_GENDER");
        String deptName = SPManager.sGetString("SP_DEPT_NAME");
        // CommonUtil.getAgeStr formats the age from the stored age, month and day values.
        String age = CommonUtil.getAgeStr(SPManager.sGetInt("SP_PATIENT_AGE"), SPManager.sGetInt("SP_PATIENT_MONTH"), SPManager.sGetInt("SP_PATIENT_DAY"));

        // Each row shows its label followed by the value, and app_text_color is applied to the
        // appended value.
        RxTextTool.getBuilder("姓名: ").append(patientName)
                .setForegroundColor(getResources().getColor(R.color.app_text_color))
                .into(tvName);
        RxTextTool.getBuilder("性别: ").append(CommonUtil.getSex(patientSex))
                .setForegroundColor(getResources().getColor(R.color.app_text_color))
                .into(tvSex);
        RxTextTool.getBuilder("年龄: ").append(age)
                .setForegroundColor(getResources().getColor(R.color.app_text_color))
                .into(tvAge);
        RxTextTool.getBuilder("科室: ").append(deptName)
                .setForegroundColor(getResources().getColor(R.color.app_text_color))
                .into(tvDept);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12 is the request code used by inputHistory and 13 the expected result code; any other
        // pair is ignored.
        if (requestCode == 12 && resultCode == 13) {
            String his = data.getStringExtra("his");
            // The returned type picks the field; the default 1 matches neither 21 nor 22, so then
            // nothing is filled.
            int type = data.getIntExtra("type", 1);
            if (type == 21) {
                etZhushuInput.setText(his);
            } else if (type == 22) {
                etXianbingsInput.setText(his);
            }
        }
    }

    @OnClick(R.id.btn_post)
    void addSave() {
        postCase();
    }

    private void postCase() {
        // Both texts are trimmed before sending, and diseaseList is put into the JSON body as
        // patientDisease.
        HttpParam param = new HttpParam("/api/core/consultHospitalized/add")
                .param("chiefComplaint", etZhushuInput.getText().toString().trim())
                .param("consultId", consultId)
                .param("historyPresentIllness", etXianbingsInput.getText().toString().trim())
                .param("patientDisease", diseaseList)
                .json(true)
                .post();
        HttpTask.with(this).param(param).netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> otherInfo) {
                        super.onSuccess(data, otherInfo);
                        // On success the form closes; on error only a toast is shown and the input
                        // stays in place.
                        popBackStack();
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> otherInfo) {
                        super.onError(error, otherInfo);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    @OnClick(R.id.btn_jibingzhenduan)
    void addjibing() {
        // The tag ADDDIAGNOSE2 is the message event() listens for, so the diagnoses picked on this
        // page come back to this form; status=2 is passed as a query parameter.
        AppManager.getInstance().goWeb(context, WebUrlConfig.ADDDIAGNOSE + "?status=2", "疾病诊断", "ADDDIAGNOSE2");
    }


    @OnClick({R.id.btn_voice_zhushu, R.id.btn_voice_xianbingshi})
    void voicePut(View view) {
        // 21 and 22 are the same field codes that inputHistory and onActivityResult use; any other
        // view leaves 0, and the speech result is then ignored.
        int type = 0;
        switch (view.getId()) {
            case R.id.btn_voice_zhushu:
                type = 21;
                break;
            case R.id.btn_voice_xianbingshi:
                type = 22;

                break;

        }
        voice(type);
    }

    @OnClick({R.id.btn_history_xianbingshi, R.id.btn_history_zhushu})
    void inputHistory(View view) {
        int type = 0;
        switch (view.getId()) {
            case R.id.btn_history_zhushu:
                type = 21;
                break;
            case R.id.btn_history_xianbingshi:
                type = 22;

                break;

        }
        // The field code goes to the activity as type and is expected back in the result intent.
        Intent intent = new Intent(getContext(), HistoryEditInputActivity.class);
        intent.putExtra("type", type);
        startActivityForResult(intent, 12);
    }

    private void voice(int type) {
        PermissionX.init(this)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            SpeechBottomDialog dialog = new SpeechBottomDialog.Builder().build();
                            dialog.setOnSpeakClickListener(new SpeechBottomDialog.OnSpeakEvaluateListener() {
                                @Override
                                public void onSubmitted(String result) {
                                    // An empty result leaves both fields untouched.
                                    if (TextUtils.isEmpty(result)) {
                                        return;
                                    }
                                    if (type == 21) {
                                        // The recognized text is appended to the trimmed current
                                        // text, so trailing spaces are lost: "cough " plus "fever"
                                        // becomes "coughfever".
                                        String str = etZhushuInput.getText().toString().trim();
                                        StringBuffer sb = new StringBuffer(str);
                                        sb.append(result);
                                        etZhushuInput.setText(sb);
                                    } else if (type == 22) {
                                        String str = etXianbingsInput.getText().toString().trim();
                                        StringBuffer sb = new StringBuffer(str);
                                        sb.append(result);
                                        etXianbingsInput.setText(sb);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            // Opened through the child fragment manager under the tag
                            // voice_dialog.
                            dialog.show(getChildFragmentManager(), "voice_dialog");
                        } else {
                            ToastUtils.showToast("权限授予失败");
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        // Only ADDDIAGNOSE2 events are handled; other RefreshDataEvent messages are ignored.
        if (event.getMsg().equals("ADDDIAGNOSE2")) {
            // The list is replaced even when the parse gives nothing usable. In that case the
            // label is cleared.
            diseaseList = JSON.parseArray(event.getData(), DiseaseNameBean.class);
            if (DataUtil.idNotNull(diseaseList)) {
                StringBuffer sb = new StringBuffer("");
                // Names are joined with commas and no spaces, so diseases A and B give "A,B".
                for (int a = 0; a < diseaseList.size(); a++) {
                    if (a == 0) {
                        sb.append(diseaseList.get(a).getDiseaseName());
                    } else {
                        sb.append(",");
                        sb.append(diseaseList.get(a).getDiseaseName());
                    }
                }
                tvJibingzhenduan.setText(sb);
            } else {
                tvJibingzhenduan.setText("");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends event delivery to this fragment, matching the registration in onCreateView.
        EventBus.getDefault().unregister(this);

    }
}
