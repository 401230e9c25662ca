/*
 * onCreate sets up the top bar and a WorkAdapter list, then asks for page 1 of the history
 * endpoint as a JSON POST with pageNum and pageSize. Load-more on the adapter raises page and
 * calls the same request. The callback replaces the rows for page 1 and appends them for later
 * pages, then completes or ends load-more from the paginator's hasNextPage flag. The page field is
 * the only state the listener and the callback share; a failed later page lowers it again.
 */
package com.drariren.doctor.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.WorkAdapter;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.model.ConsultBean;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Map;

/**
 * 历史问诊 (from the me page): the doctor's past consultations, newest first, 10 per page with
 * load-more at the end of the list. A row opens the consultation's detail page, as on the
 * workbench lists.
 */
public class MineHistoryConsultActivity extends BaseActivity {

    static final int PAGE_SIZE = 10;

    private QMUITopBarLayout mTopBar;
    private RecyclerView mRecyclerView;
    private WorkAdapter mAdapter;
    /**
     * 1-based; page 1 replaces the list, later pages are appended.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_history_consult);
        mTopBar = findViewById(R.id.topbar);
        mRecyclerView = findViewById(R.id.rv_history_consult);
        initView();
        initData();
    }

    private void initView() {
        mTopBar.setTitle("历史问诊");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no rows; the first response fills it through setList.
        mAdapter = new WorkAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so initData sends the new number; onError lowers it
                // again when that page fails.
                page++;
                initData();
            }
        });
    }

    /**
     * Loads the current page.
     */
    private void initData() {
        HttpParam param = new HttpParam(UrlConfig.DOCHISTORYCONSULT)
                .param("pageNum", page)
                .param("pageSize", PAGE_SIZE)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<ConsultBean>() {
                    @Override
                    public void onSuccess(ConsultBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // isFinishing keeps a late reply from touching the adapter after the
                        // screen has been left while the request was in flight.
                        if (data == null || isFinishing()) {
                            return;
                        }
                        // A missing paginator counts as no next page, so load-more ends instead of
                        // asking again.
                        boolean hasNext = data.getPaginator() != null && data.getPaginator().isHasNextPage();
                        if (page == 1) {
                            if (data.getList() == null || data.getList().isEmpty()) {
                                // The rows are cleared before the empty view is set so the adapter
                                // shows the empty view in place of rows.
                                mAdapter.setList(null);
                                mAdapter.setEmptyView(getEmptyView());
                            } else {
                                mAdapter.setList(data.getList());
                            }
                        } else if (data.getList() != null) {
                            mAdapter.addData(data.getList());
                        }
                        // loadMoreComplete lets the footer ask again when the end of the list is
                        // reached; loadMoreEnd stops it. Example: page 3 arriving with hasNextPage
                        // false means no request for page 4 is made.
                        if (hasNext) {
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        // A failed page can be asked for again by the next load-more.
                        if (page > 1) {
                            page--;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    private View getEmptyView() {
        // Inflated against the RecyclerView without being attached, so its layout params suit the
        // list; the adapter attaches it itself.
        View view = getLayoutInflater().inflate(R.layout.layout_no_data_text, mRecyclerView, false);
        TextView textView = view.findViewById(R.id.tv1);
        if (textView != null) {
            textView.setText("暂无历史问诊记录~");
        }
        return view;
    }
}
