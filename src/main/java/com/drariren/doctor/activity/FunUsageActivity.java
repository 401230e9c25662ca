/*
 * Shows a list of app versions and their feature notes in a pull-to-refresh list. onCreate sets up
 * the views and calls initData, which posts appType, pageNum, pageSize and platform and, when
 * pageIndex is 1, replaces the list or shows the empty view. Pull-to-refresh resets pageIndex to 1
 * and calls initData again. The refresh spinner is not stopped by the response but by a Handler
 * message sent 3000 ms after each request.
 */
package com.drariren.doctor.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.VersionFunUsageAdapter;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.model.VersionFunBean;
import com.drariren.doctor.view.recycle.EndLessOnScrollListener;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FunUsageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.fun_topbar)
    QMUITopBarLayout fun_topbar;
    @BindView(R.id.rlv_funUsage)
    RecyclerView rlv_funUsage;
    @BindView(R.id.srl_usage)
    SwipeRefreshLayout mRefresh;

    private List<VersionFunBean.VFunctionBean> mData = new ArrayList<>();
    /**
     * The what-code of the delayed message that stops the refresh spinner.
     */
    private final int REFRESH_LOADING_TIMEOUT = 3;
    private VersionFunUsageAdapter mAdapter;
    /**
     * appType, platform, pageIndex and pageSize are sent unchanged as request parameters.
     */
    private String appType = "1";
    private String platform = "android";
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and bound after setContentView, before initView uses the
        // fields.
        View funView = LayoutInflater.from(this).inflate(R.layout.activity_fun_usage, null);
        setContentView(funView);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ButterKnife.bind(this,funView);
        initView();
        initData();
    }

    public void initView() {
        fun_topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fun_topbar.setTitle("版本说明");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlv_funUsage.setLayoutManager(manager);
        mRefresh.setColorSchemeResources(android.R.color.holo_red_dark,
                android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);
        mRefresh.setOnRefreshListener(this);
        // The adapter starts with the empty mData list; later responses replace it through
        // setNewInstance.
        mAdapter = new VersionFunUsageAdapter(this, mData);
        rlv_funUsage.addOnScrollListener(new EndLessOnScrollListener(manager) {
            @Override
            public void onLoadMore() {

            }
        });
        rlv_funUsage.setAdapter(mAdapter);
    }

    private void initData() {
        HttpParam httpParam = new HttpParam("/api/base/sysVersion/getVersionList")
                .param("appType",appType)
                .param("pageNum",pageIndex)
                .param("pageSize",pageSize)
                .param("platform",platform)
                .json(true)
                .post();
        HttpTask.with(this).param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<VersionFunBean>() {
                    @Override
                    public void onSuccess(VersionFunBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // pageIndex is only ever set to 1 in this class, so each non-null response
                        // goes through this branch.
                        if (data != null){
                            //根据pageIndex判断是上拉加载还是下拉刷新
                            if (pageIndex == 1){
                                if (!DataUtil.idNotNull(data.getList())) {
                                    mAdapter.setList(null);
                                    mAdapter.setEmptyView(R.layout.layout_no_data);
                                } else {
                                    mAdapter.setNewInstance(data.getList());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
        //设置item分割线，只添加一次
        if (rlv_funUsage.getItemDecorationCount() == 0) {
            DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

            // A vertical DividerItemDecoration takes the line thickness from the drawable's
            // intrinsic height, so this divider is 1 pixel thick.
            GradientDrawable divider = new GradientDrawable();
            divider.setColor(ContextCompat.getColor(this, R.color.rc_divider_line));
            divider.setSize(0, 1);
            decoration.setDrawable(divider);

            rlv_funUsage.addItemDecoration(decoration);
        }

        //超时后停止刷新动画
        mHandler.sendEmptyMessageDelayed(REFRESH_LOADING_TIMEOUT, 3000);
    }

    //刷新数据时显示
    @Override
    public void onRefresh() {
        //重置pageIndex为1
        pageIndex = 1;
        initData();
    }

    /**
     * Created when the activity is constructed, so it is bound to the thread that creates the
     * activity.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_LOADING_TIMEOUT){
                mRefresh.setRefreshing(false);
            }
        }
    };
}
