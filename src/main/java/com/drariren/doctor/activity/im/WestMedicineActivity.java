/*
 * Lets a doctor write a Western-medicine prescription for a consultation, then submits it and
 * links a health prescription to it. onCreate reads the consultation id from the intent. If an
 * "edit" extra is present it loads the existing prescription, otherwise the consultation case;
 * either way the result comes back through an OperaManager listener that fills the patient header,
 * the diagnosis string and, for edits, the drug list. Drugs and the health prescription id arrive
 * later as RefreshDataEvent messages handled by event(), while DrugAdapter renders the shared
 * mMedicinalBeanList and writes each row's edits back into it. setBtnPost validates the inputs and
 * posts a create or an update, and only after that succeeds does bindHealthPrescription link the
 * health prescription and close the screen.
 */
package com.drariren.doctor.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.dialog.AltDialog;
import com.drariren.doctor.dialog.inspect.DictMultiDialog;
import com.drariren.doctor.dialog.inspect.DictSingleDialog;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.manager.OperaManager;
import com.drariren.doctor.model.ConsultCaseBean;
import com.drariren.doctor.model.DiseaseNameBean;
import com.drariren.doctor.model.PrescriptionDetailBean;
import com.drariren.doctor.model.inspect.MedicinalBean;
import com.drariren.doctor.util.BeanCoverUtils;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.elinkagescroll.view.LRecyclerView;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.other.FullyLinearLayoutManager;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.GsonUtils;
import com.lib.utils.RxTextTool;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ Describe 开立西药页面
 */

public class WestMedicineActivity extends BaseActivity {
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.et_zhenduan)
    EditText mEtZhenduan;
    @BindView(R.id.et_bingqing_input)
    EditText mEtBingqingInput;
    @BindView(R.id.et_yijian)
    EditText mEtYijian;
    @BindView(R.id.ll_chufang)
    LinearLayout mLlChufang;
    @BindView(R.id.rl_addchufang)
    RelativeLayout mRlAddchufang;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_hos_title)
    TextView tvHosTitle;

    /**
     * Stays empty unless the intent carries extras; otherwise it holds the "consultId" string,
     * which is sent with every request and appended to every web URL built here.
     */
    private String consultId = "";
    /**
     * Taken from the intent when the "addressId" key exists, otherwise from the saved prescription
     * address in preferences (see onCreate); the add-drug button still falls back to "0" if it is
     * empty by then.
     */
    private String addressId;
    /**
     * Comma-joined disease names built by either loader; for diagnoses named A and B it becomes
     * "A,B".
     */
    private String record_diagnose = "";
    /**
     * Filled only on the edit path from the loaded prescription and sent back with the update
     * request.
     */
    private String prescriptionNo = "";
    /**
     * Set to true whenever the "edit" key exists in the extras, whatever its value; it picks both
     * the loader in onCreate and the endpoint in setBtnPost.
     */
    private boolean edit;//处方修改
    /**
     * The loaders reassign this field to a new list from BeanCoverUtils instead of refilling it,
     * so any outside reference to the old list is left empty.
     */
    List<DiseaseNameBean> diagnoseList = new ArrayList<>();
    @BindView(R.id.tv_zhenduan_text_num)
    TextView mTvZhenduanTextNum;
    @BindView(R.id.rv_drug)
    LRecyclerView rvDrug;
    /**
     * The same list instance is handed to DrugAdapter, so every change is made in place
     * (clear/addAll/add/remove) and followed by notifyDataSetChanged; reassigning the field would
     * detach it from the adapter.
     */
    List<MedicinalBean> mMedicinalBeanList = new ArrayList<>();
    MedicinalBean mMedicinalBean = new MedicinalBean();
    DrugAdapter mDrugAdapter;
    @BindView(R.id.tv_bingqing_text_num)
    TextView mTvBingqingTextNum;
    @BindView(R.id.tv_yijian_text_num)
    TextView mTvYijianTextNum;
    /**
     * Replaced only when a loaded case has status 1; until then it is an empty bean.
     */
    ConsultCaseBean mConsultCaseBean = new ConsultCaseBean();
    /**
     * Used here only as the denominator of the three character counters, e.g. "12/500".
     */
    private int max_value = 500;
    /**
     * Empty until a "getDict" event supplies an id; setBtnPost refuses to submit while it is
     * empty, and the detail link appends it to the detail URL.
     */
    private String HealthId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife is bound to the inflated view before setContentView, so all @BindView fields
        // are ready before any of the code below touches them.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_west_medicine, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);

        topbar.setTitle("病例处方");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // The title is the stored hospital name followed by the electronic-prescription suffix.
        tvHosTitle.setText(AppPreferenceManager.getInstance().getHospital() + "电子处方");
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded, consultId stays empty and the header shows only the
        // preference values set below.
        if (bundle != null) {
            consultId = bundle.getString("consultId");

            if (bundle.containsKey("addressId")) {
                addressId = bundle.getString("addressId");
            }
            // Only the presence of the key matters: the edit path loads the saved prescription,
            // including its drug list, while the other path loads the consultation case only.
            if (bundle.containsKey("edit")) {
                edit = true;
                getPrescriptDetailData();
            } else {
                getDetailData();
            }
        }
        // The adapter wraps mMedicinalBeanList directly, so later in-place changes to that list
        // show up after a notify call.
        mDrugAdapter = new DrugAdapter(mMedicinalBeanList);
        rvDrug.setLayoutManager(new FullyLinearLayoutManager(context));
        rvDrug.setAdapter(mDrugAdapter);
        // An address passed in the intent takes priority over the stored default.
        if (TextUtils.isEmpty(addressId)) {
            addressId = AppPreferenceManager.getInstance().getPrescriptionAddressId();
        }
        // These cached patient values give the header something to show at once; a successful
        // loader callback later overwrites name, sex and age, and only the edit path also
        // overwrites the department.
        String patient_name = SPManager.sGetString("SP_PATIENT_NAME");
        String dept_name = SPManager.sGetString("SP_DEPT_NAME");
        int patient_age = SPManager.sGetInt("SP_PATIENT_AGE");
        int gender = SPManager.sGetInt("SP_PATIENT_GENDER");
        // Each header line is the fixed label plus the value, with the appended value coloured in
        // app_text_color.
        RxTextTool.getBuilder("姓名: ").append(patient_name).setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvName);
        RxTextTool.getBuilder("性别: ").append(CommonUtil.getSex(gender)).setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvSex);
        RxTextTool.getBuilder("年龄: ").append(patient_age + "").setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvAge);
        RxTextTool.getBuilder("科室: ").append(dept_name).setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvDept);

        // After every edit the counter shows the trimmed length over max_value; for example "  abc
        // " displays "3/500", so leading and trailing spaces are not counted.
        mEtBingqingInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                int str_count = str.length();

                String str_num = str_count + "/" + max_value;
                mTvBingqingTextNum.setText(str_num);


            }
        });
        // Same counter rule as the description field, applied to the clinical diagnosis input and
        // its counter.
        mEtZhenduan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                int str_count = str.length();

                String str_num = str_count + "/" + max_value;
                mTvZhenduanTextNum.setText(str_num);


            }
        });
        // Same counter rule again, for the handling-opinion input and its counter.
        mEtYijian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                int str_count = str.length();

                String str_num = str_count + "/" + max_value;
                mTvYijianTextNum.setText(str_num);


            }
        });
    }

    /*
     * 开立处方查看诊断
     * */
    private void getDetailData() {
        // Starts the case request on the OperaManager singleton; the data is only applied inside
        // the listener registered next.
        OperaManager.getInstance().requestConsultCase(consultId);
        OperaManager.getInstance().setOnFindRecoredListener(new OperaManager.OnFindConsultCaseListener() {
            @Override
            public void result(ConsultCaseBean consultCase) {
                // A null case leaves every field and the preference-based header untouched.
                if (consultCase == null) {
                    return;
                }
                // Only a case with status 1 is applied; any other status is ignored, just like a
                // null result.
                if (consultCase.getCaseStatus() == 1) {
                    mConsultCaseBean = consultCase;
                    // The age text is built from the separate year, month and day parts of the
                    // case rather than the single cached age.
                    String caseAgeStr = CommonUtil.getAgeStr(consultCase.getAge(), consultCase.getPatientMonths(), consultCase.getPatientDays());
                    RxTextTool.getBuilder("姓名: ").append(consultCase.getPatientName()).setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvName);
                    RxTextTool.getBuilder("性别: ").append(CommonUtil.getSex(consultCase.getGender())).setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvSex);
                    RxTextTool.getBuilder("年龄: ").append(caseAgeStr + "").setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvAge);
                    // The diagnosis string is rebuilt only when DataUtil.idNotNull accepts the
                    // disease list; otherwise record_diagnose keeps its previous value.
                    if (DataUtil.idNotNull(consultCase.getDiagnoseDisease())) {
                        diagnoseList.clear();
                        // clear() empties the old list object, and the field is then pointed at a
                        // freshly converted list.
                        diagnoseList = BeanCoverUtils.diagnoseBeanList(consultCase.getDiagnoseDisease());
                        StringBuffer buffer = new StringBuffer();
                        // Commas go only between names, never after the last, so [X, Y, Z] becomes
                        // "X,Y,Z" and a single name gets no comma.
                        for (int i = 0; i < consultCase.getDiagnoseDisease().size(); i++) {
                            if (i == consultCase.getDiagnoseDisease().size() - 1) {
                                buffer.append(consultCase.getDiagnoseDisease().get(i).getDiseaseName());
                            } else {
                                buffer.append(consultCase.getDiagnoseDisease().get(i).getDiseaseName());
                                buffer.append(",");
                            }
                        }
                        String result = buffer.toString();
                        record_diagnose = result;

                    }
                }


            }
        });
    }
    /*
     * 西药处方修改查看信息
     * */

    private void getPrescriptDetailData() {
        // Edit path: loads the saved prescription for this consultation, and the listener below
        // fills the screen from it.
        OperaManager.getInstance().requestConsultPrescription(consultId);
        OperaManager.getInstance().setOnFindPrescriptionListener(new OperaManager.OnFindPrescriptionListener() {
            @Override
            public void result(PrescriptionDetailBean prescribe) {

                if (prescribe == null) {
                    return;
                }
                // Stored so the update request in setBtnPost can name the prescription being
                // changed.
                prescriptionNo = prescribe.getPrescriptionNo();
                String prescribeAgeStr = CommonUtil.getAgeStr(prescribe.getPatientAge(), prescribe.getPatientMonths(), prescribe.getPatientDays());
                RxTextTool.getBuilder("姓名: ").append(prescribe.getPatientName()).setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvName);
                RxTextTool.getBuilder("性别: ").append(CommonUtil.getSex(prescribe.getPatientGender())).setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvSex);
                RxTextTool.getBuilder("年龄: ").append(prescribeAgeStr + "").setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvAge);
                // Unlike the case loader, this one also replaces the department taken from
                // preferences.
                RxTextTool.getBuilder("科室: ").append(prescribe.getDeptName()).setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvDept);
                // Same comma-joining as in getDetailData, but over the prescription's diagnosis
                // source list.
                if (DataUtil.idNotNull(prescribe.getDiagnoseSource())) {
                    diagnoseList.clear();
                    diagnoseList = BeanCoverUtils.PrescriptionDiagnoseBeanList(prescribe.getDiagnoseSource());
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < prescribe.getDiagnoseSource().size(); i++) {
                        if (i == prescribe.getDiagnoseSource().size() - 1) {
                            buffer.append(prescribe.getDiagnoseSource().get(i).getDiseaseName());
                        } else {
                            buffer.append(prescribe.getDiagnoseSource().get(i).getDiseaseName());
                            buffer.append(",");
                        }
                    }
                    String result = buffer.toString();
                    record_diagnose = result;

                }
                // The drug list is cleared and refilled in place so the adapter, which holds this
                // exact list, sees the loaded drugs after the notify.
                if (DataUtil.idNotNull(prescribe.getMedicinalMessageList())) {
                    rvDrug.setVisibility(View.VISIBLE);
                    mMedicinalBeanList.clear();
                    mMedicinalBeanList.addAll(BeanCoverUtils.medicinalBeanList(prescribe.getMedicinalMessageList()));
                    mDrugAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /*
     * 选择药品提交后刷新界面
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        // Dispatches on the event's message text; any message other than the two handled here is
        // ignored. ThreadMode.MAIN delivers on the UI thread, so views can be changed directly.
        switch (event.getMsg()) {
            case "WestMedicine":
                if (TextUtils.isEmpty(event.getData())) {
                    return;
                }
                // The event data is a JSON object for one drug, parsed into a MedicinalBean.
                MedicinalBean mMedicinalBeans = GsonUtils.fromJsonString(event.getData(), MedicinalBean.class);
                //检验添加的药品是否存在
                for (int i = 0; i < mMedicinalBeanList.size(); i++) {
                    if (mMedicinalBeans.getDrugId().equals(mMedicinalBeanList.get(i).getDrugId())) {
                        mMedicinalBeanList.remove(i);
                    }
                }
                // The drug list is made visible here because it may still be hidden when the first
                // drug arrives.
                rvDrug.setVisibility(View.VISIBLE);
                mMedicinalBeanList.add(mMedicinalBeans);


                mDrugAdapter.notifyDataSetChanged();


                break;
            case "getDict":
                if (TextUtils.isEmpty(event.getData())) {
                    return;
                }
                // "getDict" carries a JSON object whose "id" becomes HealthId; the add button is
                // then hidden and the health-prescription block shown, which also makes the
                // HealthId check in setBtnPost pass.
                JSONObject jsonObject = JSON.parseObject(event.getData());
                HealthId = jsonObject.getString("id");
                mRlAddchufang.setVisibility(View.GONE);
                mLlChufang.setVisibility(View.VISIBLE);

                break;


        }
    }

    /*
     * 药品列表
     * */
    class DrugAdapter extends BaseQuickAdapter<MedicinalBean, BaseViewHolder> {
        /**
         * Every row is inflated from item_add_drugnew and backed by the list passed in, which is
         * mMedicinalBeanList itself.
         */
        public DrugAdapter(List<MedicinalBean> data) {
            super(R.layout.item_add_drugnew, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MedicinalBean item) {
            // Single-element arrays let the anonymous listeners below change these counters, since
            // captured locals must be effectively final. Dose, count and frequency are parsed from
            // the bean's strings, so for count "2" count[0] is 2 and one tap on add stores "3"
            // back into the bean.
            int[] amount = {Integer.parseInt(item.getDrugDose())};
            int[] count = {Integer.parseInt(item.getCount())};
            int[] pinlv = {Integer.parseInt(item.getDrugUsingFreqNumber())};
            // The position is captured once per bind; the field listeners write to the bean at
            // this index, and the full refresh after any add or delete rebinds every row with
            // fresh positions.
            int i = baseViewHolder.getAdapterPosition();

            ImageView iv_del = baseViewHolder.getView(R.id.iv_del);
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AltDialog.Builder builder = new AltDialog.Builder(context);
                    builder.setTitle("确定删除该药品吗");

                    builder.setAltDiaClickListener(new AltDialog.OnAltDiaListener() {
                        @Override
                        public void onsure() {
                            // The position is read again when deletion is confirmed, and the full
                            // refresh renumbers the remaining rows so their "药品 n" labels stay in
                            // order.
                            mMedicinalBeanList.remove(baseViewHolder.getAdapterPosition());
                            notifyDataSetChanged();
                        }
                    });
                    builder.build().show();
                }
            });

            TextView tv_drug_info = baseViewHolder.getView(R.id.tv_drug_info);
            TextView tv_num = baseViewHolder.getView(R.id.tv_num);
            TextView tv_drug_specifications = baseViewHolder.getView(R.id.tv_drug_specifications);
            TextView tv_tujing = baseViewHolder.getView(R.id.tv_tujing);
            TextView tv_tishi = baseViewHolder.getView(R.id.tv_tishi);
            TextView tv_unit = baseViewHolder.getView(R.id.tv_unit);
            TextView tv_count_sub = baseViewHolder.getView(R.id.tv_count_sub);
            TextView tv_count_add = baseViewHolder.getView(R.id.tv_count_add);
            TextView tv_count = baseViewHolder.getView(R.id.tv_count);
            TextView tv_jiliang_sub = baseViewHolder.getView(R.id.tv_jiliang_sub);
            TextView tv_jiliang_add = baseViewHolder.getView(R.id.tv_jiliang_add);
            TextView tv_jiliang = baseViewHolder.getView(R.id.tv_jiliang);
            TextView tv_pinlv_sub = baseViewHolder.getView(R.id.tv_pinlv_sub);
            TextView tv_pinlv_add = baseViewHolder.getView(R.id.tv_pinlv_add);
            TextView tv_pinlv = baseViewHolder.getView(R.id.tv_pinlv);

            tv_drug_info.setText(mMedicinalBeanList.get(i).getName());
            // Row labels count from one, so the bean at position 0 is shown as "药品 1".
            tv_num.setText("药品 " + (i + 1));
            tv_drug_specifications.setText("药品规格：" + mMedicinalBeanList.get(i).getSpecifications());
            tv_count.setText(mMedicinalBeanList.get(i).getCount());
            tv_tujing.setText(mMedicinalBeanList.get(i).getDrugAdminRouteName());
            tv_tishi.setText(mMedicinalBeanList.get(i).getDrugTime());
            tv_jiliang.setText(mMedicinalBeanList.get(i).getDrugDose());
            tv_pinlv.setText(mMedicinalBeanList.get(i).getDrugUsingFreqNumber());
            tv_unit.setText(mMedicinalBeanList.get(i).getDrugDoseUnit());


            // Picking a route of administration updates the text and the bean together; an empty
            // choice changes neither, so the route check in setBtnPost keeps failing until a value
            // is picked.
            tv_tujing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DictSingleDialog.Builder dialogbuilder = new DictSingleDialog.Builder();
                    dialogbuilder.setCustom(true);
                    dialogbuilder.setTitle("选择用药途径");
                    dialogbuilder.setDict_type("ROUTE_OF_ADMINISTRATION");
                    DictSingleDialog dialog = dialogbuilder.build();
                    dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
                        @Override
                        public void onContent(String value, String title, String beanId) {
                            if (!TextUtils.isEmpty(value)) {
                                tv_tujing.setText(value);
                                mMedicinalBeanList.get(i).setDrugAdminRouteName(value);

                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "drug_rout");
                }
            });
            // The multi-choice reminder dialog's value is stored as the bean's drugTime, which
            // setBtnPost requires to be non-empty for every drug.
            tv_tishi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DictMultiDialog.Builder dialogbuilder = new DictMultiDialog.Builder();
                    dialogbuilder.setCustom(true);
                    dialogbuilder.setTitle("选择用药提示");
                    dialogbuilder.setDict_type("USE_DRUG_REMINDER");
                    DictMultiDialog dialog = dialogbuilder.build();
                    dialog.setOnCntentClickListener(new DictMultiDialog.OnContentClickListener() {
                        @Override
                        public void onContent(String value, String title, String beanId) {
                            if (!TextUtils.isEmpty(value)) {
                                tv_tishi.setText(value);
                                mMedicinalBeanList.get(i).setDrugTime(value);
                            }
                        }

                    });
                    dialog.show(getSupportFragmentManager(), "drug_remd");
                }
            });
            // The picked unit gets "/次" appended in both the view and the bean, so "mg" is stored
            // as "mg/次"; the dialog returns the bare value each time, so picking again does not
            // append it twice.
            tv_unit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DictSingleDialog.Builder dialogbuilder = new DictSingleDialog.Builder();
                    dialogbuilder.setDict_type("DRUGDOSEUNIT");
                    dialogbuilder.setTitle("选择单次单位");
                    DictSingleDialog dialog = dialogbuilder.build();
                    dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
                        @Override
                        public void onContent(String value, String title, String beanId) {
                            if (!TextUtils.isEmpty(value)) {
                                tv_unit.setText(value + "/次");
                                mMedicinalBeanList.get(i).setDrugDoseUnit(value + "/次");
                            }
                        }

                    });
                    dialog.show(getSupportFragmentManager(), "unit");
                }
            });
            // Count never drops below one: at 2 a tap gives 1, and at 1 the tap does nothing.
            tv_count_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (count[0] > 1) {
                        count[0]--;
                        tv_count.setText(count[0] + "");
                        mMedicinalBeanList.get(i).setCount(count[0] + "");
                    }

                }
            });
            // Count has no upper limit here; each tap adds one and writes the new text to both the
            // view and the bean.
            tv_count_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count[0]++;
                    tv_count.setText(count[0] + "");

                    mMedicinalBeanList.get(i).setCount(count[0] + "");
                }
            });
            // Dose follows the same floor of one as the count, with view and bean updated
            // together.
            tv_jiliang_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (amount[0] > 1) {
                        amount[0]--;
                        tv_jiliang.setText(amount[0] + "");
                        mMedicinalBeanList.get(i).setDrugDose(amount[0] + "");

                    }


                }
            });
            // Dose increments without a cap and keeps the bean in step with the view.
            tv_jiliang_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    amount[0]++;
                    tv_jiliang.setText(amount[0] + "");

                    mMedicinalBeanList.get(i).setDrugDose(amount[0] + "");
                }
            });
            // Frequency keeps a floor of one and updates both the numeric field and its text form;
            // going from 3 to 2 stores "2" and "2次/日".
            tv_pinlv_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pinlv[0] > 1) {
                        pinlv[0]--;
                        tv_pinlv.setText(pinlv[0] + "");
                        mMedicinalBeanList.get(i).setDrugUsingFreqNumber(pinlv[0] + "");
                        mMedicinalBeanList.get(i).setDrugUsingFreq(pinlv[0] + "次/日");

                    }

                }
            });
            // Each increment rewrites both frequency fields, so after a tap from 2 the bean holds
            // "3" and "3次/日".
            tv_pinlv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pinlv[0]++;
                    tv_pinlv.setText(pinlv[0] + "");
                    mMedicinalBeanList.get(i).setDrugUsingFreqNumber(pinlv[0] + "");
                    mMedicinalBeanList.get(i).setDrugUsingFreq(pinlv[0] + "次/日");
                }
            });
        }
    }

    /*
     * 西药处方提交
     * */
    @OnClick(R.id.btn_post)
    void setBtnPost() {
        // Checks run in a fixed order (description, diagnosis, then each drug's route and timing,
        // then the health prescription), and the first failure shows its toast and stops. The
        // handling opinion is optional, and an empty drug list passes the drug loop.
        if (TextUtils.isEmpty(mEtBingqingInput.getText().toString().trim())) {
            ToastUtils.showToast("添加病情描述");
            return;
        }
        if (TextUtils.isEmpty(mEtZhenduan.getText().toString().trim())) {
            ToastUtils.showToast("添加临床诊断");
            return;
        }
        for (int i = 0; i < mMedicinalBeanList.size(); i++) {
            if (mMedicinalBeanList.get(i).getDrugAdminRouteName() == null || mMedicinalBeanList.get(i).getDrugAdminRouteName().isEmpty()) {
                ToastUtils.showToast("请选择用药途径");
                return;
            }
            if (mMedicinalBeanList.get(i).getDrugTime() == null || mMedicinalBeanList.get(i).getDrugTime().isEmpty()) {
                ToastUtils.showToast("请选择用药时间");
                return;
            }


        }
        // The health prescription id must already have come in through a "getDict" event; without
        // it nothing is sent.
        if (HealthId.equals("")){
            ToastUtils.showToast("请添加健康处方");
            return;
        }
        // Edit mode calls the update endpoint with prescriptionNo. On success it binds the health
        // prescription as a new one does, then posts "web_close" before finishing.
        if (edit) {
            // Text fields are sent trimmed, the same way they were validated, and the drug list
            // carries whatever edits DrugAdapter wrote into each bean.
            HttpParam httpParam = new HttpParam("/api/core/prescription/update").
                    param("consultId", consultId).
                    param("addressId", addressId).
                    param("descriptionIllness", mEtBingqingInput.getText().toString().trim()).
                    param("clinicalDiagnosis", mEtZhenduan.getText().toString().trim()).
                    param("handlingOpinions", mEtYijian.getText().toString().trim()).
                    param("prescriptionNo", prescriptionNo).
                    param("medicinalMessage", mMedicinalBeanList).
                    param("medicinalMessage", mMedicinalBeanList).
                    param("type", 1).
                    json(true).
                    post();

            HttpTask.with(this)
                    .param(httpParam)
                    .netHandle(this)
                    .request(new SimpleCallback<String>() {
                        @Override
                        public void onSuccess(String result, Map<String, String> headers) {
                            super.onSuccess(result, headers);
                            // The health prescription is linked only after the update succeeds; on
                            // error the toast shows and the screen stays open.
                            bindHealthPrescription(true);
                        }

                        @Override
                        public void onError(Error error, Map<String, String> headers) {
                            super.onError(error, headers);
                            ToastUtils.showToast(error.getMessage());
                        }

                    });

        } else {
            // A new prescription goes to its own endpoint and sends no prescriptionNo; otherwise
            // the fields match the update request.
            HttpParam httpParam = new HttpParam("/api/core/prescription/prescribingWesternMedicine").
                    param("consultId", consultId).
                    param("addressId", addressId).
                    param("descriptionIllness", mEtBingqingInput.getText().toString().trim()).
                    param("clinicalDiagnosis", mEtZhenduan.getText().toString().trim()).
                    param("handlingOpinions", mEtYijian.getText().toString().trim()).
                    param("medicinalMessage", mMedicinalBeanList).
                    param("type", 1).
                    json(true).
                    post();

            HttpTask.with(this)
                    .param(httpParam)
                    .netHandle(this)
                    .request(new SimpleCallback<String>() {
                        @Override
                        public void onSuccess(String result, Map<String, String> headers) {
                            super.onSuccess(result, headers);
                            // Passing false means no "web_close" event is posted before the screen
                            // finishes.
                            bindHealthPrescription(false);
                        }

                        @Override
                        public void onError(Error error, Map<String, String> headers) {
                            super.onError(error, headers);
                            ToastUtils.showToast(error.getMessage());
                        }

                    });


        }
    }

    /**
     * 绑定健康处方: binds the chosen health prescription to the consultation once the prescription
     * is saved, then finishes. An edited prescription first posts "web_close".
     */
    private void bindHealthPrescription(boolean edited) {
        // Sends the consultation id together with the HealthId chosen through the "getDict" event.
        HttpParam healthParam = new HttpParam(UrlConfig.HP_IM).
                param("consultId", consultId).
                param("healthPrescriptionId", HealthId).
                json(true).
                post();
        HttpTask.with(this)
                .param(healthParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        // Only the edit path announces "web_close" on EventBus; both paths then
                        // finish.
                        if (edited) {
                            EventBus.getDefault().post(new RefreshDataEvent("web_close"));
                        }
                        // The screen closes only when the link call succeeds; on failure the toast
                        // shows and the page stays as it was.
                        finish();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }

                });
    }

    @OnClick({R.id.rl_addchufang, R.id.btn_add_drug, R.id.btn_history_zhushu, R.id.btn_history_zhenduan, R.id.btn_history_yijian, R.id.tv_chufang_det})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_addchufang:
                if (CommonUtil.onClick()) {
                    return;
                }
                // "consultId=" is appended straight onto HP_LIST, so that constant must already
                // end where a query parameter can follow.
                AppManager.getInstance().goWeb(view.getContext(), WebUrlConfig.HP_LIST + "consultId="+consultId);
                break;
            case R.id.btn_add_drug:
                if (CommonUtil.onClick()) {
                    return;
                }
                // The recommend-drug page always receives an id; with no address at all the URL
                // ends in "&id=0", e.g. "...?status=1&consultId=C&id=0".
                if (TextUtils.isEmpty(addressId)){
                    addressId="0";
                }
                String url= WebUrlConfig.RECOMMENDDRUG+"?status="+1+"&consultId="+consultId+"&id=" +addressId;
                AppManager.getInstance().goWeb(context, url,"添加药品","RECOMMENDDRUG");
                break;
            case R.id.btn_history_zhushu:
                // The tags 1, 31 and 5 are the same values onActivityResult uses to decide which
                // input gets the chosen history text.
                inputHistory(1);
                break;
            case R.id.btn_history_zhenduan:
                inputHistory(31);
                break;
            case R.id.btn_history_yijian:
                inputHistory(5);
                break;
            case R.id.tv_chufang_det:
                // HealthId is appended straight onto HP_DETAIL, so the detail page shows whichever
                // id the last "getDict" event set.
                AppManager.getInstance().goWeb(context, WebUrlConfig.HP_DETAIL + HealthId, "健康处方");
                break;


        }
    }

    /**
     * Opens the history picker with request code 12; only a result matching both 12 and result
     * code 13 is applied below.
     */
    private void inputHistory(int tag) {
        Intent intent = new Intent(WestMedicineActivity.this, HistoryEditInputActivity.class);
        intent.putExtra("type", tag);
        startActivityForResult(intent, 12);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must answer with result code 13; its "type" defaults to 1, so a result
        // without a type fills the description input.
        if (requestCode == 12 && resultCode == 13) {
            String str = data.getStringExtra("his");
            int type = data.getIntExtra("type", 1);
            //病情描述
            if (type == 1) {
                mEtBingqingInput.setText(str);

            } else if (type == 31) {
                //临床诊断
                mEtZhenduan.setText(str);

            } else if (type == 5) {
                //处理意见
                mEtYijian.setText(str);

            }
        }
    }

    /**
     * Returning true opts this screen into EventBus registration, which event() needs in order to
     * receive the drug and health-prescription messages.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

}
