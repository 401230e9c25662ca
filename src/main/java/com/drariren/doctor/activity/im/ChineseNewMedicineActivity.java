/*
 * Lets a doctor fill in and submit a Chinese-medicine prescription for one consultation. onCreate
 * fills the patient header from saved preferences. When the intent has a bundle but no "edit"
 * extra, it also fetches the consult case, which can overwrite that header. The chosen herbs and
 * the linked health prescription arrive later as EventBus RefreshDataEvent messages ("showDrug"
 * and "getDict"), which set upBeanList, chineseDrugDetail and HealthId. Text picked from input
 * history comes back through onActivityResult. setBtnPost checks the form field by field,
 * serializes a ChineseDrugNewMessage with fastjson and sends two independent POSTs.
 */
package com.drariren.doctor.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.dialog.inspect.DictMultiDialog;
import com.drariren.doctor.dialog.inspect.DictSingleDialog;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.manager.OperaManager;
import com.drariren.doctor.model.ChineseDrugBean;
import com.drariren.doctor.model.ChineseHerbsListBean;
import com.drariren.doctor.model.ConsultCaseBean;
import com.drariren.doctor.model.DiseaseNameBean;
import com.drariren.doctor.model.inspect.MedicinalBean;
import com.drariren.doctor.model.sub.ChineseDrugNewMessage;
import com.drariren.doctor.util.BeanCoverUtils;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.RxTextTool;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChineseNewMedicineActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_hos_title)
    TextView tvHosTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.et_bingqing_input)
    EditText mEtBingqingInput;
    @BindView(R.id.tv_bingqing_text_num)
    TextView mTvBingqingTextNum;
    @BindView(R.id.et_zhenduan)
    EditText mEtZhenduan;
    @BindView(R.id.tv_zhenduan_text_num)
    TextView mTvZhenduanTextNum;
    @BindView(R.id.ll_chufang)
    LinearLayout mLlChufang;
    @BindView(R.id.tv_drug)
    TextView mTvDrug;
    @BindView(R.id.tv_yinpian)
    TextView mTvYinpian;
    @BindView(R.id.tv_keli)
    TextView mTvKeli;
    @BindView(R.id.et1)
    EditText mEt1;
    @BindView(R.id.et2)
    EditText mEt2;
    @BindView(R.id.et3)
    EditText mEt3;
    @BindView(R.id.et_yijian)
    EditText mEtYijian;
    @BindView(R.id.tv_yijian_text_num)
    TextView mTvYijianTextNum;
    @BindView(R.id.tv_chi1)
    TextView mTvChi1;
    @BindView(R.id.tv_chi2)
    TextView mTvChi2;
    @BindView(R.id.tv_chi3)
    TextView mTvChi3;
    @BindView(R.id.btn_add_drug)
    QMUIRoundRelativeLayout mBtnAddDrug;
    @BindView(R.id.rl_addchufang)
    RelativeLayout mRlAddchufang;
    /**
     * Read from preferences in onCreate, then passed both to the herb picker and to the
     * prescribing POST.
     */
    private String addressId;
    /**
     * Starts as "" but is replaced by bundle.getString, so it can become null when the bundle
     * lacks a "consultId" key.
     */
    private String consultId = "";
    /**
     * Set by the consult-case callback to the diagnosed disease names joined by commas, e.g.
     * "A,B,C".
     */
    private String record_diagnose = "";
    // 处方编号
    private String prescriptionNo = "";
    /**
     * Replaced as a whole by the BeanCoverUtils result, not filled in place, when the fetched case
     * has diagnoses.
     */
    List<DiseaseNameBean> diagnoseList = new ArrayList<>();
    /**
     * After a "showDrug" event this points at the same list object as
     * ChineseHerbsActivity.mMedicinalBeanList, so changes made there show up here.
     */
    List<ChineseHerbsListBean.DrugList> mMedicinalBeanList = new ArrayList<>();
    /**
     * Static, so this list outlives the screen and is shared by every instance. This class refills
     * it on each "showDrug" event with the herbs chosen then.
     */
    public static List<ChineseHerbsListBean.DrugList> upBeanList = new ArrayList<>();
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.cbx)
    CheckBox cbx;
    @BindView(R.id.et_template)
    EditText mEtTemplate;
    @BindView(R.id.rv_drug)
    LinearLayout rvDrug;
    // 剂量集合
    private List<ChineseDrugBean> chineseDrugDetail = new ArrayList<>();
    MedicinalBean mMedicinalBean = new MedicinalBean();
    /**
     * Replaced by the fetched case only when its caseStatus is 1; otherwise it stays a blank bean.
     */
    ConsultCaseBean mConsultCaseBean = new ConsultCaseBean();
    /**
     * True whenever the launching bundle contains an "edit" key, whatever its value; the detail
     * fetch is then skipped and setBtnPost sends nothing.
     */
    private boolean edit;
    /**
     * Only the denominator of the three character counters; nothing in this class stops input
     * beyond it.
     */
    private int max_value = 500;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_chinese_new_medicine, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
        topbar.setTitle("病例处方");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The title is the stored hospital name with a fixed suffix appended.
        tvHosTitle.setText(AppPreferenceManager.getInstance().getHospital() + "电子处方");

        // With no extras at all, consultId stays "", edit stays false and no case is fetched.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            consultId = bundle.getString("consultId");
            if (bundle.containsKey("edit")) {
                edit = true;
            } else {
                getDetailData();
            }
        }
        // The herb summary stays hidden until a "showDrug" event reveals it and hides the add
        // button.
        rvDrug.setVisibility(View.GONE);

        addressId = AppPreferenceManager.getInstance().getPrescriptionAddressId();
        // These stored values fill the header at once; a later consult-case result can overwrite
        // name, sex and age, but never the department.
        String patientName = SPManager.sGetString("SP_PATIENT_NAME");
        String deptName = SPManager.sGetString("SP_DEPT_NAME");
        int patientAge = SPManager.sGetInt("SP_PATIENT_AGE");
        int patientGender = SPManager.sGetInt("SP_PATIENT_GENDER");
        // Each header line is a fixed label followed by the value, and only the appended value
        // gets app_text_color.
        RxTextTool.getBuilder("姓名: ")
                .append(patientName)
                .setForegroundColor(getResources().getColor(R.color.app_text_color))
                .into(tvName);

        RxTextTool.getBuilder("性别: ")
                .append(CommonUtil.getSex(patientGender))
                .setForegroundColor(getResources().getColor(R.color.app_text_color))
                .into(tvSex);

        RxTextTool.getBuilder("年龄: ")
                .append(patientAge + "")
                .setForegroundColor(getResources().getColor(R.color.app_text_color))
                .into(tvAge);

        RxTextTool.getBuilder("科室: ")
                .append(deptName)
                .setForegroundColor(getResources().getColor(R.color.app_text_color))
                .into(tvDept);

        // All three counters work the same way and count the trimmed text, so "  ab " shows
        // "2/500".
        mEtBingqingInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                String textNum = content.length() + "/" + max_value;
                mTvBingqingTextNum.setText(textNum);
            }
        });
        mEtZhenduan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                String textNum = content.length() + "/" + max_value;
                mTvZhenduanTextNum.setText(textNum);
            }
        });
        mEtYijian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                String textNum = content.length() + "/" + max_value;
                mTvYijianTextNum.setText(textNum);
            }
        });
    }

    private void getDetailData() {
        // The request goes out first and the listener is attached after it. The callback ignores a
        // null bean and any case whose status is not 1.
        OperaManager.getInstance().requestConsultCase(consultId);
        OperaManager.getInstance().setOnFindRecoredListener(new OperaManager.OnFindConsultCaseListener() {
            @Override
            public void result(ConsultCaseBean bean) {
                if (bean == null) return;
                if (bean.getCaseStatus() == 1) {
                    mConsultCaseBean = bean;
                    // The age text is built from years, months and days together, unlike the
                    // integer age stored in preferences.
                    String age = CommonUtil.getAgeStr(bean.getAge(), bean.getPatientMonths(), bean.getPatientDays());
                    RxTextTool.getBuilder("姓名: ")
                            .append(bean.getPatientName())
                            .setForegroundColor(getResources().getColor(R.color.app_text_color))
                            .into(tvName);

                    RxTextTool.getBuilder("性别: ")
                            .append(CommonUtil.getSex(bean.getGender()))
                            .setForegroundColor(getResources().getColor(R.color.app_text_color))
                            .into(tvSex);

                    RxTextTool.getBuilder("年龄: ")
                            .append(age + "")
                            .setForegroundColor(getResources().getColor(R.color.app_text_color))
                            .into(tvAge);
                    // diagnoseList and record_diagnose are rebuilt only when the disease list
                    // passes DataUtil.idNotNull; otherwise both keep their earlier values.
                    if (DataUtil.idNotNull(bean.getDiagnoseDisease())) {
                        diagnoseList.clear();
                        diagnoseList = BeanCoverUtils.diagnoseBeanList(bean.getDiagnoseDisease());
                        StringBuffer disease_name = new StringBuffer();
                        // A comma goes after every name except the last, so three names A, B, C
                        // become "A,B,C" with no trailing comma.
                        for (int i = 0; i < bean.getDiagnoseDisease().size(); i++) {
                            if (i == bean.getDiagnoseDisease().size() - 1) {
                                disease_name.append(bean.getDiagnoseDisease().get(i).getDiseaseName());
                            } else {
                                disease_name.append(bean.getDiagnoseDisease().get(i).getDiseaseName());
                                disease_name.append(",");
                            }
                        }
                        record_diagnose = disease_name.toString();
                    }

                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        // "getDict" carries JSON data from which only the "id" field is kept as HealthId. It also
        // swaps the add-prescription row for the prescription row. Empty data leaves HealthId and
        // the layout unchanged.
        if (event.getMsg().equals("getDict")) {
            if (!TextUtils.isEmpty(event.getData())) {
                Log.e("getDict", event.getData());
                String id = JSON.parseObject(event.getData()).getString("id");
                HealthId = id;
                mRlAddchufang.setVisibility(View.GONE);
                mLlChufang.setVisibility(View.VISIBLE);
            }
        }
        // "showDrug" reads the picker's static list and copies into upBeanList only the herbs
        // marked selected. The summary is built from the same herbs, e.g. A at dosage 10 and B at
        // 6 give "A10g B6g ". The trailing space is trimmed when the title is posted.
        if (event.getMsg().equals("showDrug")) {
            mBtnAddDrug.setVisibility(View.GONE);
            rvDrug.setVisibility(View.VISIBLE);
            mMedicinalBeanList = ChineseHerbsActivity.mMedicinalBeanList;
            StringBuffer Drugs = new StringBuffer();
            upBeanList.clear();
            for (int i = 0; i < mMedicinalBeanList.size(); i++) {
                ChineseHerbsListBean.DrugList bean = mMedicinalBeanList.get(i);
                if (mMedicinalBeanList.get(i).isSelect()) {
                    upBeanList.add(bean);
                    Drugs.append(bean.getProductName());
                    Drugs.append(bean.getDosage());
                    Drugs.append("g ");
                }
            }
            mTvDrug.setText(Drugs.toString());
            // Must run after upBeanList is refilled, because chineseDrugDetail is derived from it.
            setChineseDrugbean();
        }
    }

    private void setChineseDrugbean() {
        // Converts every entry in upBeanList into chineseDrugDetail (emptied first), which is what
        // gets submitted as the drug details.
        chineseDrugDetail.clear();
        for (int i = 0; i < upBeanList.size(); i++) {
            ChineseDrugBean bean = new ChineseDrugBean();
            bean.setId(upBeanList.get(i).getProductId());
            bean.setName(upBeanList.get(i).getProductName());
            bean.setUnit("g");
            bean.setDosage(upBeanList.get(i).getDosage());
            chineseDrugDetail.add(bean);
        }

    }

    /**
     * Sent as the "type" parameter; only the two tab taps change it, to 6 or back to 4.
     */
    private int medicineType = 4; // 类型 4饮片，6颗粒
    /**
     * Stays empty until a "getDict" event sets it; setBtnPost refuses to submit while it is "".
     */
    private String HealthId = ""; // 关联健康处方ID

    @OnClick(R.id.btn_post)
    void setBtnPost() {
        // The checks run in this order and stop at the first failure, so only one toast is shown
        // per tap. The order is description, diagnosis, the three dosage fields, method, time,
        // taboo, template name, then the health prescription.
        if (TextUtils.isEmpty(mEtBingqingInput.getText().toString().trim())) {
            ToastUtils.showToast("添加病情描述");
            return;
        }
        if (TextUtils.isEmpty(mEtZhenduan.getText().toString().trim())) {
            ToastUtils.showToast("添加临床诊断");
            return;
        }
        // All three fields must be filled; they become pasteNum, dose and frequency in the
        // message, in that order.
        if (TextUtils.isEmpty(mEt1.getText().toString().trim()) || TextUtils.isEmpty(mEt2.getText().toString().trim()) ||
                TextUtils.isEmpty(mEt3.getText().toString().trim())) {
            ToastUtils.showToast("请填写药材剂量");
            return;
        }
        // These three texts are filled only from the dictionary dialogs opened by tapping them.
        if (TextUtils.isEmpty(mTvChi1.getText().toString().trim())) {
            ToastUtils.showToast("请填写服用方法");
            return;
        }
        if (TextUtils.isEmpty(mTvChi2.getText().toString().trim())) {
            ToastUtils.showToast("请填写服用时间");
            return;
        }
        if (TextUtils.isEmpty(mTvChi3.getText().toString().trim())) {
            ToastUtils.showToast("请填写服用禁忌");
            return;
        }
        // A template name is required only when the save-as-template box is ticked; the box state
        // itself is sent as isConserve.
        if (cbx.isChecked()) {
            if (TextUtils.isEmpty(mEtTemplate.getText().toString().trim())) {
                ToastUtils.showToast("请填写模板名称");
                return;
            }
        }
        // Compared with equals, so HealthId must never be set to null before this point.
        if (HealthId.equals("")) {
            ToastUtils.showToast("请添加健康处方");
            return;
        }
        ChineseDrugNewMessage message = new ChineseDrugNewMessage();
        ChineseDrugNewMessage.ChineseDrugs drug = new ChineseDrugNewMessage.ChineseDrugs();
        // The drug title is the trimmed summary text from the last "showDrug" event, sent
        // alongside the structured chineseDrugDetail list.
        drug.setTitle(mTvDrug.getText().toString().trim());
        drug.setChineseDrugDetail(chineseDrugDetail);
        message.setChineseDrugs(drug);
        message.setPasteNum(mEt1.getText().toString().trim());
        message.setDose(mEt2.getText().toString().trim());
        message.setFrequency(mEt3.getText().toString().trim());
        message.setMedicineWay(mTvChi1.getText().toString().trim());
        message.setMedicineTime(mTvChi2.getText().toString().trim());
        message.setTaboo(mTvChi3.getText().toString().trim());
        message.setDoctorAdvice(mEtContent.getText().toString().trim());
        // The paste unit is a fixed string, not read from any input.
        message.setPasteUnit("贴");

        // The whole message is serialized with fastjson and sent as the single "drugMessage"
        // string parameter.
        String ChineseDrug = JSON.toJSONString(message);
        // Only a screen opened without an "edit" extra reaches the network. The two posts go out
        // back to back without waiting for each other. Only success of the prescription post closes
        // the screen, and a failure only shows its message.
        if (!edit) {
            HttpParam param = new HttpParam("/api/core/prescription/prescribingChineseMedicine")
                    .param("consultId", consultId)
                    .param("addressId", addressId)
                    .param("descriptionIllness", mEtBingqingInput.getText().toString().trim())
                    .param("clinicalDiagnosis", mEtZhenduan.getText().toString().trim())
                    .param("handlingOpinions", mEtYijian.getText().toString().trim())
                    .param("isConserve", cbx.isChecked())
                    .param("templateName", mEtTemplate.getText().toString().trim())
                    .param("type", medicineType)
                    .param("drugMessage", ChineseDrug)
                    .json(true)
                    .post();
            HttpTask.with(this)
                    .param(param)
                    .netHandle(this)
                    .request(new SimpleCallback<String>() {
                        @Override
                        public void onSuccess(String jsonNode, Map<String, String> header) {
                            super.onSuccess(jsonNode, header);
                            finish();
                        }

                        @Override
                        public void onError(com.lib.net.error.Error error, Map<String, String> header) {
                            super.onError(error, header);
                            ToastUtils.showToast(error.getMessage());
                        }
                    });
            // This second POST links HealthId to the consultation at UrlConfig.HP_IM; on success
            // it does nothing beyond the base callback.
            HttpParam param2 = new HttpParam(UrlConfig.HP_IM)
                    .param("consultId", consultId)
                    .param("healthPrescriptionId", HealthId)
                    .json(true)
                    .post();
            HttpTask.with(this)
                    .param(param2)
                    .netHandle(this)
                    .request(new SimpleCallback<String>() {
                        @Override
                        public void onSuccess(String jsonNode, Map<String, String> header) {
                            super.onSuccess(jsonNode, header);
                        }

                        @Override
                        public void onError(com.lib.net.error.Error error, Map<String, String> header) {
                            super.onError(error, header);
                            ToastUtils.showToast(error.getMessage());
                        }
                    });
        }
    }

    @OnClick({R.id.btn_history_zhushu, R.id.btn_history_zhenduan, R.id.btn_history_yijian, R.id.btn_add_drug,
            R.id.iv_edit_drug, R.id.tv_chufang_det, R.id.tv_keli, R.id.tv_chi1, R.id.tv_chi2,
            R.id.tv_chi3, R.id.rl_addchufang, R.id.tv_yinpian})
    public void onViewClicked(View view) {
        // The history buttons pass type codes 1, 31 and 5, and onActivityResult maps each code
        // back to the same field.
        switch (view.getId()) {
            case R.id.btn_history_zhushu://病情描述
                inputHistory(1);
                break;
            case R.id.btn_history_zhenduan://临床诊断
                inputHistory(31);
                break;
            case R.id.btn_history_yijian://意见建议
                inputHistory(5);
                break;
            // Opens the herb picker; the selection comes back through a "showDrug" event, not
            // through an activity result.
            case R.id.btn_add_drug:
                Bundle bundle = new Bundle();
                bundle.putString("consultId", consultId);
                bundle.putString("addressId", addressId);
                CommonUtil.startActivity(context, ChineseHerbsActivity.class, bundle);
                break;
            // Same launch as the add button, plus an empty "list" extra.
            case R.id.iv_edit_drug:
                Bundle bundle5 = new Bundle();
                bundle5.putString("consultId", consultId);
                bundle5.putString("addressId", addressId);
                bundle5.putString("list", "");
                CommonUtil.startActivity(context, ChineseHerbsActivity.class, bundle5);
                break;
            case R.id.rl_addchufang:
                // When CommonUtil.onClick() returns true the tap is dropped and no web page opens.
                if (CommonUtil.onClick()) {
                    return;
                }
                // consultId is appended straight after HP_LIST, so that constant must already end
                // with the query separator.
                AppManager.getInstance().goWeb(view.getContext(), WebUrlConfig.HP_LIST + "consultId=" + consultId);
                break;
            case R.id.tv_chufang_det:
                // HealthId is appended as is, so before any "getDict" event the URL ends in an
                // empty id.
                String url = WebUrlConfig.HP_DETAIL + HealthId;
                AppManager.getInstance().goWeb(context, url, "健康处方");
                break;
            // The two tabs work as a pair: each highlights itself, resets the other and sets
            // medicineType, which only takes effect at submit.
            case R.id.tv_keli:
                mTvKeli.setBackground(getResources().getDrawable(R.drawable.bg_main_15r));
                mTvKeli.setTextColor(getResources().getColor(R.color.white));
                mTvYinpian.setBackground(getResources().getDrawable(R.drawable.bg_white_15r));
                mTvYinpian.setTextColor(getResources().getColor(R.color.app_color_black));
                medicineType = 6;
                break;
            case R.id.tv_yinpian:
                mTvYinpian.setBackground(getResources().getDrawable(R.drawable.bg_main_15r));
                mTvYinpian.setTextColor(getResources().getColor(R.color.white));
                mTvKeli.setBackground(getResources().getDrawable(R.drawable.bg_white_15r));
                mTvKeli.setTextColor(getResources().getColor(R.color.app_color_black));
                medicineType = 4;
                break;
            // Each dictionary dialog writes the chosen text back into its label only when that
            // text is non-empty, so cancelling keeps the earlier value.
            case R.id.tv_chi1:
                DictSingleDialog.Builder mBuilder75 = new DictSingleDialog.Builder();
                mBuilder75.setTitle("选择服用方法");
                mBuilder75.setDict_type("HOSPITAL_GRASS_TAKE_DATE");
                final DictSingleDialog dialog75 = mBuilder75.build();
                dialog75.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
                    @Override
                    public void onContent(String content, String id, String leve_id) {
                        if (!TextUtils.isEmpty(content)) {
                            mTvChi1.setText(content);
                        }
                    }
                });
                dialog75.show(getSupportFragmentManager(), "drug_remd");
                break;
            case R.id.tv_chi2:
                DictSingleDialog.Builder mBuilder76 = new DictSingleDialog.Builder();
                mBuilder76.setDict_type("GRASS_TAKE_DATE");
                mBuilder76.setTitle("选择服用时间");
                final DictSingleDialog dialog76 = mBuilder76.build();
                dialog76.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
                    @Override
                    public void onContent(String content, String id, String leve_id) {
                        if (!TextUtils.isEmpty(content)) {
                            mTvChi2.setText(content);
                        }
                    }
                });
                dialog76.show(getSupportFragmentManager(), "unit");
                break;
            // A multi-select dictionary is used here, and its result arrives through the same kind
            // of single content string.
            case R.id.tv_chi3:
                DictMultiDialog.Builder mBuilder77 = new DictMultiDialog.Builder();
                mBuilder77.setTitle("选择服用禁忌");
                mBuilder77.setDict_type("GRASS_TAKE_TABOO");
                final DictMultiDialog dialog77 = mBuilder77.build();
                dialog77.setOnCntentClickListener(new DictMultiDialog.OnContentClickListener() {
                    @Override
                    public void onContent(String content, String id, String leve_id) {
                        if (!TextUtils.isEmpty(content)) {
                            mTvChi3.setText(content);
                        }
                    }
                });
                dialog77.show(getSupportFragmentManager(), "drug_rout");
                break;
        }
    }


    /**
     * The request code 12 here must match the check in onActivityResult.
     */
    private void inputHistory(int type) {
        Intent intent = new Intent(this, HistoryEditInputActivity.class);
        intent.putExtra("type", type);
        startActivityForResult(intent, 12);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request code 12 and result code 13 are required. A missing "type" extra defaults to
        // 1 and fills the description field, and any code other than 1, 31 or 5 is ignored.
        if (requestCode == 12 && resultCode == 13) {
            String str = data.getStringExtra("his");
            int type = data.getIntExtra("type", 1);
            if (type == 1) {
                mEtBingqingInput.setText(str);
            } else if (type == 31) {
                mEtZhenduan.setText(str);
            } else if (type == 5) {
                mEtYijian.setText(str);
            }
        }
    }
}
