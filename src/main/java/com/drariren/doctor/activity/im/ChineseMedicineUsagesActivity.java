/*
 * Collects dosage and usage details for one drug and returns them as JSON through EventBus.
 * initView reads a drug list from the intent's "data" extra and takes its first entry. It then
 * fills mMedicinalBean with that drug and with default dose, unit, count and duration. The two
 * amount views, the dose field and five dictionary dialogs each write straight into that shared
 * bean as the user edits. btnPost requires route, reminder, frequency and advice to be filled,
 * posts two RefreshDataEvents and closes the screen.
 */
package com.drariren.doctor.activity.im;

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

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.dialog.inspect.DictMultiDialog;
import com.drariren.doctor.dialog.inspect.DictSingleDialog;
import com.drariren.doctor.model.DrugNameBean;
import com.drariren.doctor.model.inspect.MedicinalBean;
import com.drariren.doctor.view.AmountView;
import com.lib.event.RefreshDataEvent;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.GsonUtils;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChineseMedicineUsagesActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.tv_drugs_title)
    TextView tvDrugsTitle;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.amount_view)
    AmountView amountView;
    @BindView(R.id.tv_tujing)
    TextView tvTujing;
    @BindView(R.id.ed_jiliang)
    EditText edJiliang;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_pinglv)
    TextView tvPinglv;
    @BindView(R.id.amount_day)
    AmountView amountDay;
    @BindView(R.id.tv_tishi)
    TextView tvTishi;
    @BindView(R.id.tv_yizhu)
    TextView tvYizhu;
    /**
     * Starts empty so it is not null when the intent carries no extras.
     */
    List<DrugNameBean> mDrugList = new ArrayList<>();
    /**
     * Replaced by the first drug in mDrugList when the list passes DataUtil.idNotNull; otherwise
     * this empty instance supplies the values copied below.
     */
    DrugNameBean drugNameBean = new DrugNameBean();
    /**
     * The single record that every listener and dialog callback updates and that btnPost
     * serializes; fields the user never touches keep the values set in initView.
     */
    MedicinalBean mMedicinalBean = new MedicinalBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so the same view can be bound by ButterKnife and then
        // installed with setContentView; the bound fields must exist before the title is set and
        // initView runs.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_chinese_medicine_usages, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
        topbar.setTitle("用法用量");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only the first element is used later, even if the JSON array holds several drugs.
            mDrugList = JSON.parseArray(bundle.getString("data"), DrugNameBean.class);
        }
        if (DataUtil.idNotNull(mDrugList)) {
            drugNameBean = mDrugList.get(0);
        }
        // Concatenating with "" stores the drug id in the bean's string form.
        mMedicinalBean.setDrugId(drugNameBean.getDrugId() + "");
        mMedicinalBean.setName(drugNameBean.getName());
        mMedicinalBean.setPrice(drugNameBean.getPrice());
        // Type is fixed at 1 for every drug passed through this screen.
        mMedicinalBean.setType(1);
        // Dose, unit, count and duration start at "1", "粒", "1" and "1", which is why btnPost does
        // not check them; each stays at its default unless the matching control fires.
        mMedicinalBean.setDrugDose("1");
        mMedicinalBean.setDrugDoseUnit("粒");
        mMedicinalBean.setCount("1");
        mMedicinalBean.setDrugDuration("1");
        mMedicinalBean.setSpecifications(drugNameBean.getSpecifications());

        tvDrugsTitle.setText(drugNameBean.getName());
        tvSpec.setText(drugNameBean.getSpecifications());

        // Each change replaces the count with the new int as text, so stepping to 3 stores "3".
        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                mMedicinalBean.setCount(amount + "");
            }
        });

        // Same pattern for the number of days, stored as the drug duration.
        amountDay.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                String mount = String.valueOf(amount);
                mMedicinalBean.setDrugDuration(mount);
            }
        });

        edJiliang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so clearing the field keeps the last non-empty dose:
                // typing "3" and then deleting it leaves "3" in the bean.
                if (!TextUtils.isEmpty(s.toString())) {
                    mMedicinalBean.setDrugDose(s.toString());
                }
            }
        });

    }

    @OnClick(R.id.btn_post)
    void btnPost() {
        // When CommonUtil.onClick() returns true, the tap is dropped before any check or event.
        if (CommonUtil.onClick()) {
            return;
        }
        // Checks run in a fixed order and stop at the first empty field, so each tap shows at most
        // one toast.
        if (TextUtils.isEmpty(mMedicinalBean.getDrugAdminRouteName())) {
            ToastUtils.showToast("请选择给药途经");
            return;
        }
        if (TextUtils.isEmpty(mMedicinalBean.getUseDrugReminder())) {
            ToastUtils.showToast("选择用药提示");
            return;
        }
        if (TextUtils.isEmpty(mMedicinalBean.getDrugUsingFreq())) {
            ToastUtils.showToast("选择用药频率");
            return;
        }
        if (TextUtils.isEmpty(mMedicinalBean.getDoctorAdvice())) {
            ToastUtils.showToast("请选择医嘱");
            return;
        }
        // The close event is posted before the data event, and both are posted to the default
        // EventBus before finish().
        EventBus.getDefault().post(new RefreshDataEvent("web_close"));
        // The second event carries this activity's name as its key and the whole bean serialized
        // by GsonUtils, defaults included.
        EventBus.getDefault().post(new RefreshDataEvent("ChineseMedicineUsagesActivity", GsonUtils.toJsonString(mMedicinalBean)));
        finish();
    }

    /**
     * 给药途经
     */
    @OnClick(R.id.btn_add_tujing)
    void routeDialog() {
        // Builds a single-choice dictionary dialog over ROUTE_OF_ADMINISTRATION; the chosen label
        // is shown in tvTujing and stored as the route name.
        DictSingleDialog.Builder build = new DictSingleDialog.Builder();
        build.setCustom(true);
        build.setTitle("选择用药途径");
        build.setDict_type("ROUTE_OF_ADMINISTRATION");
        DictSingleDialog dialog = build.build();
        dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
            @Override
            public void onContent(String content, String dictValue, String dictCode) {
                // An empty selection leaves both the label and the bean unchanged; every dialog
                // callback below uses the same guard.
                if (!TextUtils.isEmpty(content)) {
                    tvTujing.setText(content);
                    mMedicinalBean.setDrugAdminRouteName(content);
                }
            }
        });
        // The second argument is the fragment tag used with the support fragment manager.
        dialog.show(getSupportFragmentManager(), "drug_rout");
    }

    /**
     * 单位
     */
    @OnClick(R.id.tv_unit)
    void unitDialog() {
        DictSingleDialog.Builder build = new DictSingleDialog.Builder();
        // Unlike the other builders, this one never calls setCustom.
        build.setDict_type("DRUGDOSEUNIT");
        build.setTitle("选择单次单位");
        DictSingleDialog dialog = build.build();
        dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
            @Override
            public void onContent(String content, String dictValue, String dictCode) {
                if (!TextUtils.isEmpty(content)) {
                    tvUnit.setText(content);
                    mMedicinalBean.setDrugDoseUnit(content);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "unit");
    }

    /**
     * 用药频率
     */
    @OnClick(R.id.btn_pinglv)
    void useFrequencyDialog() {
        DictSingleDialog.Builder build = new DictSingleDialog.Builder();
        // Frequency is the only dialog built with setCustom(false).
        build.setCustom(false);
        build.setTitle("选择用药频率");
        build.setDict_type("DRUG_USE_FREQUENCY");
        DictSingleDialog dialog = build.build();
        dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
            @Override
            public void onContent(String content, String dictValue, String dictCode) {
                if (!TextUtils.isEmpty(content)) {
                    tvPinglv.setText(content);
                    mMedicinalBean.setDrugUsingFreq(content);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "drug_freq");
    }

    /**
     * 用药提示
     */
    @OnClick(R.id.btn_tishi)
    void remindDialog() {
        // Reminders use the multi-choice dialog, but its callback still delivers one content
        // string, which is stored as is.
        DictMultiDialog.Builder build = new DictMultiDialog.Builder();
        build.setCustom(true);
        build.setTitle("选择用药提示");
        build.setDict_type("USE_DRUG_REMINDER");
        DictMultiDialog dialog = build.build();
        dialog.setOnCntentClickListener(new DictMultiDialog.OnContentClickListener() {
            @Override
            public void onContent(String content, String dictValue, String dictCode) {
                if (!TextUtils.isEmpty(content)) {
                    tvTishi.setText(content);
                    mMedicinalBean.setUseDrugReminder(content);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "drug_remd");
    }

    /**
     * 选择医嘱
     */
    @OnClick(R.id.btn_yizhu)
    void docAdviceDialog() {
        // Doctor advice selection; btnPost refuses to post until this has a non-empty value.
        DictSingleDialog.Builder build = new DictSingleDialog.Builder();
        build.setCustom(true);
        build.setTitle("选择医嘱");
        build.setDict_type("DOCTOR_ADVICE");
        DictSingleDialog dialog = build.build();
        dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
            @Override
            public void onContent(String content, String dictValue, String dictCode) {
                if (!TextUtils.isEmpty(content)) {
                    tvYizhu.setText(content);
                    mMedicinalBean.setDoctorAdvice(content);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "drug_adi");
    }



}
