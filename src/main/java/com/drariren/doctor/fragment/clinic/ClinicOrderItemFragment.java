/*
 * Shows the room's consult orders as a paged list, filtered by a row of four status tabs with
 * counts. initView must run first, because it creates the four tab entries that initNum later
 * fills and the adapters that both requests update. initData fetches one page for the current page
 * number and consultStatus. Pull-to-refresh and tab taps reset to page 1, and load-more moves the
 * page forward. The paginator in each response decides whether rows replace or append and whether
 * load-more stays on.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.ConsultOrderAdapter;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.NumBean;
import com.drariren.doctor.model.RoomConsultNum;
import com.drariren.doctor.model.RoomOrderBean;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClinicOrderItemFragment extends BaseFragment {
    @BindView(R.id.rv_tag)
    RecyclerView mRvTag;

    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    /**
     * Four entries in fixed order; an entry's index is the value sent as searchConsultStatus when
     * that tab is selected.
     */
    private List<NumBean> mNumBeanList = new ArrayList<>();
    private GridsAdapter gridsAdapter;
    private ConsultOrderAdapter mConsultOrderAdapter;
    /**
     * One-based page number. Only the refresh, load-more and tab handlers change it, and the error
     * handler steps it back after a failed later page.
     */
    int page = 1;
    /**
     * Status filter sent with each page request; 0 matches the first tab, which starts selected.
     */
    int consultStatus = 0;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_order_consult, null, false);
        ButterKnife.bind(this, view);
        initView();
        initNum();
        initData();

        return view;

    }

    public void initNum() {

        HttpParam param = new HttpParam("/api/core/room/findConsultNum")
                .json(true).post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<RoomConsultNum>() {
                    @Override
                    public void onSuccess(RoomConsultNum num, Map<String, String> headers) {
                        super.onSuccess(num, headers);
                        // Indexes 0 to 3 rely on the four entries added in initView. The total,
                        // receive, completed and refund counts fill them in tab order.
                        mNumBeanList.get(0).setCount(num.getTotal());
                        mNumBeanList.get(1).setCount(num.getReceiveNum());
                        mNumBeanList.get(2).setCount(num.getCompletedNum());
                        mNumBeanList.get(3).setCount(num.getRefundNum());
                        gridsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        // This callback shows nothing and leaves the counts as they were.
                        super.onError(error, headers);
                    }

                });
    }

    public void initData() {
        HttpParam param = new HttpParam("/api/core/room/findConsultVoList")
                .param("pageNum", page)
                .param("pageSize", 10)
                .param("searchConsultStatus", consultStatus)
                .json(true).post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<RoomOrderBean>() {
                    @Override
                    public void onSuccess(RoomOrderBean roomOrderBean, Map<String, String> headers) {
                        super.onSuccess(roomOrderBean, headers);

                        // Both spinners are stopped on every response, because either a refresh or
                        // a load-more may have started it.
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadMore();

                        // Example with pageSize 10 and 25 orders: pages 1 and 2 report a next
                        // page, so page 1 replaces the rows and page 2 appends. Page 3 has no next
                        // page, so its 5 rows are appended and load-more is turned off.
                        if (roomOrderBean.getPaginator().isHasNextPage()) {
                            if (page == 1) {
                                mConsultOrderAdapter.setNewInstance(roomOrderBean.getList());
                            } else {
                                mConsultOrderAdapter.addData(roomOrderBean.getList());
                            }

                        } else {
                            if (page == 1) {
                                // A first page with no next page is either the whole result or, at
                                // total 0, empty. The empty case clears the rows and shows the
                                // placeholder.
                                if (roomOrderBean.getPaginator().getTotal() > 0) {
                                    mConsultOrderAdapter.setNewInstance(roomOrderBean.getList());
                                } else {
                                    mConsultOrderAdapter.setList(null);
                                    mConsultOrderAdapter.setEmptyView(getEmptyDataView());
                                }
                            } else {
                                mConsultOrderAdapter.addData(roomOrderBean.getList());
                            }
                            // Stays off until a refresh or a tab change turns it back on.
                            mRefresh.setEnableLoadMore(false);

                        }


                    }
                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                        // A failed later page is requested again on the next load-more.
                        if (page > 1) {
                            page--;
                        }
                        // The placeholder is set even on error, and the adapter shows it only
                        // while it has no rows.
                        mConsultOrderAdapter.setEmptyView(getEmptyDataView());
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadMore();
                    }

                });

    }

    private View getEmptyDataView() {
        View view = getLayoutInflater().inflate(R.layout.layout_no_data, mRv, false);
        return view;
    }

    public void initView() {

        // The first tab starts checked to match consultStatus 0, and all counts are 0 until
        // initNum returns.
        mNumBeanList.add(new NumBean("全部", 0, true));
        mNumBeanList.add(new NumBean("待接诊", 0, false));
        mNumBeanList.add(new NumBean("已完成", 0, false));
        mNumBeanList.add(new NumBean("已退诊", 0, false));

        // Four columns keep all the status tabs on one row.
        mRvTag.setLayoutManager(new GridLayoutManager(getContext(), 4));
        gridsAdapter = new GridsAdapter(mNumBeanList);
        mRvTag.setAdapter(gridsAdapter);

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mConsultOrderAdapter = new ConsultOrderAdapter(null);
        mRv.setAdapter(mConsultOrderAdapter);

        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Turns load-more back on, since a last page may have turned it off, before
                // fetching page 1 again. Counts are not reloaded here; only initNum updates them.
                mRefresh.setEnableLoadMore(true);
                page = 1;
                initData();

            }
        });

    }


    class GridsAdapter extends BaseQuickAdapter<NumBean, BaseViewHolder> {
        public GridsAdapter(List<NumBean> NumBeanList) {
            super(R.layout.item_grid_order, NumBeanList);
        }

        // Marks the tapped status tab as selected and reloads the first page for it
        public void refreshList(int position) {
            // Example: tapping position 2 checks only the third entry, sets consultStatus to 2 and
            // requests page 1 with searchConsultStatus 2.
            for (int i = 0; i < getData().size(); i++) {
                if (i == position) {
                    getData().get(i).setCheck(true);
                    consultStatus=i;
                } else {
                    getData().get(i).setCheck(false);
                }
            }
            mRefresh.setEnableLoadMore(true);
            page = 1;
            initData();
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, NumBean numBean) {
            TextView tv = baseViewHolder.getView(R.id.tv);
            TextView tv2 = baseViewHolder.getView(R.id.tv2);
            tv.setText(numBean.getName());
            tv2.setText(numBean.getNum());
            // The checked entry uses the theme color for both texts; the others use the normal
            // text color.
            if (numBean.isCheck()) {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_color));
                tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_color));
            } else {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.app_text_color));
                tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.app_text_color));

            }
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when tapped, not when bound. If the holder has no
                    // position (-1), no entry matches, so every entry is unchecked and
                    // consultStatus keeps its old value. notifyDataSetChanged then repaints the
                    // colors.
                    refreshList(baseViewHolder.getBindingAdapterPosition());
                    notifyDataSetChanged();
                }
            });
        }
    }
}
