/*
 * Shows a paged list of live sessions, filtered by a column id and by a search keyword held in a
 * static field. onCreateView reads columnId from the arguments and builds the adapter in initView.
 * It then loads page 1 through onRefresh. Each load-more increments page and calls initData again.
 * initData maps columnId to a status code, posts the page request, and its callback replaces,
 * appends or empties the adapter list before marking loading as complete, ended or failed. The
 * page field is the only paging state, and refresh, load-more and both callbacks share it.
 */
package com.drariren.doctor.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.CircleLiveListAdapter;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.fragment.home2.ArticleController;
import com.drariren.doctor.model.live.LiveListBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

public class ArticleLiveFragment extends BaseFragment {
   private RecyclerView mRecyclerView;
    private CircleLiveListAdapter adapter;
    /**
     * Page numbers start at 1. onRefresh sets page back to 1, load-more increments it before the
     * request, and a failed load-more decrements it again so a retry asks for the same page.
     */
    private int page = 1;
   /**
    * initData parses this with Integer.valueOf, so it must hold a decimal integer.
    */
   private String columnId;

    /**
     * onCreateView reads columnId from the arguments, so the bundle passed here should carry that
     * key.
     */
    public static ArticleLiveFragment getInstance(Bundle bundle) {
        ArticleLiveFragment attendListFragment = new ArticleLiveFragment();
        if (bundle != null) {
            attendListFragment.setArguments(bundle);
        }
        return attendListFragment;
    }


    @Override
    protected View onCreateView() {
        mRecyclerView = new RecyclerView(getContext());
        // columnId must be read before onRefresh, because initData derives the request status from
        // it.
        columnId = getArguments().getString("columnId", "");
        {
            initView();
        }
        onRefresh();
        return mRecyclerView;
    }

    /**
     * The adapter starts with no data. Rows arrive only through initData's callback, which
     * replaces or appends them depending on page.
     */
    private void initView() {
        adapter = new CircleLiveListAdapter(null, context, mRecyclerView);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page moves forward before the request is sent. onError steps it back if the
                // request fails.
                page++;
                initData();
            }
        });

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
    }



    /**
     * Derives status from columnId. For example, "56" gives 0, "57" gives 2, and "58" or any other
     * number keeps the default of 1.
     */
    private void initData() {
        int status = 1;
        switch (Integer.valueOf(columnId)) {
            case 56:
                status = 0;
                break;
            case 57:
                status = 2;
                break;
            case 58:
                status = 1;
                break;
            default:
                break;
        }

        // pageSize is fixed at 10. title comes from the static ArticleController.keyword1, so a
        // keyword set there also filters this list.
        HttpParam httpParam = new HttpParam("/api/base/live/getList")
                .param("status", status)
                .param("pageNum", page)
                .param("title", ArticleController.keyword1)
                .param("pageSize", 10)
                .json(true).post();

        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<LiveListBean>() {
                    @Override
                    public void onSuccess(LiveListBean respBean, Map<String, String> headers) {
                        super.onSuccess(respBean, headers);

                        // More pages remain. Page 1 replaces the whole list; a later page is
                        // appended, and loadMoreComplete lets the next load-more fire.
                        if (respBean.getPaginator().isHasNextPage()) {
                            if (adapter == null || respBean== null) {
                                return;
                            }
                            if (page == 1) {
                                adapter.setNewInstance(respBean.getList());
                            } else {
                                adapter.addData(respBean.getList());
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                        } else {

                            // Last page. On page 1, a total of 0 clears the list and shows the
                            // empty view. Otherwise the page replaces or extends the list, and
                            // loadMoreEnd stops further load-more. For example, with a reported
                            // total of 23 and pageSize 10, page 3 appends 3 rows and ends.
                            if (page == 1) {
                                if (respBean.getPaginator().getTotal() > 0) {
                                    adapter.setNewInstance(respBean.getList());
                                } else {
                                    adapter.setList(null);
                                    // getEmptyDataView inflates a fresh view on every call, so the
                                    // null check and setEmptyView each get their own instance.
                                    if (getEmptyDataView() != null) {
                                        adapter.setEmptyView(getEmptyDataView());
                                    }
                                }
                            } else {
                                adapter.addData(respBean.getList());
                            }
                            if (adapter != null) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        // A failure on page 1 leaves page at 1. A failure on a later page rolls
                        // page back, and loadMoreFail lets the user retry that page.
                        if (page > 1) {
                            page--;
                            if (adapter != null) {
                                adapter.getLoadMoreModule().loadMoreFail();
                            }
                        }
                    }
                });
    }

    /**
     * Inflates with mRecyclerView as the parent only for layout params; attachToRoot is false, so
     * the view is not added to the list.
     */
    private View getEmptyDataView() {
        View noDataView = getLayoutInflater().inflate(R.layout.layout_no_data, mRecyclerView, false);
        return noDataView;
    }

    /**
     * Public entry point for reloading. Because page becomes 1, a successful response replaces the
     * current list instead of appending to it.
     */
    public void onRefresh() {
        page = 1;
        initData();
    }
}
