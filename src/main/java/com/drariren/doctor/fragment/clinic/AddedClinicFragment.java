/*
 * Lists the clinic rooms the doctor has joined, ten per page, in a SmartRefreshLayout with
 * pull-to-refresh and load-more. page is shared by the refresh listener, onResume and initData's
 * callback. Refresh and resume reset it to 1, load-more advances it, and the callback replaces
 * rows on page 1 or appends them on later pages. Each request remembers the page it asked for and
 * ignores its reply if page has moved since. Tapping a row opens that room's home screen in
 * HolderActivity.
 */
package com.drariren.doctor.fragment.clinic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.AddedClinicBean;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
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
 * 加入的诊室
 */
public class AddedClinicFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    /**
     * Created with no data; filled only by initData's callback.
     */
    ListAdapter mAddClicnAdapter;
    private int page = 1;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_refresh_list_white_topbar, null, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, so returning from another screen shows
        // fresh data. On first show, this runs after the load already started in onCreateView.
        page = 1;
        initData();
    }

    private void initView() {
        mTopbar.setTitle("加入的诊室");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
        mAddClicnAdapter = new ListAdapter(null);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.setAdapter(mAddClicnAdapter);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
    }

    public void initData() {
        // Records the page this request is for. If a pull-to-refresh sets page to 1 while page 2
        // is loading, the page 2 reply sees 2 != 1 and returns early, so it cannot append to the
        // fresh list.
        final int requestPage = page;
        HttpParam httpParam = new HttpParam("/api/core/room/findPageByDoctor")
                .param("pageNum", page)
                .param("pageSize", 10)
                .json(true).post();
        HttpTask.with(this).param(httpParam).netHandle(this).request(new SimpleCallback<AddedClinicBean>() {
            @Override
            public void onSuccess(AddedClinicBean bean, Map<String, String> header) {
                super.onSuccess(bean, header);
                if (requestPage != page) {
                    return;
                }
                // Both indicators are closed without checking which one started the request.
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
                if (DataUtil.idNotNull(bean.getList())) {
                    if (page == 1) {
                        mAddClicnAdapter.setNewInstance(bean.getList());
                    } else {
                        mAddClicnAdapter.addData(bean.getList());
                    }
                } else {
                    // An empty later page changes nothing and leaves page as it is, so the next
                    // load-more asks for the page after it.
                    if (page == 1) {
                        // Emptying the adapter lets the empty view set next show in place of stale
                        // rows.
                        mAddClicnAdapter.setList(null);
                        mAddClicnAdapter.setEmptyView(getEmptyDataView());
                    }
                }
            }

            @Override
            public void onError(Error error, Map<String, String> header) {
                super.onError(error, header);
                if (requestPage != page) {
                    return;
                }
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
                // A failed load-more steps page back, for example 3 to 2, so the next load-more
                // asks for page 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showToast(error.getMessage());
            }
        });
    }

    private View getEmptyDataView() {
        View noDataView = getLayoutInflater().inflate(R.layout.layout_no_data, mRv, false);
        return noDataView;
    }


    /**
     * Row adapter that shows each room's name and logo and opens the room when tapped.
     */
    class ListAdapter extends BaseQuickAdapter<AddedClinicBean.ListBean, BaseViewHolder> {
        public ListAdapter(List<AddedClinicBean.ListBean> data) {
            super(R.layout.item_add_clinic, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, AddedClinicBean.ListBean item) {
            holder.setText(R.id.tv, item.getRoomName());
            ImageLoader.getInstance().displayImage((ImageView) holder.getView(R.id.iv), item.getLogo());
            holder.itemView.setOnClickListener(v -> {
                // When CommonUtil.onClick() returns true, the tap is ignored.
                if (CommonUtil.onClick()) return;
                Bundle bundle = new Bundle();
                // The room's masterId is passed as the string argument doctorId, with isOut true,
                // to ClinicHomeFragment hosted in HolderActivity.
                bundle.putString("doctorId", "" + item.getMasterId());
                bundle.putBoolean("isOut", true);
                Intent intent = HolderActivity.of(getContext(), ClinicHomeFragment.class, bundle);
                startActivity(intent);
            });
        }
    }
}
