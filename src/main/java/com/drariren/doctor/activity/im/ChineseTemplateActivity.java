/*
 * Shows the doctor's saved Chinese-herb prescription templates as a paged list with
 * pull-to-refresh, load-more, apply and delete actions. initData posts the current page to the
 * template-list endpoint. Its callback replaces the adapter rows on page 1 and appends them on
 * later pages. The fields page and isHasMore are shared with onRefresh and onLoadMore to drive the
 * paging. Tapping a title fetches that template, copies its drugs into the static mDrugBeanList
 * and marks matching herbs in ChineseHerbsActivity's list, then opens ChinesePrescriptionActivity
 * and closes this screen.
 */
package com.drariren.doctor.activity.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.dialog.AltDialog;
import com.drariren.doctor.model.ChineseDrugBean;
import com.drariren.doctor.model.TemplateByIdBean;
import com.drariren.doctor.model.TemplateListBean;
import com.drariren.doctor.view.recycle.RecycerLoadMoreScrollView;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 中药模板
 */
public class ChineseTemplateActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecycerLoadMoreScrollView.ScrollViewListener {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv_template)
    RecyclerView rvTemplate;
    @BindView(R.id.ll_endNoData)
    LinearLayout ll_endNoData;
    @BindView(R.id.srf_template)
    SwipeRefreshLayout mRefresh;//列表刷新
    /**
     * Initial backing list handed to the adapter; a page-1 response later replaces the adapter's
     * rows through setNewInstance.
     */
    private List<TemplateListBean.Template> datalist = new ArrayList<>();
    /**
     * Both ids come from the launching intent and are passed on unchanged to the prescription
     * screen when a template is applied.
     */
    private String consultId = "";
    private String addressId = "";
    /**
     * 1-based page number sent as pageNum; onLoadMore raises it before requesting and onError
     * lowers it again, so a failed page is asked for again on the next load-more.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Cleared once the server reports no next page, after which onLoadMore only shows a toast;
     * onRefresh sets it back to true.
     */
    private boolean isHasMore = true;


    //刷新组件
    private static final int REFRESH_INTERVAL_TIME = 3000;
    private static final int REFRESH_LOADING_FINISH = 9;


    @Override
    protected boolean registerEventBus() {
        // Returning true opts this screen into the base class's event-bus registration, which the
        // @Subscribe handler below relies on.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and bound with ButterKnife before setContentView, so the bound
        // fields can be used from here on.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_chmedic_template, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
        topbar.setTitle("我的模板");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChineseTemplateActivity.this.finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        // Without extras both ids keep their empty-string defaults; with extras, a key that is
        // absent makes getString return null.
        if (bundle != null) {
            consultId = bundle.getString("consultId");
            addressId = bundle.getString("addressId");
            bundle.containsKey("edit");

        }
        initData();
        mRefresh.setColorSchemeResources(android.R.color.holo_red_dark,
                android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);
        mRefresh.setOnRefreshListener(this);

        mAdapter = new TemplateAdapter(datalist);

        rvTemplate.setLayoutManager(new LinearLayoutManager(context));
        rvTemplate.setAdapter(mAdapter);
        // This is the second stage of smoothMoveToPosition. When a target lay below the visible
        // rows, the first smooth scroll only brings it on screen, so once scrolling goes idle the
        // move is repeated to pull that row to the top.
        rvTemplate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    mShouldScroll = false;
                    smoothMoveToPosition(rvTemplate, mToPosition);
                }
            }
        });
    }

    private void initData() {
        // Sends pageNum and pageSize as a JSON POST body; the page fetched depends only on the
        // current value of page, so callers set page before calling.
        HttpParam param = new HttpParam("/api/core/template/findTemplateList").param("pageNum", page).param("pageSize", pageSize).json(true).post();
        HttpTask.with(this).param(param).netHandle(this).request(new SimpleCallback<TemplateListBean>() {
            @Override
            public void onSuccess(TemplateListBean data, Map<String, String> headers) {
                super.onSuccess(data, headers);
                // The refresh spinner is stopped on both success and error, so a pull-to-refresh
                // never stays spinning.
                mRefresh.setRefreshing(false);
                if (data != null) {
                    // On the last page the footer ll_endNoData is shown and isHasMore is cleared,
                    // which turns later load-more calls into a toast.
                    if (!data.paginator.isHasNextPage()) {
                        isHasMore = false;
                        ll_endNoData.setVisibility(View.VISIBLE);
                    }
                    // Page 1 replaces all rows (first load or refresh), while later pages append;
                    // with pageSize 10, three full successful loads leave 30 rows.
                    if (page == 1) {
                        if (DataUtil.idNotNull(data.list)) {
                            mAdapter.setNewInstance(data.list);
                            if (!data.paginator.isHasNextPage()) {
                                isHasMore = false;
                                ll_endNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty first page clears the rows and shows the no-data layout.
                            mAdapter.setList(null);
                            mAdapter.setEmptyView(getEmptyView());
                        }

                    } else {
                        if (DataUtil.idNotNull(data.list)) {
                            mAdapter.addData(data.list);
                            if (!data.paginator.isHasNextPage()) {
                                isHasMore = false;
                                ll_endNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty later page keeps the rows already appended and only sets
                            // the adapter's empty view.
                            mAdapter.setEmptyView(getEmptyView());
                        }
                    }

                }
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                mRefresh.setRefreshing(false);
                // This undoes the increment from onLoadMore. A failed request for page 3 leaves
                // page at 2, so the next load-more asks for page 3 again; page 1 is never lowered.
                if (page > 1) {
                    page = page - 1;
                }
            }
        });
    }

    private View getEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_no_data, null);
        return view;
    }

    TemplateAdapter mAdapter;


    @Override
    public void onRefresh() {
        // Resets paging state and hides the end footer so the reload replaces the list from page
        // 1; the delete flow also calls this after a successful delete.
        page = 1;
        isHasMore = true;
        ll_endNoData.setVisibility(View.GONE);
        initData();
    }

    @Override
    public void onLoadMore() {
        if (isHasMore) {
            page = page + 1;
            initData();
        } else {
            ToastUtils.showToast("没有更多数据");
        }
    }

    @Override
    public void onScrollChanged(RecycerLoadMoreScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    private int mToPosition;
    private boolean mShouldScroll;

    /**
     * 滑动到指定位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Suppose rows 3 to 8 are visible. Target 1 takes the first branch. Target 5 gives
        // movePosition 2 and scrolls by that child's top, landing row 5 at the top. Target 12
        // takes the last branch.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Keeps the child index within the attached children, since getChildAt returns null
            // outside that range.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            // 这里这个变量是用在RecyclerView滚动监听里面的
            mShouldScroll = true;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        // Messages about an added diagnosis or added herbs are ignored; only
        // HerbsMedicineUsagesActivity_finish closes this screen.
        if (event.getMsg().equals("ADDDIAGNOSE2") || event.getMsg().equals("ADDHERBAL")) {
            return;
        }
        if (event.getMsg().equals("HerbsMedicineUsagesActivity_finish")) {
            finish();
        }
    }

    /**
     * Static, so its contents stay reachable after this activity finishes; it is cleared and
     * refilled each time a template is applied.
     */
    public static List<ChineseDrugBean> mDrugBeanList = new ArrayList<>();

    /**
     * Binds each template's name to tv_title, where a tap applies the template, and wires
     * tv_delete to a confirm-then-delete flow.
     */
    class TemplateAdapter extends BaseQuickAdapter<TemplateListBean.Template, BaseViewHolder> {
        public TemplateAdapter(@Nullable List<TemplateListBean.Template> data) {
            super(R.layout.item_list_template, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TemplateListBean.Template item) {
            helper.setText(R.id.tv_title, item.getName());
            TextView tv_title = helper.getView(R.id.tv_title);
            //使用模板
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap sends a fresh request for the full template by its id.
                    HttpParam param = new HttpParam("/api/core/template/findTemplateById").param("id", item.getTemplateId()).json(true).post();
                    HttpTask.with(this).param(param).netHandle(ChineseTemplateActivity.this).request(new SimpleCallback<TemplateByIdBean>() {
                        @Override
                        public void onSuccess(TemplateByIdBean data, Map<String, String> headers) {
                            super.onSuccess(data, headers);
                            // Clearing first leaves only the newly chosen template's drugs in the
                            // shared list, even if no drug list comes back.
                            mDrugBeanList.clear();
                            if (data.getChineseDrugSubMessages() != null) {
                                mDrugBeanList.addAll(data.getChineseDrugSubMessages());
                                // Each template drug is compared by name with every entry of
                                // ChineseHerbsActivity.mMedicinalBeanList. Matches are selected
                                // and take the template's dosage, and one Herbsnotify event is
                                // posted per matching pair; for example, 2 drugs against 5 herbs
                                // cost 10 comparisons.
                                for (int i = 0; i < data.getChineseDrugSubMessages().size(); i++) {
                                    for (int j = 0; j < ChineseHerbsActivity.mMedicinalBeanList.size(); j++) {
                                        if (ChineseHerbsActivity.mMedicinalBeanList.get(j).getProductName().equals(mDrugBeanList.get(i).getName())) {
                                            ChineseHerbsActivity.mMedicinalBeanList.get(j).setSelect(true);
                                            ChineseHerbsActivity.mMedicinalBeanList.get(j).setDosage(mDrugBeanList.get(i).getDosage());
                                            EventBus.getDefault().post(new RefreshDataEvent("Herbsnotify"));

                                        }
                                    }
                                }
                                // The prescription screen receives the consult and address ids and
                                // the template name, and this screen then finishes; if the
                                // template has no drug list, none of this runs and the screen
                                // stays open.
                                Bundle bundle = new Bundle();
                                bundle.putString("consultId", consultId);
                                bundle.putString("addressId", addressId);
                                bundle.putString("Template", data.getName());
                                CommonUtil.startActivity(context, ChinesePrescriptionActivity.class, bundle);
                                finish();
                            }
                        }
                    });
                }
            });
            View tv_delete =  helper.findView(R.id.tv_delete);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AltDialog.Builder builder = new AltDialog.Builder(context);
                    builder.setTitle("确定删除该模板吗？");
                    builder.setAltDiaClickListener(new AltDialog.OnAltDiaListener() {
                        @Override
                        public void onsure() {
                            // Runs only after the dialog is confirmed. On success the list is
                            // reloaded from page 1, which replaces it.
                            HttpParam param = new HttpParam("/api/core/template/deleteTemplate").param("id", item.getTemplateId()).json(true).post();
                            HttpTask.with(this).param(param).netHandle(ChineseTemplateActivity.this).request(new SimpleCallback<String>() {
                                @Override
                                public void onSuccess(String data, Map<String, String> headers) {
                                    super.onSuccess(data, headers);
                                    ChineseTemplateActivity.this.onRefresh();
                                }

                                @Override
                                public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                                    super.onError(error, headers);
                                    // On a failed delete only a toast appears and the list is left
                                    // as it was.
                                    Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                    builder.build().show();
                }
            });
        }
    }

}
