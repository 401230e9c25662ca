/*
 * Shows the current doctor's assistant consult orders as a paged list in a RecyclerView, with
 * pull-to-refresh and load-on-scroll. The fields page and isHasMore are shared state. onRefresh
 * resets them, and the end-of-list listener advances page. Both then call initData. Its callback
 * replaces the rows for page 1 or appends them for later pages, switches the no-data and
 * end-of-list views, and steps page back when a later page fails or comes back empty. A delayed
 * handler message stops the refresh spinner and hides the footer.
 */
package com.drariren.doctor.fragment.aid;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.AssistantOrderAdapter;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.AssistantOrderBean;
import com.drariren.doctor.model.DoctorInfoBean;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.view.recycle.EndLessOnScrollListener;
import com.drariren.doctor.view.recycle.ItemSpaceDecoration;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 助理订单
 */
public class AssistantOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.srl_helper)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rlv_helper)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_noData)
    ConstraintLayout ll_noData;
    @BindView(R.id.ll_endNoData)
    LinearLayout ll_endNoData;

    /**
     * List given to the adapter when it is built; onLoadMore checks its size before showing the
     * loading footer.
     */
    public List<AssistantOrderBean.ItemAOrderBean> mDatas = new ArrayList<>();

    private AssistantOrderAdapter mAdapter;
    /**
     * Used only as the Message.what code for the refresh timeout, not as a duration; the delay
     * itself is the 5000 ms passed in onRefresh.
     */
    private static final int REFRESH_LOADING_TIMEOUT = 3;

    /**
     * One-based page number sent as pageNum. onLoadMore moves it forward, onRefresh resets it to
     * 1, and the callback moves it back when a later page yields nothing.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Set to false once the server's paginator reports no next page; while false, onLoadMore does
     * nothing until a pull-to-refresh sets it back to true.
     */
    private boolean isHasMore= true;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_assistant_order, null);
        // Binding must happen before initView, which uses every bound view.
        ButterKnife.bind(this, view);
        initView();
        // The first load uses the field defaults, page 1 and isHasMore true.
        initData();
        return view;
    }

    private void initView() {
        topbar.setTitle("助理订单");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
        //刷新
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_blue_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //固定高度
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new AssistantOrderAdapter(getActivity(), mDatas);
        mRecyclerView.setAdapter(mAdapter);
        ItemSpaceDecoration itemSpaceDecoration = new ItemSpaceDecoration(getContext());
        itemSpaceDecoration.setTop(10);
        itemSpaceDecoration.setHideTop(true);
        mRecyclerView.addItemDecoration(itemSpaceDecoration);
        // Footer row switched on and off by setFooterVisible as the loading-more hint.
        mAdapter.addFooterView(R.layout.layout_footer);
        // 上滑加载更多监听器
        mRecyclerView.addOnScrollListener(new EndLessOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // page is increased before the request so initData asks for the next one, for
                // example 1 to 2 after the first ten rows. The footer is shown only when rows
                // already exist, so an empty list gets no footer.
                if (isHasMore){
                    page++;
                    if (mDatas.size() != 0) {
                        //显示加载更多提示
                        mAdapter.setFooterVisible(View.VISIBLE);
                    }
                    initData();
                }
            }
        });
    }
    @Override
    public void onRefresh() {
        // Resetting page and isHasMore lets a list that had reached its end page again from the
        // start; the end-of-list view stays hidden until new data reports the end again.
        page = 1;
        isHasMore = true;
        ll_endNoData.setVisibility(View.GONE);
        initData();
        // The request callback never calls setRefreshing(false), so this message is what stops the
        // spinner, five seconds after each pull whether or not the data has arrived.
        mHandler.sendEmptyMessageDelayed(REFRESH_LOADING_TIMEOUT, 5000);
    }
    //下拉刷新 超时关闭
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The timeout also hides the footer, so a footer that onLoadMore turned on is cleared
            // when this message is handled.
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_LOADING_TIMEOUT:
                    mRefreshLayout.setRefreshing(false);
                    mAdapter.setFooterVisible(View.GONE);
                    break;
            }
        }
    };

    /**
     * 获取助理订单列表
     */
    private void initData() {
        // The request needs the cached doctor's id; if there is none, it shows a toast and sends
        // nothing.
        DoctorInfoBean doctorInfoBean= DoctorInfoCenter.getInstance().getDoctorInfoBean();
        if (doctorInfoBean==null){
            ToastUtils.showToast("数据异常");
            return;
        }
        HttpParam httpParam=new HttpParam("/api/core/consult/assistantConsultList")
                .param("doctorId",doctorInfoBean.getDoctorId())
                .param("pageNum",page)
                .param("pageSize",pageSize)
                .json(true).post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<AssistantOrderBean>() {
                    @Override
                    public void onSuccess(AssistantOrderBean bean, Map<String, String> header) {
                        super.onSuccess(bean, header);
                        if (bean!=null){
                            // Page 1 replaces all rows, so a refresh drops earlier pages. An empty
                            // first page hides the list and shows the no-data view instead.
                            if (page==1){
                                if (DataUtil.idNotNull(bean.getList())){
                                    mAdapter.replaceAll(bean.getList());
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    ll_noData.setVisibility(View.GONE);
                                    // When the paginator is missing, more pages are assumed, so
                                    // isHasMore stays true and scrolling keeps asking.
                                    if (bean.getPaginator()!=null && !bean.getPaginator().isHasNextPage()){
                                        isHasMore=false;
                                        mAdapter.setFooterVisible(View.GONE);
                                        ll_endNoData.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    mRecyclerView.setVisibility(View.GONE);
                                    ll_noData.setVisibility(View.VISIBLE);
                                }

                            }else {
                                // An empty later page adds no rows and keeps isHasMore; the page
                                // is stepped back so the next scroll asks for it again.
                                if (DataUtil.idNotNull(bean.getList())){
                                    mAdapter.addAll(bean.getList());
                                    if (bean.getPaginator()!=null && !bean.getPaginator().isHasNextPage()){
                                        isHasMore=false;
                                        mAdapter.setFooterVisible(View.GONE);
                                        ll_endNoData.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    page--;
                                    mAdapter.setFooterVisible(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> header) {
                        super.onError(error, header);
                        ToastUtils.showToast(error.getMessage());
                        // Only later pages are stepped back. A failed page 3 sets page to 2, so
                        // the next scroll asks for page 3 again; a failed page 1 stays at 1.
                        if (page > 1) {
                            page--;
                            mAdapter.setFooterVisible(View.GONE);
                        }
                    }
                });
    }
}
