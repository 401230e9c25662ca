/*
 * Edits a case record for one consultation and sends it to the server, either as a finished record
 * when the user submits or as a draft when the screen goes away. onCreate reads the consultation
 * id and asks the server for any saved case. If that case is a draft, statusData copies it into
 * the fields. Diagnosis, test and allergy lists come back from web pages through RefreshDataEvent
 * and are joined into text views. Voice input and input history add to or replace the five
 * free-text fields. addSave checks the required fields and calls postCase(1); onDestroy calls
 * postCase(2) while isPost is false.
 */
package com.drariren.doctor.activity.im;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.dialog.SpeechBottomDialog;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.AllergiesBean;
import com.drariren.doctor.model.ConsultCaseBean;
import com.drariren.doctor.model.DiseaseNameBean;
import com.drariren.doctor.model.InspectTypeBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.roundview.RoundRelativeLayout;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WriteRecordsActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Launch mode from the intent extras, 0 when missing; only the value 1 changes anything here,
     * by showing tvTips. The voice method's parameter of the same name hides this field.
     */
    private int type;
    /**
     * Consultation id from the extras, "" when the key is missing. findCase and every postCase
     * call send it.
     */
    private String consultId;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.et_zhushu_input)
    EditText etZhushuInput;
    @BindView(R.id.tv_zhushu_text_num)
    TextView tvZhushuTextNum;
    @BindView(R.id.et_xianbings_input)
    EditText etXianbingsInput;
    @BindView(R.id.tv_xianbings_text_num)
    TextView tvXianbingsTextNum;
    @BindView(R.id.et_jiwangs_input)
    EditText etJiwangsInput;
    @BindView(R.id.tv_jiwang_text_num)
    TextView tvJiwangTextNum;
    @BindView(R.id.tv_guomin)
    TextView tvGuomin;
    @BindView(R.id.et_geren_input)
    EditText etGerenInput;
    @BindView(R.id.tv_geren_text_num)
    TextView tvGerenTextNum;
    @BindView(R.id.tv_jianyijianyan)
    TextView tvJianyijianyan;
    @BindView(R.id.tv_jianyijiancha)
    TextView tvJianyijiancha;
    @BindView(R.id.tv_jibingzhenduan)
    TextView tvJibingzhenduan;
    @BindView(R.id.et_chuliyijian_input)
    EditText etChuliyijianInput;
    @BindView(R.id.tv_chuliyijian_text_num)
    TextView tvChuliyijianTextNum;
    @BindView(R.id.cbx)
    CheckBox cbx;
    @BindView(R.id.btn_expend_other)
    RoundRelativeLayout btnExpendOther;
    @BindView(R.id.ll_expend)
    LinearLayout llExpend;
    /**
     * Set only by the ADDALLERGY event. postCase sends the text of tvGuomin, not this list, so a
     * restored draft's allergy text is still submitted.
     */
    List<AllergiesBean> mAllergiesList = new ArrayList<>();
    /**
     * Filled only by the ADDDIAGNOSE1 event and shown joined in tvJianyijiancha; postCase joins it
     * again for patientInspect.
     */
    List<InspectTypeBean.InspectListBean> diagnoseList = new ArrayList<>();//检查
    /**
     * Filled only by the ADDDIAGNOSE0 event and shown in tvJianyijianyan; postCase joins it for
     * patientExamine.
     */
    List<InspectTypeBean.InspectListBean> diagnose0List = new ArrayList<>();//检验
    /**
     * Set by a restored draft or by the ADDDIAGNOSE2 event, and sent to the server as a list
     * object under patientDisease, not as joined text.
     */
    List<DiseaseNameBean> diseaseList = new ArrayList<>();//疾病
    /**
     * caseNo and caseId are set only when statusData finds a draft, so they are null for a case
     * with no draft and are sent that way.
     */
    private String caseNo;
    private String caseId;
    /**
     * Set while a submit is in flight and after it succeeds; onDestroy saves a draft while it is false.
     */
    private boolean isPost = false;//是否完成
    /**
     * Used only as the denominator of the five counters, e.g. a field with 12 trimmed characters
     * shows "12/500". Nothing in this class limits the input to this length.
     */
    private int max_value = 500;

    /**
     * Returning true subscribes the activity to EventBus, which is how event() gets the results of
     * the web pages.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated first so ButterKnife can bind the fields against this view before
        // it is set as the content.
        View v = LayoutInflater.from(WriteRecordsActivity.this).inflate(R.layout.activity_im_writebingli, null, false);
        ButterKnife.bind(this, v);
        setContentView(v);

        topbar.setTitle("写病历");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // With no extras, findCase is skipped, consultId stays null and the screen starts empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            consultId = bundle.getString("consultId", "");
            if (type == 1) {
                tvTips.setVisibility(View.VISIBLE);
            }
            // The draft request is sent even when type is not 1; statusData decides from the
            // server's case status whether anything is filled in.
            findCase();//保存的草稿
        }
        // Counter watchers and touch handlers are attached after the draft request has been sent,
        // not after its reply.
        initView();
        initEdit();
    }

    /**
     * Adds the same counter watcher to each of the five text fields; each one updates only the
     * counter next to its own field.
     */
    private void initView() {
        etZhushuInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count uses trimmed text, so "  ab " shows "2/500" and leading or trailing
                // spaces are not counted.
                String str = editable.toString().trim().length() + "/" + max_value;
                tvZhushuTextNum.setText(str);
            }
        });
        etXianbingsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString().trim().length() + "/" + max_value;
                tvXianbingsTextNum.setText(str);
            }
        });
        etJiwangsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString().trim().length() + "/" + max_value;
                tvJiwangTextNum.setText(str);
            }
        });
        etGerenInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString().trim().length() + "/" + max_value;
                tvGerenTextNum.setText(str);
            }
        });

        etChuliyijianInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString().trim().length() + "/" + max_value;
                tvChuliyijianTextNum.setText(str);
            }
        });
    }

    /**
     * Each of the five multi-line fields sits inside a scrolling parent. These listeners stop the
     * parent from taking the touch while the field has text to scroll.
     */
    private void initEdit() {
        etZhushuInput.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.et_zhushu_input) {
                if (canVertical(etZhushuInput)){
                    // Asking the parent not to intercept keeps the drag inside the EditText, so
                    // its own text scrolls and not the page.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // On ACTION_UP the parent may intercept again, so the next gesture that
                        // starts outside the field scrolls the page as usual.
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

            }
            // Returning false leaves the event to the EditText, so cursor placement and its own
            // scrolling still work.
            return false;
        });
        etXianbingsInput.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.et_xianbings_input) {
                if (canVertical(etXianbingsInput)){
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });
        etJiwangsInput.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.et_jiwangs_input) {
                if (canVertical(etJiwangsInput)){
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });
        etGerenInput.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.et_geren_input) {
                if (canVertical(etGerenInput)){
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });
        etChuliyijianInput.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.et_chuliyijian_input) {
                if (canVertical(etChuliyijianInput)){
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });
    }

    // Whether the text is taller than the visible area, so the EditText itself can scroll
    private boolean canVertical(EditText et_comtent){
        int scrollY = et_comtent.getScrollY();
        // Range is the text layout height minus the inner height, e.g. a 600 px layout in a 440 px
        // view with 20 px compound padding top and bottom gives 600 - 400 = 200.
        int range = et_comtent.getLayout().getHeight()
                - (et_comtent.getHeight() - et_comtent.getCompoundPaddingTop() - et_comtent.getCompoundPaddingBottom());
        // When the text fills the inner area exactly there is nothing to scroll, so the parent
        // keeps the touch.
        if (range == 0) return false;
        // With range 200 and scrollY 0 this gives 0 < 199, so true. With short text the range is
        // negative, e.g. -50, and scrollY 0 gives false.
        return ( scrollY > 0 || scrollY < range - 1 );
    }

    /**
     * Posts consultId as JSON and hands any case that comes back to statusData. A failed request
     * only shows the error message and leaves the fields empty.
     */
    private void findCase() {
        HttpParam httpParam = new HttpParam(UrlConfig.CONSULTCASE_CONSULTID)
                .param("consultId", consultId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<ConsultCaseBean>() {
                    @Override
                    public void onSuccess(ConsultCaseBean data, Map<String, String> ext) {
                        super.onSuccess(data, ext);
                        // A null result means there is nothing to restore, and the fields keep
                        // whatever the user has typed meanwhile.
                        if (data != null) {
                            statusData(data);
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> ext) {
                        super.onError(error, ext);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Copies a saved draft into the screen. Each text field is set only when the server value is
     * not empty, so an empty value leaves the field as it was.
     */
    private void statusData(ConsultCaseBean data) {
        // Only case status 2 is restored. That is the same status onDestroy sends, so reopening
        // the screen shows what was left there last time.
        if (data.getCaseStatus() == 2) {//草稿
            caseNo = data.getCaseNo();
            caseId = data.getCaseId();
            //主要诉求
            if (!TextUtils.isEmpty(data.getChiefComplaint())) {
                etZhushuInput.setText(data.getChiefComplaint());
                // This runs after setText has fired any attached watcher, so the counter ends up
                // with the untrimmed length, e.g. "abc " shows "4/500".
                String str = data.getChiefComplaint().length() + "/" + max_value;
                tvZhushuTextNum.setText(str);
            }
            //现病史
            if (!TextUtils.isEmpty(data.getHistoryPresentIllness())) {
                etXianbingsInput.setText(data.getHistoryPresentIllness());
                String str = data.getHistoryPresentIllness().length() + "/" + max_value;
                tvXianbingsTextNum.setText(str);
            }
            //既往史
            if (!TextUtils.isEmpty(data.getPastHistory())) {
                etJiwangsInput.setText(data.getPastHistory());
                String str = data.getPastHistory().length() + "/" + max_value;
                tvJiwangTextNum.setText(str);
            }
            //过敏史
            if (!TextUtils.isEmpty(data.getAllergyHistory())) {
                // Allergy, inspection and examination values are shown as they are, as text only;
                // the matching lists stay empty until an event fills them.
                tvGuomin.setText(data.getAllergyHistory());
            }
            //个人史
            if (!TextUtils.isEmpty(data.getPersonalHistory())) {
                etGerenInput.setText(data.getPersonalHistory());
                String str = data.getPersonalHistory().length() + "/" + max_value;
                tvGerenTextNum.setText(str);
            }
            //检查
            if (!TextUtils.isEmpty(data.getPatientInspect())) {
                tvJianyijiancha.setText(data.getPatientInspect());
            }
            //检验
            if (!TextUtils.isEmpty(data.getPatientExamine())) {
                tvJianyijianyan.setText(data.getPatientExamine());
            }
            //处理意见
            if (!TextUtils.isEmpty(data.getDoctorAdvice())) {
                etChuliyijianInput.setText(data.getDoctorAdvice());
                String str = data.getDoctorAdvice().length() + "/" + max_value;
                tvChuliyijianTextNum.setText(str);
            }
            //诊断
            if (DataUtil.idNotNull(data.getDraftDisease())) {
                List<ConsultCaseBean.DiagnoseDiseaseBean> diseaseBeans = data.getDraftDisease();
                if (DataUtil.idNotNull(diseaseBeans)) {
                    // The fastjson round trip turns the draft's disease beans into DiseaseNameBean
                    // by matching property names, so postCase sends the same kind of list that
                    // ADDDIAGNOSE2 gives.
                    diseaseList = JSON.parseArray(JSON.toJSONString(diseaseBeans), DiseaseNameBean.class);
                    StringBuffer stringBuffer = new StringBuffer("");
                    // The names are joined with a comma before every item but the first, e.g.
                    // names A, B and C give "A,B,C".
                    for (int i = 0; i < diseaseBeans.size(); i++) {
                        if (i == 0) {
                            stringBuffer.append(diseaseBeans.get(i).getDiseaseName());
                        } else {
                            stringBuffer.append(",");
                            stringBuffer.append(diseaseBeans.get(i).getDiseaseName());
                        }
                    }
                    tvJibingzhenduan.setText(stringBuffer);
                }
            }

        }
    }

    /**
     * Takes the results of the web pages opened by the add buttons. Each message key is the same
     * as the last argument that button passes to goWeb, and event.getData() is parsed as a JSON
     * array of the bean for that key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {//接收h5消息
        switch (event.getMsg()) {
            // Result of addjibing; it replaces the whole disease list, so an item dropped on the
            // web page is also dropped here.
            case "ADDDIAGNOSE2":
                diseaseList = JSON.parseArray(event.getData(), DiseaseNameBean.class);
                // When DataUtil.idNotNull rejects the parsed list, the text view is cleared
                // to match the new list.
                if (DataUtil.idNotNull(diseaseList)) {
                    StringBuffer stringBuffer = new StringBuffer("");
                    for (int i = 0; i < diseaseList.size(); i++) {
                        if (i == 0) {
                            stringBuffer.append(diseaseList.get(i).getDiseaseName());
                        } else {
                            stringBuffer.append(",");
                            stringBuffer.append(diseaseList.get(i).getDiseaseName());
                        }
                    }
                    tvJibingzhenduan.setText(stringBuffer);
                } else {
                    tvJibingzhenduan.setText("");
                }
                break;
            case "ADDDIAGNOSE1":
                // Result of addJiancha; it replaces diagnoseList, and postCase later prefers this
                // list over the text shown.
                diagnoseList = JSON.parseArray(event.getData(), InspectTypeBean.InspectListBean.class);
                if (DataUtil.idNotNull(diagnoseList)) {
                    StringBuffer stringBuffer = new StringBuffer("");
                    for (int i = 0; i < diagnoseList.size(); i++) {
                        if (i == 0) {
                            stringBuffer.append(diagnoseList.get(i).getName());
                        } else {
                            stringBuffer.append(",");
                            stringBuffer.append(diagnoseList.get(i).getName());
                        }
                    }
                    tvJianyijiancha.setText(stringBuffer);
                } else {
                    tvJianyijiancha.setText("");
                }
                break;
            case "ADDDIAGNOSE0":
                // Result of addJianYan; it is handled the same way as ADDDIAGNOSE1 but updates
                // diagnose0List and tvJianyijianyan.
                diagnose0List = JSON.parseArray(event.getData(), InspectTypeBean.InspectListBean.class);
                if (DataUtil.idNotNull(diagnose0List)) {
                    StringBuffer stringBuffer = new StringBuffer("");
                    for (int i = 0; i < diagnose0List.size(); i++) {
                        if (i == 0) {
                            stringBuffer.append(diagnose0List.get(i).getName());
                        } else {
                            stringBuffer.append(",");
                            stringBuffer.append(diagnose0List.get(i).getName());
                        }
                    }
                    tvJianyijianyan.setText(stringBuffer);
                } else {
                    tvJianyijianyan.setText("");
                }
                break;
            case "ADDALLERGY":
                mAllergiesList = JSON.parseArray(event.getData(), AllergiesBean.class);
                // When the parsed list is rejected the allergy text keeps its earlier value, while
                // the three cases above clear their text.
                if (DataUtil.idNotNull(mAllergiesList)) {
                    StringBuffer stringBuffer = new StringBuffer("");
                    for (int i = 0; i < mAllergiesList.size(); i++) {
                        if (i == 0) {
                            stringBuffer.append(mAllergiesList.get(i).getValue());
                        } else {
                            stringBuffer.append(",");
                            stringBuffer.append(mAllergiesList.get(i).getValue());
                        }
                    }
                    tvGuomin.setText(stringBuffer);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 is the one inputHistory uses; only result code 13 is taken, and other
        // results are ignored.
        if (requestCode == 12 && resultCode == 13) {//输入历史
            String his = data.getStringExtra("his");
            int his_type = data.getIntExtra("type", 1);
            // The type numbers 1 to 5 match inputHistory's hisType, and a missing type extra
            // selects field 1. The chosen text replaces the field's content, where voice input
            // appends.
            if (his_type == 1) {
                etZhushuInput.setText(his);
            } else if (his_type == 2) {
                etXianbingsInput.setText(his);
            } else if (his_type == 3) {
                etJiwangsInput.setText(his);
            } else if (his_type == 4) {
                etGerenInput.setText(his);
            } else if (his_type == 5) {
                etChuliyijianInput.setText(his);
            }

        }
    }

    @OnClick(R.id.ll_cbx)
    void llcbx() {
        if (cbx.isChecked()) {
            cbx.setChecked(false);
        } else {
            cbx.setChecked(true);
        }
    }

    @OnClick(R.id.btn_addsava)
    void addSave() {
        // The checks run in this order and only the first missing field is reported. The emptiness
        // checks use trimmed text, the same text that is sent, so a field holding only spaces
        // counts as empty.
        if (TextUtils.isEmpty(etZhushuInput.getText().toString().trim())) {
            ToastUtils.showToast("请填写主诉");
            return;
        } else if (TextUtils.isEmpty(etXianbingsInput.getText().toString().trim())) {
            ToastUtils.showToast("请填写现病史");
            return;
        } else if (TextUtils.isEmpty(tvJibingzhenduan.getText().toString().trim())) {
            ToastUtils.showToast("请填写疾病诊断");
            return;
        } else if (TextUtils.isEmpty(etChuliyijianInput.getText().toString().trim())) {
            ToastUtils.showToast("请填写处理意见");
            return;
        } else if (!cbx.isChecked()) {
            showSignDialog();
            return;
        }
        // isPost is set before the request, so if the screen is destroyed while the request is
        // pending, onDestroy does not send a draft over it.
        isPost = true;
        postCase(1);
    }

    private void postCase(int status) {
        // The two strings are built from diagnoseList and diagnose0List, which only the
        // ADDDIAGNOSE1 and ADDDIAGNOSE0 events fill. Names are joined with commas and no trailing
        // comma, e.g. [A, B, C] gives "A,B,C" and an empty list gives "". While a list is empty,
        // the text shown is sent, which keeps what a draft restored.
        StringBuilder jianchabuilder = new StringBuilder();
        StringBuilder jianyanbuilder = new StringBuilder();
        // The builders are filled only from event lists, never from the text views, so the
        // fallback below is what carries restored draft values.
        if (DataUtil.idNotNull(diagnoseList)) {
            for (int i = 0; i < diagnoseList.size(); i++) {
                // The last item gets no comma after it, e.g. items A and B become "A," then "A,B".
                if (i == diagnoseList.size() - 1) {
                    jianchabuilder.append(diagnoseList.get(i).getName());
                } else {
                    jianchabuilder.append(diagnoseList.get(i).getName());
                    jianchabuilder.append(",");
                }
            }
        }
        if (DataUtil.idNotNull(diagnose0List)) {
            for (int i = 0; i < diagnose0List.size(); i++) {
                if (i == diagnose0List.size() - 1) {
                    jianyanbuilder.append(diagnose0List.get(i).getName());
                } else {
                    jianyanbuilder.append(diagnose0List.get(i).getName());
                    jianyanbuilder.append(",");
                }
            }
        }
        // Status 1 is a submit and 2 a draft. caseId and caseNo, when a draft was restored, name
        // the case being saved over. Text fields are sent trimmed, allergy history comes from
        // tvGuomin, and the two ternaries send either a StringBuilder or the text shown.
        HttpParam httpParam = new HttpParam(UrlConfig.CONSULTCASE)
                .param("consultId", consultId)//资讯的id
                .param("id", caseId)//草稿时有该值
                .param("caseNo", caseNo)//草稿时有该值
                .param("caseStatus", status)
                .param("chiefComplaint", etZhushuInput.getText().toString().trim())
                .param("historyPresentIllness", etXianbingsInput.getText().toString().trim())
                .param("pastHistory", etJiwangsInput.getText().toString().trim())
                .param("allergyHistory", tvGuomin.getText().toString().trim())
                .param("personalHistory", etGerenInput.getText().toString().trim())
                .param("patientInspect", jianchabuilder.length() > 0 ? jianchabuilder : tvJianyijiancha.getText().toString())
                .param("patientExamine", jianyanbuilder.length() > 0 ? jianyanbuilder : tvJianyijianyan.getText().toString())
                .param("patientDisease", diseaseList)
                .param("doctorAdvice", etChuliyijianInput.getText().toString().trim())
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> ext) {
                        super.onSuccess(data, ext);
                        // Success also sets isPost, so the finish() that follows does not make
                        // onDestroy post a draft over the record just saved.
                        isPost = true;
                        finish();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> ext) {
                        // On failure isPost is set back to false and the screen stays open, so
                        // leaving later still stores a draft.
                        isPost = false;
                        super.onError(error, ext);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Reveals the extra section once; nothing in this class hides it again.
     */
    @OnClick(R.id.btn_expend_other)
    void expendOther() {
        btnExpendOther.setVisibility(View.GONE);
        llExpend.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the allergy web page under the key "ADDALLERGY", and its result comes back through
     * event().
     */
    @OnClick(R.id.btn_add_allergy)
    void addAllergy() {
        AppManager.getInstance().goWeb(context, WebUrlConfig.ADDALLERGY, "添加过敏史","ADDALLERGY");
    }

    /**
     * status=2 in the URL and the key "ADDDIAGNOSE2" go together, and event() fills diseaseList
     * for that key. The inspection and examination buttons below use 1 and 0 the same way.
     */
    @OnClick(R.id.btn_addjibing)
    void addjibing() {//确诊
        AppManager.getInstance().goWeb(context,WebUrlConfig.ADDDIAGNOSE+"?status=2","添加诊断","ADDDIAGNOSE2");
    }

    @OnClick(R.id.btn_add_jiancha)
    void addJiancha() {//建议检查
        AppManager.getInstance().goWeb(context,WebUrlConfig.ADDDIAGNOSE+"?status=1","添加检查","ADDDIAGNOSE1");

    }

    @OnClick(R.id.btn_add_jianyan)
    void addJianYan() {
        AppManager.getInstance().goWeb(context,WebUrlConfig.ADDDIAGNOSE+"?status=0","添加检验","ADDDIAGNOSE0");
    }

    /**
     * Maps each voice button to the field number voice() expects; these are the same numbers that
     * inputHistory and onActivityResult use.
     */
    @OnClick({R.id.btn_voice_zhushu, R.id.btn_voice_xianbingshi, R.id.btn_voice_jiwangshi,
            R.id.btn_voice_geren, R.id.btn_voice_chuliyijian})
    void voicePut(View view) {
        switch (view.getId()) {
            case R.id.btn_voice_zhushu:
                voice(1);
                break;
            case R.id.btn_voice_xianbingshi:
                voice(2);
                break;
            case R.id.btn_voice_jiwangshi:
                voice(3);
                break;
            case R.id.btn_voice_geren:
                voice(4);
                break;
            case R.id.btn_voice_chuliyijian:
                voice(5);
                break;

        }
    }

    @OnClick({R.id.btn_history_zhushu, R.id.btn_history_xianbingshi, R.id.btn_history_jiwangshi, R.id.btn_history_geren, R.id.btn_history_chuliyijian})
    void inputHistory(View view) {
        // Starts at 1, so the chief-complaint button, which has no case of its own, and any
        // unmatched id both select field 1.
        int hisType = 1;
        switch (view.getId()) {
            case R.id.btn_history_xianbingshi:
                hisType = 2;
                break;
            case R.id.btn_history_jiwangshi:
                hisType = 3;
                break;
            case R.id.btn_history_geren:
                hisType = 4;
                break;
            case R.id.btn_history_chuliyijian:
                hisType = 5;
                break;
        }
        Intent intent = new Intent(WriteRecordsActivity.this, HistoryEditInputActivity.class);
        intent.putExtra("type", hisType);//输入类型
        // Request code 12 is matched in onActivityResult, which writes the returned text into the
        // field given by the type sent here.
        startActivityForResult(intent, 12);
    }

    /**
     * Asks for RECORD_AUDIO on every call. Only when it is granted does a speech dialog open,
     * whose text is added to the field chosen by type; a refusal shows a toast and nothing else.
     */
    private void voice(int type) {
        PermissionX.init(this)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            SpeechBottomDialog dialog = new SpeechBottomDialog.Builder().build();
                            dialog.setOnSpeakClickListener(new SpeechBottomDialog.OnSpeakEvaluateListener() {
                                @Override
                                public void onSubmitted(String message) {
                                    // An empty result changes nothing. Otherwise the field is
                                    // trimmed and the message is appended with no separator, e.g.
                                    // "cough " plus "two days" gives "coughtwo days".
                                    if (!TextUtils.isEmpty(message)) {
                                        if (type == 1) {
                                            String str = etZhushuInput.getText().toString().trim();
                                            StringBuffer stringBuffer = new StringBuffer(str).append(message);
                                            etZhushuInput.setText(stringBuffer);
                                        } else if (type == 2) {
                                            String str = etXianbingsInput.getText().toString().trim();
                                            StringBuffer stringBuffer = new StringBuffer(str).append(message);
                                            etXianbingsInput.setText(stringBuffer);
                                        } else if (type == 3) {
                                            String str = etJiwangsInput.getText().toString().trim();
                                            StringBuffer stringBuffer = new StringBuffer(str).append(message);
                                            etJiwangsInput.setText(stringBuffer);
                                        } else if (type == 4) {
                                            String str = etGerenInput.getText().toString().trim();
                                            StringBuffer stringBuffer = new StringBuffer(str).append(message);
                                            etGerenInput.setText(stringBuffer);
                                        } else if (type == 5) {
                                            String str = etChuliyijianInput.getText().toString().trim();
                                            StringBuffer stringBuffer = new StringBuffer(str).append(message);
                                            etChuliyijianInput.setText(stringBuffer);
                                        }

                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show(getSupportFragmentManager(), "voice_dialog");
                        } else {
                            ToastUtils.showToast("权限授予失败");
                        }
                    }
                });
    }

    /**
     * Only shows a notice that the signature must be allowed; dismissing it does not tick the
     * checkbox or submit.
     */
    private void showSignDialog() {
        new QMUIDialog.MessageDialogBuilder(context)
                .setSkinManager(QMUISkinManager.defaultInstance(context))
                .setMessage("请允许获取电子签名")
                .addAction("我知道了", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Runs for every way the screen closes, including the finish() after a successful submit,
     * which is why isPost decides whether a draft is sent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isPost) {
            // Leaving the screen any way other than a successful or pending submit (back button, top-bar
            // back, or after a failed submit) saves the current fields as a draft with status 2.
            // That is the same status statusData treats as a draft when the screen is reopened. It
            // passes a SimpleNetHandler rather than this, since the activity is already being
            // destroyed.
            postCase(2);
        }
    }
}
