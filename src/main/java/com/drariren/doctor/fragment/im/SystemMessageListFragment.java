/*
 * Shows consult-related system notices as a paged, refreshable list, requesting noticeType 1 every
 * time. onCreateView binds the views. initView sets up the list and the refresh and load-more
 * listeners that move the shared page field. initData then fetches that page and either fills or
 * extends the adapter. Tapping a row hides its unread dot, opens the consult detail page and
 * reports the notice as read, and swipe-back is turned off for this screen.
 */
package com.drariren.doctor.fragment.im;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.SystemMsgBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.util.ImTimeUtils;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.other.DateTimeUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

/**
 * 系统通知
 */
@Deprecated
public class SystemMessageListFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    private MsgAdapter mAdapter;

    /**
     * The page number sent as pageNum. onRefresh resets it to 1, and onLoadMore increments it
     * before each request.
     */
    private int page = 1;

    public static SystemMessageListFragment getInstance(Bundle args) {
        SystemMessageListFragment fragment = new SystemMessageListFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected View onCreateView() {
        // Binding must come before initView, which uses the bound list and refresh layout.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_sys_info, null);
        ButterKnife.bind(this, inflate);
        initView();
        initData();
        return inflate;
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MsgAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so from page 1 a load more asks for pageNum 2.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enabled because an empty page or an error disables load more.
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                initData();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });
    }

    private void initData() {
        // noticeType is fixed at 1 here, with 10 items per page, sent as a JSON POST.
        HttpParam builder = new HttpParam(UrlConfig.NOTICE_LIST)
                .param("noticeType", 1)
                .param("pageNum", page)
                .param("pageSize", 10)
                .json(true)
                .post();
        HttpTask.with(this).param(builder)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<SystemMsgBean>() {
                    @Override
                    public void onSuccess(SystemMsgBean result, Map<String, String> extra) {
                        super.onSuccess(result, extra);
                        // The callbacks read page as it is when the response arrives, not the
                        // value sent in this request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // When getSize2 accepts the list, page 1 replaces the rows and later pages
                        // append. Otherwise load more stops, and only on page 1 is the list
                        // cleared to show the empty view.
                        if (DataUtil.getSize2(result.getList())) {
                            if (page == 1) {
                                mAdapter.setNewInstance(result.getList());
                            } else {
                                mAdapter.addData(result.getList());
                            }
                        } else {
                            if (refreshLayout != null) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                            if (page == 1) {
                                mAdapter.setList(null);
                                mAdapter.setEmptyView(getEmptyDataView());
                            }
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> extra) {
                        super.onError(error, extra);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Any failure, even on a later page, clears all rows and shows the empty
                        // view. Refreshing re-enables load more.
                        refreshLayout.setEnableLoadMore(false);
                        mAdapter.setList(null);
                        mAdapter.setEmptyView(getEmptyDataView());
                    }
                });
    }

    private View getEmptyDataView() {
        // Inflated against the RecyclerView to get layout params but not attached, since the
        // adapter places it. A fresh view is made on each call.
        View noDataView = getLayoutInflater().inflate(R.layout.layout_no_data_msg, mRecyclerView, false);
        return noDataView;
    }

    /**
     * The read report is not awaited. Success has no further effect, and failure only shows a
     * toast with the error message.
     */
    private void msgRead(String id) {
        HttpParam builder = new HttpParam(UrlConfig.NOTICE_READ)
                .param("id", id)
                .json(true)
                .post();
        HttpTask.with(this).param(builder)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> extra) {
                        super.onSuccess(result, extra);
                    }

                    @Override
                    public void onError(Error error, Map<String, String> extra) {
                        super.onError(error, extra);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    //禁止侧滑返回
    @Override
    protected boolean canDragBack(Context context, int when, int duration) {
        // Returns false for any arguments.
        return false;
    }

    class MsgAdapter extends BaseQuickAdapter<SystemMsgBean.ListBean, BaseViewHolder> {

        public MsgAdapter(List<SystemMsgBean.ListBean> data) {
            super(R.layout.rc_item_sys, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SystemMsgBean.ListBean listBean) {
            ImageView ivRead = helper.getView(R.id.rc_unread_message_icon);
            // Set in both branches because row views are reused; readStatus 0 shows the dot, and
            // any other value hides it.
            if (listBean.getReadStatus() == 0) {
                ivRead.setVisibility(View.VISIBLE);
            } else {
                ivRead.setVisibility(View.GONE);
            }
            String dateStr = DateTimeUtil.stampToDateStr(listBean.getTime());
            // An empty date string is left as it is, and only a non-empty one goes through
            // ImTimeUtils.getTime.
            if (!TextUtils.isEmpty(dateStr)) {
                dateStr = ImTimeUtils.getTime(dateStr);
            }

            helper.setText(R.id.tv_title, listBean.getTitle())
                    .setText(R.id.tv_content, listBean.getContent())
                    .setText(R.id.tv_time, dateStr);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If CommonUtil.onClick() returns true the tap is ignored, and nothing is
                    // opened or reported.
                    if (CommonUtil.onClick()) {
                        return;
                    }
                    ivRead.setVisibility(View.GONE);
                    // 统一跳转咨询详情
                    AppManager.getInstance().goWeb(v.getContext(),WebUrlConfig.CONSULTDETAIL +
                            "?consultId=" + listBean.getConsultId(), "咨询详情");
                    // The read report goes out after navigation starts. A messageId is passed to
                    // clearMessagesReadId only when it is non-empty.
                    msgRead("" + listBean.getId());
                    if (!TextUtils.isEmpty(listBean.getMessageId())) {
                        CommonUtil.clearMessagesReadId(listBean.getMessageId());
                    }
                }
            });
        }
    }
}
