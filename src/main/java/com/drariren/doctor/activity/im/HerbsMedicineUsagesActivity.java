/*
 * Collects the usage and dosage details of a Chinese-medicine prescription and posts them to the
 * server. onCreate reads the herb list, diagnoses, consult id, dosage-form type and edit flag from
 * the intent extras. initView shows a herb summary and grid, and initModeData fills a multi-type
 * RecyclerView with one row per form field for that type. Each row's item binder opens a
 * dictionary dialog, a radio list or a number box, and writes the pick into a static field of the
 * activity. On submit, openPresciption checks the fields that type needs, builds the matching
 * message object, serialises it with fastjson and posts it. Success broadcasts refresh events and
 * closes the screen, and onDestroy puts the static fields back to their start values.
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.InspetRadioAdapter;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.dialog.inspect.DictMultiDialog;
import com.drariren.doctor.dialog.inspect.DictSingleDialog;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.ChineseDrugBean;
import com.drariren.doctor.model.DiseaseNameBean;
import com.drariren.doctor.model.inspect.DictBean;
import com.drariren.doctor.model.inspect.DoctorAdviceType;
import com.drariren.doctor.model.inspect.GaoPackageType;
import com.drariren.doctor.model.inspect.GrassAccessoriesType;
import com.drariren.doctor.model.inspect.GrassDecotingType;
import com.drariren.doctor.model.inspect.GrassGranuleType;
import com.drariren.doctor.model.inspect.GrassNumberPackageType;
import com.drariren.doctor.model.inspect.GrassPackageType;
import com.drariren.doctor.model.inspect.GrassPiecesType;
import com.drariren.doctor.model.inspect.GrassPilllType;
import com.drariren.doctor.model.inspect.GrassPillllSpecificationType;
import com.drariren.doctor.model.inspect.GrassPowerType;
import com.drariren.doctor.model.inspect.GrassTakeDateType;
import com.drariren.doctor.model.inspect.GrassTakeModeType;
import com.drariren.doctor.model.inspect.GrassTakeTabooType;
import com.drariren.doctor.model.inspect.HospitalGrassFrequencyType;
import com.drariren.doctor.model.inspect.HospitalGrassTakeDateType;
import com.drariren.doctor.model.inspect.InputNumType;
import com.drariren.doctor.model.sub.ChengGuMedicineMessage;
import com.drariren.doctor.model.sub.ChineseDrugMessage;
import com.drariren.doctor.model.sub.TraditionalCandiedPillMessage;
import com.drariren.doctor.model.sub.TraditionalConcentratePillMessage;
import com.drariren.doctor.model.sub.TraditionalGranulaMessage;
import com.drariren.doctor.model.sub.TraditionalGranulaOintmentMessage;
import com.drariren.doctor.model.sub.TraditionalMedicinalMessage;
import com.drariren.doctor.model.sub.TraditionalOintmentMessage;
import com.drariren.doctor.model.sub.TraditionalPowderMessage;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.DataUtil;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves one prescription type, fixed in onCreate. That type picks both the rows
 * built in initModeData and the branch taken in openPresciption, so adding or changing a type
 * means editing both places and registering any new item class in initView.
 */
public class HerbsMedicineUsagesActivity extends BaseActivity {

    /**
     * These selections are static, so they outlive a single screen; onDestroy puts them back to
     * their initial values. The static binder classes below write to them directly.
     */
    private static String grass_granule_type = "内服";
    /**
     * Written by HospitalGrassTakeDateTypeBinder from the HOSPITAL_GRASS_TAKE_DATE dialog; only
     * type 9 checks it, and it is sent there as medicineWay.
     */
    private static String hospital_grass_take_mode = "";
    /**
     * Written by HospitalGrassFrequencyTypeBinder; type 9 requires it and sends it in the
     * medicineTime slot that other types fill from grass_take_date.
     */
    private static String hospital_grass_frequency = "";
    private static String grass_accessories = "";
    /**
     * Pack count from the GRASS_NUMBER_PACKAGE dialog, required by types 5 and 7 and sent as their
     * ointment value.
     */
    private static String grass_number_package = "";
    private static String grass_package_method = "";
    /**
     * Powder kind for type 8; it stays empty until the dialog returns a non-empty value, and while
     * empty it stops a type 8 submit at its first check.
     */
    private static String grass_powder_type = "";
    /**
     * Number-box values are kept as raw text and never parsed here; each starts at "1", so a row
     * the user never touches still passes its empty check. unit_keli is the per-dose count used
     * only by type 2.
     */
    private static String unit_keli = "1";
    /**
     * Days of use, asked for and sent only by type 3.
     */
    private static String unit_day = "1";
    /**
     * Per-dose amount in grams, sent as eachTakeMedicine by types 8 and 3.
     */
    private static String unit_ke = "1";
    /**
     * Doses per day, sent as dailyTakeMedicine by types 8, 2 and 3.
     */
    private static String unit_ci = "1";

    /**
     * Number of doses, filled by the row keyed "tie" and sent as pasteNum by types 8, 2, 3, 4, 6
     * and 9.
     */
    private static String unit_tie = "1";
    private static String grass_take_mode = "";
    /**
     * Pill kind for type 3, written by GrassPilllTypeBinder only when the row's type string is
     * "grass_pillll_type".
     */
    private static String grass_pillll_type = "";
    /**
     * Pill specification for type 2, taken from a radio list that starts with nothing checked.
     */
    private static String grass_pillll_specification = "";
    /**
     * Packaging for types 5 and 7 from the GRASS_GAO_PACKAGE_METHOD dialog; it is the first thing
     * those two branches check.
     */
    private static String grass_gao_package_method = "";
    /**
     * Decoction choice for type 6; because it starts non-empty, the first type 6 check passes even
     * if the radio row is never tapped.
     */
    private static String grass_decoting = "代煎";
    /**
     * Way of taking for types 4 and 6, sent as medicineWay.
     */
    private static String grass_pieces_type = "";
    /**
     * Time of taking, required by types 8, 2, 3, 4 and 6 and sent as medicineTime.
     */
    private static String grass_take_date = "";
    /**
     * Taboos from a multi-select dialog, required by types 4, 6 and 9; the taboo row also hands
     * this value to the dialog each time it is opened.
     */
    private static String grass_take_taboo = "";
    /**
     * Doctor's advice; every branch of openPresciption checks it last, so it is only reported
     * missing once all other fields are filled.
     */
    private static String grass_doctor_advice = "";
    /**
     * Dose unit label picked in the DOSE_UNIT dialog of any number row; it is public as well as
     * static, and it is sent as pasteUnit by every type except 5 and 7.
     */
    public static String prescriptionName = "副";

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Two-column grid of the prescribed herbs, read-only.
     */
    @BindView(R.id.rv_herbs_info)
    RecyclerView rvHerbsInfo;
    /**
     * Holds the form rows for the current type, supplied through the binder adapter.
     */
    @BindView(R.id.rv_medical)
    RecyclerView rvMedical;
    /**
     * Summary line built in initView; its trimmed text also becomes the title of every
     * ChineseDrugMessage that openPresciption builds.
     */
    @BindView(R.id.tv_herbs_title)
    TextView tvHerbsTitle;

    private HerbsAdapter mHerbsAdapter;
    /**
     * Herbs parsed from the "data" extra; summed for the summary line and sent unchanged as the
     * drug detail of whichever message is built.
     */
    List<ChineseDrugBean> mMedicinalBeanList = new ArrayList();
    /**
     * Diagnoses parsed from the "diagnose" extra and posted as the diagnose parameter on submit.
     */
    List<DiseaseNameBean> diagnoseList = new ArrayList<>();

    /**
     * Multi-type adapter: the binders registered in initView turn each form item class into its
     * own row layout.
     */
    private BaseBinderAdapter adapter = new BaseBinderAdapter();
    /**
     * Replaced by the "consultId" extra whenever a bundle exists; Bundle.getString gives null when
     * that key is absent.
     */
    private String consultId = "";
    /**
     * Set to true whenever the intent carries an "edit" key, whatever value it holds; it switches
     * submit to the update endpoint and fills prescriptionNo.
     */
    private boolean edit;

    /**
     * Decided at submit time: null in edit mode, otherwise the prescription address id stored in
     * AppPreferenceManager.
     */
    private String addressId;
    /**
     * Prefix of the herb summary line, replaced by the "grass_type_name" extra whenever a bundle
     * exists.
     */
    private String grass_type_name = "颗粒剂膏方";
    /**
     * Accessories for the ointment types 5 and 7; the accessory dialog appends to it and
     * FuliaoAdapter edits dosages and removes entries in place.
     */
    private List<ChineseDrugBean> mFuliaoBeanList = new ArrayList<>();
    /**
     * Set only in edit mode from the "prescriptionNo" extra; for a new prescription it is posted
     * as null.
     */
    private String prescriptionNo = null;

    // 处方剂型，决定表单项和提交的消息类型
    private int type = 9;

    /**
     * ButterKnife binds the fields on the inflated root before setContentView, so the views exist
     * when the extras are read and initView runs. initView registers the binders that the rows
     * added by initModeData need, so it runs first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_inspect_medicine_usages, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);

        topbar.setTitle("用法用量");
        // The back button only finishes; the static selections are cleared later in onDestroy.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Without extras the defaults stay: type 9, empty herb and diagnosis lists, an empty
        // consultId and the default summary prefix.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String data = bundle.getString("data");
            String diagnose = bundle.getString("diagnose");
            consultId = bundle.getString("consultId");
            // Bundle.getInt returns 0 when "type" is missing, and 0 matches no branch, so the form
            // would have no rows and submit would post an empty drugMessage.
            type = bundle.getInt("type");
            // Only the key's presence counts; a false or empty value still turns on edit mode.
            if (bundle.containsKey("edit")) {
                edit = true;
                prescriptionNo = bundle.getString("prescriptionNo");
            }
            grass_type_name = bundle.getString("grass_type_name");

            // An empty or missing string keeps the empty list created at the field, so initView
            // can count and sum it without extra checks.
            if (!TextUtils.isEmpty(data))
                mMedicinalBeanList = JSON.parseArray(data, ChineseDrugBean.class);
            if (!TextUtils.isEmpty(diagnose))
                diagnoseList = JSON.parseArray(diagnose, DiseaseNameBean.class);
        }

        initView();
        initModeData();
    }

    @OnClick(R.id.btn_post)
    void btnPost() {
        openPresciption();
    }

    /**
     * Checks and posts the prescription for the current type. Each branch checks its fields in a
     * fixed order and returns at the first empty one with a toast, so one tap reports at most one
     * missing field. All values come from the static selections the binders wrote, plus
     * mMedicinalBeanList, mFuliaoBeanList and the summary text.
     */
    private void openPresciption() {
        ChineseDrugMessage drug;
        String url;
        // Edit mode updates the prescription named by prescriptionNo and sends no address; a new
        // prescription reads the stored address id at this moment, so an address changed since the
        // screen opened is still picked up.
        if (edit) {
            addressId = null;
            url = "/api/core/prescription/update";
        } else {
            addressId = AppPreferenceManager.getInstance().getPrescriptionAddressId();
            url = "/api/core/prescription/prescribingChineseMedicine";
        }

        // If type matches none of the branches below, this stays empty and the request is still
        // built and posted with it.
        String drugMessage = "";

        // Type 8, powder: the per-dose amount comes from the "ke" row. For example, doses "2", "3"
        // a day and "6" grams each are sent as pasteNum "2", dailyTakeMedicine "3" and
        // eachTakeMedicine "6".
        if (type == 8) {
            if (TextUtils.isEmpty(grass_powder_type)) {
                ToastUtils.showToast("请选择粉剂类型");
                return;
            }

            if (TextUtils.isEmpty(unit_tie)) {
                ToastUtils.showToast("请输入剂数");
                return;
            }

            if (TextUtils.isEmpty(unit_ci)) {
                ToastUtils.showToast("请输入每天服用次数");
                return;
            }

            if (TextUtils.isEmpty(unit_ke)) {
                ToastUtils.showToast("请输入每次服用剂量");
                return;
            }

            if (TextUtils.isEmpty(grass_take_date)) {
                ToastUtils.showToast("请选择服用时间");
                return;
            }

            if (TextUtils.isEmpty(grass_doctor_advice)) {
                ToastUtils.showToast("请选择医嘱");
                return;
            }
            // Every branch wraps the summary title and herb list in a ChineseDrugMessage and nests
            // it in the type's own message class, which fastjson then turns into the drugMessage
            // string.
            TraditionalPowderMessage message = new TraditionalPowderMessage();
            drug = new ChineseDrugMessage();
            drug.setTitle(tvHerbsTitle.getText().toString().trim());
            drug.setChineseDrugDetail(mMedicinalBeanList);
            message.setChineseDrugs(drug);
            message.setPowderType(grass_powder_type);
            message.setDailyTakeMedicine(unit_ci);
            message.setDoctorAdvice(grass_doctor_advice);
            message.setEachTakeMedicine(unit_ke);
            message.setMedicineTime(grass_take_date);
            message.setPasteNum(unit_tie);
            message.setType(type);
            message.setPasteUnit(prescriptionName);
            drugMessage = JSON.toJSONString(message);
        } else if (type == 2) {
            if (TextUtils.isEmpty(grass_pillll_specification)) {
                ToastUtils.showToast("请选择丸剂类型");
                return;
            }

            if (TextUtils.isEmpty(unit_tie)) {
                ToastUtils.showToast("请输入剂数");
                return;
            }
            if (TextUtils.isEmpty(unit_ci)) {
                ToastUtils.showToast("请输入每天服用次数");
                return;
            }

            if (TextUtils.isEmpty(unit_keli)) {
                ToastUtils.showToast("请输入每次服用剂量");
                return;
            }

            if (TextUtils.isEmpty(grass_take_date)) {
                ToastUtils.showToast("请选择服用时间");
                return;
            }

            if (TextUtils.isEmpty(grass_doctor_advice)) {
                ToastUtils.showToast("请选择医嘱");
                return;
            }
            TraditionalCandiedPillMessage message = new TraditionalCandiedPillMessage();
            drug = new ChineseDrugMessage();
            drug.setTitle(tvHerbsTitle.getText().toString().trim());
            drug.setChineseDrugDetail(mMedicinalBeanList);
            message.setChineseDrugs(drug);
            message.setPillSpecification(grass_pillll_specification);
            message.setDailyTakeMedicine(unit_ci);
            message.setDoctorAdvice(grass_doctor_advice);
            message.setEachTakeMedicine(unit_keli);
            message.setMedicineTime(grass_take_date);
            message.setPasteNum(unit_tie);
            message.setType(type);
            message.setPasteUnit(prescriptionName);
            drugMessage = JSON.toJSONString(message);
        } else if (type == 3) {
            if (TextUtils.isEmpty(grass_pillll_type)) {
                ToastUtils.showToast("请选择丸剂类型");
                return;
            }

            if (TextUtils.isEmpty(unit_tie)) {
                ToastUtils.showToast("请输入剂数");
                return;
            }

            if (TextUtils.isEmpty(unit_ci)) {
                ToastUtils.showToast("请输入每天服用次数");
                return;
            }

            if (TextUtils.isEmpty(unit_ke)) {
                ToastUtils.showToast("请输入每次服用剂量");
                return;
            }

            if (TextUtils.isEmpty(unit_day)) {
                ToastUtils.showToast("请输入服用天数");
                return;
            }

            if (TextUtils.isEmpty(grass_take_date)) {
                ToastUtils.showToast("请选择服用时间");
                return;
            }

            if (TextUtils.isEmpty(grass_doctor_advice)) {
                ToastUtils.showToast("请选择医嘱");
                return;
            }
            TraditionalConcentratePillMessage message = new TraditionalConcentratePillMessage();
            drug = new ChineseDrugMessage();
            drug.setTitle(tvHerbsTitle.getText().toString().trim());
            drug.setChineseDrugDetail(mMedicinalBeanList);
            message.setChineseDrugs(drug);
            message.setDailyTakeMedicine(unit_ci);
            message.setDoctorAdvice(grass_doctor_advice);
            message.setEachTakeMedicine(unit_ke);
            message.setMedicineDays(unit_day);
            message.setMedicineTime(grass_take_date);
            message.setPasteNum(unit_tie);
            message.setPillType(grass_pillll_type);
            message.setType(type);
            message.setPasteUnit(prescriptionName);
            drugMessage = JSON.toJSONString(message);
        } else if (type == 4) {
            if (TextUtils.isEmpty(grass_granule_type)) {
                ToastUtils.showToast("请选择用药方式");
                return;
            }

            if (TextUtils.isEmpty(unit_tie)) {
                ToastUtils.showToast("请输入帖数");
                return;
            }

            if (TextUtils.isEmpty(grass_pieces_type)) {
                ToastUtils.showToast("请选择服用方式");
                return;
            }

            if (TextUtils.isEmpty(grass_take_date)) {
                ToastUtils.showToast("请选择服用时间");
                return;
            }

            if (TextUtils.isEmpty(grass_take_taboo)) {
                ToastUtils.showToast("请选择服用禁忌");
                return;
            }

            if (TextUtils.isEmpty(grass_doctor_advice)) {
                ToastUtils.showToast("请选择医嘱");
                return;
            }
            // The usage radio value goes out as useDrugWay and grass_pieces_type as medicineWay.
            TraditionalGranulaMessage message = new TraditionalGranulaMessage();
            drug = new ChineseDrugMessage();
            drug.setTitle(tvHerbsTitle.getText().toString().trim());
            drug.setChineseDrugDetail(mMedicinalBeanList);
            message.setChineseDrugs(drug);
            message.setDoctorAdvice(grass_doctor_advice);
            message.setMedicineTime(grass_take_date);
            message.setMedicineWay(grass_pieces_type);
            message.setPasteNum(unit_tie);
            message.setTaboo(grass_take_taboo);
            message.setUseDrugWay(grass_granule_type);
            message.setType(type);
            message.setPasteUnit(prescriptionName);
            drugMessage = JSON.toJSONString(message);
        } else if (type == 5) {
            if (TextUtils.isEmpty(grass_gao_package_method)) {
                ToastUtils.showToast("请选择包装方式");
                return;
            }

            if (!DataUtil.idNotNull(mFuliaoBeanList)) {
                ToastUtils.showToast("请选择辅料");
                return;
            }

            if (TextUtils.isEmpty(grass_number_package)) {
                ToastUtils.showToast("请选择出膏包数");
                return;
            }

            if (TextUtils.isEmpty(grass_doctor_advice)) {
                ToastUtils.showToast("请选择医嘱");
                return;
            }
            // Types 5 and 7 send the accessory list and set neither pasteNum nor pasteUnit, so
            // prescriptionName and unit_tie are not part of their message.
            TraditionalGranulaOintmentMessage message = new TraditionalGranulaOintmentMessage();
            drug = new ChineseDrugMessage();
            drug.setTitle(tvHerbsTitle.getText().toString().trim());
            drug.setChineseDrugDetail(mMedicinalBeanList);
            message.setChineseDrugs(drug);
            message.setAccessoryList(mFuliaoBeanList);
            message.setDoctorAdvice(grass_doctor_advice);
            message.setOintment(grass_number_package);
            message.setPackaging(grass_gao_package_method);
            message.setType(type);
            drugMessage = JSON.toJSONString(message);
        } else if (type == 6) {
            if (TextUtils.isEmpty(grass_decoting)) {
                ToastUtils.showToast("请选择是否代煎");
                return;
            }

            if (TextUtils.isEmpty(unit_tie)) {
                ToastUtils.showToast("请输入帖数");
                return;
            }

            if (TextUtils.isEmpty(grass_pieces_type)) {
                ToastUtils.showToast("请选择服用方式");
                return;
            }

            if (TextUtils.isEmpty(grass_take_date)) {
                ToastUtils.showToast("请选择服用时间");
                return;
            }

            if (TextUtils.isEmpty(grass_take_taboo)) {
                ToastUtils.showToast("请选择服用禁忌");
                return;
            }

            if (TextUtils.isEmpty(grass_doctor_advice)) {
                ToastUtils.showToast("请选择医嘱");
                return;
            }
            TraditionalMedicinalMessage message = new TraditionalMedicinalMessage();
            drug = new ChineseDrugMessage();
            drug.setTitle(tvHerbsTitle.getText().toString().trim());
            drug.setChineseDrugDetail(mMedicinalBeanList);
            message.setChineseDrugs(drug);
            message.setDoctorAdvice(grass_doctor_advice);
            message.setMedicineTime(grass_take_date);
            message.setMedicineWay(grass_pieces_type);
            message.setPasteNum(unit_tie);
            // The type 6 form has no usage radio row, so this sends whatever grass_granule_type
            // holds, "内服" after a reset.
            message.setUseDrugWay(grass_granule_type);
            message.setTaboo(grass_take_taboo);
            message.setWaitDecoct(grass_decoting);
            message.setType(type);
            message.setPasteUnit(prescriptionName);
            drugMessage = JSON.toJSONString(message);
        } else if (type == 7) {
            if (TextUtils.isEmpty(grass_gao_package_method)) {
                ToastUtils.showToast("请选择包装方式");
                return;
            }

            if (!DataUtil.idNotNull(mFuliaoBeanList)) {
                ToastUtils.showToast("请选择辅料");
                return;
            }

            if (TextUtils.isEmpty(grass_number_package)) {
                ToastUtils.showToast("请选择出膏包数");
                return;
            }

            if (TextUtils.isEmpty(grass_doctor_advice)) {
                ToastUtils.showToast("请选择医嘱");
                return;
            }
            TraditionalOintmentMessage message = new TraditionalOintmentMessage();
            message.setAccessoryList(mFuliaoBeanList);
            drug = new ChineseDrugMessage();
            drug.setTitle(tvHerbsTitle.getText().toString().trim());
            drug.setChineseDrugDetail(mMedicinalBeanList);
            message.setChineseDrugs(drug);
            message.setDoctorAdvice(grass_doctor_advice);
            message.setOintment(grass_number_package);
            message.setPackaging(grass_gao_package_method);
            message.setType(type);
            drugMessage = JSON.toJSONString(message);
        } else if (type == 9) {
            if (TextUtils.isEmpty(unit_tie)) {
                ToastUtils.showToast("请输入帖数");
                return;
            }

            if (TextUtils.isEmpty(hospital_grass_take_mode)) {
                ToastUtils.showToast("请选择服用方式");
                return;
            }

            if (TextUtils.isEmpty(hospital_grass_frequency)) {
                ToastUtils.showToast("请选择用药频率");
                return;
            }

            if (TextUtils.isEmpty(grass_take_taboo)) {
                ToastUtils.showToast("请选择服用禁忌");
                return;
            }

            if (TextUtils.isEmpty(grass_doctor_advice)) {
                ToastUtils.showToast("请选择医嘱");
                return;
            }
            ChengGuMedicineMessage message = new ChengGuMedicineMessage();
            drug = new ChineseDrugMessage();
            drug.setTitle(tvHerbsTitle.getText().toString().trim());
            drug.setChineseDrugDetail(mMedicinalBeanList);
            message.setChineseDrugs(drug);
            message.setDoctorAdvice(grass_doctor_advice);
            // The frequency fills medicineTime and the hospital take mode fills medicineWay, so
            // the server sees them in the slots other types use for time and way of taking.
            message.setMedicineTime(hospital_grass_frequency);
            message.setMedicineWay(hospital_grass_take_mode);
            message.setPasteNum(unit_tie);
            message.setTaboo(grass_take_taboo);
            message.setType(type);
            message.setPasteUnit(prescriptionName);
            drugMessage = JSON.toJSONString(message);
        }

        // Posted as a JSON body; diagnoseList goes in as a list, while drugMessage is the string
        // already produced by JSON.toJSONString.
        HttpParam param = new HttpParam(url)
                .param("consultId", consultId)
                .param("addressId", addressId)
                .param("diagnose", diagnoseList)
                .param("prescriptionNo", prescriptionNo)
                .param("type", type)
                .param("drugMessage", drugMessage)
                .json(true)
                .post();

        // On success two RefreshDataEvent broadcasts go out, the finish notice first, and then the
        // screen closes; on error the error message is toasted and the screen stays open with
        // every selection intact, so the user can submit again.
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> param) {
                        super.onSuccess(data, param);
                        EventBus.getDefault().post(new RefreshDataEvent("HerbsMedicineUsagesActivity_finish"));
                        EventBus.getDefault().post(new RefreshDataEvent("web_close"));
                        HerbsMedicineUsagesActivity.this.finish();
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> param) {
                        super.onError(error, param);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Sums herb dosages as BigDecimal so decimal dosages add exactly. Example: dosages "10",
     * "12.50" and null give 22.50, printed as "22.5", so the title reads grass_type_name followed
     * by " 共3味 22.5克".
     */
    private void initView() {
        // 获取数量
        BigDecimal bigDecimal = BigDecimal.ZERO;
        for (int i = 0; i < mMedicinalBeanList.size(); i++) {
            // A missing or non-numeric dosage counts as 0, as on the herb screen.
            try {
                bigDecimal = bigDecimal.add(new BigDecimal(mMedicinalBeanList.get(i).getDosage()));
            } catch (NumberFormatException | NullPointerException e) {
            }
        }
        // stripTrailingZeros alone can give exponent form, such as 1E+2 for a total of 100;
        // toPlainString prints it as "100". An empty list prints "0", giving " 共0味 0克".
        String s = bigDecimal.stripTrailingZeros().toPlainString();
        tvHerbsTitle.setText(grass_type_name + " 共" + mMedicinalBeanList.size() + "味 " + s + "克");
        mHerbsAdapter = new HerbsAdapter(mMedicinalBeanList);
        // Two cells per row, each showing one herb's name and dosage.
        rvHerbsInfo.setLayoutManager(new GridLayoutManager(context, 2));
        rvHerbsInfo.setAdapter(mHerbsAdapter);

        // Each form item class added in initModeData needs its binder registered here, because the
        // binder adapter picks the row layout and binding by the item's class.
        adapter.addItemBinder(GrassGranuleType.class, new GrassGranuleTypeBinder())
                .addItemBinder(GrassDecotingType.class, new GrassDecotingTypeBinder())
                .addItemBinder(InputNumType.class, new InputNumTypeBinder())
                .addItemBinder(GrassTakeModeType.class, new GrassTakeModeTypeBinder())
                .addItemBinder(GrassTakeDateType.class, new GrassTakeDateTypeBinder())
                .addItemBinder(GrassTakeTabooType.class, new GrassTakeTabooTypeBinder())
                .addItemBinder(DoctorAdviceType.class, new DoctorAdviceTypeBinder())
                .addItemBinder(GrassPiecesType.class, new GrassPiecesTypeBinder())
                .addItemBinder(GaoPackageType.class, new GrassGaoPackageBinder())
                .addItemBinder(GrassPackageType.class, new GrassPackageBinder())
                .addItemBinder(GrassAccessoriesType.class, new GrassAccessoriesBinder())
                .addItemBinder(GrassNumberPackageType.class, new GrassNumberPackageTypeBinder())
                .addItemBinder(GrassPowerType.class, new GrassPowerTypeBinder())
                .addItemBinder(GrassPilllType.class, new GrassPilllTypeBinder())
                .addItemBinder(GrassPillllSpecificationType.class, new GrassPillllSpecificationTypeBinder())
                .addItemBinder(HospitalGrassTakeDateType.class, new HospitalGrassTakeDateTypeBinder())
                .addItemBinder(HospitalGrassFrequencyType.class, new HospitalGrassFrequencyTypeBinder())
        ;
        rvMedical.setLayoutManager(new LinearLayoutManager(this));
        rvMedical.setAdapter(adapter);
    }

    /**
     * Builds the rows for the current type in display order, using the same fields that
     * openPresciption later checks for that type; a type with no branch gives an empty list.
     */
    public void initModeData() {

        List<Object> items = new ArrayList<>();

        if (type == 7) {
            items.add(new GaoPackageType("包装方式", "请选择包装方式"));
            items.add(new GrassAccessoriesType());
            items.add(new GrassNumberPackageType("出膏包数", "请选择出膏包数"));
            items.add(new DoctorAdviceType("医嘱", "请选择医嘱"));
        } else if (type == 8) {
            items.add(new GrassPowerType("粉剂类型", "请选择粉剂类型"));
            // Type 8 asks for dose count, times per day and grams per dose; the last argument of
            // each InputNumType is the key that InputNumTypeBinder compares with getType().
            items.add(new InputNumType("剂数", "副", "tie"));
            items.add(new InputNumType("每天服用", "次", "ci"));
            items.add(new InputNumType("每次服用", "g", "ke"));
            items.add(new GrassTakeDateType("服用时间", "请选择服用时间"));
            items.add(new DoctorAdviceType("医嘱", "请选择医嘱"));
        } else if (type == 2) {
            // Type 2 uses the "keli" key for its per-dose row, which feeds unit_keli rather than
            // unit_ke.
            items.add(new InputNumType("剂数", "副", "tie"));
            items.add(new GrassPillllSpecificationType("丸剂规格", "GRASS_PILLLL_SPECIFICATION"));
            items.add(new InputNumType("每天服用", "次", "ci"));
            items.add(new InputNumType("每次服用", "颗", "keli"));
            items.add(new GrassTakeDateType("服用时间", "请选择服用时间"));
            items.add(new DoctorAdviceType("医嘱", "请选择医嘱"));
        } else if (type == 3) {
            items.add(new GrassPilllType("丸剂类型", "GRASS_PILLLL_TYPE"));
            items.add(new InputNumType("剂数", "副", "tie"));
            items.add(new InputNumType("每天服用", "次", "ci"));
            items.add(new InputNumType("每次服用", "g", "ke"));
            items.add(new InputNumType("服用天数", "天", "day"));
            items.add(new GrassTakeDateType("服用时间", "请选择服用时间"));
            items.add(new DoctorAdviceType("医嘱", "请选择医嘱"));
        } else if (type == 4) {
            // Type 4 opens with the usage radio row, whose default "内服" is already stored.
            items.add(new GrassGranuleType("用药方式", "GRASS_GRANULE_TYPE"));
            items.add(new InputNumType("剂数", "副", "tie"));
            items.add(new GrassPiecesType("服用方式", "请选择服用方式"));
            items.add(new GrassTakeDateType("服用时间", "请选择服用时间"));
            items.add(new GrassTakeTabooType("服用禁忌", "请选择服用禁忌"));
            items.add(new DoctorAdviceType("医嘱", "请选择医嘱"));
        } else if (type == 5) {
            // Types 5 and 7 build the same four rows, including the accessory row that edits
            // mFuliaoBeanList.
            items.add(new GaoPackageType("包装方式", "请选择包装方式"));
            items.add(new GrassAccessoriesType());
            items.add(new GrassNumberPackageType("出膏包数", "请选择出膏包数"));
            items.add(new DoctorAdviceType("医嘱", "请选择医嘱"));
        } else if (type == 6) {
            items.add(new GrassDecotingType("是否代煎", "GRASS_DECOTING"));
            items.add(new InputNumType("剂数", "副", "tie"));
            items.add(new GrassPiecesType("服用方式", "请选择服用方式"));
            items.add(new GrassTakeDateType("服用时间", "请选择服用时间"));
            items.add(new GrassTakeTabooType("服用禁忌", "请选择服用禁忌"));
            items.add(new DoctorAdviceType("医嘱", "请选择医嘱"));
        } else if (type == 9) {
            // Type 9 uses the hospital take-mode and frequency rows in place of the way-of-taking
            // and time rows.
            items.add(new InputNumType("剂数", "副", "tie"));
            items.add(new HospitalGrassTakeDateType("服用方式", "请选择服用方式"));
            items.add(new HospitalGrassFrequencyType("用药频率", "请选择用药频率"));
            items.add(new GrassTakeTabooType("服用禁忌", "请选择服用禁忌"));
            items.add(new DoctorAdviceType("医嘱", "请选择医嘱"));
        }

        // setList replaces any earlier rows, so calling this again rebuilds the form for the
        // current type; the static selections are not cleared by it.
        adapter.setList(items);
    }

    @Override
    protected void onDestroy() {
        // Every static selection goes back to its initial value, so the next screen starts fresh.
        super.onDestroy();
        grass_granule_type = "内服";
        hospital_grass_take_mode = "";
        hospital_grass_frequency = "";
        grass_accessories = "";
        grass_number_package = "";
        grass_package_method = "";
        grass_powder_type = "";
        unit_keli = "1";
        unit_day = "1";
        unit_ke = "1";
        unit_ci = "1";
        unit_tie = "1";
        grass_take_mode = "";
        grass_pillll_type = "";
        grass_pillll_specification = "";
        grass_gao_package_method = "";
        grass_decoting = "代煎";
        grass_pieces_type = "";
        grass_take_date = "";
        grass_take_taboo = "";
        grass_doctor_advice = "";
        prescriptionName = "副";
    }

    /**
     * Read-only grid cell showing the herb name and its dosage text with "g" appended.
     */
    class HerbsAdapter extends BaseQuickAdapter<ChineseDrugBean, BaseViewHolder> {
        public HerbsAdapter(List<ChineseDrugBean> data) {
            super(R.layout.item_grid_herbs, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChineseDrugBean item) {
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_unit, item.getDosage() + "g");
        }
    }

    // 输入数量
    private static final class InputNumTypeBinder extends QuickItemBinder<InputNumType> {

        @Override
        public int getLayoutId() {
            return R.layout.item_ins_edit_input_num;
        }

        /**
         * Binds one number row: shows the unit label and title, makes the unit label open a
         * DOSE_UNIT dialog, and attaches a watcher that copies typed text into the static field
         * chosen by the row's type key. A new dialog object is built on every bind.
         */
        @Override
        public void convert(BaseViewHolder holder, InputNumType data) {
            holder.setText(R.id.tv_num_title2, data.getTitle2())
                    .setText(R.id.tv_num_title, data.getTitle());

            EditText edNum = holder.getView(R.id.ed_num);
            TextView tvNumTitle = holder.getView(R.id.tv_num_title2);
            DictSingleDialog.Builder builder = new DictSingleDialog.Builder();
            builder.setCustom(false);
            builder.setTitle("选择剂数");
            builder.setDict_type("DOSE_UNIT");
            DictSingleDialog dialog = builder.build();
            dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
                @Override
                public void onContent(String value, String label, String code) {
                    // A non-empty pick relabels only this row but changes the shared
                    // prescriptionName, which all types except 5 and 7 send as pasteUnit; picking
                    // "帖" in any number row, even the "次" row, changes it for the whole
                    // prescription.
                    if (!TextUtils.isEmpty(value)) {
                        tvNumTitle.setText(value);
                        prescriptionName = value;
                    }
                }
            });
            tvNumTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast relies on the row's context being a FragmentActivity, since the
                    // dialog needs its support fragment manager.
                    FragmentActivity activity = (FragmentActivity) v.getContext();
                    dialog.show(activity.getSupportFragmentManager(), "GRASS_PIECES_TYPE");
                }
            });

            // Rows get recycled, so the watcher from the previous bind is kept in a view tag and
            // removed first; otherwise a reused box would go on writing into the field of the row
            // it showed before.
            Object oldWatcher = edNum.getTag(R.id.ed_num);
            if (oldWatcher instanceof TextWatcher) {
                edNum.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is ignored, so clearing the box keeps the last value, and these
                    // unit fields only ever get non-empty text here. For example, typing 3 in the
                    // "ci" row sets unit_ci to "3".
                    if (!TextUtils.isEmpty(s)) {
                        // The checks are independent ifs, but each row has a single key, so at
                        // most one field changes per edit.
                        if (data.getType().equals("ke")) {
                            unit_ke = s.toString();
                        }

                        if (data.getType().equals("keli")) {
                            unit_keli = s.toString();
                        }

                        if (data.getType().equals("ci")) {
                            unit_ci = s.toString();
                        }

                        if (data.getType().equals("day")) {
                            unit_day = s.toString();
                        }

                        if (data.getType().equals("tie")) {
                            unit_tie = s.toString();
                        }
                    }
                }
            };
            edNum.addTextChangedListener(watcher);
            // Stored under the EditText's own id as the tag key, which is the key the removal step
            // above reads on the next bind.
            edNum.setTag(R.id.ed_num, watcher);
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, InputNumType data, int position) {
        }
    }

    // 丸剂类型
    private static final class GrassPilllTypeBinder extends QuickItemBinder<GrassPilllType> {
        @Override
        public int getLayoutId() {
            return R.layout.item_ins_grass_granule_type;
        }

        /**
         * Horizontal single-choice list built from the item's own list; a tap unchecks every
         * entry, checks the tapped one and redraws the whole list so the old check disappears.
         */
        @Override
        public void convert(BaseViewHolder holder, GrassPilllType data) {
            holder.setText(R.id.tv_title, data.getTitle());
            RecyclerView recyclerView = holder.getView(R.id.rv);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            List<DictBean> dictBeans = JSON.parseArray(SPManager.sGetString("GRASS_PILLll_TYPE"), DictBean.class);
            InspetRadioAdapter radioAdapter = new InspetRadioAdapter(data.getList());
            recyclerView.setAdapter(radioAdapter);
            radioAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    for (int i = 0; i < data.getList().size(); i++) {
                        data.getList().get(i).setCheck(false);
                    }
                    data.getList().get(position).setCheck(true);
                    radioAdapter.notifyDataSetChanged();
                    // Only an item whose type string is exactly "grass_pillll_type" stores its
                    // pick; for any other item the tap changes only the check marks.
                    if (data.getType().equals("grass_pillll_type")) {
                        grass_pillll_type = data.getList().get(position).getValue();
                    }
                }
            });
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, GrassPilllType data, int position) {

        }
    }

    // 粉剂类型
    private static final class GrassPowerTypeBinder extends QuickItemBinder<GrassPowerType> {

        @Override
        public int getLayoutId() {
            return R.layout.item_ins_grass_take_mode_type;
        }

        /**
         * Tapping anywhere on the row opens a single-choice dialog built on this bind; a non-empty
         * pick is stored in grass_powder_type and shown in the row, and an empty one changes
         * nothing.
         */
        @Override
        public void convert(BaseViewHolder holder, GrassPowerType data) {
            holder.setText(R.id.tv_title, data.getTitle());
            TextView tv_content = holder.getView(R.id.tv_content);
            tv_content.setHint(data.getHint());
            DictSingleDialog.Builder builder = new DictSingleDialog.Builder();
            builder.setCustom(true);
            builder.setTitle("选择粉剂类型");
            builder.setDict_type("GRASS_POWDER_TYPE ");
            DictSingleDialog dialog = builder.build();
            dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
                @Override
                public void onContent(String value, String label, String code) {
                    if (!TextUtils.isEmpty(value)) {
                        grass_powder_type = value;
                        tv_content.setText(value);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = (FragmentActivity) v.getContext();
                    dialog.show(activity.getSupportFragmentManager(), "GRASS_POWDER_TYPE ");
                }
            });
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, GrassPowerType data, int position) {

        }
    }

    // 膏方出膏
    private final class GrassNumberPackageTypeBinder extends QuickItemBinder<GrassNumberPackageType> {

        @Override
        public int getLayoutId() {
            return R.layout.item_ins_grass_take_mode_type;
        }

        /**
         * Same dialog pattern as the powder row: a non-empty pick from the GRASS_NUMBER_PACKAGE
         * dictionary is stored in grass_number_package and shown.
         */
        @Override
        public void convert(BaseViewHolder holder, GrassNumberPackageType data) {
            holder.setText(R.id.tv_title, data.getTitle());
            TextView tv_content = holder.getView(R.id.tv_content);
            tv_content.setHint(data.getHint());
            DictSingleDialog.Builder builder = new DictSingleDialog.Builder();
            builder.setCustom(true);
            builder.setTitle("选择出膏包数");
            builder.setDict_type("GRASS_NUMBER_PACKAGE");
            DictSingleDialog dialog = builder.build();
            dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
                @Override
                public void onContent(String value, String label, String code) {
                    if (!TextUtils.isEmpty(value)) {
                        grass_number_package = value;
                        tv_content.setText(value);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = (FragmentActivity) v.getContext();
                    dialog.show(activity.getSupportFragmentManager(), "GRASS_NUMBER_PACKAGE");
                }
            });
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, GrassNumberPackageType data, int position) {

        }
    }

    // 膏方辅料
    private final class GrassAccessoriesBinder extends QuickItemBinder<GrassAccessoriesType> {

        @Override
        public int getLayoutId() {
            return R.layout.item_ins_grass_acessories;
        }

        /**
         * Shows mFuliaoBeanList through a new FuliaoAdapter on each bind; the add button opens a
         * multi-select accessory dialog whose result is appended to that list. The binder is an
         * inner class because it reads that instance field.
         */
        @Override
        public void convert(BaseViewHolder holder, GrassAccessoriesType data) {
            RecyclerView recyclerView = holder.getView(R.id.rv_fuliao);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            FuliaoAdapter fuliaoAdapter = new FuliaoAdapter(mFuliaoBeanList);
            recyclerView.setAdapter(fuliaoAdapter);
            QMUIRoundRelativeLayout btn_add_fuliao = holder.getView(R.id.btn_add_fuliao);
            DictMultiDialog.Builder builder = new DictMultiDialog.Builder();
            builder.setTitle("选择辅料方式");
            builder.setDict_type("GRASS_ACCESSORIES");
            DictMultiDialog dialog = builder.build();
            dialog.setOnCntentClickListener(new DictMultiDialog.OnContentClickListener() {
                @Override
                public void onContent(String value, String label, String code) {
                    // A multi-pick arrives as one comma-joined string: "A,B" adds two beans named
                    // A and B, each with dosage "1". Picks are appended, so choosing an accessory
                    // already listed adds a second entry.
                    if (!TextUtils.isEmpty(value)) {
                        if (value.contains(",")) {
                            String[] split = value.split(",");
                            for (int i = 0; i < split.length; i++) {
                                ChineseDrugBean chineseDrugBean = new ChineseDrugBean();
                                chineseDrugBean.setName(split[i]);
                                chineseDrugBean.setDosage("1");
                                mFuliaoBeanList.add(chineseDrugBean);
                            }
                            // The adapter is refreshed once, after every split piece has been
                            // added.
                            fuliaoAdapter.notifyDataSetChanged();
                        } else {
                            ChineseDrugBean chineseDrugBean = new ChineseDrugBean();
                            chineseDrugBean.setName(value);
                            chineseDrugBean.setDosage("1");
                            mFuliaoBeanList.add(chineseDrugBean);
                            fuliaoAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            btn_add_fuliao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = (FragmentActivity) v.getContext();
                    dialog.show(activity.getSupportFragmentManager(), "GRASS_ACCESSORIES");
                }
            });
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, GrassAccessoriesType data, int position) {
        }
    }

    // 服用禁忌
    private final class GrassTakeTabooTypeBinder extends QuickItemBinder<GrassTakeTabooType> {
        @Override
        public int getLayoutId() {
            return R.layout.item_ins_grass_take_mode_type;
        }

        /**
         * Multi-select taboo dialog built with setNone(true); the pick arrives as one string, is
         * stored in grass_taboo's field grass_take_taboo and shown in the row.
         */
        @Override
        public void convert(BaseViewHolder holder, GrassTakeTabooType data) {
            holder.setText(R.id.tv_title, data.getTitle());
            TextView tv_content = holder.getView(R.id.tv_content);
            tv_content.setHint(data.getHint());
            DictMultiDialog.Builder builder = new DictMultiDialog.Builder();
            builder.setNone(true);
            builder.setTitle("选择服用禁忌(可多选)");
            builder.setDict_type("GRASS_TAKE_TABOO");
            DictMultiDialog dialog = builder.build();
            dialog.setOnCntentClickListener(new DictMultiDialog.OnContentClickListener() {
                @Override
                public void onContent(String value, String label, String code) {
                    if (!TextUtils.isEmpty(value)) {
                        grass_take_taboo = value;
                        tv_content.setText(value);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = (FragmentActivity) v.getContext();
                    if (dialog != null) {
                        // The stored taboo string is passed to the dialog before it opens, so each
                        // opening starts from the value already saved.
                        dialog.setSelectMsg(grass_take_taboo);
                        dialog.show(activity.getSupportFragmentManager(), "GRASS_TAKE_TABOO");
                    } else {
                        dialog.show(activity.getSupportFragmentManager(), "GRASS_TAKE_TABOO");
                    }
                }
            });
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, GrassTakeTabooType data, int position) {
        }
    }

    // 医嘱
    private final class DoctorAdviceTypeBinder extends QuickItemBinder<DoctorAdviceType> {
        @Override
        public int getLayoutId() {
            return R.layout.item_ins_grass_take_mode_type;
        }

        /**
         * Single-choice advice dialog; a non-empty pick fills grass_doctor_advice, the field every
         * submit branch checks last.
         */
        @Override
        public void convert(BaseViewHolder holder, DoctorAdviceType data) {
            holder.setText(R.id.tv_title, data.getTitle());
            TextView tv_content = holder.getView(R.id.tv_content);
            tv_content.setHint(data.getHint());
            DictSingleDialog.Builder builder = new DictSingleDialog.Builder();
            builder.setCustom(true);
            builder.setTitle("选择医嘱");
            builder.setDict_type("DOCTOR_ADVICE");
            DictSingleDialog dialog = builder.build();
            dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
                @Override
                public void onContent(String value, String label, String code) {
                    if (!TextUtils.isEmpty(value)) {
                        grass_doctor_advice = value;
                        tv_content.setText(value);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = (FragmentActivity) v.getContext();
                    dialog.show(activity.getSupportFragmentManager(), "DOCTOR_ADVICE");
                }
            });
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, DoctorAdviceType data, int position) {
        }
    }

    // 服用方式
    private static final class GrassPiecesTypeBinder extends QuickItemBinder<GrassPiecesType> {
        @Override
        public int getLayoutId() {
            return R.layout.item_ins_grass_take_mode_type;
        }

        /**
         * Single-choice dialog from the GRASS_PIECES_TYPE dictionary; the pick feeds
         * grass_pieces_type, which types 4 and 6 require.
         */
        @Override
        public void convert(BaseViewHolder holder, GrassPiecesType data) {
            holder.setText(R.id.tv_title, data.getTitle());
            TextView tv_content = holder.getView(R.id.tv_content);
            tv_content.setHint(data.getHint());
            DictSingleDialog.Builder builder = new DictSingleDialog.Builder();
            builder.setCustom(true);
            builder.setTitle("选择服用方式");
            builder.setDict_type("GRASS_PIECES_TYPE");
            DictSingleDialog dialog = builder.build();
            dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
                @Override
                public void onContent(String value, String label, String code) {
                    if (!TextUtils.isEmpty(value)) {
                        grass_pieces_type = value;
                        tv_content.setText(value);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = (FragmentActivity) v.getContext();
                    dialog.show(activity.getSupportFragmentManager(), "GRASS_PIECES_TYPE");
                }
            });
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, GrassPiecesType data, int position) {
        }
    }

    // 服用时间
    private static final class GrassTakeDateTypeBinder extends QuickItemBinder<GrassTakeDateType> {
        @Override
        public int getLayoutId() {
            return R.layout.item_ins_grass_take_mode_type;
        }

        /**
         * Single-choice dialog from the GRASS_TAKE_DATE dictionary; the pick feeds
         * grass_take_date, which types 8, 2, 3, 4 and 6 require.
         */
        @Override
        public void convert(BaseViewHolder holder, GrassTakeDateType data) {
            holder.setText(R.id.tv_title, data.getTitle());
            TextView tv_content = holder.getView(R.id.tv_content);
            tv_content.setHint(data.getHint());
            DictSingleDialog.Builder builder = new DictSingleDialog.Builder();
            builder.setCustom(true);
            builder.setTitle("选择服用时间");
            builder.setDict_type("GRASS_TAKE_DATE");
            DictSingleDialog dialog = builder.build();
            dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
                @Override
                public void onContent(String value, String label, String code) {
                    if (!TextUtils.isEmpty(value)) {
                        grass_take_date = value;
                        tv_content.setText(value);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = (FragmentActivity) v.getContext();
                    dialog.show(activity.getSupportFragmentManager(), "GRASS_TAKE_DATE");
                }
            });

        }

        @Override
        public void onClick(BaseViewHolder holder, View view, GrassTakeDateType data, int position) {
        }
    }

    // 服用方式
    private static final class GrassTakeModeTypeBinder extends QuickItemBinder<GrassTakeModeType> {
        @Override
        public int getLayoutId() {
            return R.layout.item_ins_grass_take_mode_type;
        }

        /**
         * Single-choice dialog from the GRASS_TAKE_MODE dictionary; a non-empty pick is stored in
         * grass_take_mode and shown.
         */
        @Override
        public void convert(BaseViewHolder holder, GrassTakeModeType data) {
            holder.setText(R.id.tv_title, data.getTitle());
            TextView tv_content = holder.getView(R.id.tv_content);
            tv_content.setHint(data.getHint());
            DictSingleDialog.Builder builder = new DictSingleDialog.Builder();
            builder.setCustom(true);
            builder.setTitle("选择服用方式");
            builder.setDict_type("GRASS_TAKE_MODE");
            DictSingleDialog dialog = builder.build();
            dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
                @Override
                public void onContent(String value, String label, String code) {
                    if (!TextUtils.isEmpty(value)) {
                        grass_take_mode = value;
                        tv_content.setText(value);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = (FragmentActivity) v.getContext();
                    dialog.show(activity.getSupportFragmentManager(), "GRASS_TAKE_MODE");
                }
            });

        }

        @Override
        public void onClick(BaseViewHolder holder, View view, GrassTakeModeType data, int position) {
        }
    }

    // 包装方式
    private static final class GrassPackageBinder extends QuickItemBinder<GrassPackageType> {

        @Override
        public int getLayoutId() {
            return R.layout.item_ins_grass_take_mode_type;
        }

        /**
         * Single-choice dialog from the GRASS_PACKAGE_METHOD dictionary, built with
         * setCustom(false); a non-empty pick is stored in grass_package_method.
         */
        @Override
        public void convert(BaseViewHolder holder, GrassPackageType data) {
            holder.setText(R.id.tv_title, data.getTitle());
            TextView tv_content = holder.getView(R.id.tv_content);
            tv_content.setHint(data.getHint());
            DictSingleDialog.Builder builder = new DictSingleDialog.Builder();
            builder.setCustom(false);
            builder.setTitle("选择包装方式");
            builder.setDict_type("GRASS_PACKAGE_METHOD");
            DictSingleDialog dialog = builder.build();
            dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
                @Override
                public void onContent(String value, String label, String code) {
                    if (!TextUtils.isEmpty(value)) {
                        grass_package_method = value;
                        tv_content.setText(value);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = (FragmentActivity) v.getContext();
                    dialog.show(activity.getSupportFragmentManager(), "GRASS_PACKAGE_METHOD");
                }
            });
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, GrassPackageType data, int position) {

        }
    }

    // 膏方包装方式
    private static final class GrassGaoPackageBinder extends QuickItemBinder<GaoPackageType> {
        @Override
        public int getLayoutId() {
            return R.layout.item_ins_grass_take_mode_type;
        }

        /**
         * Single-choice dialog from the GRASS_GAO_PACKAGE_METHOD dictionary; the pick feeds
         * grass_gao_package_method, the first check for types 5 and 7.
         */
        @Override
        public void convert(BaseViewHolder holder, GaoPackageType data) {
            holder.setText(R.id.tv_title, data.getTitle());
            TextView tv_content = holder.getView(R.id.tv_content);
            tv_content.setHint(data.getHint());
            DictSingleDialog.Builder builder = new DictSingleDialog.Builder();
            builder.setCustom(false);
            builder.setTitle("选择包装方式");
            builder.setDict_type("GRASS_GAO_PACKAGE_METHOD");
            DictSingleDialog dialog = builder.build();
            dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
                @Override
                public void onContent(String value, String label, String code) {
                    if (!TextUtils.isEmpty(value)) {
                        grass_gao_package_method = value;
                        tv_content.setText(value);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = (FragmentActivity) v.getContext();
                    dialog.show(activity.getSupportFragmentManager(), "GRASS_GAO_PACKAGE_METHOD");
                }
            });
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, GaoPackageType data, int position) {
        }
    }

    // 代煎
    private static final class GrassDecotingTypeBinder extends QuickItemBinder<GrassDecotingType> {

        @Override
        public int getLayoutId() {
            return R.layout.item_ins_grass_granule_type;
        }

        /**
         * Radio list from the JSON stored under "GRASS_DECOTING" in SPManager; the first entry is
         * checked on each bind, and a child click moves the check and stores that entry's value in
         * grass_decoting.
         */
        @Override
        public void convert(BaseViewHolder holder, GrassDecotingType data) {
            holder.setText(R.id.tv_title, data.getTitle());
            RecyclerView recyclerView = holder.getView(R.id.rv);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            List<DictBean> dictBeans = JSON.parseArray(SPManager.sGetString("GRASS_DECOTING"), DictBean.class);
            // The list is parsed afresh on every bind, so check marks are not kept across binds,
            // while grass_decoting keeps the last tapped value.
            dictBeans.get(0).setCheck(true);
            InspetRadioAdapter radioAdapter = new InspetRadioAdapter(dictBeans);
            recyclerView.setAdapter(radioAdapter);
            // Reacts to child-view clicks, unlike the pill specification and pill kind rows, which
            // react to item clicks.
            radioAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    for (int i = 0; i < dictBeans.size(); i++) {
                        dictBeans.get(i).setCheck(false);
                    }
                    dictBeans.get(position).setCheck(true);
                    radioAdapter.notifyDataSetChanged();
                    grass_decoting = dictBeans.get(position).getValue();
                }
            });
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, GrassDecotingType data, int position) {

        }
    }

    // 丸剂规格
    private static final class GrassPillllSpecificationTypeBinder extends QuickItemBinder<GrassPillllSpecificationType> {

        @Override
        public int getLayoutId() {
            return R.layout.item_ins_grass_granule_type;
        }

        /**
         * Radio list from "GRASS_PILLll_SPECIFICATION" in SPManager with nothing checked at first,
         * so grass_pillll_specification stays empty and stops a type 2 submit until an entry is
         * tapped.
         */
        @Override
        public void convert(BaseViewHolder holder, GrassPillllSpecificationType data) {
            holder.setText(R.id.tv_title, data.getTitle());
            RecyclerView recyclerView = holder.getView(R.id.rv);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            List<DictBean> dictBeans = JSON.parseArray(SPManager.sGetString("GRASS_PILLll_SPECIFICATION"), DictBean.class);
            InspetRadioAdapter radioAdapter = new InspetRadioAdapter(dictBeans);
            recyclerView.setAdapter(radioAdapter);
            radioAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                    for (int i = 0; i < dictBeans.size(); i++) {
                        dictBeans.get(i).setCheck(false);
                    }
                    dictBeans.get(position).setCheck(true);
                    radioAdapter.notifyDataSetChanged();
                    grass_pillll_specification = dictBeans.get(position).getValue();
                }
            });
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, GrassPillllSpecificationType data, int position) {

        }
    }

    // 用法
    private static final class GrassGranuleTypeBinder extends QuickItemBinder<GrassGranuleType> {

        @Override
        public int getLayoutId() {
            return R.layout.item_ins_grass_granule_type;
        }

        /**
         * Radio list from "GRASS_GRANULE_TYPE" in SPManager; the first entry is shown checked only
         * when DataUtil.idNotNull accepts the parsed list.
         */
        @Override
        public void convert(BaseViewHolder holder, GrassGranuleType data) {
            holder.setText(R.id.tv_title, data.getTitle());
            RecyclerView recyclerView = holder.getView(R.id.rv);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            List<DictBean> dictBeans = JSON.parseArray(SPManager.sGetString("GRASS_GRANULE_TYPE"), DictBean.class);
            if (DataUtil.idNotNull(dictBeans)) {
                dictBeans.get(0).setCheck(true);
            }
            InspetRadioAdapter radioAdapter = new InspetRadioAdapter(dictBeans);
            recyclerView.setAdapter(radioAdapter);
            radioAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    // Only taps on the child with id btn change the choice; clicks on any other
                    // registered child are ignored.
                    if (view.getId() == R.id.btn) {
                        for (int i = 0; i < dictBeans.size(); i++) {
                            dictBeans.get(i).setCheck(false);
                        }
                        dictBeans.get(position).setCheck(true);
                        radioAdapter.notifyDataSetChanged();
                        grass_granule_type = dictBeans.get(position).getValue();
                    }
                }
            });
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, GrassGranuleType data, int position) {
        }
    }

    // 医院用法
    private static final class HospitalGrassTakeDateTypeBinder extends QuickItemBinder<HospitalGrassTakeDateType> {
        @Override
        public int getLayoutId() {
            return R.layout.item_ins_grass_take_mode_type;
        }

        /**
         * Single-choice dialog from the HOSPITAL_GRASS_TAKE_DATE dictionary; a non-empty pick
         * fills hospital_grass_take_mode, which type 9 sends as medicineWay.
         */
        @Override
        public void convert(BaseViewHolder holder, HospitalGrassTakeDateType data) {
            holder.setText(R.id.tv_title, data.getTitle());
            TextView tv_content = holder.getView(R.id.tv_content);
            tv_content.setHint(data.getHint());
            DictSingleDialog.Builder builder = new DictSingleDialog.Builder();
            builder.setCustom(true);
            builder.setTitle("选择服用方式");
            builder.setDict_type("HOSPITAL_GRASS_TAKE_DATE");
            DictSingleDialog dialog = builder.build();
            dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
                @Override
                public void onContent(String value, String label, String code) {
                    if (!TextUtils.isEmpty(value)) {
                        hospital_grass_take_mode = value;
                        tv_content.setText(value);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = (FragmentActivity) v.getContext();
                    dialog.show(activity.getSupportFragmentManager(), "HOSPITAL_GRASS_TAKE_DATE");
                }
            });

        }

        @Override
        public void onClick(BaseViewHolder holder, View view, HospitalGrassTakeDateType data, int position) {
        }
    }

    // 医院用药频率
    private static final class HospitalGrassFrequencyTypeBinder extends QuickItemBinder<HospitalGrassFrequencyType> {
        @Override
        public int getLayoutId() {
            return R.layout.item_ins_grass_take_mode_type;
        }

        /**
         * Single-choice dialog from the HOSPITAL_GRASS_FREQUENCY dictionary; a non-empty pick
         * fills hospital_grass_frequency, which type 9 sends as medicineTime.
         */
        @Override
        public void convert(BaseViewHolder holder, HospitalGrassFrequencyType data) {
            holder.setText(R.id.tv_title, data.getTitle());
            TextView tv_content = holder.getView(R.id.tv_content);
            tv_content.setHint(data.getHint());
            DictSingleDialog.Builder builder = new DictSingleDialog.Builder();
            builder.setCustom(true);
            builder.setTitle("选择用药频率");
            builder.setDict_type("HOSPITAL_GRASS_FREQUENCY");
            DictSingleDialog dialog = builder.build();
            dialog.setOnCntentClickListener(new DictSingleDialog.OnContentClickListener() {
                @Override
                public void onContent(String value, String label, String code) {
                    if (!TextUtils.isEmpty(value)) {
                        hospital_grass_frequency = value;
                        tv_content.setText(value);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = (FragmentActivity) v.getContext();
                    dialog.show(activity.getSupportFragmentManager(), "HOSPITAL_GRASS_FREQUENCY");
                }
            });

        }

        @Override
        public void onClick(BaseViewHolder holder, View view, HospitalGrassFrequencyType data, int position) {
        }
    }

    /**
     * Editable accessory rows: each has a dosage box and a delete icon, and both act on
     * mFuliaoBeanList at the row's layout position.
     */
    private class FuliaoAdapter extends BaseQuickAdapter<ChineseDrugBean, BaseViewHolder> {

        public FuliaoAdapter(List<ChineseDrugBean> data) {
            super(R.layout.item_add_herbs, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ChineseDrugBean item) {
            // Marks the holder as not recyclable, which keeps it from being handed to another
            // accessory while it still carries the watcher added below.
            baseViewHolder.setIsRecyclable(false);
            baseViewHolder.setText(R.id.tv_title, item.getName());
            EditText edNum = baseViewHolder.getView(R.id.ed_num);
            edNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text leaves the dosage as it was, "1" for a fresh entry; a typed value
                    // is written both to the bound item and to the list entry at the row's current
                    // position.
                    if (!TextUtils.isEmpty(s.toString())) {
                        item.setDosage(s.toString());
                        mFuliaoBeanList.get(baseViewHolder.getLayoutPosition()).setDosage(s.toString());
                    }
                }
            });

            baseViewHolder.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by current layout position and redraws every row, since each entry
                    // after the removed one moves up by one position.
                    mFuliaoBeanList.remove(baseViewHolder.getLayoutPosition());
                    notifyDataSetChanged();
                }
            });
        }
    }
}
