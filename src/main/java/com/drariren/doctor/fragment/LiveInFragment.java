/*
 * Shows a paged list of live sessions requested from LiveInPresenter, always passing 2 as the
 * second argument. initView builds the presenter and attaches this fragment as its view, and
 * initData asks for page 1. Pull-to-refresh resets the page to 1 and load-more moves it forward
 * before each request. The presenter answers through getListSucc or getListErr, which read the
 * shared page counter to decide between replacing and appending rows.
 */
package com.drariren.doctor.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.LiveInAdapter;
import com.drariren.doctor.base.BaseFragment1;
import com.drariren.doctor.model.live.LiveListBean;
import com.drariren.doctor.mvp.presenter.LiveInPresenter;
import com.drariren.doctor.mvp.presenter.impl.LiveInPresenterImpl;
import com.drariren.doctor.mvp.view.LiveInView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class LiveInFragment extends BaseFragment1 implements LiveInView {

    /**
     * One-based page of the latest request; it is changed before the request is sent, so the
     * callbacks see the page that was asked for.
     */
    int page = 1;
    LiveInAdapter liveInAdapter;
    LiveInPresenter presenter;
    public static LiveInFragment getInstance() {
        return new LiveInFragment();
    }
    @BindView(R.id.my_referral_list)
    RecyclerView LiveInRv;
    @BindView(R.id.my_referral_fresh)
    SmartRefreshLayout refresh;

    @Override
    public int initLayout() {
        return R.layout.fragment_my_referral_base;
    }

    @Override
    public void initView() {
        presenter = new LiveInPresenterImpl<>();
        presenter.onAttach(this);
        liveInAdapter = new LiveInAdapter(null, LiveInRv, context);
    }

    @Override
    public void initData() {
        presenter.getList(page, 2);
    }

    @Override
    public void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                presenter.getList(page, 2);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enabled here because reaching the last page turns load-more off in
                // getListSucc.
                refresh.setEnableLoadMore(true);
                page = 1;
                presenter.getList(page, 2);
            }
        });
    }

    @Override
    public void getListSucc(LiveListBean bean) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // While more pages exist, load-more stays on: page 1 replaces the rows and later pages
        // append.
        if (bean.getPaginator().isHasNextPage()) {
            if (page == 1) {
                liveInAdapter.setNewInstance(bean.getList());
            } else {
                liveInAdapter.addData(bean.getList());
            }
            return;
        }
        // Last page: load-more is switched off. For example, page 1 with a total of 0 clears the
        // rows and shows the no-data layout.
        if (refresh != null)
            refresh.setEnableLoadMore(false);
        if (page == 1) {
            if (bean.getPaginator().getTotal() > 0) {
                liveInAdapter.setNewInstance(bean.getList());
            } else {
                liveInAdapter.setList(null);
                liveInAdapter.setEmptyView(getEmptyDataView());
            }
        } else {
            liveInAdapter.addData(bean.getList());
        }
    }


    @Override
    public void getListErr() {
        // The spinners are stopped and a failed later page is requested again on the next
        // load-more; the rows already shown stay as they were.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // Page 1 is never lowered, so a failed refresh still leaves the counter at 1.
        if (page > 1) {
            page--;
        }
    }

    private View getEmptyDataView() {
        View view = getLayoutInflater().inflate(R.layout.layout_no_data, LiveInRv, false);
        return view;
    }

    /**
     * No click listeners are set in this fragment, so this LiveInView callback has nothing to do.
     */
    @Override
    public void cancelLive() {

    }
}
