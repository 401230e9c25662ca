/*
 * Shows a page-by-page list of appointments filtered by the consultStatus argument, with
 * pull-to-refresh and load-more. The refresh listener sets page and calls initData. Its callback
 * replaces or appends the adapter's data depending on whether page is 1, and turns load-more off
 * once the server reports no next page.
 */
package com.drariren.doctor.fragment.patient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.AppointmentAdapter;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.AppointmentBean;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.Map;

public class AppointmentFragment extends BaseFragment {
    /**
     * Filter sent with every request; read once from the arguments.
     */
    int consultStatus;
    @BindView(R.id.my_referral_list)
    RecyclerView myReferralList;
    @BindView(R.id.my_referral_fresh)
    SmartRefreshLayout myReferralFresh;
    /**
     * One-based page number of the latest request; refresh resets it and load-more increments it
     * before calling initData.
     */
    int page = 1;

    private AppointmentAdapter mAppointmentAdapter;

    /**
     * Arguments are attached only when a bundle is given; onCreateView reads consultStatus from
     * them.
     */
    public static AppointmentFragment getInstance(Bundle bundle) {
        AppointmentFragment fragment = new AppointmentFragment();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView() {
        consultStatus = getArguments().getInt("consultStatus");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_referral_base, null, false);
        ButterKnife.bind(this, view);
        // initData starts the first request before initView creates the adapter; the callback uses
        // mAppointmentAdapter, so it must be set by the time the response is handled.
        initData();
        initView();
        return view;
    }

    public void initData() {
        HttpParam httpParam = new HttpParam(UrlConfig.APPOINTMENT_LIST).param("pageNum", page).param("pageSize", 10).param("consultStatus", consultStatus).json(true).post();
        HttpTask.with(this).param(httpParam).netHandle(this).request(new SimpleCallback<AppointmentBean>() {
            @Override
            public void onSuccess(AppointmentBean list, Map<String, String> headers) {
                super.onSuccess(list, headers);
                // Both indicators are finished whichever gesture started the request.
                myReferralFresh.finishRefresh();
                myReferralFresh.finishLoadMore();
                // Example with 23 results and page size 10: pages 1 and 2 report a next page and
                // replace, then append, ten rows; page 3 reports none, appends three and disables
                // load-more.
                if (list.getPaginator().isHasNextPage()) {
                    if (page == 1) {
                        mAppointmentAdapter.setNewInstance(list.getList());
                    } else {
                        mAppointmentAdapter.addData(list.getList());

                    }
                } else {
                    if (page == 1) {
                        if (list.getPaginator().getTotal() > 0) {
                            mAppointmentAdapter.setNewInstance(list.getList());
                        } else {
                            // No rows at all on the first page clears the list and shows the empty
                            // view.
                            mAppointmentAdapter.setList(null);
                            mAppointmentAdapter.setEmptyView(getEmptyDataView());
                        }

                    } else {
                        mAppointmentAdapter.addData(list.getList());
                    }
                    // Load-more stays off until the next refresh turns it back on.
                    myReferralFresh.setEnableLoadMore(false);
                }


            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                ToastUtils.showToast(error.getMessage());
                // Rolling back the page means the next load-more asks for the same failed page
                // again; for example, a failed page 3 leaves page at 2.
                if (page > 1) page--;
                mAppointmentAdapter.setEmptyView(getEmptyDataView());
                myReferralFresh.finishRefresh();
                myReferralFresh.finishLoadMore();

            }
        });
    }

    private View getEmptyDataView() {
        // 填充整个View
        View noDataView = getLayoutInflater().inflate(R.layout.layout_no_data, myReferralList, false);
        return noDataView;
    }

    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myReferralList.setLayoutManager(linearLayoutManager);

        mAppointmentAdapter = new AppointmentAdapter(null);
        myReferralList.setAdapter(mAppointmentAdapter);

        myReferralFresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enables load-more that the last page of an earlier pass may have disabled.
                myReferralFresh.setEnableLoadMore(true);

                page = 1;
                initData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
            }
        });


    }
}
