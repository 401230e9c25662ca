/*
 * Shows one patient's health details as a vertical list of title/content rows. onCreateView
 * inflates and binds the layout, then initView reads the patient id from the fragment arguments
 * and sets up the list. initData then posts that id as a JSON request to the FIND_INFO endpoint.
 * On success the response bean is turned into rows in a fixed order and given to a new adapter. A
 * null bean or a business error instead installs an empty adapter with a no-data view. A progress
 * indicator is started before the request and stopped in both callbacks.
 */
package com.drariren.doctor.fragment.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.HealthInfoBean;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.BusinessError;
import com.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PatientHeathDetaiFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView, so it is null until that bind runs.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv;

    /**
     * Stays null when there are no arguments or no "patientId" key, and is then still sent as the
     * request parameter.
     */
    private String patientId;

    private ConsultAdapter mConsultAdapter;

    /**
     * Null until the first successful response, and replaced with a new list on each success.
     */
    private List<PatientHeathBean> mPatientHeathBean = null;
    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_patient_info_heath, null, false);
        // Binding has to happen before initView and initData, because both use rv.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }


    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            patientId = bundle.getString("patientId");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
    }

    public void initData() {
        // Matched by stopProgress in both onSuccess and onBusiError, so neither path leaves the
        // indicator running.
        showProgress();
        HttpParam param = new HttpParam(UrlConfig.FIND_INFO).
                param("patientId", patientId).
                json(true)
                .post();

        HttpTask.with(this).param(param).netHandle(this).request(new SimpleCallback<HealthInfoBean>() {
            @Override
            public void onSuccess(HealthInfoBean healthInfoBean, Map<String, String> headers) {
                super.onSuccess(healthInfoBean, headers);
                // Rows are appended in display order: past, present and allergy history, kidney
                // and liver function, an optional pregnancy row, then personal and family history.
                mPatientHeathBean = new ArrayList<>();
                if (healthInfoBean != null) {
                    // TextUtils.isEmpty is true for null and for "", so a missing text field still
                    // yields its row with a placeholder value instead of being dropped.
                    if (!TextUtils.isEmpty(healthInfoBean.getPastHistory())) {
                        mPatientHeathBean.add(new PatientHeathBean("既往史:", healthInfoBean.getPastHistory(),null,false,0));
                    }else {
                        mPatientHeathBean.add(new PatientHeathBean("既往史:","无",null,false,0));
                    }
                    if (!TextUtils.isEmpty(healthInfoBean.getHistoryPresentIllness())) {
                        mPatientHeathBean.add(new PatientHeathBean("现病史:", healthInfoBean.getHistoryPresentIllness(),null,false,0));
                    }else {
                        mPatientHeathBean.add(new PatientHeathBean("现病史:","无",null,false,0));
                    }

                    if (!TextUtils.isEmpty(healthInfoBean.getAllergyHistoryStr())) {
                        mPatientHeathBean.add(new PatientHeathBean("过敏史:", healthInfoBean.getAllergyHistoryStr(),null,false,0));
                    }else {
                        mPatientHeathBean.add(new PatientHeathBean("过敏史:","无",null,false,0));
                    }

                    // A boolean field maps true to one fixed value and false to the other, so this
                    // row is always added.
                    if (healthInfoBean.isRenalFunctionStatus()) {
                        mPatientHeathBean.add(new PatientHeathBean("肾功能:", "正常",null,false,0));
                    }else {
                        mPatientHeathBean.add(new PatientHeathBean("肾功能:","异常",null,false,0));
                    }

                    if (healthInfoBean.isLiverFunctionStatus()) {
                        mPatientHeathBean.add(new PatientHeathBean("肝功能:", "正常",null,false,0));
                    }else {
                        mPatientHeathBean.add(new PatientHeathBean("肝功能:","异常",null,false,0));
                    }

                    // Only codes 1 to 4 add a row, and any other value falls through with no row.
                    // For example, a code of 0 gives 7 rows and a code of 2 gives 8.
                    switch (healthInfoBean.getPregnancyStatus()) {
                        case 1:
                            mPatientHeathBean.add(new PatientHeathBean("备孕情况:", "无",null,false,0));
                            break;
                        case 2:
                            mPatientHeathBean.add(new PatientHeathBean("备孕情况:", "备孕",null,false,0));
                            break;
                        case 3:
                            mPatientHeathBean.add(new PatientHeathBean("备孕情况:", "怀孕中",null,false,0));
                            break;
                        case 4:
                            mPatientHeathBean.add(new PatientHeathBean("备孕情况:", "哺乳中",null,false,0));
                            break;
                    }

                    if (!TextUtils.isEmpty(healthInfoBean.getPersonalHistory())) {
                        mPatientHeathBean.add(new PatientHeathBean("个人史:", healthInfoBean.getPersonalHistory(),null,false,0));
                    }else {
                        mPatientHeathBean.add(new PatientHeathBean("个人史:","无",null,false,0));
                    }
                    
                    if (!TextUtils.isEmpty(healthInfoBean.getFamilyHistory())) {
                        mPatientHeathBean.add(new PatientHeathBean("家族史:", healthInfoBean.getFamilyHistory(),null,false,0));
                    }else {
                        mPatientHeathBean.add(new PatientHeathBean("家族史:","无",null,false,0));
                    }
                    // A new adapter is built and attached on every response rather than updating
                    // an existing one, so the previous adapter is discarded.
                    mConsultAdapter = new ConsultAdapter(mPatientHeathBean);
                    rv.setAdapter(mConsultAdapter);
                    mConsultAdapter.notifyDataSetChanged();
                }else {
                    // A null bean produces no rows, so the adapter shows the inflated no-data view
                    // in place of the list.
                    mConsultAdapter = new ConsultAdapter(null);
                    rv.setAdapter(mConsultAdapter);
                    mConsultAdapter.setEmptyView(getEmptyDataView());
                }
                // Reached after either branch, so the progress indicator is stopped whether or not
                // the bean was null.
                stopProgress();
            }

            @Override
            public void onBusiError(BusinessError e, Map<String, String> headers) {
                super.onBusiError(e, headers);
                stopProgress();
                // The error path mirrors the null-bean path, then also shows the error's message
                // as a toast.
                mConsultAdapter = new ConsultAdapter(null);
                rv.setAdapter(mConsultAdapter);
                mConsultAdapter.setEmptyView(getEmptyDataView());
                ToastUtils.showToast(e.getMessage());
            }
        });

    }
    /**
     * Inflates with rv as the parent only for layout parameters (attachToRoot false), and returns
     * a fresh view on each call.
     */
    private View getEmptyDataView() {
        View notDataView = getLayoutInflater().inflate(R.layout.layout_no_data, rv, false);
        return notDataView;
    }

    /**
     * Binds only each row's title and content to the item layout.
     */
    class ConsultAdapter extends BaseQuickAdapter<PatientHeathBean, BaseViewHolder> {

        public ConsultAdapter(List<PatientHeathBean> data) {
            super(R.layout.item_patient_info_heath, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PatientHeathBean item) {
            helper
                    .setText(R.id.tv_title,item.title)
                    .setText(R.id.tv_content, item.content);
        }
    }

    /**
     * Row model filled through the five-argument constructor. Every call in this file passes null,
     * false and 0 for the last three fields.
     */
    class PatientHeathBean {
        String title;
        String content;
        List<String> contentList;
        boolean has;
        int status;

        public PatientHeathBean() {
        }

        public PatientHeathBean(String title, String content, List<String> contentList, boolean has, int status) {
            this.title = title;
            this.content = content;
            this.contentList = contentList;
            this.has = has;
            this.status = status;
        }
    }
}
