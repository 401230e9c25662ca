/*
 * Shows a paged list of patient evaluations that can be filtered by score tags, and lets the user
 * hide or show each evaluation. On start the tag counts are fetched first, and every outcome of
 * that request then triggers exactly one load of the first list page. After that, pull-to-refresh,
 * load-more and tag taps all change the shared page and score fields and call getData. Each
 * getData callback compares its captured page and score with the current ones, so a response that
 * arrives after the user has switched filter or page does not overwrite the list.
 */
package com.drariren.doctor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.model.EvaluateBean;
import com.drariren.doctor.model.GroupScoreBean;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.other.DateTimeUtil;
import com.lib.roundview.RoundTextView;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaluationManageActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_tag)
    TagFlowLayout rvTag;
    /**
     * Five filter tags in a fixed order. initScore writes counts by index, so index 0 holds score
     * -1, 1 holds 3, 2 holds 1, 3 holds 2 and 4 holds 4; reordering the tags in initView also
     * requires changing those indices.
     */
    List<TagBean> tagList;
    private EvaluationAdapter mEvaluationAdapter;
    private TagFlowScoreAdapter mTagScoreAdapter;
    /**
     * One-based page number sent as pageNum. It goes up on load-more, is reset to 1 on refresh or
     * on a tag tap, and is moved back by one when a current load-more request fails.
     */
    int page = 1;
    //评价得分，1:不满意,2:一般,3:满意 4：系统默认
    int score = -1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and bound before setContentView, so the bound fields are already
        // set when initView and the listener setup below use them.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_eva_manage, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before getData reads it; if that request fails, its onError
                // undoes the increment so the next load-more asks for the same page again.
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        // The first list page is requested from initScore's callbacks, after the tag counts have
        // been filled in or their request has failed.
        initScore();

    }


    /**
     * Posts to GROUPSCORE and copies each returned count into the tag whose score matches.
     * Returned scores other than -1, 1, 2, 3 and 4 are ignored. On an empty body, an empty result
     * list or an error the counts stay 0, but the first list page is still requested.
     */
    private void initScore() {
        HttpParam httpParam = new HttpParam(UrlConfig.GROUPSCORE).post();
        HttpTask.with("score")
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        if (!TextUtils.isEmpty(data)) {
                            List<GroupScoreBean> groupScoreBeans = JSON.parseArray(data, GroupScoreBean.class);
                            if (DataUtil.getSize2(groupScoreBeans)) {
                                for (int i = 0; i < groupScoreBeans.size(); i++) {
                                    // Example: a bean with score 3 and number 12 sets
                                    // tagList.get(1).number to 12, so the second tag is drawn as
                                    // its name followed by "(12)".
                                    if (groupScoreBeans.get(i).getScore() == -1) {
                                        tagList.get(0).number = groupScoreBeans.get(i).getNumber();
                                    }
                                    if (groupScoreBeans.get(i).getScore() == 3) {
                                        tagList.get(1).number = groupScoreBeans.get(i).getNumber();
                                    }
                                    if (groupScoreBeans.get(i).getScore() == 1) {
                                        tagList.get(2).number = groupScoreBeans.get(i).getNumber();
                                    }
                                    if (groupScoreBeans.get(i).getScore() == 2) {
                                        tagList.get(3).number = groupScoreBeans.get(i).getNumber();
                                    }
                                    if (groupScoreBeans.get(i).getScore() == 4) {
                                        tagList.get(4).number = groupScoreBeans.get(i).getNumber();
                                    }
                                }
                                // Tag counts were changed in place, so the tag row must be told to
                                // redraw before the new numbers appear.
                                rvTag.onChanged();
                                getData();
                            } else {
                                getData();
                            }
                        } else {
                            getData();
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                        getData();
                    }
                });
    }


    /**
     * Requests one page of ten evaluations for the current score filter. Success on page 1
     * replaces the adapter data and later pages append to it. An empty page 1 clears the list and
     * shows the empty view, while an empty later page leaves the list as it is.
     */
    private void getData() {
        // Captured so the callbacks can tell whether this response is still current. Example: the
        // user is on page 2 of score 3 and then taps the score 1 tag; page becomes 1 and score
        // becomes 1, so the late page-2 response is dropped instead of being appended to the new
        // filter's list.
        final int requestPage = page;
        final int requestScore = score;
        HttpParam httpParam = new HttpParam(UrlConfig.EVALUATE_LIST)
                .param("score", score)
                .param("pageSize", 10)
                .param("pageNum", page)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<EvaluateBean>() {
                    @Override
                    public void onSuccess(EvaluateBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // Both indicators are stopped before the staleness check, so the spinner
                        // also ends when a response is discarded.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        if (requestPage != page || requestScore != score) {
                            return;
                        }
                        if (DataUtil.idNotNull(data.getList())) {
                            if (page == 1) {
                                mEvaluationAdapter.setNewInstance(data.getList());
                            } else {
                                mEvaluationAdapter.addData(data.getList());
                            }
                        } else {
                            if (page == 1) {
                                mEvaluationAdapter.setList(null);
                                mEvaluationAdapter.setEmptyView(getEmptyDataView());
                            }
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        // Only a failed load-more that is still current is rolled back. For
                        // example, if page 3 fails, page returns to 2 and the next load-more
                        // retries page 3. A failed page 1 keeps page at 1.
                        if (requestPage > 1 && requestPage == page && requestScore == score) {
                            page--;
                        }
                        mEvaluationAdapter.setEmptyView(getEmptyDataView());
                    }
                });

    }

    /**
     * Inflated against rv without attaching it, so the layout params of layout_no_data are
     * resolved for the RecyclerView; each call builds a new view.
     */
    private View getEmptyDataView() {
        View notDataView = getLayoutInflater().inflate(R.layout.layout_no_data, rv, false);
        return notDataView;
    }

    public void initView() {
        topbar.setTitle("查看评价");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first tag starts checked, matching the initial score of -1.
        tagList = new ArrayList<>();
        tagList.add(new TagBean(-1, "全部", 0, true));
        tagList.add(new TagBean(3, "满意", 0, false));
        tagList.add(new TagBean(1, "不满意", 0, false));
        tagList.add(new TagBean(2, "一般", 0, false));
        tagList.add(new TagBean(4, "系统默认", 0, false));

        if (mTagScoreAdapter == null) {
            // Entries' number and check fields are changed in place elsewhere and then
            // rvTag.onChanged() is called to redraw them.
            mTagScoreAdapter = new TagFlowScoreAdapter(tagList);
            rvTag.setAdapter(mTagScoreAdapter);
        }
        rvTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Single selection: all tags are unchecked, the tapped one is checked, and the
                // list restarts at page 1 with that tag's score. Returning true marks the tap as
                // handled.
                for (int i = 0; i < tagList.size(); i++) {
                    tagList.get(i).check = false;
                }
                tagList.get(position).check = true;
                rvTag.onChanged();
                page = 1;
                score = tagList.get(position).score;
                getData();
                return true;
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; getData fills it.
        mEvaluationAdapter = new EvaluationAdapter(null);
        rv.setAdapter(mEvaluationAdapter);
    }

    /**
     * Posts the evaluation id with the new hidden flag. On success only the local item at postion
     * is updated and the whole list is redrawn. On error only a toast is shown and the row keeps
     * its old state.
     */
    private void evaHidden(String id, boolean ishidden, int postion) {
        HttpParam httpParam = new HttpParam(UrlConfig.UPDATEHIDDEN).param("id", id)
                .param("isHidden", ishidden)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        mEvaluationAdapter.getItem(postion).setHidden(ishidden);
                        mEvaluationAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Binds one evaluation row. Name, time and content are always set, while the colours, score
     * badge and tag row depend on whether the evaluation is hidden.
     */
    class EvaluationAdapter extends BaseQuickAdapter<EvaluateBean.ListBean, BaseViewHolder> {
        public EvaluationAdapter(@Nullable List<EvaluateBean.ListBean> data) {
            super(R.layout.item_rv_eva, data);
        }

        /**
         * Gives the row's tag layout an empty adapter so that a recycled row does not keep tag
         * views from the item it showed before. getView is never reached because the list is
         * empty.
         */
        private void clearTags(BaseViewHolder holder) {
            TagFlowLayout tagFlow = (TagFlowLayout) holder.getView(R.id.tag_content);
            tagFlow.setAdapter(new TagAdapter<String>(new ArrayList<String>()) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    return null;
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, EvaluateBean.ListBean s) {
            baseViewHolder.setText(R.id.tv_name, s.getUsername());
            // createTime is joined with an empty string to make the String argument that
            // stampToDateStr takes.
            baseViewHolder.setText(R.id.tv_time, DateTimeUtil.stampToDateStr(s.getCreateTime() + ""));
            baseViewHolder.setText(R.id.tv_content,
                    s.getContent());
            RoundTextView btn_tag = (RoundTextView) baseViewHolder.getView(R.id.btn_tag);

            // Visible state: the badge background colour depends on the score, and content uses
            // the normal text colour.
            if (!s.isHidden()) {
                baseViewHolder.setText(R.id.tv_hidden, "隐藏");
                baseViewHolder.setVisible(R.id.iv_hidden, false);
                baseViewHolder.setTextColorRes(R.id.tv_name, R.color.app_tag_yincang);
                baseViewHolder.setTextColorRes(R.id.tv_content, R.color.app_text_color);
                baseViewHolder.setTextColorRes(R.id.tv_time, R.color.app_tag_yincang);
                if (s.getScore() == 3) {
                    btn_tag.setText("满意");
                    btn_tag.getDelegate().setBackgroundColor(getResources().getColor(R.color.app_tag_manyi));
                } else if (s.getScore() == 2) {
                    btn_tag.setText("一般");
                    btn_tag.getDelegate().setBackgroundColor(getResources().getColor(R.color.app_tag_yiban));
                } else if (s.getScore() == 1) {
                    btn_tag.setText("不满意");
                    btn_tag.getDelegate().setBackgroundColor(getResources().getColor(R.color.app_tag_bumanyi));
                } else if (s.getScore() == 4) {
                    btn_tag.setText("系统默认");
                    btn_tag.getDelegate().setBackgroundColor(getResources().getColor(R.color.app_tag_yincang));
                }
                // The tag row shows the evaluation's tags, or none when it has no tags.
                if (DataUtil.idNotNull(s.getTags())) {
                    TagFlowLayout tagFlow = (TagFlowLayout) baseViewHolder.getView(R.id.tag_content);
                    tagFlow.setAdapter(new TagAdapter<String>(s.getTags()) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            RoundTextView text = (RoundTextView) View.inflate(context, R.layout.item_tag_eva, null);
                            text.setText(s);
                            return text;
                        }
                    });
                } else {
                    clearTags(baseViewHolder);
                }
            } else {//隐藏状态
                // Hidden state: name, time, content and badge all use the app_tag_yincang colour,
                // and tags are inflated from the hidden-style item layout.
                baseViewHolder.setVisible(R.id.iv_hidden, true);
                baseViewHolder.setText(R.id.tv_hidden, "显示");
                btn_tag.getDelegate().setBackgroundColor(getResources().getColor(R.color.app_tag_yincang));
                baseViewHolder.setTextColorRes(R.id.tv_name, R.color.app_tag_yincang);
                baseViewHolder.setTextColorRes(R.id.tv_content, R.color.app_tag_yincang);
                baseViewHolder.setTextColorRes(R.id.tv_time, R.color.app_tag_yincang);
                if (s.getScore() == 3) {
                    btn_tag.setText("满意");
                } else if (s.getScore() == 2) {
                    btn_tag.setText("一般");
                } else if (s.getScore() == 1) {
                    btn_tag.setText("不满意");
                }
                if (DataUtil.idNotNull(s.getTags())) {
                    TagFlowLayout tagFlow = (TagFlowLayout) baseViewHolder.getView(R.id.tag_content);
                    tagFlow.setAdapter(new TagAdapter<String>(s.getTags()) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            RoundTextView text = (RoundTextView) View.inflate(context, R.layout.item_tag_eva_hidden, null);
                            text.setText(s);
                            return text;
                        }
                    });
                } else {
                    clearTags(baseViewHolder);
                }
            }
            // The listener is set again on every bind so that it captures the item currently in
            // this row. It asks for the opposite of the item's current hidden flag, at the row's
            // position at click time.
            baseViewHolder.getView(R.id.btn_eva_hidden).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    evaHidden(s.getId(), !s.isHidden(), baseViewHolder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * Draws each filter tag as its name followed by the count in brackets. The checked tag gets a
     * light background with a theme-colour stroke and text; the others are drawn in grey.
     */
    class TagFlowScoreAdapter extends TagAdapter<TagBean> {
        public TagFlowScoreAdapter(List<TagBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, TagBean bean) {
            RoundTextView tv = (RoundTextView) View.inflate(context, R.layout.item_tag_score, null);
            tv.setText(bean.name + "(" + bean.number + ")");
            if (bean.check) {
                tv.getDelegate().setBackgroundColor(Color.parseColor("#EAF1FF"));
                tv.getDelegate().setStrokeColor(getResources().getColor(R.color.theme_color));
                tv.setTextColor(getResources().getColor(R.color.theme_color));
            } else {
                tv.getDelegate().setBackgroundColor(Color.parseColor("#F3F3F3"));
                tv.getDelegate().setStrokeColor(Color.parseColor("#F3F3F3"));
                tv.setTextColor(Color.parseColor("#787878"));
            }
            return tv;
        }
    }


    /**
     * The outer activity reads and writes these private fields directly, which Java allows for a
     * nested class.
     */
    private class TagBean {
        private int score;
        private String name;
        private int number;
        private boolean check;

        public TagBean(int score, String name, int number, boolean check) {
            this.score = score;
            this.name = name;
            this.number = number;
            this.check = check;
        }
    }
}
