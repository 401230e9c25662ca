/*
 * Shows a paged list of articles filtered by the article type and doctor id from the fragment
 * arguments, in a RecyclerView built in code. onCreateView reads the arguments, builds the
 * adapter, loads page 1 through onRefresh and then registers for EventBus events. Load-more raises
 * page and requests the next page, so page and the adapter are shared by the load-more listener,
 * the request callback and the event handler. page must therefore be set before initData runs.
 * Posted events can reload page 1 or redraw one row, and the subscription ends in onDestroyView.
 */
package com.drariren.doctor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.CircleItemQuickAdapter;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.CircleArticleBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleCenterListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private CircleItemQuickAdapter adapter;
    private String articleType;
    private String doctorId;
    /**
     * 1-based page number sent as pageNum. It is reset to 1 for refreshes and stepped back when a
     * load-more fails.
     */
    private int page = 1;

    public static ArticleCenterListFragment getInstance(Bundle bundle) {
        ArticleCenterListFragment fragment = new ArticleCenterListFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected View onCreateView() {
        mRecyclerView = new RecyclerView(getContext());

        Bundle bundle = getArguments();
        // Needs arguments to be present, so the fragment must come from getInstance with a
        // non-null bundle. articleType may stay null, while doctorId defaults to empty.
        articleType = bundle.getString("articleType", null);
        doctorId = bundle.getString("doctorId", "");
        // The adapter must exist before onRefresh, because the response callback writes into it.
        initView();
        onRefresh();
        EventBus.getDefault().register(this);
        return mRecyclerView;
    }


    private void initView() {
        adapter = new CircleItemQuickAdapter(null, true, false, mRecyclerView, context);
        // 加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advance before requesting so initData sends the next pageNum; onError undoes
                // this if the request fails.
                page++;
                initData();
            }
        });

    }

    private void initData() {
        HttpParam param = new HttpParam("/api/base/article/selectArticlePage")
                .param("articleType", articleType)
                .param("doctorId", doctorId)
                .param("pageNum", page)
                .param("pageSize", 10)
                .json(true)
                .post();
        HttpTask.with("articleType" + articleType)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<CircleArticleBean>() {
                    @Override
                    public void onSuccess(CircleArticleBean articleBean, Map<String, String> extra) {
                        super.onSuccess(articleBean, extra);

                        // When more pages exist, page 1 replaces the list, later pages append, and
                        // load-more is re-armed. Otherwise the footer moves to its end state.
                        // Example: a total of 25 with pageSize 10 reports a next page after pages
                        // 1 and 2, and page 3 appends the rest and ends the list.
                        if (articleBean.getPaginator().isHasNextPage()) {
                            if (page == 1) {
                                adapter.setList(articleBean.getList());
                            } else {
                                adapter.addData(articleBean.getList());
                            }
                            adapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            if (page == 1) {
                                // A page-1 total of 0 clears the list and shows the no-data layout
                                // as the empty view.
                                if (articleBean.getPaginator().getTotal() > 0) {
                                    adapter.setList(articleBean.getList());
                                } else {
                                    adapter.setList(null);
                                    if (getEmptyDataView() != null) {
                                        adapter.setEmptyView(getEmptyDataView());
                                    }
                                }
                            } else {
                                adapter.addData(articleBean.getList());
                            }
                            if (adapter != null) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }

                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> extra) {
                        super.onError(error, extra);
                        // Only a failed load-more rolls page back, so the next scroll asks for the
                        // same page again. A failed page-1 load leaves the list as it was.
                        if (page > 1) {
                            page--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Inflates the no-data layout without attaching it to the RecyclerView. It returns null if
     * inflation throws.
     */
    private View getEmptyDataView() {
        View view = null;
        try {
            view = getLayoutInflater().inflate(R.layout.layout_no_data, mRecyclerView, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void onRefresh() {
        page = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        // The refresh message reloads page 1, and the adapter message redraws only the row at the
        // event's index.
        if (event.getMsg().equals("CircleController_refresh")) {
            page = 1;
            initData();
        } else if (event.getMsg().equals("CircleItemQuickAdapter")) {
            int index = event.getIndex();
            adapter.notifyItemChanged(index);

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean canDragBack(Context context, int x, int y) {
        return false;
    }
}
