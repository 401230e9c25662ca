/*
 * Shows consultation records as a paged list with pull-to-refresh and load-more. The page field
 * holds the page being requested: onRefresh resets it to 1 and turns load-more back on, onLoadMore
 * increments it, and initData posts a JSON request for that page. The callback replaces the list
 * on page 1, appends on later pages, and turns load-more off once the server reports no next page.
 * initView runs before initData because the callback uses the adapter and refresh layout created
 * there.
 */
package com.drariren.doctor.fragment.mine;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.ConsultOrderAdapter;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.RoomOrderBean;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;

public class PartyOrderItemFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopbar;
    private ConsultOrderAdapter mConsultOrderAdapter;

    @Override
    protected View onCreateView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_party_order, null, false);
        ButterKnife.bind(this, inflate);
        initView();
        initData();
        return inflate;
    }

    /**
     * Starts at 1. It is incremented before a load-more request and rolled back after a failed
     * one.
     */
    int page = 1;

    public void initData() {
        // JSON body with pageNum set to the current page, pageSize 10 and isTripartite true.
        HttpParam param = new HttpParam("/api/core/room/findConsultVoList")
                .param("pageNum", page)
                .param("pageSize", 10)
                .param("isTripartite", true)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<RoomOrderBean>() {

                    @Override
                    public void onSuccess(RoomOrderBean bean, Map<String, String> errors) {
                        super.onSuccess(bean, errors);
                        // Both indicators are finished on every response, whichever gesture
                        // started the request.
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadMore();
                        // While more pages exist, page 1 replaces the adapter data, a later page
                        // is appended, and load-more stays enabled.
                        if (bean.getPaginator().isHasNextPage()) {

                            if (page == 1) {
                                mConsultOrderAdapter.setNewInstance(bean.getList());
                            } else {
                                mConsultOrderAdapter.addData(bean.getList());
                            }
                        } else {
                            if (page == 1) {
                                // On the last page: if page 1 reports total 0, the list is cleared
                                // and the no-data view is shown; if total is 7, the 7 items
                                // replace the list. In both cases load-more is then switched off.
                                if (bean.getPaginator().getTotal() > 0) {
                                    mConsultOrderAdapter.setNewInstance(bean.getList());
                                } else {
                                    mConsultOrderAdapter.setList(null);
                                    mConsultOrderAdapter.setEmptyView(getEmptyDataView());
                                }
                            } else {
                                mConsultOrderAdapter.addData(bean.getList());
                            }
                            // Stays off until onRefresh turns it back on.
                            mRefresh.setEnableLoadMore(false);

                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> errors) {
                        super.onError(error, errors);
                        ToastUtils.showToast(error.getMessage());
                        // The failed page is rolled back so the next load-more asks for it again.
                        // For example, if page 3 fails, page becomes 2 and the next pull requests
                        // 3 again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        mConsultOrderAdapter.setEmptyView(getEmptyDataView());
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadMore();
                    }
                });
    }

    private View getEmptyDataView() {
        // Inflated against mRv without attaching, so the view gets RecyclerView layout params but
        // is not added to it here.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_no_data, mRv, false);
        return emptyView;
    }

    public void initView() {
        mTopbar.setTitle("会诊记录");
        mTopbar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data; the first response fills it.
        mConsultOrderAdapter = new ConsultOrderAdapter(null);
        mRv.setAdapter(mConsultOrderAdapter);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more must be re-enabled here because reaching the last page switched it
                // off.
                mRefresh.setEnableLoadMore(true);
                page = 1;
                initData();

            }
        });
    }

}
