/*
 * Lists consult orders for one consultStatus, ten per page, and opens a chat from an item's
 * button. status comes from the arguments. The first page is reloaded on every onResume while
 * logged in, on onRefresh, and when an EventBus RefreshDataEvent carries
 * "CircleController_refresh"; load-more requests the next page. The success callback replaces or
 * appends rows, shows an empty-state text chosen by status, and turns load-more off once the last
 * page arrives. The fragment registers on EventBus in onCreateView and unregisters in
 * onDestroyView, so the subscription follows the view's lifetime.
 */
package com.drariren.doctor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.WorkAdapter;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.ConsultBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.util.ImHelper;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.UserUtil;
import com.lib.utils.CommonUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.rong.imkit.RongIM;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private WorkAdapter mAdapter;
    /**
     * onResume, onRefresh, the refresh event and the load-more listener all share this field. The
     * first three reset it to 1; load-more increments it.
     */
    private int page = 1;
    /**
     * Sent as consultStatus. It also forms the string passed to HttpTask.with and selects the
     * empty-state text.
     */
    private String status;//1待接诊 2处理中 8已预约

    public static CircleListFragment getInstance(Bundle bundle) {
        CircleListFragment attendListFragment = new CircleListFragment();
        if (bundle != null) {
            attendListFragment.setArguments(bundle);
        }
        return attendListFragment;
    }


    @Override
    protected View onCreateView() {
        // status must be read before any request, since initData and getEmptyDataView both use it.
        status = getArguments().getString("status", "");
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new WorkAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When CommonUtil.onClick() returns true, the click is dropped before any item
                // data is read.
                if (CommonUtil.onClick()) {
                    return;
                }
                if (view.getId() == R.id.btn_jiezhen) {
                    String consultId = mAdapter.getItem(position).getConsultId();
                    String userId = mAdapter.getItem(position).getUserId();
                    String patientName = mAdapter.getItem(position).getPatientName();
                } else if (view.getId() == R.id.iv_status_chuli) {
                    String consultId = mAdapter.getItem(position).getConsultId();
                    String userId = mAdapter.getItem(position).getUserId();
                    String patientName = mAdapter.getItem(position).getPatientName();
                    String groupId = mAdapter.getItem(position).getGroupId();
                    // A non-empty groupId takes precedence. A consult with a group always opens
                    // the group chat, with an empty title, even when it also has a userId.
                    if (!TextUtils.isEmpty(groupId)) {
                        // 进入群聊页面
                        ImHelper.getInstance().startGroupChat(getContext(), groupId, "");
                    } else {
                        RongIM.getInstance().startPrivateChat(getContext(), userId, patientName);//打开融云私聊会话界面
                    }
                }
            }
        });

        // Moves to the next page and reloads. No error callback is registered, so page is not
        // rolled back if the request fails.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                initData();
            }
        });

        // Paired with the unregister in onDestroyView. If the view is recreated, the fragment
        // registers again after the earlier unregister.
        EventBus.getDefault().register(this);
        return mRecyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts from page 1, so returning from a chat screen refreshes the list.
        // Nothing is requested while the user is logged out.
        page = 1;
        if (UserUtil.getInstance().isLogin()) {
            initData();
        }
    }

    private void initData() {
        // Each request asks for ten consults with the current status and page.
        HttpParam httpParam = new HttpParam(UrlConfig.LISTBYSTATUS)
                .param("consultStatus", status)
                .param("pageNum", page)
                .param("pageSize", 10)
                .json(true).post();

        // HttpTask.with receives a string built from status instead of the fragment; for example,
        // status "2" gives "status2".
        HttpTask.with("status" + status).param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ConsultBean>() {
                    @Override
                    public void onSuccess(ConsultBean respBean, Map<String, String> headers) {
                        super.onSuccess(respBean, headers);
                        // With more pages, page 1 replaces the list, and a later page is appended
                        // with loadMoreComplete so paging can continue.
                        if (respBean.getPaginator().isHasNextPage()) {
                            if (page == 1) {
                                mAdapter.setNewInstance(respBean.getList());
                            } else {
                                mAdapter.addData(respBean.getList());
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        } else {
                            if (page == 1) {
                                if (respBean.getPaginator().getTotal() > 0) {
                                    mAdapter.setNewInstance(respBean.getList());
                                } else {
                                    mAdapter.setList(null);
                                    // On an empty first page, the empty view's text depends on
                                    // status.
                                    if (getEmptyDataView(status) != null) {
                                        mAdapter.setEmptyView(getEmptyDataView(status));
                                    }
                                }
                            } else {
                                mAdapter.addData(respBean.getList());
                            }
                            // After the last page, load-more is switched off and marked ended.
                            if (mAdapter != null) {
                                mAdapter.getLoadMoreModule().setEnableLoadMore(false);
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                    }
                });
    }

    /**
     * Status "1", "2" and "8" each get their own message. Any other value, including empty, keeps
     * the layout's own text. Any exception is printed and null is returned, which is why the
     * caller checks for null.
     */
    private View getEmptyDataView(String status) {
        try {
            View noDataView = getLayoutInflater().inflate(R.layout.layout_no_data_text, mRecyclerView, false);
            TextView textView = (TextView) noDataView.findViewById(R.id.tv1);
            if (!TextUtils.isEmpty(status)) {
                if (status.equals("1")) {
                    textView.setText("目前还没有待接诊订单哦~");
                } else if (status.equals("2")) {
                    textView.setText("目前还没有处理中订单哦~");
                } else if (status.equals("8")) {
                    textView.setText("目前还没有已预约订单哦~");
                }
            }

            return noDataView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The RefreshLayout argument is not used. Only page is reset and the first page reloaded.
     */
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        initData();
    }


    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        // Only the exact message "CircleController_refresh" triggers a reload; every other
        // RefreshDataEvent is ignored. The subscription runs on the main thread, so the adapter is
        // updated there.
        if (event.getMsg().equals("CircleController_refresh")) {
            page = 1;
            initData();
        }
    }

    /**
     * Returns false for every touch point, so this fragment never reports that it can be dragged
     * back.
     */
    @Override
    protected boolean canDragBack(Context context, int x, int y) {
        return false;
    }

    /**
     * Unregisters here to match the registration made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
