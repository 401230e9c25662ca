/*
 * Shows the pool of unassigned consultations a doctor can grab, as a paged list with
 * pull-to-refresh and load-more. initData posts the current page number and fills PoolAdapter,
 * replacing the list on page 1 and appending after that; the refresh listener and acceptOrder
 * steer it by setting page before they call it. Tapping an item's grab button posts an accept
 * request. On success it opens a private chat with the patient, broadcasts a refresh event and
 * reloads from page 1. A top-bar button opens the pool settings screen.
 */
package com.drariren.doctor.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.ConsultBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.DateTimeUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.rong.imkit.RongIM;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

// 抢单池
public class OrderPoolFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBar topBar;

    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;


    private PoolAdapter mAdapter;

    @Override
    protected View onCreateView() {
        // Views are bound before initView because it uses topBar, mRv and refreshLayout. initView
        // runs before initData because the request callback writes into mAdapter, which initView
        // creates.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_base_refresh_list, null, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    protected final String TAG = "aaa ";

    /**
     * 1-based page requested by initData; onLoadMore increments it, while onRefresh and a
     * successful accept reset it to 1.
     */
    private int page = 1;

    public void initData() {
        // Requests pages of 10 items. The callback merges the result according to the value page
        // holds when the response arrives, so page must be set before each call.
        HttpParam param = new HttpParam("/api/core/consult/listByUnspecified")
                .param("pageNum", page)
                .param("pageSize", 10)
                .json(true).post();
        HttpTask.with("status").param(param).netHandle(this).request(new SimpleCallback<ConsultBean>() {
            @Override
            public void onSuccess(ConsultBean result, Map<String, String> headers) {
                super.onSuccess(result, headers);

                // Both finish calls run on every success, so whichever of refresh or load-more
                // started this request stops its indicator. refreshLayout is null-checked because
                // unbinding the views sets that field to null.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                if (result != null) {
                    //如果下一页还有数据
                    if (result.getPaginator().isHasNextPage()) {
                        if (page == 1) {
                            mAdapter.setNewInstance(result.getList());
                        } else {
                            mAdapter.addData(result.getList());
                        }
                    } else {
                        if (refreshLayout != null) {
                            // Load-more stays off until onRefresh or a successful accept turns it
                            // back on.
                            refreshLayout.setEnableLoadMore(false);
                        }
                        if (page == 1) {
                            //无数据显示null
                            if (result.getPaginator().getTotal() > 0) {
                                mAdapter.setNewInstance(result.getList());
                            } else {
                                mAdapter.setList(null);
                                mAdapter.setEmptyView(getEmptyDataView());
                            }

                        } else {
                            mAdapter.addData(result.getList());
                        }
                    }
                } else {
                    // A null result also ends paging. Only on page 1 is the list cleared, so rows
                    // from earlier pages stay on screen.
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if (page == 1) {
                        mAdapter.setList(null);
                        mAdapter.setEmptyView(getEmptyDataView());
                    }
                }
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);

                // On failure paging stops and the list keeps its current rows; a pull-to-refresh
                // turns load-more back on and starts again from page 1.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    private View getEmptyDataView() {
        // Inflated against mRv so its layout parameters fit the list, but not attached, because
        // the adapter adds it as its empty view.
        View type = getLayoutInflater().inflate(R.layout.layout_no_data_pool, mRv, false);
        return type;
    }

    public void initView() {
        topBar.setTitle("抢单池");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // The right-hand text button opens OrderPoolSettingFragment hosted in HolderActivity.
        Button button = topBar.addRightTextButton("抢单设置", R.id.empty_button);
        button.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.s_app_color_blue));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = HolderActivity.of(context, OrderPoolSettingFragment.class);
                startActivity(intent);
            }
        });

        // The adapter starts with no data; initData supplies it.
        mAdapter = new PoolAdapter(null);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the grab button is registered as a child click view, in PoolAdapter's
                // constructor. A tap on the row itself opens the detail page set up in convert.
                if (view.getId() == R.id.btn_qd) {
                    String consultId = mAdapter.getItem(position).getConsultId();
                    String userId = mAdapter.getItem(position).getUserId();
                    String patientName = mAdapter.getItem(position).getPatientName();
                    acceptOrder(consultId, userId, patientName, position);
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is turned back on here because reaching the last page, a null result
                // or an error turned it off.
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                initData();
            }
        });
    }

    /**
     * Posts the consult id to accept the order. The chat and the reload happen only on success; a
     * failure shows the server message as a toast.
     */
    private void acceptOrder(String consultId, String userId, String patientName, int position) {
        HttpParam param = new HttpParam(UrlConfig.CONSULT_ACCEPT)
                .param("consultId", consultId)
                .json(true).post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String result, Map<String, String> headers) {
                // The chat opens with the patient's user id and uses the patient's name as its
                // title. Screens listening for the WorkFragment_accept message are told to
                // refresh.
                super.onSuccess(result, headers);
                //进去聊天页面
                RongIM.getInstance().startPrivateChat(getContext(), userId, patientName);
                //刷新数据，工作台页面，待接诊列表
                EventBus.getDefault().post(new RefreshDataEvent("WorkFragment_accept"));

                //刷新数据
                if (refreshLayout != null) {
                    // Reloading from page 1 with load-more restored rebuilds the pool after the
                    // accept.
                    refreshLayout.setEnableLoadMore(true);
                }
                page = 1;
                initData();

            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                ToastUtils.showToast(error.getMessage());
            }
        });

    }

    class PoolAdapter extends BaseQuickAdapter<ConsultBean.ListBean, BaseViewHolder> {

        public PoolAdapter(List<ConsultBean.ListBean> data) {
            super(R.layout.item_order_pool, data);
            // Registering btn_qd here is what makes onItemChildClick in initView fire for that
            // button.
            addChildClickViewIds(R.id.btn_qd);
        }

        @Override
        protected void convert(BaseViewHolder helper, ConsultBean.ListBean item) {
            String sex = CommonUtil.getSex(item.getPatientGender());

            String ageStr = CommonUtil.getAgeStr(item.getPatientAge(), item.getPatientMonths(), item.getPatientDays());
            // The age label is built as "(" + sex + " " + age + ")" from the two CommonUtil
            // results. createTime is turned into a string before stampToDateStr formats it.
            helper.setText(R.id.tv_name, item.getPatientName())
                    .setText(R.id.tv_disease, item.getConsultContent())
                    .setText(R.id.tv_time, DateTimeUtil.stampToDateStr(item.getCreateTime() + ""))
                    .setText(R.id.tv_age, "(" + sex + " " + ageStr + ")")
                    .setText(R.id.tv_price, item.getOperationAmount());

            ImageView ivTag = helper.getView(R.id.iv_tag);
            // The tag image is the drawable CommonUtil.getTypeDrawable picks for the consult type.
            ivTag.setBackgroundResource(CommonUtil.getTypeDrawable(getContext(), item.getConsultType()));

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is ignored when CommonUtil.onClick() returns true. Otherwise the
                    // consult detail web page opens with this item's consultId in the query.
                    if (CommonUtil.onClick()) return;
                    AppManager.getInstance().goWeb(v.getContext(), WebUrlConfig.CONSULTDETAIL + "?consultId=" + item.getConsultId(), "问诊详情");
                }
            });
        }
    }

}
