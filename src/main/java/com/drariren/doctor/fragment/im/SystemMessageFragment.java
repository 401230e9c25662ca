/*
 * Shows one category of notices as a paged list that can be refreshed and extended. The category
 * and the title come from the noticeType and title arguments. onCreateView binds the views,
 * initView wires the top bar, the list and the refresh listeners, and initData fetches the page
 * held in the shared page field. Refresh, load more and onResume all change page and then call
 * initData again, and each response is applied only if page still equals the page it asked for.
 * Tapping a row hides its unread dot, may open a web page depending on noticeType and the item's
 * type, and then reports the notice as read through msgRead.
 */
package com.drariren.doctor.fragment.im;

import android.net.Uri;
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
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

/**
 * 通用通知界面
 */
public class SystemMessageFragment extends BaseFragment {

    /**
     * Filled from R.id.topbar by the binding class's constructor, and set back to null by its
     * unbind.
     */
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    private MsgAdapter mAdapter;

    /**
     * The page number sent as pageNum, starting at 1. onRefresh and onResume reset it to 1, and
     * onLoadMore increments it before requesting.
     */
    private int page = 1;

    private String title; //标题
    private String noticeType; // 消息类型

    /**
     * Arguments are attached only when non-null, but initView reads noticeType and title from
     * them, so callers are expected to pass a Bundle.
     */
    public static SystemMessageFragment getInstance(Bundle args) {
        SystemMessageFragment fragment = new SystemMessageFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected View onCreateView() {
        // Inflated with no parent. ButterKnife.bind must run before initView, because initView
        // uses the bound top bar, list and refresh layout.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_refresh_list_white_topbar, null);
        ButterKnife.bind(this, inflate);
        initView();
        initData();
        return inflate;
    }

    private void initView() {
        // Missing keys fall back to empty strings. An empty noticeType matches neither branch in
        // the row click handler, so taps on its rows only mark items read.
        noticeType = getArguments().getString("noticeType", "");
        title = getArguments().getString("title", "");
        mTopbar.setTitle(title);
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; the first successful page 1 response fills it through
        // setNewInstance.
        mAdapter = new MsgAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request so that initData sends the next number. For
                // example, from page 1 a load more asks for pageNum 2.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load more is re-enabled here because an empty page or an error turns it off.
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

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, so read markers changed elsewhere show up. Any later pages
        // already loaded are replaced, and load more is turned back on as a refresh does.
        refreshLayout.setEnableLoadMore(true);
        page = 1;
        initData();
    }

    private void initData() {
        // Captured so the callbacks can tell whether page has moved on since this request went
        // out. For example, a refresh may reset page to 1 while a page 2 request is still pending.
        final int requestPage = page;
        HttpParam builder = new HttpParam(UrlConfig.NOTICE_LIST)
                .param("noticeType", noticeType)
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
                        // The response is stale: page was changed by refresh, load more or
                        // onResume after it was sent, and its rows would land in the wrong place.
                        // Two requests for page 1, such as those from onCreateView and onResume,
                        // both pass, and whichever arrives last sets the list.
                        if (requestPage != page) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // When getSize2 accepts the list, page 1 replaces all rows and later pages
                        // append. Otherwise load more is switched off, and only on page 1 is the
                        // list cleared and the empty view shown.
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
                        if (requestPage != page) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Any failure, on page 1 or a later page, disables load more and replaces
                        // the whole list with the empty view. Pulling to refresh turns load more
                        // back on.
                        refreshLayout.setEnableLoadMore(false);
                        mAdapter.setList(null);
                        mAdapter.setEmptyView(getEmptyDataView());
                    }
                });
    }

    private View getEmptyDataView() {
        // Passing the RecyclerView as parent with attachToRoot false gives the view proper layout
        // params while leaving attachment to the adapter. A new view is inflated on each call.
        View noDataView = getLayoutInflater().inflate(R.layout.layout_no_data_msg, mRecyclerView, false);
        return noDataView;
    }

    /**
     * The read report is not awaited. Success does nothing further, and failure only shows the
     * error message as a toast. The list is not updated here, so the server's read state appears
     * on the next reload.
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

    class MsgAdapter extends BaseQuickAdapter<SystemMsgBean.ListBean, BaseViewHolder> {

        public MsgAdapter(List<SystemMsgBean.ListBean> data) {
            super(R.layout.rc_item_sys, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SystemMsgBean.ListBean listBean) {
            // Visibility is set in both branches on every bind because row views are reused.
            // readStatus 0 shows the unread dot, and any other value hides it.
            ImageView ivRead = helper.getView(R.id.rc_unread_message_icon);
            if (listBean.getReadStatus() == 0) {
                ivRead.setVisibility(View.VISIBLE);
            } else {
                ivRead.setVisibility(View.GONE);
            }
            String dateStr = DateTimeUtil.stampToDateStr(listBean.getTime());
            helper.setText(R.id.tv_title, listBean.getTitle())
                    .setText(R.id.tv_content, listBean.getContent())
                    .setText(R.id.tv_time, dateStr);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When CommonUtil.onClick() returns true the tap is dropped entirely, with no
                    // navigation and no read report.
                    if (CommonUtil.onClick()) {
                        return;
                    }
                    // Hidden at once on this row view only. listBean's readStatus is not changed,
                    // so the dot follows readStatus again whenever the row is rebound.
                    ivRead.setVisibility(View.GONE);

                    // noticeType "1" opens the consult detail page for the item's consultId.
                    // noticeType "3" opens a room page only for items of type "4", and any other
                    // combination opens nothing.
                    if (noticeType.equals("1")) {
                        AppManager.getInstance().goWeb(v.getContext(),WebUrlConfig.CONSULTDETAIL +
                                "?consultId=" + listBean.getConsultId(), "咨询详情");
                    } else if (noticeType.equals("3")
                            && listBean.getType().equals("4")) {
                        Boolean inRoom = listBean.getInRoom();
                        // In this branch inRoom is true, so the appended value is the text true.
                        // The title is escaped with Uri.encode before it goes into the query
                        // string.
                        if (inRoom) {
                            AppManager.getInstance().goWeb(v.getContext(), WebUrlConfig.JOIN_ROOM_RESULT +
                                    inRoom + "&roomName=" + Uri.encode(listBean.getTitle()) + "&roomId="+listBean.getRoomId(), "诊室服务");
                        } else {
                            AppManager.getInstance().goWeb(v.getContext(), WebUrlConfig.JOIN_ROOM +
                                    listBean.getRoomId(), "诊室服务");
                        }
                    }

                    // Runs after any navigation and for every accepted tap, whatever the notice
                    // type. The numeric id is turned into a string by concatenation.
                    msgRead("" + listBean.getId());
                    if (!TextUtils.isEmpty(listBean.getMessageId())) {
                        CommonUtil.clearMessagesReadId(listBean.getMessageId());
                    }
                }
            });
        }
    }
}
