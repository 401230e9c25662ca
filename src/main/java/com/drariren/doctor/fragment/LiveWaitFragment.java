/*
 * Shows a paged list of pending live sessions from LiveInPresenter, always passing 0 as the second
 * argument, and acts on the rows. Paging uses the same scheme as the in-progress list: refresh
 * resets the page to 1, load-more increments it, and getListSucc or getListErr finish the spinners
 * and replace or append rows. Tapping a row opens LiveWaitActivity with that row as JSON. The open
 * button starts LiveRouteActivity with the row's romNo. The cancel button asks for confirmation,
 * then calls presenter.cancelLive, whose callback cancelLive reloads from page 1.
 */
package com.drariren.doctor.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.live.LiveRouteActivity;
import com.drariren.doctor.activity.live.LiveWaitActivity;
import com.drariren.doctor.adaptor.LiveWaitAdapter;
import com.drariren.doctor.base.BaseFragment1;
import com.drariren.doctor.dialog.CenterAlertDialog;
import com.drariren.doctor.model.live.LiveListBean;
import com.drariren.doctor.mvp.presenter.LiveInPresenter;
import com.drariren.doctor.mvp.presenter.impl.LiveInPresenterImpl;
import com.drariren.doctor.mvp.view.LiveInView;
import com.lib.utils.CommonUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class LiveWaitFragment extends BaseFragment1 implements LiveInView {

    int page = 1;
    LiveWaitAdapter liveWaitAdapter;
    LiveInPresenter presenter;
    /**
     * Holds the most recent response passed to getListSucc.
     */
    LiveListBean bean;

    public static LiveWaitFragment getInstance() {
        return new LiveWaitFragment();
    }

    @BindView(R.id.my_referral_list)
    RecyclerView LiveWaitRv;
    @BindView(R.id.my_referral_fresh)
    SmartRefreshLayout refresh;

    @Override
    public int initLayout() {
        return R.layout.fragment_my_referral_base;
    }

    @Override
    public void initView() {
        // initListener registers click listeners on this adapter, so initView must run before it.
        liveWaitAdapter = new LiveWaitAdapter(null, LiveWaitRv, context);
        presenter = new LiveInPresenterImpl<>();
        presenter.onAttach(this);
    }

    @Override
    public void initData() {
        presenter.getList(page, 0);
    }

    @Override
    public void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                presenter.getList(page, 0);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh.setEnableLoadMore(true);
                page = 1;
                presenter.getList(page, 0);
            }
        });

        liveWaitAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The whole row is serialized with fastjson and passed as a string under the key
                // "bean".
                bundle.putString("bean", JSON.toJSONString(liveWaitAdapter.getData().get(position)));
                CommonUtil.startActivity(context, LiveWaitActivity.class, bundle);
            }
        });

        liveWaitAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the open and cancel button ids are handled; clicks on any other child fall
                // through and do nothing.
                switch (view.getId()) {
                    case R.id.btn_live_open:
                        Bundle bundle = new Bundle();
                        // The row's romNo goes under the key "romNo", spelled as the receiving
                        // activity reads it.
                        bundle.putString("romNo", ((LiveListBean.ListBean) liveWaitAdapter.getData().get(position)).getRomNo());
                        CommonUtil.startActivity(context, LiveRouteActivity.class, bundle);
                        break;
                    case R.id.btn_live_cancel:
                        // Confirmation dialog: only the right button sends the cancel request, and
                        // the left button's handler does nothing.
                        CenterAlertDialog.Builder builder = new CenterAlertDialog.Builder(context);
                        builder.setTitle("取消预约");
                        builder.setMsg("您是直播创建者，取消后其他人将无法观看直播");
                        builder.setLeftBtnStr("再想想");
                        builder.setRightBtnStr("确定取消");
                        builder.setListener(new CenterAlertDialog.OnDialogClickListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                // The row is looked up by the clicked position at the time the
                                // confirm button is pressed.
                                presenter.cancelLive(((LiveListBean.ListBean) liveWaitAdapter.getData().get(position)).getRomNo());
                            }
                        }).build().show();
                        break;
                }
            }
        });
    }


    @Override
    public void getListSucc(LiveListBean bean) {
        this.bean = bean;
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // While more pages exist, page 1 replaces the rows and later pages append, and load-more
        // stays on.
        if (bean.getPaginator().isHasNextPage()) {
            if (page == 1) {
                liveWaitAdapter.setNewInstance(bean.getList());
            } else {
                liveWaitAdapter.addData(bean.getList());
            }
            return;
        }
        // Last page: load-more goes off. An empty first page clears the rows and shows the no-data
        // layout.
        if (refresh != null)
            refresh.setEnableLoadMore(false);
        if (page == 1) {
            if (bean.getPaginator().getTotal() > 0) {
                liveWaitAdapter.setNewInstance(bean.getList());
            } else {
                liveWaitAdapter.setList(null);
                liveWaitAdapter.setEmptyView(getEmptyDataView());
            }
        } else {
            liveWaitAdapter.addData(bean.getList());
        }
    }

    @Override
    public void getListErr() {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again.
        if (page > 1) {
            page--;
        }
    }

    /**
     * Called after a cancel; it shows a notice and reloads the list from the first page.
     */
    @Override
    public void cancelLive() {
        showMsg("已取消");
        // Re-enabled as in onRefresh, because an earlier last-page response may have switched
        // load-more off.
        refresh.setEnableLoadMore(true);
        page = 1;
        presenter.getList(page, 0);
    }

    /**
     * Inflated against the list for its layout params but not attached, since the adapter shows it
     * as the empty view.
     */
    private View getEmptyDataView() {
        View view = getLayoutInflater().inflate(R.layout.layout_no_data, LiveWaitRv, false);
        return view;
    }
}
