/*
 * Lists a patient's consultation records, following the same flow as the health detail screen. The
 * patient id from the arguments is posted as JSON to the LIST_BY_PATIENTID endpoint. A non-empty
 * result is shown through a new adapter. A null or empty result, or a business error, installs an
 * empty adapter with a no-data view, and the error path also shows a toast. Each row shows the
 * registration type, doctor, department and consult time.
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
import com.drariren.doctor.model.PatientRecordBean;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.BusinessError;
import com.lib.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class PatientRecordListFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rv;

    private String patientId;


    private ConsultAdapter mConsultAdapter;

    /**
     * Holds the last list received from the server. It may be null, because the response is stored
     * before it is checked.
     */
    private List<PatientRecordBean> mPatientRecordBeans = null;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_patient_info_record, null, false);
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
        // Stopped in both callbacks, so neither path leaves the indicator running.
        showProgress();
        HttpParam param = new HttpParam(UrlConfig.LIST_BY_PATIENTID).
                param("patientId", patientId).
                json(true)
                .post();

        HttpTask.with(this).param(param).netHandle(this).request(new SimpleCallback<List<PatientRecordBean>>() {
            @Override
            public void onSuccess(List<PatientRecordBean> mPatientRecordBeans, Map<String, String> headers) {
                super.onSuccess(mPatientRecordBeans, headers);
                // The qualified this is needed because the callback parameter shadows the field of
                // the same name.
                PatientRecordListFragment.this.mPatientRecordBeans = mPatientRecordBeans;
                // Null and size zero both take the empty branch, so the no-data view appears for
                // either.
                if (PatientRecordListFragment.this.mPatientRecordBeans != null && PatientRecordListFragment.this.mPatientRecordBeans.size() > 0) {
                    mConsultAdapter = new ConsultAdapter(PatientRecordListFragment.this.mPatientRecordBeans);
                    rv.setAdapter(mConsultAdapter);
                    mConsultAdapter.notifyDataSetChanged();
                }else {
                    mConsultAdapter = new ConsultAdapter(null);
                    rv.setAdapter(mConsultAdapter);
                    mConsultAdapter.setEmptyView(getEmptyDataView());
                }
                // Reached after either branch of the success handler.
                stopProgress();
            }

            @Override
            public void onBusiError(BusinessError e, Map<String, String> headers) {
                super.onBusiError(e, headers);
                stopProgress();
                mConsultAdapter = new ConsultAdapter(null);
                rv.setAdapter(mConsultAdapter);
                mConsultAdapter.setEmptyView(getEmptyDataView());
                // Shown after the empty view is installed, so the list area is never left holding
                // stale rows from a previous adapter.
                ToastUtils.showToast(e.getMessage());
            }
        });
    }
    /**
     * Inflates with rv as the parent only for layout parameters, without attaching, and returns a
     * new view on each call.
     */
    private View getEmptyDataView() {
        View notDataView = getLayoutInflater().inflate(R.layout.layout_no_data, rv, false);
        return notDataView;
    }
    class ConsultAdapter extends BaseQuickAdapter<PatientRecordBean, BaseViewHolder> {

        public ConsultAdapter(List<PatientRecordBean> data) {
            super(R.layout.item_patient_info_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PatientRecordBean item) {
            // Only type 1 shows the outpatient label; every other value, including 0, shows the
            // other-type label.
            if (item.getRegistrationType() != 1) {
                helper.setText(R.id.tv_type,"挂号类型：其他");
            }else {
                helper.setText(R.id.tv_type,"挂号类型：门诊");
            }
            // When a field is null or empty its text view is not set and keeps whatever text it
            // already holds. That may be the layout default or text from an earlier row bound to
            // the same holder.
            if (!TextUtils.isEmpty(item.getDoctorName())) {
                helper.setText(R.id.tv_doctor, item.getDoctorName());
            }
            if (!TextUtils.isEmpty(item.getRegistrationDept())) {
                helper.setText(R.id.tv_dept, item.getRegistrationDept());
            }
            if (!TextUtils.isEmpty(item.getConsultTime())) {
                helper.setText(R.id.tv_time, item.getConsultTime());
            }
            helper.getView(R.id.ll_medical_record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
