/*
 * Lists follow-up drafts in a pull-to-refresh RecyclerView. onCreate inflates and binds the
 * layout, sets up the top bar, refresh layout and adapter, then fetches drafts with a JSON POST.
 * The adapter is built on the activity's iconBeans list, so each fetch appends to that list and
 * notifies the adapter. A pull-to-refresh or a matching RefreshDataEvent clears the list first, so
 * the reload does not duplicate rows. Empty or failed responses give the adapter an inflated
 * no-data view.
 */
package com.drariren.doctor.activity.fllowup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.SFDarftAdapter;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.model.DraftListBean;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SFDraftActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv_sf_darft)
    RecyclerView rvSfDarft;
    @BindView(R.id.fresh_sf_darft)
    SmartRefreshLayout freshSfDarft;

    /**
     * The adapter is built from this same instance, and the code mutates it in place and then
     * calls notifyDataSetChanged.
     */
    private List<DraftListBean> iconBeans = new ArrayList<>();
    private SFDarftAdapter mSFDarftAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_s_f_draft, null, false);
        // Binding against the inflated view, not the window, lets the fields be set before
        // setContentView runs.
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
        getData();
    }

    private void initView() {
        topbar.setTitle("随访草稿");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Load-more is switched off here and is never switched back on in this class.
        freshSfDarft.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSfDarft.setLayoutManager(linearLayoutManager);
        mSFDarftAdapter = new SFDarftAdapter(iconBeans);
        rvSfDarft.setAdapter(mSFDarftAdapter);
        freshSfDarft.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before getData matters because getData appends with addAll. Without the
                // clear, a refresh would show every draft twice.
                iconBeans.clear();
                mSFDarftAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
                if (iconBeans.size() == 0) {
                    freshSfDarft.finishLoadMoreWithNoMoreData();
                } else {
                    mSFDarftAdapter.addData(iconBeans);
                    mSFDarftAdapter.notifyDataSetChanged();
                    freshSfDarft.finishLoadMore(3000);
                }
            }
        });
    }

    /**
     * Runs on the main thread, so the list and adapter can be touched directly. Only a message
     * equal to the add-draft string triggers a reload, and any other message is ignored. A null
     * message throws from equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent data) {
        String msg = data.getMsg();
        if (msg.equals("SFAddActivity_add_draft")) {
            // reload the whole list instead of appending to the old one
            iconBeans.clear();
            mSFDarftAdapter.notifyDataSetChanged();
            getData();
        }
    }

    /**
     * Posts a JSON request to the draft list endpoint and parses the string body into a
     * DraftListBean list with fastjson. Results are appended to iconBeans, never swapped in, so
     * callers that want a fresh list must clear it first.
     */
    private void getData() {
        HttpParam param = new HttpParam(UrlConfig.DRAFTLIST).json(true).post();
        HttpTask.with(this).param(param).netHandle(this).request(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String s, Map<String, String> map) {
                super.onSuccess(s, map);
                if (!TextUtils.isEmpty(s)) {
                    List<DraftListBean> list = JSON.parseArray(s, DraftListBean.class);
                    // An empty array ends the refresh in the no-more-data state. A non-empty one
                    // is appended, and the refresh indicator closes after a 3000 ms delay.
                    if (list.size() == 0) {
                        freshSfDarft.finishRefreshWithNoMoreData();
                    } else {
                        iconBeans.addAll(list);
                        mSFDarftAdapter.notifyDataSetChanged();
                        freshSfDarft.finishRefresh(3000);
                    }
                    // When DataUtil.getSize2 returns false for the list, load-more is turned off
                    // and the no-data view becomes the adapter's empty view.
                    if (!DataUtil.getSize2(list)) {
                        freshSfDarft.setEnableLoadMore(false);
                        mSFDarftAdapter.setEmptyView(getEmptyDataView());
                    }
                } else {
                    // A blank body skips parsing: it only sets the empty view and ends the refresh
                    // at once.
                    mSFDarftAdapter.setEmptyView(getEmptyDataView());
                    freshSfDarft.finishRefresh();
                }
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> map) {
                super.onError(error, map);
                ToastUtils.showToast(error.getMessage());
                mSFDarftAdapter.setEmptyView(getEmptyDataView());
                freshSfDarft.finishRefresh();
                stopProgress();
            }
        });
    }

    private View getEmptyDataView() {
        // Inflates a new no-data view on each call, using the RecyclerView only for layout params
        // and not attaching it, so it can be handed to the adapter.
        View view = getLayoutInflater().inflate(R.layout.layout_no_data, rvSfDarft, false);
        return view;
    }

}
