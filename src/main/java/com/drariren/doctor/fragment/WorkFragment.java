/*
 * Shows one paged list of consultation orders, filtered by the status string in its arguments, and
 * lets the doctor accept an order or open its chat. The page counter is shared state. onResume,
 * onRefresh and the refresh event reset it to 1 before reloading, while the load-more listener
 * increments it. initData uses it to choose between replacing and appending the adapter's rows.
 * Accepting an order posts to the server and, on success, opens a private chat and broadcasts a
 * refresh event. The fragment subscribes to the event bus when its view is built and unsubscribes
 * when the view is destroyed.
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
import com.lib.utils.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.rong.imkit.RongIM;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkFragment extends BaseFragment {


    /**
     * One-based page number sent as pageNum; each request asks for 10 rows.
     */
    private int page = 1;
    private RecyclerView mRecyclerView;
    private WorkAdapter mAdapter;
    /**
     * Consultation status from the arguments, or empty when none were given. It is sent as
     * consultStatus and used to pick the empty-list text.
     */
    private String status;

    /**
     * A null bundle leaves the fragment without arguments, so status becomes the empty string.
     */
    public static WorkFragment getInstance(Bundle bundle) {
        WorkFragment sampleFragment = new WorkFragment();
        if (bundle != null) {
            sampleFragment.setArguments(bundle);
        }
        return sampleFragment;
    }

    @Override
    protected View onCreateView() {
        status = getArguments() != null ? getArguments().getString("status", "") : "";
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no rows; the first load on resume fills it.
        mAdapter = new WorkAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early whenever CommonUtil.onClick() reports true, which drops that tap.
                if (CommonUtil.onClick()){
                    return;
                }
                // The accept button calls acceptOrder with the row's consult id, user id and
                // patient name. The status icon opens the group chat when the row has a group id,
                // and otherwise a private chat with the patient.
                if(view.getId() == R.id.btn_jiezhen) {
                    String consultId = mAdapter.getItem(position).getConsultId();
                    String userId = mAdapter.getItem(position).getUserId();
                    String name = mAdapter.getItem(position).getPatientName();
                    acceptOrder(consultId,userId,name);
                }else if (view.getId() == R.id.iv_status_chuli){
                    String userId = mAdapter.getItem(position).getUserId();
                    String name = mAdapter.getItem(position).getPatientName();
                    String groupId = mAdapter.getItem(position).getGroupId();

                    if (!TextUtils.isEmpty(groupId)) {
                        ImHelper.getInstance().startGroupChat(getContext(), groupId, "");
                    }else{
                        RongIM.getInstance().startPrivateChat(getContext(), userId, name);
                    }
                }
            }
        });

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before loading, so initData requests the next page and appends its
                // rows.
                page++;
                initData();
            }
        });

        // Paired with the unregister in onDestroyView. EventBus throws if an object registers
        // while it is already registered, so the two calls must stay balanced.
        EventBus.getDefault().register(this);

        return mRecyclerView;
    }

    /**
     * targetId and targetName are the patient's user id and name. They are used only after the
     * server confirms, to open the private chat.
     */
    private void acceptOrder(String consultId,String targetId,String targetName){
        HttpParam httpParam = new HttpParam(UrlConfig.CONSULT_ACCEPT)
                .param("consultId",consultId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {

                    @Override
                    public void onSuccess(String data, Map<String, String> map) {
                        super.onSuccess(data, map);
                        RongIM.getInstance().startPrivateChat(getContext(), targetId, targetName);
                        // This fragment's own subscriber reacts only to the home refresh message,
                        // so this event does not make it reload itself.
                        EventBus.getDefault().post(new RefreshDataEvent("WorkFragment_accept"));
                    }

                    @Override
                    public void onError(com.lib.net.error.Error e, Map<String, String> map) {
                        super.onError(e, map);
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @Override
    protected boolean canDragBack(Context context, int slideEffectValue, int fromEdge) {
        // Turns off the swipe-back gesture for this fragment.
        return false;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Every return to the screen reloads from the first page, replacing any appended rows, but
        // only for a logged-in user.
        page = 1;
        if(UserUtil.getInstance().isLogin()) {
            initData();
        }
    }

    private void initData() {
        HttpParam httpParam = new HttpParam(UrlConfig.LISTBYSTATUS).param("consultStatus", status)
                .param("pageNum", page)
                .param("pageSize", 10)
                .json(true)
                .post();
        // The task tag is built from the status, so each status list has its own tag.
        HttpTask.with("status" + status)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ConsultBean>() {
                    @Override
                    public void onSuccess(ConsultBean data, Map<String, String> map) {
                        super.onSuccess(data, map);

                        // When more pages follow, page 1 replaces the rows and later pages append,
                        // then loading is marked complete so another load can start. Example: with
                        // 23 orders, pages 1 and 2 report a next page, and page 3 adds the last 3
                        // rows through the else branch.
                        if (data.getPaginator().isHasNextPage()) {
                            if (page == 1) {
                                mAdapter.setNewInstance(data.getList());
                            } else {
                                mAdapter.addData(data.getList());
                            }
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {

                            // On page 1 with a total of zero, the rows are cleared and the
                            // status-specific empty view is shown. On a later last page, the rows
                            // are appended.
                            if (page == 1) {
                                if (data.getPaginator().getTotal() > 0) {
                                    mAdapter.setNewInstance(data.getList());
                                } else {
                                    mAdapter.setList(null);
                                    if (getEmptyDataView(status) != null) {
                                        mAdapter.setEmptyView(getEmptyDataView(status));
                                    }
                                }
                            } else {
                                mAdapter.addData(data.getList());
                            }

                            // Load more is switched off and marked ended, so scrolling to the
                            // bottom no longer increments page.
                            if (mAdapter != null){
                                mAdapter.getLoadMoreModule().setEnableLoadMore(false);
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                    }
                });
    }


    /**
     * Inflates the text variant of the empty layout. Statuses "1", "2" and "8" each get their own
     * message, while any other or empty status keeps the layout's default text. Returns null if
     * inflation fails.
     */
    private View getEmptyDataView(String status) {
        View noDataView = null;
        try {
            noDataView = getLayoutInflater().inflate(R.layout.layout_no_data_text, mRecyclerView, false);
            TextView textView = noDataView.findViewById(R.id.tv1);
            if (!TextUtils.isEmpty(status)) {
                if (status.equals("1")) {
                    textView.setText("目前还没有待接诊订单哦~");
                } else if (status.equals("2")) {
                    textView.setText("目前还没有处理中订单哦~");
                } else if(status.equals("8")){
                    textView.setText("目前还没有已预约订单哦~");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return noDataView;
    }


    /**
     * Resets to the first page, so the reload replaces the list rather than appending to it.
     */
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        initData();
    }

    /**
     * Delivered on the main thread. Only the home refresh message reloads the list from page 1;
     * other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent refreshDataEvent) {
        String msg = refreshDataEvent.getMsg();
        if (msg.equals("HomeController_refresh")) {
            page = 1;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销订阅者
        EventBus.getDefault().unregister(this);
    }

}
