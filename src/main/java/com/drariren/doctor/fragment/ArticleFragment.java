/*
 * Shows one column's articles in a RecyclerView, ten per page, either unfiltered or filtered by a
 * keyword. On refresh and load-more, the static ArticleController.keyword1 decides whether a load
 * is filtered. On a search event, the keyword in the posted SearchArtircleBean decides it. The
 * fragment listens on EventBus for refresh, row-update, share and follow events. The share event
 * opens a bottom share dialog, guarded by a static counter, so that only one dialog opens at a
 * time across all instances. Both request paths share page, which is rolled back when a load-more
 * fails.
 */
package com.drariren.doctor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.CircleItemQuickAdapter;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.dialog.ShareBottomDialog2;
import com.drariren.doctor.fragment.home2.ArticleController;
import com.drariren.doctor.model.CircleArticleBean;
import com.drariren.doctor.model.SearchArtircleBean;
import com.drariren.doctor.model.TopicBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.WebUrlConfig;
import com.lib.event.ArticleEvent;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private CircleItemQuickAdapter adapter;
    private String columnId;
    /**
     * 1-based page number. It is set to 1 before a fresh load and incremented before a load-more.
     */
    private int page = 1;
    private String keyword;
    /**
     * Static, so all instances share it. A value of 0 lets a share dialog open, and a nonzero
     * value blocks new dialogs until a dialog callback resets it.
     */
    private static int number;
    private boolean authorStatus;

    public static ArticleFragment getInstance(Bundle bundle) {
        ArticleFragment fragment = new ArticleFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected View onCreateView() {
        mRecyclerView = new RecyclerView(getContext());

        Bundle bundle = getArguments();
        // columnId and keyword default to empty, and authorStatus defaults to false before it is
        // handed to the adapter.
        columnId = bundle.getString("columnId", "");
        keyword = bundle.getString("keyword", "");
        authorStatus=bundle.getBoolean("authorStatus");
        initView();
        // The adapter is created first because the first response writes into it.
        onRefresh();
        EventBus.getDefault().register(this);
        return mRecyclerView;

    }


    private void initView() {
        adapter = new CircleItemQuickAdapter(null, false, authorStatus, mRecyclerView, context);
        // 加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more fetches the next page, filtered when ArticleController.keyword1 is set.
                page++;
                if (TextUtils.isEmpty(ArticleController.keyword1)) {
                    initData();
                } else {
                    initDataKey();
                }
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;


    }

    private void initData() {
        // Posts a JSON body with the column id and page number. The response updates the list with
        // the same rule as initDataKey: page 1 replaces, later pages append.
        HttpParam param = new HttpParam("/api/base/article/selectPage")
                .param("columnId", columnId)
                .param("pageNum", page)
                .param("pageSize", 10)
                .json(true)
                .post();
        HttpTask.with("status" + columnId)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<CircleArticleBean>() {
                    @Override
                    public void onSuccess(CircleArticleBean articleBean, Map<String, String> extra) {
                        super.onSuccess(articleBean, extra);
                        // Load-more is marked complete before the list changes. The no-more-pages
                        // branch then switches it to the end state.
                        if (adapter != null) {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                        // With a next page, page 1 replaces the data through setNewInstance and
                        // later pages append. Example: a total of 23 reports a next page after
                        // pages 1 and 2, so page 3 takes the other branch, appends the last three
                        // items and ends load-more.
                        if (articleBean.getPaginator().isHasNextPage()) {
                            if (adapter != null) {
                                if (articleBean != null) {
                                    if (page == 1) {
                                        adapter.setNewInstance(articleBean.getList());
                                    } else {
                                        adapter.addData(articleBean.getList());
                                    }
                                }
                            }
                        } else {
                            if (page == 1) {
                                // A page-1 total of 0 clears the list and shows the no-data layout
                                // as the empty view.
                                if (articleBean.getPaginator().getTotal() > 0) {
                                    adapter.setNewInstance(articleBean.getList());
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
                        // Stops the progress indicator. For a failed load-more only, it also steps
                        // page back so the next scroll asks for the same page again.
                        stopProgress();
                        if (page > 1) {
                            page--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }


    /*根据关键字搜索*/
    private void initDataKey() {
        // Same request as initData plus a keyword. The keyword is read from
        // ArticleController.keyword1 at call time, not from the keyword field.
        HttpParam param;
        param = new HttpParam("/api/base/article/selectPage")
                .param("columnId", columnId)
                .param("pageNum", page)
                .param("keyword", ArticleController.keyword1)
                .param("pageSize", 10)
                .json(true)
                .post();
        HttpTask.with("status" + columnId)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<CircleArticleBean>() {
                    @Override
                    public void onSuccess(CircleArticleBean articleBean, Map<String, String> extra) {
                        super.onSuccess(articleBean, extra);
                        if (adapter != null) {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                        // The keyword field is cleared on each successful keyword response.
                        keyword = "";
                        if (articleBean.getPaginator().isHasNextPage()) {
                            if (adapter != null) {
                                if (articleBean != null) {
                                    if (page == 1) {
                                        // Page 1 of a keyword search replaces the list with
                                        // setList, and later pages append.
                                        adapter.setList(articleBean.getList());
                                    } else {
                                        adapter.addData(articleBean.getList());
                                    }
                                }
                            }
                        } else {
                            if (page == 1) {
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
                        stopProgress();
                        // Same rollback as initData: only a failed load-more steps page back and
                        // marks load-more failed.
                        if (page > 1) {
                            page--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Inflates the no-data layout without attaching it, and returns null if inflation throws.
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
        // TextUtils.isEmpty treats both null and empty keyword1 as "no keyword", which picks the
        // unfiltered request.
        if (TextUtils.isEmpty(ArticleController.keyword1)) {
            initData();
        } else {
            initDataKey();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        // The refresh message reloads page 1 through initData whatever the keyword. The adapter
        // message redraws only the row at the event's index.
        if (event.getMsg().equals("CircleController_refresh")) {
            page = 1;
            initData();
        } else if (event.getMsg().equals("CircleItemQuickAdapter")) {
            int index = event.getIndex();
            adapter.notifyItemChanged(index);

        } else if (event.getMsg().equals("circle_share")) {
            // A dialog opens only while the static counter is 0. The counter is then raised, so
            // repeated share events are dropped until a dialog callback sets it back to 0.
            if (ArticleFragment.number == 0) {
                ArticleFragment.number++;
                String shareUrl;
                if (adapter.getItem(event.getIndex()).getArticleType().equals("6")) {
                     shareUrl = WebUrlConfig.CIRCLE_DETAIL_SHARE + event.getIds() ;
                } else {
                    shareUrl = WebUrlConfig.CIRCLE_DETAIL_SHARE + event.getIds();
                }
                ShareBottomDialog2.Builder builder = new ShareBottomDialog2.Builder();

                builder.setShareUrl(shareUrl);
                builder.setShareTitle(event.getData());
                String shareContent = event.getContext();
                // A null event context falls back to fixed placeholder text for the share content.
                if (shareContent == null) {
                    shareContent = "无内容";
                }
                builder.setShareContent(shareContent);
                builder.setPic_url(event.getImg());
                builder.setArticleId(event.getIds());

                ShareBottomDialog2 dialog_s = builder.build();

                // Every share button and the dismissal reset the shared counter so the next share
                // event can open a dialog. The four share buttons also dismiss the dialog
                // themselves.
                dialog_s.setOnBottomClickListener(new ShareBottomDialog2.OnBottomEvaluateListener() {
                    @Override
                    public void onWx() {
                        ArticleFragment.number = 0;
                        dialog_s.dismiss();
                    }

                    @Override
                    public void onCircle() {
                        ArticleFragment.number = 0;
                        dialog_s.dismiss();
                    }

                    @Override
                    public void onShareFriend() {
                        ArticleFragment.number = 0;
                        dialog_s.dismiss();
                    }

                    @Override
                    public void onShareFriendGroup() {
                        ArticleFragment.number = 0;
                        dialog_s.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                        ArticleFragment.number = 0;
                    }
                });
                // Shown through the child fragment manager, which ties the dialog to this
                // fragment.
                dialog_s.show(getChildFragmentManager(), "share");
            } else {
                return;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event1(ArticleEvent event) {
        // The follow message sets the follow flag on the item at the event's index, read as a
        // TopicBean, then redraws that row.
        if (event.getMsg().equals("ArticleCenterFragmentFollow")) {
            int index = event.getIndex();
            boolean flag = event.isFollow;
            ((TopicBean) adapter.getData().get(index)).setFollow(flag);
            adapter.notifyItemChanged(index);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void arilt(SearchArtircleBean searchArtircleBean) {
        // A curColumnId of 0 keeps the current column. Any other value switches this fragment's
        // column before page 1 reloads.
        if (searchArtircleBean.curColumnId != 0) {
            columnId = "" + searchArtircleBean.curColumnId;
        }
        page = 1;
        // An empty keyword reloads unfiltered. Otherwise the keyword is stored in the field and
        // initDataKey runs, which sends ArticleController.keyword1.
        if (TextUtils.isEmpty(searchArtircleBean.keyword)) {
            initData();
        } else {
            keyword = searchArtircleBean.keyword;
            initDataKey();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop reaching a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean canDragBack(Context context, int x, int y) {
        return false;
    }
}
