/*
 * Shows a four-column grid of herbal drugs fetched page by page from /api/drug/pageDrugList, and
 * lets the user pick herbs and enter a dosage for each. onCreate reads consultId, addressId and an
 * optional preselected list from the extras, then loads page 1 through initData. onLoadMore raises
 * page and calls initData again, which replaces or extends the shared static list. After each
 * successful load, preselected items are merged in by productId, and setnum counts the selected
 * entries for the badge. EventBus messages re-count the badge or clear the list and close the
 * screen.
 */
package com.drariren.doctor.activity.im;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.dialog.HerbsAddDialog;
import com.drariren.doctor.manager.OperaManager;
import com.drariren.doctor.model.ChineseHerbsListBean;
import com.drariren.doctor.view.recycle.RecycerLoadMoreScrollView;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChineseHerbsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecycerLoadMoreScrollView.ScrollViewListener {
    /**
     * Message code that onRefresh posts and mHandler matches to stop the refresh spinner.
     */
    private static final int REFRESH_LOADING_FINISH = 0x09;
    /**
     * Delay in milliseconds (2 * 1000 = 2000) before the refresh spinner is hidden.
     */
    private static final int REFRESH_INTERVAL_TIME = 2 * 1000;
    DrugAdapter mDrugAdapter;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv_drug)
    RecyclerView rvDrug;
    @BindView(R.id.tv_template)
    TextView tvtemplate;
    @BindView(R.id.tv_herbs_num)
    TextView mTvHerbsNum;
    @BindView(R.id.rl_herbs_car)
    RelativeLayout mRlHerbsCar;
    @BindView(R.id.ll_endNoData)
    LinearLayout mLlEndNoData;
    @BindView(R.id.srf_herbs)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv_rd_loadMore)
    RecycerLoadMoreScrollView mRvRdLoadMore;
    /**
     * Being static, this list outlives the activity and is shared by every instance. It is the
     * adapter's backing list, emptied on a page 1 load and on the "Herbsfinish" event.
     */
    public static List<ChineseHerbsListBean.DrugList> mMedicinalBeanList = new ArrayList<>();
    private boolean edit;
    private String consultId = "";
    private String addressId = "";
    /**
     * When the extras contain "list", this refers to ChineseNewMedicineActivity.upBeanList itself,
     * so those items' selection and dosage are shown by showselect.
     */
    private List<ChineseHerbsListBean.DrugList> checkList = new ArrayList<>();
    /**
     * Sent as pageNum. It starts at 1, onLoadMore raises it, and a failed request lowers it again.
     */
    private int page = 1;
    private int pageSize = 40;
    /**
     * Set from the paginator on each successful load; while it is false, onLoadMore only shows a
     * toast.
     */
    private boolean isHasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and bound before it becomes the content view, so
        // the ButterKnife fields are filled before any of them is used.
        View v = LayoutInflater.from(this).inflate(R.layout.activity_herbs_chinese, null, false);
        ButterKnife.bind(this, v);
        setContentView(v);
        topbar.setTitle("中药饮品");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no extras both ids stay empty strings; if a key is missing from a present bundle,
        // getString yields null.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            consultId = bundle.getString("consultId");
            addressId = bundle.getString("addressId");
            if (bundle.containsKey("list")) {
                checkList = ChineseNewMedicineActivity.upBeanList;
            }
        }
        mRefresh.setColorSchemeResources(
                android.R.color.holo_red_dark, android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);
        mRefresh.setOnRefreshListener(this);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        //设置为垂直布局，这也是默认的
        manager.setOrientation(RecyclerView.VERTICAL);
        //设置布局管理器
        rvDrug.setLayoutManager(manager);
        mRvRdLoadMore.setScrollViewListener(this);
        // The adapter holds the static list itself, so any change to mMedicinalBeanList appears
        // after notifyDataSetChanged.
        mDrugAdapter = new DrugAdapter(mMedicinalBeanList);
        rvDrug.setAdapter(mDrugAdapter);
        initData();
    }

    private void initData() {
        // Requests page 'page' of 40 herbal drugs as a JSON POST, with isGrassDrug set to true.
        HttpParam param = new HttpParam("/api/drug/pageDrugList")
                .param("consultId", consultId)
                .param("addressId", addressId)
                .param("isGrassDrug", true)
                .param("pageSize", pageSize)
                .param("pageNum", page)
                .json(true).post();
        HttpTask.with(this).param(param).netHandle(this).request(new SimpleCallback<ChineseHerbsListBean>() {
            @Override
            public void onSuccess(ChineseHerbsListBean bean, Map<String, String> header) {
                super.onSuccess(bean, header);
                if (bean != null) {
                    // hasNextPage both stops further paging and reveals the end-of-data footer
                    // when it is false.
                    isHasMore = bean.getPaginator().getHasNextPage();
                    if (!bean.getPaginator().getHasNextPage()) {
                        mLlEndNoData.setVisibility(View.VISIBLE);
                    }
                    // Page 1 replaces the list and shows the empty view when no items come back.
                    // Later pages append through addData, which grows the same list that backs the
                    // adapter.
                    if (page == 1) {
                        mMedicinalBeanList.clear();
                        if (DataUtil.idNotNull(bean.getList())) {
                            mMedicinalBeanList.addAll(bean.getList());
                            mDrugAdapter.notifyDataSetChanged();
                        } else {
                            mDrugAdapter.setEmptyView(getEmptyView());
                        }
                    } else {
                        if (DataUtil.idNotNull(bean.getList())) {
                            mDrugAdapter.addData(bean.getList());
                            if(!bean.getPaginator().getHasNextPage()){
                                mLlEndNoData.setVisibility(View.VISIBLE);
                            }
                            mDrugAdapter.notifyDataSetChanged();

                        }

                    }
                    // This runs after every page, so preselected items that arrive on later pages
                    // also show as selected.
                    if (checkList != null && checkList.size() > 0) {
                        showselect();

                    }
                }
            }

            @Override
            public void onError(Error error, Map<String, String> header) {
                super.onError(error, header);
                // This undoes the increment from onLoadMore, so the same page is asked for next
                // time; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showToast(error.getMessage());
            }
        });
    }


    /**
     * Replaces each loaded entry whose productId equals a preselected item's productId with that
     * preselected object, carrying over its selection and dosage. Example: if checkList holds
     * product "A" and the grid has "A" at index 3, index 3 becomes the checkList object.
     */
    private void showselect() {
        for (int i = 0; i < checkList.size(); i++) {
            for (int j = 0; j < mMedicinalBeanList.size(); j++) {
                if (mMedicinalBeanList.get(j).getProductId().equals(checkList.get(i).getProductId())) {
                    mMedicinalBeanList.set(j, checkList.get(i));
                }
            }
        }
        setnum();
        mDrugAdapter.notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        // "ADDDIAGNOSE2" and "ADDHERBAL" are matched here but take no action.
        if (event.getMsg().equals("ADDDIAGNOSE2") || event.getMsg().equals("ADDHERBAL")) {
        } else if (event.getMsg().equals("Herbsnotify")) {
            setnum();
            mDrugAdapter.notifyDataSetChanged();
        } else if (event.getMsg().equals("Herbsfinish")) {
            // The static list is cleared before finishing, so a later instance does not inherit
            // these selections.
            mMedicinalBeanList.clear();
            finish();
        }


    }

    /**
     * Counts entries whose isSelect is true, showing the count on the badge and hiding the badge
     * at zero. Example: three selected herbs show "3".
     */
    private void setnum() {
        int selectnum = 0;
        if (mMedicinalBeanList != null && mMedicinalBeanList.size() > 0) {
            for (int i = 0; i < mMedicinalBeanList.size(); i++) {
                if (mMedicinalBeanList.get(i).isSelect()) {
                    selectnum = selectnum + 1;
                }
            }

        } else {
            mTvHerbsNum.setVisibility(View.GONE);

        }
        if (selectnum > 0) {
            mTvHerbsNum.setVisibility(View.VISIBLE);
            mTvHerbsNum.setText(selectnum + "");
        } else {
            mTvHerbsNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    private void initDict() {
        OperaManager.getInstance().getGrassData("GRASS_GRANULE_TYPE");//颗粒剂型选择
        OperaManager.getInstance().getGrassData("GRASS_DECOTING");//煎染方式
        OperaManager.getInstance().getGrassData("GRASS_PILLll_TYPE");//丸剂剂型
        OperaManager.getInstance().getGrassData("GRASS_PILLll_SPECIFICATION");//丸剂规格


    }

    /**
     * The badge and the cart both open the prescription screen, and the template text opens the
     * template screen; each passes consultId and addressId.
     */
    @OnClick({R.id.tv_template, R.id.tv_herbs_num, R.id.rl_herbs_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_herbs_num:
            case R.id.rl_herbs_car:
                Bundle bundle = new Bundle();
                bundle.putString("consultId", consultId);
                bundle.putString("addressId", addressId);
                CommonUtil.startActivity(context, ChinesePrescriptionActivity.class, bundle);
                break;
            case R.id.tv_template:
                bundle = new Bundle();
                bundle.putString("consultId", consultId);
                bundle.putString("addressId", addressId);
                CommonUtil.startActivity(context, ChineseTemplateActivity.class, bundle);
                break;
        }
    }

    class DrugAdapter extends BaseQuickAdapter<ChineseHerbsListBean.DrugList, BaseViewHolder> {
        public DrugAdapter(List<ChineseHerbsListBean.DrugList> data) {
            super(R.layout.item_list_herbs, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ChineseHerbsListBean.DrugList item) {
            helper.setText(R.id.tv_title, item.getProductName());
            TextView tv_title = helper.getView(R.id.tv_title);
            RelativeLayout rl_herbs = helper.getView(R.id.rl_herbs);
            if (item.isSelect()) {
                rl_herbs.setBackground(getResources().getDrawable(R.drawable.bg_main_8r));
                tv_title.setTextColor(getResources().getColor(R.color.white));
            } else {
                rl_herbs.setBackground(getResources().getDrawable(R.drawable.bg_main_unselect_8r));
                tv_title.setTextColor(getResources().getColor(R.color.app_color_black));
            }

            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on an item that is already selected are ignored, so its dosage cannot
                    // be entered again here.
                    if (item.isSelect()) {
                        return;
                    }
                    HerbsAddDialog.Builder builder = new HerbsAddDialog.Builder(context);
                    builder.setMessage("添加药材");
                    builder.setTitle(item.getProductName());
                    builder.setOnDialogClickListener(new HerbsAddDialog.OnDialogClickListener() {
                        @Override
                        public void onRightClick(String etdata) {
                            // This changes the list entry itself, so setnum and later screens
                            // reading mMedicinalBeanList see the new selection and dosage.
                            item.setSelect(true);
                            item.setDosage(etdata);
                            notifyDataSetChanged();
                            setnum();
                        }
                    });
                    builder.build().show();
                }
            });

        }
    }

    private View getEmptyView(){
        View v = LayoutInflater.from(this).inflate(R.layout.layout_no_data, null);
        return v;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only hides the spinner after 2000 ms; no request is made.
        mHandler.sendEmptyMessageDelayed(REFRESH_LOADING_FINISH, REFRESH_INTERVAL_TIME);
    }

    /**
     * A Handler built without a Looper uses the constructing thread's Looper, which is the main
     * thread while the activity is created.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_LOADING_FINISH:
                    mRefresh.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    public void onLoadMore() {
        // Each call moves on by exactly one page; once the paginator reports no next page, it
        // stops and shows a toast instead.
        if (isHasMore) {
            page++;
            initData();
        } else {
            ToastUtils.showToast("没有更多数据");
        }

    }

    @Override
    public void onScrollChanged(RecycerLoadMoreScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

}
