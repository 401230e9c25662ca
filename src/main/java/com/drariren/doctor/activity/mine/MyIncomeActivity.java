/*
 * Three separate requests fill the screen: account index and my-balance set the head figures, and
 * findLogs pages the flow into mRecords, which the adapter shows. onResume calls refresh, which
 * sends all three and restarts the flow at page 1; a scroll listener calls loadMore when the last
 * row shows, raising page and requesting again. mLoading stops loadMore from sending a second flow
 * request while one is loading, mHasNextPage stops paging at the end, and mLogsGeneration lets a
 * refresh drop flow replies sent before it. The bank-card button opens BindBankFragment through
 * HolderActivity; the other buttons open web pages through AppManager.goWeb.
 */
package com.drariren.doctor.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.adaptor.MyIncomeAdapter;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.fragment.mine.BindBankFragment;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.AccountBean;
import com.drariren.doctor.model.AccountWaterBean;
import com.drariren.doctor.model.BalanceBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的收入: the doctor's account. The head shows the usable balance and how it came about
 * (profit, own spending, share income) from the account index, the cash balance and points from
 * my-balance; below is the income/expense flow (收支明细), paged from findLogs, one MyIncomeAdapter
 * row per record. Withdrawing, binding a bank card and the withdrawal records open their pages;
 * the figures are loaded again whenever the screen comes back.
 */
public class MyIncomeActivity extends BaseActivity {

    static final int PAGE_SIZE = 20;

    private QMUITopBarLayout mTopBar;
    private TextView mTvUsableAmount;
    private TextView mTvProfitAmount;
    private TextView mTvPersonalAmount;
    private TextView mTvRoomAmount;
    private TextView mTvCashAmount;
    private TextView mTvScoreAmount;
    private TextView mTvEmpty;
    private RecyclerView mRvIncome;

    private MyIncomeAdapter mAdapter;
    /**
     * Passed to MyIncomeAdapter when it is made; each accepted flow reply changes it and then
     * calls notifyDataSetChanged.
     */
    private final List<AccountWaterBean.ListBean> mRecords = new ArrayList<>();
    /**
     * 1-based page of the flow; page 1 replaces the list, later pages are appended.
     */
    private int page = 1;
    /**
     * Set from the paginator of the last accepted flow reply; false until the first one arrives,
     * so scrolling asks for nothing before then.
     */
    private boolean mHasNextPage;
    /**
     * True from the moment getLogs sends until a reply of the current generation arrives.
     */
    private boolean mLoading;
    /**
     * Bumped by refresh(); a flow response from an earlier round is dropped.
     */
    private int mLogsGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        mTopBar = findViewById(R.id.topbar);
        mTvUsableAmount = findViewById(R.id.tv_usable_amount);
        mTvProfitAmount = findViewById(R.id.tv_profit_amount);
        mTvPersonalAmount = findViewById(R.id.tv_personal_amount);
        mTvRoomAmount = findViewById(R.id.tv_room_amount);
        mTvCashAmount = findViewById(R.id.tv_cash_amount);
        mTvScoreAmount = findViewById(R.id.tv_score_amount);
        mTvEmpty = findViewById(R.id.tv_income_empty);
        mRvIncome = findViewById(R.id.rv_income);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this covers the first display as well; onCreate
        // itself requests nothing.
        refresh();
    }

    private void initView() {
        mTopBar.setTitle("我的收入");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // generateViewId gives the right button a unique id without a resource entry.
        mTopBar.addRightTextButton("提现规则", View.generateViewId()).setOnClickListener(
                v -> AppManager.getInstance().goWeb(context, WebUrlConfig.CASHRULE, "提现规则"));

        findViewById(R.id.btn_withdraw).setOnClickListener(
                v -> AppManager.getInstance().goWeb(context, WebUrlConfig.WITHDRAW, "提现"));
        findViewById(R.id.btn_withdraw_record).setOnClickListener(
                v -> AppManager.getInstance().goWeb(context, WebUrlConfig.SELF_ACCOUNT, "我的提现"));
        findViewById(R.id.btn_bind_bank).setOnClickListener(v -> {
            Intent intent = HolderActivity.of(context, BindBankFragment.class);
            startActivity(intent);
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRvIncome.setLayoutManager(manager);
        mAdapter = new MyIncomeAdapter(context, mRecords);
        mRvIncome.setAdapter(mAdapter);
        // The next page is asked for when the last row comes into view.
        mRvIncome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Example: adapter count 20; once position 19 is the last visible one, loadMore
                // runs. The same checks are repeated in loadMore, so a burst of scroll callbacks
                // sends one request.
                if (mHasNextPage && !mLoading
                        && manager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
    }

    /**
     * Reloads the figures and the first page of the flow.
     */
    public void refresh() {
        getAccountIndex();
        getBalance();
        // page is reset before the generation bump and the request, so getLogs sends pageNum 1 and
        // tags the reply with the new generation.
        page = 1;
        // Example: a page-3 request goes out at generation 4; the screen resumes and refresh makes
        // it 5; when the page-3 reply arrives its captured 4 no longer matches, so it is not
        // appended to the new first page.
        mLogsGeneration++;
        getLogs();
    }

    /**
     * Asks for the next page of the flow, when there is one and none is loading.
     */
    public void loadMore() {
        if (!mHasNextPage || mLoading) {
            return;
        }
        page++;
        getLogs();
    }

    private void getAccountIndex() {
        HttpParam param = new HttpParam(UrlConfig.ACCOUNT_INDEX).json(true).post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<AccountBean>() {
                    @Override
                    public void onSuccess(AccountBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        if (data == null || isFinishing()) {
                            return;
                        }
                        mTvUsableAmount.setText(data.getUsableAmount());
                        mTvProfitAmount.setText(data.getProfitAmount());
                        mTvPersonalAmount.setText(data.getPersonalAmount());
                        mTvRoomAmount.setText(data.getRoomAmount());
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    private void getBalance() {
        HttpParam param = new HttpParam(UrlConfig.MY_BALANCE).json(true).post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<BalanceBean>() {
                    @Override
                    public void onSuccess(BalanceBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        if (data == null || isFinishing()) {
                            return;
                        }
                        mTvCashAmount.setText(data.getCashAmount());
                        mTvScoreAmount.setText(data.getScoreAmount());
                    }
                });
    }

    private void getLogs() {
        mLoading = true;
        // Captured at send time because the field may change before the reply arrives: refresh
        // resets it and loadMore raises it.
        final int requested = page;
        final int generation = mLogsGeneration;
        HttpParam param = new HttpParam(UrlConfig.FINDLOGS)
                .param("pageNum", requested)
                .param("pageSize", PAGE_SIZE)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<AccountWaterBean>() {
                    @Override
                    public void onSuccess(AccountWaterBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // A stale reply leaves mLoading alone, since the newer request has set it
                        // and its own reply will clear it.
                        if (generation != mLogsGeneration) {
                            return;
                        }
                        mLoading = false;
                        if (isFinishing()) {
                            return;
                        }
                        // The captured page number, not the field, decides between replacing and
                        // appending.
                        if (requested == 1) {
                            mRecords.clear();
                        }
                        if (data != null && data.getList() != null) {
                            mRecords.addAll(data.getList());
                        }
                        // A null reply or paginator ends paging; loadMore then sends nothing until
                        // the next refresh.
                        mHasNextPage = data != null && data.getPaginator() != null
                                && data.getPaginator().isHasNextPage();
                        mAdapter.notifyDataSetChanged();
                        // Shown when mRecords holds no rows after this reply, e.g. a first page
                        // with an empty list.
                        mTvEmpty.setVisibility(mRecords.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        if (generation != mLogsGeneration) {
                            return;
                        }
                        mLoading = false;
                        // The failed page is asked for again by the next scroll.
                        if (requested > 1) {
                            // Example: loadMore raised page to 4 and page 4 fails; page goes back
                            // to 3, so the next loadMore asks for 4 again. A failed page 1 leaves
                            // page at 1.
                            page = requested - 1;
                        }
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }
}
