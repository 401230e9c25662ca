/*
 * Screen where a doctor builds an electronic prescription for one consultation. It shows patient
 * details and diagnoses, collects drugs with their usages, totals their price and posts the result
 * to the server. onCreate reads consultId from the extras; when an "edit" key is present it loads
 * an existing prescription, which fills prescriptionNo and the drug list, and otherwise it loads
 * the consultation case. Diagnoses and drugs come back as RefreshDataEvent messages handled in
 * event, and each change to the drug list refreshes the adapter and recomputes the price.
 * Submission checks the diagnosis text, the drug list and the signature checkbox in that order,
 * then calls the update or the create endpoint depending on edit.
 */
package com.drariren.doctor.activity.im;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.manager.OperaManager;
import com.drariren.doctor.model.ConsultCaseBean;
import com.drariren.doctor.model.DiseaseNameBean;
import com.drariren.doctor.model.PrescriptionDetailBean;
import com.drariren.doctor.model.inspect.MedicinalBean;
import com.drariren.doctor.util.BeanCoverUtils;
import com.lib.config.WebUrlConfig;
import com.lib.elinkagescroll.view.LRecyclerView;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.FullyLinearLayoutManager;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.GsonUtils;
import com.lib.utils.RxTextTool;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * File: ChineseMedicineActivity
 * Description:中西药方
 */
public class ChineseMedicineActivity extends BaseActivity {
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
    @BindView(R.id.tv_disease)
    TextView tvDisease;
    @BindView(R.id.btn_add_disease)
    QMUIRoundRelativeLayout btnAddDisease;
    @BindView(R.id.iv_rp)
    ImageView ivRp;
    @BindView(R.id.rv_drug)
    LRecyclerView rvDrug;
    @BindView(R.id.cbx)
    CheckBox cbx;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.ll_price)
    LinearLayout mLlPrice;
    /**
     * Replaced rather than mutated by both loaders and by the ADDDIAGNOSE2 event; whatever it
     * holds at submit time is sent as "diagnose".
     */
    List<DiseaseNameBean> diagnoseList = new ArrayList<>();
    /**
     * The same list instance is handed to DrugAdapter, so it is changed in place (clear, addAll,
     * add, remove) and never reassigned, which lets notifyDataSetChanged show the change.
     */
    List<MedicinalBean> mMedicinalBeanList = new ArrayList<>();
    DrugAdapter mDrugAdapter;
    ConsultCaseBean mConsultCaseBean = new ConsultCaseBean();
    /**
     * Stays empty when the activity starts without extras; bundle.getString yields null if the
     * extras lack the key.
     */
    private String consultId = "";
    /**
     * Comma-joined diagnosis names from the loaded case or prescription, passed to the
     * add-diagnosis page as its name parameter.
     */
    private String record_diagnose = "";
    /**
     * Read from preferences in onCreate; setBtnAddDrug turns a null or empty value into "0", which
     * is then also what the create request sends.
     */
    private String addressId;
    /**
     * Filled only by getPrescriptDetailData and sent only by the update request.
     */
    private String prescriptionNo = "";
    /**
     * True whenever the extras contain an "edit" key, whatever its value.
     */
    private boolean edit;

    /**
     * Returns true so that event receives RefreshDataEvent posts on the main thread.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand and ButterKnife is bound to this root before
        // setContentView, so every annotated field is set before the topbar and title are used
        // below.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_chinese_medicine, null, false);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        topbar.setTitle("中西药方");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Title is the stored hospital name followed by the fixed prescription suffix.
        tvHosTitle.setText(AppPreferenceManager.getInstance().getHospital() + "电子处方");
        Bundle bundle = getIntent().getExtras();
        // Without extras neither loader runs and the header stays empty.
        if (null != bundle) {
            consultId = bundle.getString("consultId");
            if (bundle.containsKey("edit")) {
                edit = true;
                getPrescriptDetailData();
            } else {
                getDetailData();
            }
        }
        // The adapter wraps mMedicinalBeanList itself, not a copy, so later list edits only need a
        // notify.
        mDrugAdapter = new DrugAdapter(mMedicinalBeanList);
        rvDrug.setLayoutManager(new FullyLinearLayoutManager(context));
        rvDrug.setAdapter(mDrugAdapter);

        addressId = AppPreferenceManager.getInstance().getPrescriptionAddressId();

    }

    /**
     * Requests the consultation case from OperaManager and fills the patient header and diagnoses
     * from the result; a result whose caseStatus is not 1 is ignored entirely.
     */
    private void getDetailData() {
        OperaManager.getInstance().requestConsultCase(consultId);
        OperaManager.getInstance().setOnFindRecoredListener(new OperaManager.OnFindConsultCaseListener() {
            @Override
            public void result(ConsultCaseBean tempBean) {
                if (null != tempBean) {
                    if (tempBean.getCaseStatus() == 1) {
                        mConsultCaseBean = tempBean;
                        // Age text is built from years, months and days together.
                        String age = CommonUtil.getAgeStr(tempBean.getAge(), tempBean.getPatientMonths(), tempBean.getPatientDays());
                        // Each header line is a fixed label followed by the value coloured with
                        // app_text_color.
                        RxTextTool.getBuilder("姓名: ").append(tempBean.getPatientName()).setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvName);
                        RxTextTool.getBuilder("性别: ").append(CommonUtil.getSex(tempBean.getGender())).setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvSex);
                        RxTextTool.getBuilder("年龄: ").append(age + "").setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvAge);
                        RxTextTool.getBuilder("科室: ").append(tempBean.getDeptName()).setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvDept);
                        if (DataUtil.idNotNull(tempBean.getDiagnoseDisease())) {
                            diagnoseList.clear();
                            // Converted to DiseaseNameBean so the same list can be sent as
                            // "diagnose" on submit.
                            diagnoseList = BeanCoverUtils.diagnoseBeanList(tempBean.getDiagnoseDisease());
                            StringBuffer sb = new StringBuffer();
                            // Names are joined with commas and no trailing comma, e.g. A, B, C
                            // gives "A,B,C".
                            for (int i = 0; i < tempBean.getDiagnoseDisease().size(); i++) {
                                if (i == (tempBean.getDiagnoseDisease().size() - 1)) {
                                    sb.append(tempBean.getDiagnoseDisease().get(i).getDiseaseName());
                                } else {
                                    sb.append(tempBean.getDiagnoseDisease().get(i).getDiseaseName());
                                    sb.append(",");
                                }
                            }

                            record_diagnose = sb.toString();

                            tvDisease.setText(sb);
                        }
                    }
                }
            }
        });
    }

    /**
     * Edit-mode loader: fills the header and diagnoses like getDetailData, then restores the saved
     * drugs so they can be changed and resubmitted.
     */
    private void getPrescriptDetailData() {
        OperaManager.getInstance().requestConsultPrescription(consultId);
        OperaManager.getInstance().setOnFindPrescriptionListener(new OperaManager.OnFindPrescriptionListener() {
            @Override
            public void result(PrescriptionDetailBean tempBean) {
                if (null != tempBean) {
                    // Kept so the update request can name the prescription being replaced.
                    prescriptionNo = tempBean.getPrescriptionNo();
                    String age = CommonUtil.getAgeStr(tempBean.getPatientAge(), tempBean.getPatientMonths(), tempBean.getPatientDays());
                    RxTextTool.getBuilder("姓名: ").append(tempBean.getPatientName()).setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvName);
                    RxTextTool.getBuilder("性别: ").append(CommonUtil.getSex(tempBean.getPatientGender())).setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvSex);
                    RxTextTool.getBuilder("年龄: ").append(age + "").setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvAge);
                    RxTextTool.getBuilder("科室: ").append(tempBean.getDeptName()).setForegroundColor(getResources().getColor(R.color.app_text_color)).into(tvDept);

                    if (DataUtil.idNotNull(tempBean.getDiagnoseSource())) {
                        diagnoseList.clear();
                        diagnoseList = BeanCoverUtils.PrescriptionDiagnoseBeanList(tempBean.getDiagnoseSource());
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < tempBean.getDiagnoseSource().size(); i++) {
                            if (i == (tempBean.getDiagnoseSource().size() - 1)) {
                                sb.append(tempBean.getDiagnoseSource().get(i).getDiseaseName());
                            } else {
                                sb.append(tempBean.getDiagnoseSource().get(i).getDiseaseName());
                                sb.append(",");
                            }
                        }
                        record_diagnose = sb.toString();
                        tvDisease.setText(sb);
                    }

                    if (DataUtil.idNotNull(tempBean.getMedicinalMessageList())) {
                        // The placeholder image is swapped for the drug list only when the saved
                        // prescription has drugs.
                        ivRp.setVisibility(View.GONE);
                        rvDrug.setVisibility(View.VISIBLE);
                        // Clear and addAll keep the adapter's list instance; reassigning the field
                        // would leave the adapter showing the old list.
                        mMedicinalBeanList.clear();
                        List<MedicinalBean> list = BeanCoverUtils.medicinalBeanList(tempBean.getMedicinalMessageList());
                        mMedicinalBeanList.addAll(list);
                        mDrugAdapter.notifyDataSetChanged();
                        updateDrugPrice();
                    }
                }
            }
        });
    }

    /**
     * Dispatches on the event message: new diagnoses, a picked drug that still needs its usage, or
     * a drug returned with its usage filled in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        // The data is a JSON array of DiseaseNameBean parsed with fastjson; this message matches
        // the tag passed to goWeb in setBtnAddDisease.
        if (event.getMsg().equals("ADDDIAGNOSE2")) {
            diagnoseList = JSON.parseArray(event.getData(), DiseaseNameBean.class);
            if (DataUtil.idNotNull(diagnoseList)) {
                StringBuffer sb = new StringBuffer("");
                for (int i = 0; i < diagnoseList.size(); i++) {
                    // The first name is appended alone and later ones after a comma, so [A, B]
                    // shows "A,B".
                    if (i == 0) {
                        sb.append(diagnoseList.get(i).getDiseaseName());
                    } else {
                        sb.append(",");
                        sb.append(diagnoseList.get(i).getDiseaseName());
                    }
                }
                tvDisease.setText(sb);
            } else {
                // An empty result clears the text, which makes setBtnPost stop with the diagnosis
                // toast.
                tvDisease.setText("");
            }
        } else if (event.getMsg().equals("WestMedicine")) {
            // The drug picked on the page gets its usage on the usages screen, which posts it back.
            Bundle bundle = new Bundle();
            // The single drug object is wrapped in brackets so the usages screen receives a
            // one-element JSON array, e.g. {...} becomes [{...}].
            bundle.putString("data", "[" + event.getData() + "]");
            CommonUtil.startActivity(context, ChineseMedicineUsagesActivity.class, bundle);
        } else if (event.getMsg().equals("ChineseMedicineUsagesActivity")) {
            // Carries one MedicinalBean; entries with the same drugId are removed and the bean is
            // appended, so a re-edited drug replaces its old row and moves to the end.
            if (!TextUtils.isEmpty(event.getData())) {
                MedicinalBean bean = GsonUtils.fromJsonString(event.getData(), MedicinalBean.class);
                for (int i = 0; i < mMedicinalBeanList.size(); i++) {
                    if (bean.getDrugId().equals(mMedicinalBeanList.get(i).getDrugId())) {
                        mMedicinalBeanList.remove(i);
                    }
                }
                // The first drug added hides the placeholder and shows the list.
                ivRp.setVisibility(View.GONE);
                rvDrug.setVisibility(View.VISIBLE);
                mMedicinalBeanList.add(bean);
                mDrugAdapter.notifyDataSetChanged();
                updateDrugPrice();
            }
        }
    }


    /**
     * One row per drug in item_add_drug, with a delete button that edits the activity's shared
     * list.
     */
    class DrugAdapter extends BaseQuickAdapter<MedicinalBean, BaseViewHolder> {

        public DrugAdapter(List<MedicinalBean> list) {
            super(R.layout.item_add_drug, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MedicinalBean item) {
            // Name and specification on one line, and the count shown as "x" plus the number, e.g.
            // "x3".
            baseViewHolder.setText(R.id.tv_drug_info, item.getName() + " " + item.getSpecifications())
                    .setText(R.id.tv_drug_num, "x" + item.getCount());
            // The usage line joins route, single dose with unit, frequency, days, reminder and
            // advice with commas; StringBuffer appends a null string as the text "null".
            baseViewHolder.setText(R.id.tv_drug_content, new StringBuffer("用法用量：")
                    .append(item.getDrugAdminRouteName()).append(",")
                    .append("单次剂量").append(item.getDrugDose()).append(item.getDrugDoseUnit()).append(",")
                    .append(item.getDrugUsingFreq()).append(",")
                    .append("用药").append(item.getDrugDuration()).append("天").append(",")
                    .append(item.getUseDrugReminder()).append(",")
                    .append(item.getDoctorAdvice()));
            // The delete listener is set on every bind and reads the layout position at click
            // time, so it removes the row as currently shown.
            ImageView delView = baseViewHolder.getView(R.id.iv_del);
            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing from mMedicinalBeanList, then notifying and recomputing keeps rows
                    // and total in step; emptying the list hides the price row.
                    mMedicinalBeanList.remove(baseViewHolder.getLayoutPosition());
                    DrugAdapter.this.notifyDataSetChanged();
                    updateDrugPrice();
                }
            });
        }
    }

    /**
     * Recomputes the total from the whole list on each call, so any change to mMedicinalBeanList
     * only needs this one call afterwards.
     */
    private void updateDrugPrice() {
        // An empty list hides the price row.
        if (DataUtil.idNotNull(mMedicinalBeanList)) {
            BigDecimal price = BigDecimal.ZERO;
            for (int i = 0; i < mMedicinalBeanList.size(); i++) {
                // The line total is price times count, e.g. "12.50" × 3 = 37.50, summed over all
                // drugs. Each line total is rounded half up to two decimals.
                price = price.add(new BigDecimal(mMedicinalBeanList.get(i).getPrice()).multiply(new BigDecimal("" + mMedicinalBeanList.get(i).getCount())).setScale(2, BigDecimal.ROUND_HALF_UP));
            }
            mLlPrice.setVisibility(View.VISIBLE);
            // Line totals all have scale 2, so the sum does too, e.g. 37.50 + 8.00 shows as the
            // rmb sign plus "45.50".
            mTvPrice.setText(getResources().getString(R.string.rmb) + price);
        } else {
            mLlPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping anywhere on the row flips the checkbox, not just the box itself.
     */
    @OnClick(R.id.ll_cbx)
    void llcbx() {
        if (cbx.isChecked()) {
            cbx.setChecked(false);
        } else {
            cbx.setChecked(true);
        }
    }

    /**
     * Validates in order (diagnosis text, at least one drug, signature consent) and stops at the
     * first failure, then sends the prescription.
     */
    @OnClick(R.id.btn_post)
    void setBtnPost() {
        // Checks the shown diagnosis text, not diagnoseList.
        if (TextUtils.isEmpty(tvDisease.getText().toString().trim())) {
            ToastUtils.showToast("添加诊断建议");
            return;
        }
        if (!DataUtil.idNotNull(mMedicinalBeanList)) {
            ToastUtils.showToast("请添加药品");
            return;
        }
        // An unchecked box only shows the signature notice; the dialog does not tick it.
        if (!cbx.isChecked()) {
            showSignDialog();
            return;
        }
        // Edit sends prescriptionNo to the update endpoint without addressId; a new prescription
        // sends addressId to the create endpoint without prescriptionNo. Both are JSON POSTs with
        // type 1.
        if (edit) {
            //编辑
            HttpParam param = new HttpParam("/api/core/prescription/update")
                    .param("consultId", consultId)
                    .param("diagnose", diagnoseList)
                    .param("prescriptionNo", prescriptionNo)
                    .param("medicinalMessage", mMedicinalBeanList)
                    .param("type", 1)
                    .json(true)
                    .post();

            HttpTask.with(this)
                    .param(param)
                    .netHandle(this)
                    .request(new SimpleCallback<String>() {
                        @Override
                        public void onSuccess(String resultStr, Map<String, String> header) {
                            super.onSuccess(resultStr, header);
                            // Only the update path posts "web_close" before closing.
                            EventBus.getDefault().post(new RefreshDataEvent("web_close"));
                            finish();
                        }

                        @Override
                        public void onError(com.lib.net.error.Error error, Map<String, String> header) {
                            super.onError(error, header);
                            // On failure the server message is shown and the screen stays open, so
                            // the user can retry.
                            ToastUtils.showToast(error.getMessage());
                        }
                    });
        } else {
            //添加
            HttpParam param = new HttpParam("/api/core/prescription/prescribingWesternMedicine")
                    .param("consultId", consultId)
                    .param("addressId", addressId)
                    .param("diagnose", diagnoseList)
                    .param("medicinalMessage", mMedicinalBeanList)
                    .param("type", 1)
                    .json(true)
                    .post();

            HttpTask.with(this)
                    .param(param)
                    .netHandle(this)
                    .request(new SimpleCallback<String>() {
                        @Override
                        public void onSuccess(String resultStr, Map<String, String> header) {
                            super.onSuccess(resultStr, header);
                            // A new prescription closes the screen without posting any event.
                            finish();
                        }

                        @Override
                        public void onError(com.lib.net.error.Error error, Map<String, String> header) {
                            super.onError(error, header);
                            ToastUtils.showToast(error.getMessage());
                        }
                    });
        }
    }

    @OnClick(R.id.btn_add_disease)
    void setBtnAddDisease() {
        // When CommonUtil.onClick() returns true the tap is ignored.
        if (CommonUtil.onClick()) {
            return;
        }
        String url = WebUrlConfig.ADDDIAGNOSE + "?status=2";
        if (!TextUtils.isEmpty(record_diagnose)) {
            // Commas stay literal while other characters are percent-encoded, e.g. "a b,c" becomes
            // "a%20b,c", keeping the names comma-separated.
            url = url + "&name=" + Uri.encode(record_diagnose, ",");
        }
        // The "ADDDIAGNOSE2" tag is the message event expects back with the chosen diagnoses.
        AppManager.getInstance().goWeb(context, url, "添加诊断", "ADDDIAGNOSE2");
    }

    @OnClick(R.id.btn_add_drug)
    void setBtnAddDrug() {
        if (CommonUtil.onClick()) {
            return;
        }
        // The "0" is written to the field, so a later create request also sends "0".
        if (TextUtils.isEmpty(addressId)) {
            addressId = "0";
        }
        String url = WebUrlConfig.RECOMMENDDRUG + "?status=1&consultId=" + consultId + "&id=" + addressId;
        AppManager.getInstance().goWeb(context, url, "添加药品", "RECOMMENDDRUG");
    }

    /**
     * Shows a notice asking the user to allow the electronic signature; its only action dismisses
     * it.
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
}
