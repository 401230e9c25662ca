/*
 * Shows one patient's interrogation records in a vertical list loaded from the server.
 * onCreateView inflates and binds the layout, then initView reads the patient id from the
 * arguments and sets the layout manager before initData posts the request. A successful response
 * with items fills a new adapter. An empty response or an error installs an adapter with no data
 * and a "no data" view. A progress indicator is shown from the request until either callback ends.
 */
package com.drariren.doctor.fragment.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.InterrogationRecordAdapter;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.InterrogationRecordBean;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class InterrogationRecordListFragment extends BaseFragment {


  /**
   * Read from the "patientId" argument; it stays null when no arguments are passed, and that null
   * is sent as the request id.
   */
  private String patientId;
  @BindView(R.id.rv_list)
  RecyclerView rvList;
  private List<InterrogationRecordBean> mInterrogationRecordBeanList = null;
  private InterrogationRecordAdapter mInterrogationRecordAdapter;


  @Override
  protected View onCreateView() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_patient_info_interrogation, null, false);
    // Binding must come before initView, because initView uses rvList.
    ButterKnife.bind(this, view);
    initView();
    // Runs after initView so that patientId is set before it is put into the request.
    initData();
    return view;
  }


  public void initView() {
    Bundle arg = getArguments();
    if (arg != null) {
      patientId = arg.getString("patientId");
    }
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvList.setLayoutManager(mLayoutManager);
  }

  public void initData() {
    showProgress();
    HttpParam httpParam = new HttpParam(UrlConfig.INTERROGATION_LIST_BY_PATIENTID)
        .param("id", patientId)
        .json(true)
        .post();

    HttpTask.with(this).param(httpParam).netHandle(this)
        .request(new SimpleCallback<List<InterrogationRecordBean>>() {
          @Override
          public void onSuccess(List<InterrogationRecordBean> interrogationRecordBeanList, Map<String, String> headers) {
            super.onSuccess(interrogationRecordBeanList, headers);

            mInterrogationRecordBeanList = interrogationRecordBeanList;

            if (mInterrogationRecordBeanList.size() > 0) {
              mInterrogationRecordAdapter = new InterrogationRecordAdapter(context, mInterrogationRecordBeanList);
              rvList.setAdapter(mInterrogationRecordAdapter);
              mInterrogationRecordAdapter.notifyDataSetChanged();
            } else {
              // The adapter gets no list and shows the empty view instead, so the list area is
              // never left blank.
              mInterrogationRecordAdapter = new InterrogationRecordAdapter(context, null);
              rvList.setAdapter(mInterrogationRecordAdapter);
              mInterrogationRecordAdapter.setEmptyView(getEmptyDataView());
            }
            // Both callbacks end with stopProgress, matching the showProgress call made before the
            // request.
            stopProgress();
          }

          @Override
          public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
            super.onError(error, headers);
            // On error the same empty state is shown, and the server's message is also shown as a
            // toast.
            mInterrogationRecordAdapter = new InterrogationRecordAdapter(context, null);
            rvList.setAdapter(mInterrogationRecordAdapter);
            mInterrogationRecordAdapter.setEmptyView(getEmptyDataView());
            ToastUtils.showToast(error.getMessage());
            stopProgress();

          }
        });
  }


  private View getEmptyDataView() {
    // rvList is passed only for layout params; the false flag keeps the view detached so the
    // adapter can place it.
    return getLayoutInflater().inflate(R.layout.layout_no_data, rvList, false);
  }

}
