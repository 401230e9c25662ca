/*
 * Builds a herbal-medicine prescription for one consultation. getIntentData reads consultId and,
 * when an edit extra is present, loads the saved prescription; getDetailData then loads the
 * patient header and diagnoses. Both results arrive through listeners on the OperaManager
 * singleton and write the same header views. Diagnoses and herbs picked on web pages come back as
 * RefreshDataEvent messages and replace or extend diagnoseList and mMedicinalBeanList. Adding,
 * editing or removing a herb recomputes the herb count, grams and price in updateDrugTitle. The
 * next button validates the form and passes everything as JSON extras to
 * HerbsMedicineUsagesActivity.
 */
package com.drariren.doctor.activity.im;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.drariren.doctor.dialog.inspect.DictSingleDialog;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.manager.OperaManager;
import com.drariren.doctor.model.ChineseDrugBean;
import com.drariren.doctor.model.ConsultCaseBean;
import com.drariren.doctor.model.DiseaseNameBean;
import com.drariren.doctor.model.HerbsNameBean;
import com.drariren.doctor.model.PrescriptionDetailBean;
import com.drariren.doctor.util.BeanCoverUtils;
import com.lib.config.WebUrlConfig;
import com.lib.elinkagescroll.view.LRecyclerView;
import com.lib.event.RefreshDataEvent;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 中草药方
 *
 */
public class HerbsMedicineActivity extends BaseActivity {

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

    @BindView(R.id.tv_check_opinion)
    TextView tvCheckOpinion;

    @BindView(R.id.tv_drug_num)
    TextView tvDrugNum;

    @BindView(R.id.rv_drug)
    LRecyclerView rvDrug;

    @BindView(R.id.ll_price)
    LinearLayout mLlPrice;


    @BindView(R.id.tv_price)
    TextView mTvPrice;

    /**
     * Wraps the same list object as mMedicinalBeanList, so every change to that list must be
     * followed by a notify call on this adapter.
     */
    DrugAdapter mDrugAdapter;

    /**
     * Shared by reference with the adapter, so the code only clears, adds to or removes from it
     * and never reassigns it. Reassigning it would leave the adapter showing a stale list.
     */
    List<ChineseDrugBean> mMedicinalBeanList = new ArrayList<>();

    /**
     * Unlike the herb list, this is reassigned freely, by events and by the saved prescription.
     * Its latest contents are serialized as the diagnose extra on the next step.
     */
    List<DiseaseNameBean> diagnoseList = new ArrayList<>();

    //草药类型
    @BindView(R.id.tv_drug_type)
    TextView tvDrugType;

    /**
     * Stays empty when the intent has no extras. If the extras lack the key, Bundle.getString
     * returns null.
     */
    private String consultId = "";

    @BindView(R.id.ll_cbx)
    LinearLayout llCbx;
    @BindView(R.id.cbx)
    CheckBox cbx;

    /**
     * Set only by the type dialog. A non-empty grass_type is required before the add-drug page can
     * open, and grass_name is forwarded as grass_type_name.
     */
    private String grass_type, grass_name;

    /**
     * Keeps 9 until a type is chosen, then holds the chosen sysCode parsed as an int. It is sent
     * as the type extra.
     */
    private int type = 9;

    /**
     * True whenever the extras contain the key edit, whatever its value. It also decides whether
     * prescriptionNo is forwarded.
     */
    private boolean edit;

    private String prescriptionNo = null;//处方编号

    /**
     * URL-encoded into the name parameter of the diagnosis page. Commas are left unescaped.
     */
    private String record_diagnose = "";

    /**
     * Runs on the main thread. It receives results posted under the tags that goWeb was given, and
     * a finish signal from the usage screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        switch (event.getMsg()) {
            case "HerbsMedicineUsagesActivity_finish":
                finish();
                break;
            case "ADDDIAGNOSE2":
                //返回的诊断
                diagnoseList = JSON.parseArray(event.getData(), DiseaseNameBean.class);

                // Names are joined with commas and no spaces, so [A, B] shows as "A,B". An empty
                // result clears the text, which cilckNest then rejects.
                if (DataUtil.idNotNull(diagnoseList)) {
                    StringBuffer stringBuffer = new StringBuffer("");
                    for (int i = 0; i < diagnoseList.size(); i++) {
                        if (i == 0) {
                            stringBuffer.append(diagnoseList.get(i).getDiseaseName());
                        } else {
                            stringBuffer.append(",");
                            stringBuffer.append(diagnoseList.get(i).getDiseaseName());
                        }
                    }
                    tvCheckOpinion.setText(stringBuffer);
                } else {
                    tvCheckOpinion.setText("");
                }
                break;
            case "ADDHERBAL":
                //返回的草药信息  可能多个草药
                if (TextUtils.isEmpty(event.getData())) {
                    return;
                }
                // Converts the picked HerbsNameBean entries into the ChineseDrugBean rows the
                // adapter shows.
                List<ChineseDrugBean> list = BeanCoverUtils.chineseDrugList(JSON.parseArray(event.getData(), HerbsNameBean.class));

                if (DataUtil.idNotNull(list)) {
                    for (ChineseDrugBean drugBean : list) {
                        //去重
                        if (mMedicinalBeanList.contains(drugBean)) {
                            mMedicinalBeanList.remove(drugBean);
                        }
                    }
                }

                mMedicinalBeanList.addAll(list);

                mDrugAdapter.notifyDataSetChanged();

                // Recomputes the count, grams and price for the merged list.
                updateDrugTitle();

                break;
            default:
                break;
        }
    }


    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Order matters here. getIntentData sets consultId before getDetailData requests the case with
     * it. The adapter is created after both requests are issued.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, then bound with ButterKnife before setContentView, so every
        // @BindView field is ready for the lines below.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_herbs_medicine,null, false);
        ButterKnife.bind(this,view);
        setContentView(view);

        topbar.setTitle("草药方");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The hospital name stored in preferences is prefixed to the prescription header.
        tvHosTitle.setText(AppPreferenceManager.getInstance().getHospital() + "电子处方");

        getIntentData();

        initDict();

        getDetailData();

        mDrugAdapter = new DrugAdapter(mMedicinalBeanList);

        rvDrug.setLayoutManager(new FullyLinearLayoutManager(context));

        rvDrug.setAdapter(mDrugAdapter);
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            consultId = bundle.getString("consultId");

            // Only the presence of the key counts. cilckNest itself sends it with an empty value.
            if (bundle.containsKey("edit")) {
                edit = true;

                getPrescriptDetailData();

            }

        }
    }

    private void getDetailData() {
        // Issues the case request on the singleton, then registers the listener that fills the
        // name, sex, age and department rows.
        OperaManager.getInstance().requestConsultCase(consultId);

        OperaManager.getInstance().setOnFindRecoredListener(new OperaManager.OnFindConsultCaseListener() {
            @Override
            public void result(ConsultCaseBean consultCaseBean) {
                if (consultCaseBean != null) {

                    // Age text is built from the year, month and day fields together.
                    String age = CommonUtil.getAgeStr(consultCaseBean.getAge()
                            , consultCaseBean.getPatientMonths()
                            , consultCaseBean.getPatientDays());

                    RxTextTool.getBuilder("姓名: ").append(consultCaseBean.getPatientName())
                            .setForegroundColor(getResources().getColor(R.color.app_text_color))
                            .into(tvName);

                    RxTextTool.getBuilder("性别: ").append(CommonUtil.getSex(consultCaseBean.getGender()))
                            .setForegroundColor(getResources().getColor(R.color.app_text_color))
                            .into(tvSex);

                    RxTextTool.getBuilder("年龄: ").append(age+"")
                            .setForegroundColor(getResources().getColor(R.color.app_text_color))
                            .into(tvAge);

                    RxTextTool.getBuilder("科室: ").append(consultCaseBean.getDeptName())
                            .setForegroundColor(getResources().getColor(R.color.app_text_color))
                            .into(tvDept);

                    // diagnoseList is rebuilt only when the case carries diagnoses; otherwise the
                    // current list and text are kept.
                    if (DataUtil.idNotNull(consultCaseBean.getDiagnoseDisease())) {
                        StringBuffer stringBuffer = new StringBuffer();

                        diagnoseList.clear();

                        for (int i = 0; i < consultCaseBean.getDiagnoseDisease().size(); i++) {
                            DiseaseNameBean item = new DiseaseNameBean();
                            item.setDiseaseId(consultCaseBean.getDiagnoseDisease().get(i).getId());
                            item.setDiseaseName(consultCaseBean.getDiagnoseDisease().get(i).getDiseaseName());
                            item.setDiseaseSource(consultCaseBean.getDiagnoseDisease().get(i).getDiseaseSource());
                            // The numeric disease id is copied twice: as is into diseaseId, and as
                            // a string into id.
                            item.setId(consultCaseBean.getDiagnoseDisease().get(i).getId() + "");
                            diagnoseList.add(item);

                            // A comma follows every name except the last, so three names give
                            // "A,B,C".
                            if (i == consultCaseBean.getDiagnoseDisease().size() - 1) {
                                stringBuffer.append(consultCaseBean.getDiagnoseDisease().get(i).getDiseaseName());
                            } else {
                                stringBuffer.append(consultCaseBean.getDiagnoseDisease().get(i).getDiseaseName());
                                stringBuffer.append(",");
                            }
                        }
                        tvCheckOpinion.setText(stringBuffer);
                    }
                }
            }
        });
    }

    private void getPrescriptDetailData() {
        // Runs only in edit mode. It sets prescriptionNo and overwrites the same header rows that
        // getDetailData fills, so whichever callback runs last decides that text.
        OperaManager.getInstance().requestConsultPrescription(consultId);

        OperaManager.getInstance().setOnFindPrescriptionListener(new OperaManager.OnFindPrescriptionListener() {
            @Override
            public void result(PrescriptionDetailBean bean) {
                if (bean != null) {
                    // Forwarded on the next step only when edit is true.
                    prescriptionNo = bean.getPrescriptionNo();

                    String age = CommonUtil.getAgeStr(bean.getPatientAge()
                            , bean.getPatientMonths()
                            , bean.getPatientDays());

                    RxTextTool.getBuilder("姓名: ").append(bean.getPatientName())
                            .setForegroundColor(getResources().getColor(R.color.app_text_color))
                            .into(tvName);

                    RxTextTool.getBuilder("性别: ").append(CommonUtil.getSex(bean.getPatientGender()))
                            .setForegroundColor(getResources().getColor(R.color.app_text_color))
                            .into(tvSex);

                    RxTextTool.getBuilder("年龄: ").append(age+"")
                            .setForegroundColor(getResources().getColor(R.color.app_text_color))
                            .into(tvAge);

                    RxTextTool.getBuilder("科室: ").append(bean.getDeptName())
                            .setForegroundColor(getResources().getColor(R.color.app_text_color))
                            .into(tvDept);


                    // The converted diagnoses replace diagnoseList. The joined names replace the
                    // existing text.
                    if (DataUtil.idNotNull(bean.getDiagnoseSource())) {
                        diagnoseList.clear();

                        diagnoseList = BeanCoverUtils.PrescriptionDiagnoseBeanList(bean.getDiagnoseSource());

                        StringBuffer stringBuffer = new StringBuffer();

                        // Uses the same comma-joined format as the case diagnoses.
                        for (int i = 0; i < bean.getDiagnoseSource().size(); i++) {
                            if (i == bean.getDiagnoseSource().size() - 1) {
                                stringBuffer.append(bean.getDiagnoseSource().get(i).getDiseaseName());
                            } else {
                                stringBuffer.append(bean.getDiagnoseSource().get(i).getDiseaseName());
                                stringBuffer.append(",");
                            }
                        }
                        tvCheckOpinion.setText(stringBuffer);
                    }

                    // The saved herbs replace the current list, with dosage, unit, id, name and
                    // the price the totals need.
                    if (bean.getDrugMessages() != null && DataUtil.idNotNull(bean.getDrugMessages().getChineseDrugs().getChineseDrugDetail())) {
                        mMedicinalBeanList.clear();

                        for (int i = 0; i < bean.getDrugMessages().getChineseDrugs().getChineseDrugDetail().size(); i++) {
                            ChineseDrugBean beanItem = new ChineseDrugBean();
                            beanItem.setDosage(bean.getDrugMessages().getChineseDrugs().getChineseDrugDetail().get(i).getDosage());
                            beanItem.setUnit(bean.getDrugMessages().getChineseDrugs().getChineseDrugDetail().get(i).getUnit());
                            beanItem.setId(bean.getDrugMessages().getChineseDrugs().getChineseDrugDetail().get(i).getId());
                            beanItem.setName(bean.getDrugMessages().getChineseDrugs().getChineseDrugDetail().get(i).getName());
                            beanItem.setPrice(bean.getDrugMessages().getChineseDrugs().getChineseDrugDetail().get(i).getPrice());
                            mMedicinalBeanList.add(beanItem);
                        }

                        mDrugAdapter.notifyDataSetChanged();

                        updateDrugTitle();
                    }
                }
            }
        });
    }

    /**
     * Each row shows a herb name, an editable dosage and a delete icon. Edits and deletions go
     * straight into mMedicinalBeanList.
     */
    class DrugAdapter extends BaseQuickAdapter<ChineseDrugBean, BaseViewHolder> {
        public DrugAdapter(List<ChineseDrugBean> data) {
            super(R.layout.item_add_herbs, data);
        }

        @Override
        protected void convert(final BaseViewHolder baseViewHolder, final ChineseDrugBean item) {
            baseViewHolder.setText(R.id.tv_title, item.getName());//药物名称

            EditText ed_num = baseViewHolder.getView(R.id.ed_num);
            // Rows are recycled. The watcher from the row's previous binding is stored in the tag
            // and must be removed before setText; otherwise setText would fire it and write this
            // dosage into the earlier item.
            Object oldWatcher = ed_num.getTag(R.id.ed_num);
            if (oldWatcher instanceof TextWatcher) {
                ed_num.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            // Set before the new watcher is attached, so binding a row does not itself trigger a
            // total update.
            ed_num.setText(item.getDosage());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the field is ignored, so the bean keeps its last non-empty dosage,
                    // and the totals reflect that value rather than 0.
                    if (!TextUtils.isEmpty(s.toString())) {
                        // Writes the new dosage into both the list entry at the row's current
                        // position and the item captured at bind time.
                        mMedicinalBeanList.get(baseViewHolder.getLayoutPosition()).setDosage(s.toString());
                        item.setDosage(s.toString());

                        updateDrugTitle();
                    }
                }
            };
            ed_num.addTextChangedListener(watcher);
            // Keeps the watcher on the view so the next binding of this row can detach it.
            ed_num.setTag(R.id.ed_num, watcher);

            ImageView iv_del = baseViewHolder.getView(R.id.iv_del);
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除选中的药品
                    mMedicinalBeanList.remove(baseViewHolder.getLayoutPosition());
                    notifyDataSetChanged();
                    rvDrug.setFocusable(true);
                    rvDrug.setFocusableInTouchMode(true);

                    updateDrugTitle();
                }
            });
        }
    }

    /**
     * Totals count only rows whose unit is exactly "g"; other units still add to the herb count
     * but not to grams or price. A dosage that is missing or not a number counts as 0; each price
     * must parse as a decimal.
     * Rounding to 2 places happens after every addition, e.g. price "0.35" × 10 g gives 3.50, plus
     * "1.2" × 5 g gives 9.50.
     */
    private void updateDrugTitle() {
        BigDecimal totalPrice = BigDecimal.ZERO;

        BigDecimal totalNum = BigDecimal.ZERO;

        for (int i = 0; i < mMedicinalBeanList.size(); i++) {
            // The unit check is case-sensitive, so "G" or "克" rows add to the herb count only.
            if (mMedicinalBeanList.get(i).getUnit().equals("g")) {
                double mcNum = parseDosage(mMedicinalBeanList.get(i).getDosage());
                // Goes through the double's string form, so 10 becomes "10.0", and that form is
                // what gets summed.
                totalNum = totalNum.add(new BigDecimal(mcNum + ""));

                String price = mMedicinalBeanList.get(i).getPrice();
                // Price × grams is added, and the running total is rounded to 2 places after each
                // row.
                totalPrice = totalPrice.add(new BigDecimal(price).multiply(new BigDecimal(mcNum+""))).setScale(2,BigDecimal.ROUND_HALF_UP);
            }
        }

        // Stripping drops the ".0" produced by the double conversion: 10.0 + 5.0 shows as "15",
        // while 12.5 stays "12.5".
        String mNum = totalNum.stripTrailingZeros().toPlainString();

        // The herb count includes every row, whatever its unit. For example, 3 rows totalling 15 g
        // read "共3味 15克".
        tvDrugNum.setText("共" + mMedicinalBeanList.size() + "味 " + mNum + "克");

        mLlPrice.setVisibility(View.VISIBLE);

        // The total keeps scale 2 after any gram row, e.g. "9.50". With no gram rows it prints
        // BigDecimal.ZERO as "0".
        mTvPrice.setText(getResources().getString(R.string.rmb) + totalPrice);
    }

    /**
     * Returns 0 for empty or unparsable text, e.g. "12.5" gives 12.5 and "abc" gives 0, so a
     * half-typed dosage never breaks the totals.
     */
    private double parseDosage(String dosage) {
        if (TextUtils.isEmpty(dosage)) {
            return 0;
        }
        try {
            return Double.valueOf(dosage);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //添加诊断
    @OnClick(R.id.ll_add_disease)
    void setBtnAddDisease() {
        // The click is dropped whenever CommonUtil.onClick() returns true; the other buttons use
        // the same guard.
        if (CommonUtil.onClick()) {
            return;
        }

        //初始化诊断
        String str = WebUrlConfig.ADDDIAGNOSE + "?status=2";

        if (!TextUtils.isEmpty(str)) {
            // Commas are kept literal while the rest of record_diagnose is percent-encoded.
            str = str + "&name=" + Uri.encode(record_diagnose, ",");
        }

        // The last argument is the tag that comes back as the event message handled by the
        // ADDDIAGNOSE2 case.
        AppManager.getInstance().goWeb(context, str, "添加诊断", "ADDDIAGNOSE2");
    }

    //选择药方类型
    @OnClick(R.id.ll_add_type)
    void setBtnAddType() {
        if (CommonUtil.onClick()) {
            return;
        }

        // Offers the GRASS_TYPE dictionary entries in a single-choice dialog.
        DictSingleDialog.Builder builder = new DictSingleDialog.Builder();
        builder.setTitle("选择药方类型");
        builder.setDict_type("GRASS_TYPE");

        DictSingleDialog dictSingleDialog = builder.build();
        dictSingleDialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
            @Override
            public void onContent(String name, String code, String sysCode) {
                // A choice with an empty name changes nothing.
                if (!TextUtils.isEmpty(name)) {
                    grass_type = sysCode;
                    grass_name = name;
                    // sysCode must be a decimal integer string, or Integer.valueOf throws
                    // NumberFormatException.
                    type = Integer.valueOf(grass_type);
                    tvDrugType.setText(name);
                }
            }
        });

        dictSingleDialog.show(getSupportFragmentManager(), "gr_type");
    }

    //添加药品
    @OnClick(R.id.ll_add_drug)
    void setBtnAddDrug() {
        if (CommonUtil.onClick()) {
            return;
        }

        // Herbs can be added only after a type is chosen in the type dialog.
        if (TextUtils.isEmpty(grass_type)) {
            ToastUtils.showToast("选择成药类型");
            return;
        }

        //跳转到添加药品界面
        String str = WebUrlConfig.ADDHERBAL + "?status=1";

        // The returned selection arrives as the ADDHERBAL event and is merged into the list there.
        AppManager.getInstance().goWeb(context, str, "添加药品", "ADDHERBAL");

    }

    @OnClick(R.id.ll_cbx)
    void llcbx() {
        // Tapping anywhere on the row flips the signature checkbox.
        if (cbx.isChecked()) {
            cbx.setChecked(false);
        } else {
            cbx.setChecked(true);
        }
    }

    //下一步

    @OnClick(R.id.btn_right)
    void cilckNest() {

       if (CommonUtil.onClick()) {
           return;
       }

        // Checks run in this order: diagnosis text, type label, signature checkbox, and only then
        // a non-empty herb list. The first failing check stops the step.
        if (TextUtils.isEmpty(tvCheckOpinion.getText().toString())) {
            ToastUtils.showToast("请添加诊断建议");
            return;
        }

        // Validates the visible type label, not grass_type.
        if (TextUtils.isEmpty(tvDrugType.getText().toString().trim())) {
            ToastUtils.showToast("选择成药类型");
            return;
        }

        // Without the checkbox ticked, only a dialog is shown; the herb list is not checked and
        // nothing is sent.
        if(!cbx.isChecked()){
           //弹框提示 请允许获取电子签名
            showSignDialog();
        }else {

            if (!DataUtil.idNotNull(mMedicinalBeanList)) {
                ToastUtils.showToast("请添加药品信息");
                return;
            }

            //下一步，选择出处方界面
            Bundle bundle = new Bundle();

            bundle.putString("consultId", consultId);
            // Both lists are sent as JSON strings. The next screen receives the current dosages,
            // including edits made in the rows.
            bundle.putString("data", GsonUtils.toJsonString(mMedicinalBeanList));
            bundle.putString("diagnose", GsonUtils.toJsonString(diagnoseList));

            bundle.putInt("type", type);
            bundle.putString("grass_type_name", grass_name);

            if (edit) {
                bundle.putString("prescriptionNo", prescriptionNo);
                // An empty value is enough, since edit mode is marked by the key's presence, the
                // same way getIntentData reads it.
                bundle.putString("edit", "");
            }

            CommonUtil.startActivity(context, HerbsMedicineUsagesActivity.class, bundle);
        }
    }

    private void initDict() {
        //初始化字典数据
        OperaManager.getInstance().getGrassData("GRASS_GRANULE_TYPE");
        OperaManager.getInstance().getGrassData("GRASS_DECOTING");
        OperaManager.getInstance().getGrassData("GRASS_PILLll_TYPE");
        OperaManager.getInstance().getGrassData("GRASS_PILLll_SPECIFICATION");
    }

    /**
     * The dialog's single button only dismisses it. The user must still tick the checkbox before
     * the step can continue.
     */
    private void showSignDialog(){
        final QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(context);
        messageDialogBuilder.setSkinManager(QMUISkinManager.defaultInstance(context))
                .setMessage("请允许获取电子签名")
                .addAction("我知道了", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }


}
