/*
 * Binds topic items to one of several layouts chosen by item view type: a per-type block fills
 * title, content, cover or image row, then a shared block fills author, counts, top tag, follow
 * button and praise icon. The constructor attaches the adapter and a vertical LinearLayoutManager
 * to the given RecyclerView, so the caller does not set them. Praise and follow taps go to
 * OperaManager with the bean and its current adapter position. Row taps open a web detail page.
 * Avatar taps open ArticleCenterFragment unless in personal-center mode. The more button posts a
 * RefreshDataEvent tagged "circle_share" on EventBus.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.fragment.ArticleCenterFragment;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.OperaManager;
import com.drariren.doctor.model.TopicBean;
import com.drariren.doctor.util.HtmlUtil;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.image.ImageLoader;
import com.lib.other.DateTimeUtil;
import com.lib.roundview.RoundTextView;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子的列表adapter
 */
public class CircleItemQuickAdapter extends BaseMultiItemQuickAdapter<TopicBean, BaseViewHolder> implements LoadMoreModule {

    //是否是个人中心
    private boolean isCenter;

    /**
     * When false, the cl_parent block is hidden in layouts 1, 5 and 6.
     */
    private boolean authorStatus;


    /**
     * The list's items pick their layout through their item type, which BaseMultiItemQuickAdapter
     * reads from each TopicBean.
     */
    public CircleItemQuickAdapter(List<TopicBean> list, boolean isCenter, boolean authorStatus, RecyclerView rvDoctor, Context mContext) {
        super(list);
        this.isCenter = isCenter;
        this.authorStatus = authorStatus;

        rvDoctor.setLayoutManager(new LinearLayoutManager(mContext));
        rvDoctor.setAdapter(this);
        // Maps each item type to its layout; type 7 has no case in convert, so it only gets the
        // shared block below.
        addItemType(1, R.layout.item_circle_image);
        addItemType(6, R.layout.item_circle_topic);
        addItemType(5, R.layout.item_circle_image_list);
        addItemType(7, R.layout.item_doctor_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean listBean) {

        // Holders are recycled, so each branch sets visibility both ways instead of relying on the
        // layout default.
        switch (helper.getItemViewType()) {

            case 1:
                helper.setGone(R.id.cl_parent, !authorStatus);
                helper.setText(R.id.tv_praise_nums, listBean.getPraiseCount() + "");
                ImageView ivCover = helper.getView(R.id.iv);
                TextView tvContent = helper.getView(R.id.tv_content);
                TextView tvTitle = helper.getView(R.id.tv_title);

                tvTitle.setText(listBean.getName());
                // Null or empty content shows as an empty string; otherwise HTML tags are stripped
                // by HtmlUtil before display.
                tvContent.setText(TextUtils.isEmpty(listBean.getContent()) ? "" : HtmlUtil.delHTMLTag(listBean.getContent()));
                // Without a cover the image is set GONE so the row collapses instead of keeping a
                // blank or earlier picture.
                if (TextUtils.isEmpty(listBean.getCover())) {
                    ivCover.setVisibility(View.GONE);
                } else {
                    ivCover.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(ivCover, listBean.getCover());
                }
                break;
            case 5:
                helper.setGone(R.id.cl_parent, !authorStatus);
                helper.setText(R.id.tv_praise_nums, listBean.getPraiseCount() + "");
                ImageView image1 = helper.getView(R.id.img1);
                ImageView image2 = helper.getView(R.id.img2);
                ImageView image3 = helper.getView(R.id.img3);
                ConstraintLayout rlContent = helper.getView(R.id.rl_content);
                // Reset to visible first, because a recycled holder may still have it GONE from an
                // earlier item with no images.
                rlContent.setVisibility(View.VISIBLE);
                // Only image1 is always loaded when images exist, so the other two slots are
                // cleared; for example, a 2-image item loads img1 and img2, and img3 would
                // otherwise keep a picture from an earlier 3-image item.
                image2.setImageDrawable(null);
                image3.setImageDrawable(null);

                // When the image list check fails, the whole image area is hidden instead of
                // showing empty slots.
                if (DataUtil.idNotNull(listBean.getImageUrl())) {

                    if (listBean.getImageUrl().size() == 1) {
                        ImageLoader.getInstance().displayImage(image1, listBean.getImageUrl().get(0).getPic());
                    } else if (listBean.getImageUrl().size() == 2) {
                        ImageLoader.getInstance().displayImage(image1, listBean.getImageUrl().get(0).getPic());
                        ImageLoader.getInstance().displayImage(image2, listBean.getImageUrl().get(1).getPic());
                    } else if (listBean.getImageUrl().size() >= 3) {
                        ImageLoader.getInstance().displayImage(image1, listBean.getImageUrl().get(0).getPic());
                        ImageLoader.getInstance().displayImage(image2, listBean.getImageUrl().get(1).getPic());
                        ImageLoader.getInstance().displayImage(image3, listBean.getImageUrl().get(2).getPic());
                    }

                    //有图片数据为空
                } else {
                    rlContent.setVisibility(View.GONE);
                }

                break;
            case 6:

                helper.setGone(R.id.cl_parent, !authorStatus);

                ImageView ivCover6 = helper.getView(R.id.iv);
                TextView tvContent6 = helper.getView(R.id.tv_content);
                TextView tvTitle6 = helper.getView(R.id.tv_title);
                ImageView ivDelete = helper.getView(R.id.iv_delete);

                // Only literal <p> and </p> tags are removed here, unlike type 1, which strips all
                // tags with HtmlUtil.
                tvContent6.setText(TextUtils.isEmpty(listBean.getContent()) ? "" : listBean.getContent().replace("<p>", "").replace("</p>", ""));
                // Topic titles are shown with a leading '#', e.g. a name "Sleep" becomes "#Sleep".
                tvTitle6.setText("#" + listBean.getName());

                if (TextUtils.isEmpty(listBean.getCover())) {
                    ivCover6.setVisibility(View.GONE);
                } else {
                    ivCover6.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(ivCover6, listBean.getCover());
                }

                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToast("删除");
                    }
                });

                break;
        }

        //加载图片
        QMUIRadiusImageView ivHead = helper.getView(R.id.iv_head);

        /**
          作者信息
         */
        TopicBean.AuthorInfoBean authorInfo = listBean.getAuthorInfo();
        // Author views are filled only when author info exists. The avatar falls back to
        // ic_avatar, and the subtitle joins department and technical title with no separator.
        if (authorInfo != null) {
            ImageLoader.getInstance().displayImage(ivHead, authorInfo.getDoctorAvatar(), R.drawable.ic_avatar);
            helper.setText(R.id.tv_doc_name, listBean.getAuthorInfo().getDoctorName());
            helper.setText(R.id.tv_techtitle, listBean.getAuthorInfo().getDeptName() + listBean.getAuthorInfo().getTechnicalTitles());
        }

        TextView tvTop = helper.getView(R.id.tv_top);
        if (listBean.isIsTop()) {
            tvTop.setVisibility(View.VISIBLE);
        } else {
            tvTop.setVisibility(View.GONE);
        }
        // The time is empty when publish is null or empty, otherwise it is formatted from the
        // stamp string. Type 6 adds word suffixes to the counts and other types show bare numbers,
        // e.g. 12 hits gives "12阅读" for type 6 and "12" otherwise.
        helper.setText(R.id.tv_time, listBean.getPublish() == null || TextUtils.isEmpty(listBean.getPublish()) ? "" : DateTimeUtil.stampToDateStr(listBean.getPublish()))
                .setText(R.id.tv_views_nums, helper.getItemViewType() == 6 ? listBean.getHits() + "阅读" : listBean.getHits() + "")
                .setText(R.id.tv_comments_nums, helper.getItemViewType() == 6 ? listBean.getCommentCount() + "讨论" : listBean.getCommentCount() + "")
                .setText(R.id.tv_title, listBean.getName());
        RoundTextView btnFocus = helper.getView(R.id.btn_focus);
        int colorSel = ContextCompat.getColor(getContext(), R.color.app_focus);
        int colorUnSel = ContextCompat.getColor(getContext(), R.color.app_color_white);

        // Colors swap with follow state: followed is an app_focus fill with white text, and not
        // followed is a white fill with app_focus text and stroke.
        if (listBean.isFollowDoctor()) {
            btnFocus.getDelegate().setBackgroundColor(colorSel);
            btnFocus.setTextColor(colorUnSel);
            btnFocus.setText("已关注");
        } else {
            btnFocus.getDelegate().setBackgroundColor(colorUnSel);
            btnFocus.setTextColor(colorSel);
            btnFocus.getDelegate().setStrokeColor(colorSel);
            btnFocus.setTextColor(colorSel);
            btnFocus.setText("+关注");
        }

        ImageView ivPraise = helper.getView(R.id.iv_praise);
        // Background resource, not image source, carries the praise state icon.
        if (listBean.isIsPraise()) {
            ivPraise.setBackgroundResource(R.drawable.ic_praise);
        } else {
            ivPraise.setBackgroundResource(R.drawable.ic_praise_default);
        }
        // 点赞按钮
        ivPraise.setOnClickListener(v -> {
            // Each click handler here returns early when CommonUtil.onClick() reports true.
            if (CommonUtil.onClick()) return;
            // Sends the current praise state, an adapter tag and the bean. The position is read at
            // click time with getBindingAdapterPosition, so it reflects inserts or removals made
            // after binding.
            OperaManager.getInstance().articlePraise(listBean.getId(), listBean.isIsPraise(), //
                    "CircleItemQuickAdapter", listBean, helper.getBindingAdapterPosition());
        });

        // 关注按钮
        btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.onClick()) return;
                // The user id is turned into a string by concatenation, and the current follow
                // state is passed along with the bean and position.
                OperaManager.getInstance().focusDoctor(getContext(), listBean.getUserId() + "", listBean.isFollowDoctor(), //
                        "CircleItemQuickAdapter", listBean, helper.getBindingAdapterPosition());

            }
        });

        // In personal-center mode no avatar listener is attached, and the flag is fixed for the
        // adapter, so every holder behaves the same.
        if (!isCenter) {
            ivHead.setOnClickListener((v) -> {
                if (com.lib.utils.CommonUtil.onClick()) {
                    return;
                }

                if (listBean.getAuthorInfo() != null) {
                    Bundle bundle = new Bundle();
                    // Passes the author's doctorId, not the item's userId, as a string under key
                    // "doctorId".
                    bundle.putString("doctorId", listBean.getAuthorInfo().getDoctorId() + "");
                    Intent intent = HolderActivity.of(getContext(), ArticleCenterFragment.class, bundle);
                    getContext().startActivity(intent);
                }
            });
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.onClick()) return;

                // articleType must be non-null here. "6" selects the topic detail URL and any
                // other value the circle detail URL, each with the item id appended.
                String url = listBean.getArticleType().equals("6")//
                        ? WebUrlConfig.TOPIC_DETAIL + listBean.getId() : WebUrlConfig.CIRCLE_DETAIL + listBean.getId();

                AppManager.getInstance().goWeb(v.getContext(), url);
            }

        });

        // 更多按钮点击
        LinearLayout llMore = helper.getView(R.id.ll_more);
        llMore.setOnClickListener(v -> {
            if (CommonUtil.onClick()) return;
            String id = listBean.getId();

            // The event carries the tag, the click-time position, the id, the name, the raw
            // content with HTML and the jump URL.
            RefreshDataEvent event = new RefreshDataEvent("circle_share", helper.getBindingAdapterPosition(), id, //
                    listBean.getName(), listBean.getContent(), listBean.getJumpurl());
            EventBus.getDefault().post(event);
        });
    }
}
