/*
 * Shows consult transfer records of one transform type, taken from the fragment's arguments. The
 * records are loaded by a single POST request to UrlConfig.CONSULTTRANSFORM_LIST. onCreateView
 * binds the views, reads the type, then calls initView and initData in that order. Refresh and
 * load-more are turned off, so the list is filled only by that one request. A failed request and
 * an empty result both show the no-data layout.
 */
package com.drariren.doctor.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.MyReferralAdapter;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.ConsultTransformBean;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.DataUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.List;
import java.util.Map;

public class MyReferralBaseFragment extends BaseFragment {

    /**
     * The default "1" is replaced in onCreateView. Arguments with a "type" string must be set,
     * because getArguments() returns null without a Bundle and the read would throw.
     */
    private String type = "1";
    private MyReferralAdapter mMyReferralAdapter;

    @Override
    protected View onCreateView() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_referral_base, null, false);
        ButterKnife.bind(this, mView);
        // Read before initData so that the request carries this type.
        type = getArguments().getString("type");
        initView();
        initData();
        return mView;
    }

    @BindView(R.id.my_referral_list)
    RecyclerView myReferralList;
    @BindView(R.id.my_referral_fresh)
    SmartRefreshLayout myReferralFresh;

    public void initData() {
        HttpParam httpParam = new HttpParam(UrlConfig.CONSULTTRANSFORM_LIST)
                .param("transformType", type)
                .json(true)
                .post();
        HttpTask.with(this).param(httpParam).netHandle(this).request(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String s, Map<String, String> map) {
                super.onSuccess(s, map);
                // An empty response string leaves the list unchanged. A list accepted by
                // DataUtil.idNotNull replaces the rows; otherwise the no-data layout is shown.
                if (!TextUtils.isEmpty(s)) {
                    List<ConsultTransformBean> list = JSON.parseArray(s, ConsultTransformBean.class);
                    if (DataUtil.idNotNull(list)) {
                        mMyReferralAdapter.setNewInstance(list);

                    } else {
                        mMyReferralAdapter.setEmptyView(getEmptyDataView());
                    }
                }
            }

            @Override
            public void onError(Error error, Map<String, String> map) {
                super.onError(error, map);
                // A failed request shows the same no-data layout as an empty result.
                mMyReferralAdapter.setEmptyView(getEmptyDataView());
            }
        });
    }

    private View getEmptyDataView() {
        View view = getLayoutInflater().inflate(R.layout.layout_no_data, myReferralList, false);
        return view;
    }

    public void initView() {
        // With both gestures off, initData's single request is the only thing that loads data.
        myReferralFresh.setEnableRefresh(false);
        myReferralFresh.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        myReferralList.setLayoutManager(manager);
        mMyReferralAdapter = new MyReferralAdapter(null);
        myReferralList.setAdapter(mMyReferralAdapter);
        myReferralFresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
    }
}
