/*
 * Shows a paged list of card purchase records, fetched ten per page from the server, with
 * pull-to-refresh and load-more. onCreateView binds the views, sets up the adapter and listeners,
 * and loads the first page. The refresh listener resets the shared page counter to 1, and
 * load-more increments it, before calling initData. The callback checks page and the paginator to
 * decide whether to replace or append rows, and whether more pages may be loaded. Each row shows
 * the card name, purchase time, a status label and the price, and opens a web detail page when
 * tapped.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.ServiceCardBean;
import com.lib.config.WebUrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.DateTimeUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.RxTextTool;
import com.lib.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

public class ClinicOrderMarketFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    private ListAdapter mAdapter;
    /**
     * 1-based page number shared by the listeners and initData. It is raised before a load-more
     * request and stepped back on error, so a failed page is requested again next time.
     */
    private int page=1;


    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_refresh_list_gray_notopbar, null, false);
        ButterKnife.bind(this,view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        // The adapter starts with no data; rows arrive through the first initData.
        mAdapter = new ListAdapter(null);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.setAdapter(mAdapter);

        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                // Load-more may have been turned off when an earlier last page arrived, so a
                // refresh turns it back on.
                mRefresh.setEnableLoadMore(true);
                initData();
            }
        });
    }

    public void initData() {
        // The page number and a fixed page size of 10 go in a JSON POST body.
        HttpParam param = new HttpParam("/api/core/card/user/findCardPurchaseLogPageListByDoctorID")
                .param("pageNum",page)
                .param("pageSize",10)
                 .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<ServiceCardBean>() {
                    @Override
                    public void onSuccess(ServiceCardBean t, Map<String, String> headers) {
                        super.onSuccess(t, headers);
                        // Both finish calls are made on every success, because one callback serves
                        // refresh and load-more alike.
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadMore();
                        // While more pages exist, page 1 replaces the list and later pages append
                        // to it. Example: with 25 records, page 1 sets 10 rows and page 2 appends
                        // 10 more.
                        if(t.getPaginator().isHasNextPage()){
                            if(page==1){
                                mAdapter.setNewInstance(t.getList());
                            }else {
                                mAdapter.addData(t.getList());
                            }
                        }else {
                            // Reaching the last page turns load-more off, so the footer stops
                            // requesting further pages.
                            if(mRefresh!=null){
                                mRefresh.setEnableLoadMore(false);
                            }
                            if(page==1){
                                // A first page with a total of zero clears the list and shows the
                                // no-data view instead of rows.
                                if(t.getPaginator().getTotal()>0){
                                    mAdapter.setNewInstance(t.getList());
                                }else {
                                    mAdapter.setList(null);
                                    mAdapter.setEmptyView(getEmptyDataView());
                                }
                            }else {
                                mAdapter.addData(t.getList());
                            }
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                        // Undoes the increment from onLoadMore so the same page is asked for
                        // again. Page 1 stays as it is.
                        if(page>1){
                            page--;
                        }
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadMore();
                    }
                });
    }

    private View getEmptyDataView() {
        // mRv is given as the parent only for layout params. The view is not attached here; the
        // adapter shows it.
        View view = getLayoutInflater().inflate(R.layout.layout_no_data, mRv, false);
        return view;
    }

    /**
     * Fills each purchase row from a ServiceCardBean.ListBean and opens its detail page on tap.
     */
    class ListAdapter extends BaseQuickAdapter<ServiceCardBean.ListBean, BaseViewHolder> {

        public ListAdapter(List<ServiceCardBean.ListBean> data) {
            super(R.layout.item_order_market, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServiceCardBean.ListBean s) {
            // The purchase timestamp is turned into a string before DateTimeUtil formats it.
            String time = DateTimeUtil.stampToDateStr(s.getPurchaseTime()+"");
            helper.setText(R.id.tv_title, s.getCardName())
                    .setText(R.id.tv_time,time);

            TextView tvStatus = helper.getView(R.id.tv_status);
            TextView tvFee = helper.getView(R.id.tv_fee);

            String price = s.getCardPrice();
            int status=s.getPurchaseStatus();
            // Status codes 0 to 4 map to the labels pending payment, purchased, used up, card
            // returned and expired, each with its own colors. Any other code leaves both text
            // views as the recycled holder had them.
            if(status==0){
                tvStatus.setText("待支付");
                tvStatus.setTextColor(getResources().getColor(R.color.app_color_red));
                tvFee.setText(getResources().getString(R.string.rmb)+price);
                tvFee.setTextColor(getResources().getColor(R.color.app_text_money));
            }else if(status==1){
                tvStatus.setText("已购买");
                tvStatus.setTextColor(getResources().getColor(R.color.app_color_blue));
                tvFee.setText(getResources().getString(R.string.rmb)+price);
                tvFee.setTextColor(getResources().getColor(R.color.app_text_money));
            }else if(status==2){
                tvStatus.setText("已用完");
                tvStatus.setTextColor(getResources().getColor(R.color.app_color_blue));
                tvFee.setText(getResources().getString(R.string.rmb)+price);
                tvFee.setTextColor(getResources().getColor(R.color.app_text_normal));
            }else if(status==3){
                tvStatus.setText("已退卡");
                tvStatus.setTextColor(getResources().getColor(R.color.app_text_normal));
                // A returned card shows a two-colored label plus the price, not the price alone.
                RxTextTool.getBuilder("退还金额：")
                        .setForegroundColor(getResources().getColor(R.color.app_text_color))
                        .append(getResources().getString(R.string.rmb)+price)
                        .setForegroundColor(getResources().getColor(R.color.app_text_normal))
                        .into(tvFee);
            }else if(status==4){
                tvStatus.setText("已过期");
                tvStatus.setTextColor(getResources().getColor(R.color.app_text_normal));
                tvFee.setText(getResources().getString(R.string.rmb)+price);
                tvFee.setTextColor(getResources().getColor(R.color.app_text_normal));
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is ignored whenever CommonUtil.onClick returns true.
                    if (CommonUtil.onClick()) return;
                    // The detail address is WebUrlConfig.SUBCARD_DETAIL with the row's log id
                    // appended.
                    AppManager.getInstance().goWeb(view.getContext(), WebUrlConfig.SUBCARD_DETAIL + s.getLogId());
                }
            });
        }
    }
}
