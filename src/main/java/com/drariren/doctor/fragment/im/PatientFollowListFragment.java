/*
 * Lists a patient's follow-up records and lets the doctor start a new one. onCreateView binds
 * views, registers for EventBus events, reads patientId and patient info from the arguments in
 * initView, then loads the list with initData. Each load builds a fresh
 * PatientFollowUpRecordAdapter, either with the records or with an empty view, and matching
 * RefreshDataEvent messages trigger a reload. The add button passes the stored patient info to
 * SFAddActivity as JSON.
 */
package com.drariren.doctor.fragment.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.fllowup.SFAddActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.PatientFollowUpRecordAdapter;
import com.drariren.doctor.model.PatientFollowUpRecordBean;
import com.drariren.doctor.model.PatientInfoBean;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 患者随访记录
 */
public class PatientFollowListFragment extends BaseFragment {
    @BindView(R.id.ll_add_new_sf)
    LinearLayout add;
    @BindView(R.id.rv_list)
    RecyclerView rv;
    private PatientInfoBean mPatientInfoBean = new PatientInfoBean();
    private PatientFollowUpRecordAdapter mPatientFollowUpRecordAdapter;
    private String patientId;
    /**
     * Holds the latest response; replaced on every successful load.
     */
    private List<PatientFollowUpRecordBean> mFollowUpRecordBeans = null;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_patient_info_follow, null, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy, so event can reload the list during the
        // time between the two.
        EventBus.getDefault().register(this);
        initView();
        // initView runs first because it sets patientId, which this call then sends.
        initData(patientId);
        return view;
    }

    public void initView() {
        Bundle bundle = getArguments();
        // Without arguments, patientId stays null and mPatientInfoBean keeps its empty default,
        // which onViewClicked later serializes.
        if (bundle != null) {
            this.patientId = bundle.getString("patientId");
            this.mPatientInfoBean = JSON.parseObject(bundle.getString("patientInfo"), PatientInfoBean.class);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
    }

    public void initData(String patientId) {
        // Progress is shown before the request and stopped in both onSuccess and onError.
        showProgress();
        HttpParam param = new HttpParam(UrlConfig.FOLLOW_UP_LIST_BY_PATIENTID)
                .param("id", patientId)
                .json(true)
                .post();
        HttpTask.with(this).param(param).netHandle(this).request(new SimpleCallback<List<PatientFollowUpRecordBean>>() {

            @Override
            public void onSuccess(List<PatientFollowUpRecordBean> data, Map<String, String> extra) {
                super.onSuccess(data, extra);
                mFollowUpRecordBeans = data;
                // A non-empty list gets an adapter over the records, and an empty one gets an
                // adapter with no data plus the no-data view. Either way the RecyclerView receives
                // a new adapter, so earlier rows are dropped.
                if (mFollowUpRecordBeans.size() > 0) {
                    mPatientFollowUpRecordAdapter = new PatientFollowUpRecordAdapter(context, PatientFollowListFragment.this.patientId, mFollowUpRecordBeans);
                    rv.setAdapter(mPatientFollowUpRecordAdapter);
                    mPatientFollowUpRecordAdapter.notifyDataSetChanged();
                } else {
                    mPatientFollowUpRecordAdapter = new PatientFollowUpRecordAdapter(context, PatientFollowListFragment.this.patientId, null);
                    rv.setAdapter(mPatientFollowUpRecordAdapter);
                    mPatientFollowUpRecordAdapter.setEmptyView(getEmptyDataView());

                }
                stopProgress();
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> extra) {
                super.onError(error, extra);
                //显示异常状态
                mPatientFollowUpRecordAdapter = new PatientFollowUpRecordAdapter(context, PatientFollowListFragment.this.patientId, null);
                rv.setAdapter(mPatientFollowUpRecordAdapter);
                mPatientFollowUpRecordAdapter.setEmptyView(getEmptyDataView());
                ToastUtils.showToast(error.getMessage());
                stopProgress();
            }
        });
    }


    private View getEmptyDataView() {
        // Inflated against rv for its layout params but not attached; the adapter places it.
        View noDataView = getLayoutInflater().inflate(R.layout.layout_no_data, rv, false);
        return noDataView;
    }

    /**
     * 通知列表刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        //添加
        if (event.getMsg().equals("SFAddActivity_add")) {
            // Both "SFAddActivity_add" and "Fresh_SF_LIST" reload the list for the stored
            // patientId, and any other message is ignored; the subscription delivers on the main
            // thread, where the adapter is replaced.
            initData(patientId);
        }
        //刷新
        if (event.getMsg().equals("Fresh_SF_LIST")) {
            initData(patientId);
        }
    }

    @OnClick(R.id.ll_add_new_sf)
    public void onViewClicked() {
        // layout_type "2" and the patient info JSON are the extras SFAddActivity receives from
        // this screen.
        Bundle bundle = new Bundle();
        bundle.putString("layout_type", "2");
        bundle.putString("patientInfo", JSON.toJSONString(mPatientInfoBean));
        CommonUtil.startActivity(context, SFAddActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
