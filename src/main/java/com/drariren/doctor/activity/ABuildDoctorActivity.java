/*
 * Shows a paged list of doctors fetched from a JSON POST endpoint, with pull-to-refresh and
 * load-more when the scroll view reaches its end. The fields page, isHasMore and the adapter's
 * data are shared by all three entry points. onRefresh resets to page 1 and reloads. onLoadMore
 * advances page and reloads. initData's callback replaces the list for page 1 or appends for later
 * pages, and clears isHasMore once the paginator reports no next page. The refresh spinner is
 * hidden by a delayed handler message, not by the end of the request.
 */
package com.drariren.doctor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.ABuildDoctorAdapter;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.model.ARelationDoctorBean;
import com.drariren.doctor.view.recycle.RecycerLoadMoreScrollView;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ABuildDoctorActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecycerLoadMoreScrollView.ScrollViewListener  {
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopbar;
    @BindView(R.id.rv_kindADoctor)
    RecyclerView rv_kindADoctor;
    @BindView(R.id.ll_endNoData)
    LinearLayout ll_endNoData;
    @BindView(R.id.srf_rDswipe)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv_rd_loadMore)
    RecycerLoadMoreScrollView mMoreScrollView;


    private ABuildDoctorAdapter mAdapter;

    /**
     * 1-based page number sent as pageNum; it is raised before a request and rolled back on error,
     * so it always names the page last asked for.
     */
    private int page = 1;
    private int pageSize=10;
    /**
     * Gates onLoadMore. It is cleared only when the server reports no next page, and set back to
     * true only by onRefresh.
     */
    private boolean isHasMore = true;

    /**
     * Handed to the adapter once in initView; page-1 results are swapped in through setNewInstance
     * rather than written into this list.
     */
    private List<ARelationDoctorBean.ItemRDoctorBean> mDatas = new ArrayList<>();

    /**
     * Reacts only to REFRESH_LOADING_FINISH, which onRefresh posts to stop the spinner; any other
     * message is ignored.
     */
    private Handler mHandler= new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what==REFRESH_LOADING_FINISH){
                mRefresh.setRefreshing(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are bound on the inflated view before setContentView, so every later init step
        // sees non-null views.
        View v = LayoutInflater.from(this).inflate(R.layout.activity_abuild_doctor, null, false);
        ButterKnife.bind(this,v);
        setContentView(v);

        // initView must run before initData, because the request callback uses mAdapter, which
        // initView creates.
        initTopbar();
        initView();
        initData();
    }
    private void initTopbar() {
        mTopbar.setTitle("关联医生");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mRefresh.setColorSchemeResources(android.R.color.holo_red_dark,android.R.color.holo_blue_dark,android.R.color.holo_orange_dark);
        mRefresh.setOnRefreshListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//设置recyclerview布局方式为纵向布局
        rv_kindADoctor.setLayoutManager(linearLayoutManager);
        mAdapter = new ABuildDoctorAdapter(this, mDatas);
        rv_kindADoctor.setAdapter(mAdapter);
        mMoreScrollView.setScrollViewListener(this);
    }

    private void initData() {
        // Each call sends only the current page and the fixed size of 10; which page to fetch is
        // decided by the caller updating page first.
        HttpParam param = new HttpParam(UrlConfig.HELPER_RELATION_CHOOSE_DOCTOR_LIST)
                .param("pageNum",page)
                .param("pageSize",pageSize)
                .json(true)
                .post();
        HttpTask.with(this).param(param).netHandle(this)
                .request(new SimpleCallback<ARelationDoctorBean>() {
                    @Override
                    public void onSuccess(ARelationDoctorBean result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        if (result!=null){
                            // Page 1 replaces the whole list. An empty or null list clears the
                            // adapter and shows the no-data layout instead.
                            if (page==1){
                                if (DataUtil.idNotNull(result.list)){
                                    mAdapter.setNewInstance(result.list);
                                    // The end marker appears only when a non-empty page also says
                                    // there is no next page; an empty first page leaves isHasMore
                                    // true.
                                    if (!result.paginator.isHasNextPage()){//没有更多
                                        isHasMore=false;
                                        ll_endNoData.setVisibility(View.VISIBLE);
                                    }
                                }else {//空布局
                                    mAdapter.setNewInstance(new ArrayList<>());
                                    mAdapter.setEmptyView(getEmptyView());
                                }
                            }else {
                                // Later pages append. An empty later page changes nothing, and
                                // isHasMore stays as it was. A null result is ignored on any page.
                                if (DataUtil.idNotNull(result.list)){
                                    mAdapter.addData(result.list);
                                    if (!result.paginator.isHasNextPage()){//没有更多
                                        isHasMore=false;
                                        ll_endNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        // Rolls back the page that failed. For example, if the load of page 3
                        // fails, page returns to 2, and the next load-more asks for page 3 again.
                        // A failed page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    private View getEmptyView() {
        View v= LayoutInflater.from(this).inflate(R.layout.layout_no_data, null);
        return v;

    }

    @Override
    public void onRefresh() {
        // Resetting page and isHasMore and hiding the end marker before the reload lets load-more
        // work again after the list had reached its end.
        page =1;
        isHasMore = true;
        ll_endNoData.setVisibility(View.GONE);
        initData();

        // The spinner is hidden after a fixed 3000 ms, whether or not the request has finished.
        mHandler.sendEmptyMessageDelayed(REFRESH_LOADING_FINISH,REFRESH_INTERVAL_TIME);
    }


    @Override
    public void onScrollChanged(RecycerLoadMoreScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    @Override
    public void onLoadMore() {
        // For example, after page 1 arrives with a next page, this asks for page 2. Once isHasMore
        // is false, only a toast is shown until the next refresh.
        if (isHasMore){
            page++;
            initData();
        }else {
            ToastUtils.showToast("没有更多数据");
        }
    }

    private static final int REFRESH_INTERVAL_TIME = 3000;
    private static final int REFRESH_LOADING_FINISH=0x09;
}
