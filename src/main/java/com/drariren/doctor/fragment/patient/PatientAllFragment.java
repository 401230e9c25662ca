/*
 * Shows the doctor's patient groups as a sorted list with a letter side bar that jumps to a group.
 * Data is fetched on each resume and when a RefreshDataEvent with one of two messages arrives, in
 * both cases only while logged in. getData stores the result in mGroupBeans, which initData sorts
 * and shows and the side bar callback searches.
 */
package com.drariren.doctor.fragment.patient;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.SortAdapter;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.PatientGroupBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.view.SideBar;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.UserUtil;
import com.lib.utils.ToastUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientAllFragment extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    private List<PatientGroupBean> mGroupBeans;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_patient_all, null, false);
        ButterKnife.bind(this, view);
        initView();
        // Registered with the view and unregistered in onDestroyView, so events only arrive while
        // the view exists.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches every time the fragment resumes, so returning from another screen shows
        // current data.
        if (UserUtil.getInstance().isLogin()) {
            getData();
        }
    }

    public void getData() {
        HttpParam httpParam = new HttpParam(UrlConfig.LIST_BY_DOCTOR).json(true).post();
        HttpTask.with(this).param(httpParam).netHandle(new SimpleNetHandler()).request(new SimpleCallback<List<PatientGroupBean>>() {
            @Override
            public void onSuccess(List<PatientGroupBean> list, Map<String, String> headers) {
                super.onSuccess(list, headers);
                mGroupBeans = list;
                initData();

            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                // On error the old adapter stays and an empty view is attached, which the list
                // shows only when its adapter is empty or absent.
                showListViewNoContent(listView);

                ToastUtils.showToast(error.getMessage());

            }
        });
    }

    public void initData() {

        if (mGroupBeans.size() > 0) {
            sideBar.setVisibility(View.VISIBLE);
            // Sorted in place before the adapter gets it, so the indices the side bar finds in
            // mGroupBeans match list positions.
            Collections.sort(mGroupBeans);
            SortAdapter sortAdapter = new SortAdapter(context, mGroupBeans);
            listView.setAdapter(sortAdapter);

        } else {
            sideBar.setVisibility(View.GONE);
            listView.setAdapter(null);
            showListViewNoContent(listView);
        }
    }

    public void initView() {
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Scrolls to the first group whose title equals the selected letter, ignoring
                // case; with no match the list stays where it is.
                for (int i = 0; i < mGroupBeans.size(); i++) {
                    if (selectStr.equalsIgnoreCase(mGroupBeans.get(i).getTitle())) {
                        listView.setSelection(i);
                        return;
                    }
                }

            }
        });
    }

    public void showListViewNoContent(ListView listView) {
        // The previous empty view is removed first so repeated calls do not stack views in the
        // parent.
        if (listView.getEmptyView()!=null)
        {
            ((ViewGroup)listView.getParent()).removeView(listView.getEmptyView());
        }
        // Inflated against the list for layout params but added to the list's parent, since a
        // ListView cannot hold child views itself.
        View view = getLayoutInflater().inflate(R.layout.layout_no_data, listView, false);
        // starts hidden; the ListView shows it when the adapter is empty
        view.setVisibility(View.GONE);
        ((ViewGroup)listView.getParent()).addView(view);
        listView.setEmptyView(view);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent refreshDataEvent) {
        // Both recognised messages trigger the same reload; any other message is ignored.
        if (refreshDataEvent.getMsg().equals("FreshPatientList")) {
            if (UserUtil.getInstance().isLogin()) {
                getData();
            }

        } else if (refreshDataEvent.getMsg().equals("PatientController_tab")) {
            if (UserUtil.getInstance().isLogin()) {
                getData();
            }

        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
