/*
 * Lists single messages that match a search keyword. Each row shows the sender or group name, an
 * avatar, the message's first searchable word with every keyword match spanned by generateSp, and
 * the sent time. Each row is tagged with its Message object. Group rows are blanked first and then
 * filled from a BASEIMINFO reply only while the tag is still that same object. Private rows are
 * filled right away from the Rong user cache. Tapping a row opens a Rong group chat or private
 * chat.
 */
package com.drariren.doctor.adaptor;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.ImBaseGroupBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.view.CImageView;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.qmuiteam.qmui.span.QMUITouchableSpan;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Map;

public class SearchConversationDAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    /**
     * Fixed at construction and used to highlight matches in every row.
     */
    private final String keyword;

    public SearchConversationDAdapter(int layoutResId, List<Message> data, String keyword) {
        super(layoutResId, data);
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Message message) {
        CImageView headImg = baseViewHolder.getView(R.id.rc_left);
        final String targetId = message.getTargetId();
        // The Message instance itself is the tag, so the group callback below compares by
        // identity.
        baseViewHolder.itemView.setTag(R.id.rc_item_conversation, message);
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            // Clears the recycled row's texts and click handler, so stale data is not shown before
            // the group reply arrives.
            baseViewHolder.setText(R.id.tv_name, "").setText(R.id.tv_content, "").setText(R.id.tv_time, "");
            baseViewHolder.getView(R.id.rc_item_conversation).setOnClickListener(null);
            HttpParam param = new HttpParam(UrlConfig.BASEIMINFO)
                    .param("targetRcId", targetId)
                    .json(true)
                    .post();
            HttpTask.with(this)
                    .param(param)
                    .netHandle(new SimpleNetHandler())
                    .request(new SimpleCallback<ImBaseGroupBean>() {
                        @Override
                        public void onSuccess(ImBaseGroupBean po, Map<String, String> header) {
                            super.onSuccess(po, header);
                            // The reply is applied only if the row still holds this exact message
                            // object.
                            if (po != null && baseViewHolder.itemView.getTag(R.id.rc_item_conversation) == message) {
                                try {
                                    final Group group = new Group(po.getGroupId(), po.getGroupName(),
                                            Uri.parse(po.getGroupAvatar() == null ? "" : po.getGroupAvatar()));
                                    CImageView headImg = baseViewHolder.getView(R.id.rc_left);
                                    headImg.setAvatar(group.getPortraitUri().toString(), R.drawable.rc_online_default_group_portrait);
                                    // The first searchable word of the message content is the text
                                    // that is shown and highlighted.
                                    baseViewHolder.setText(R.id.tv_content, generateSp((TextView) baseViewHolder.getView(R.id.tv_content), (String) message.getContent().getSearchableWord().get(0), keyword));
                                    String time = RongDateUtils.getConversationFormatDate(message.getSentTime(), getContext());
                                    baseViewHolder.setText(R.id.tv_name, group.getName()).setText(R.id.tv_time, time);
                                    baseViewHolder.getView(R.id.rc_item_conversation).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The group id is converted to a string by
                                            // concatenation before starting the chat.
                                            RongIM.getInstance().startGroupChat(getContext(), "" + group.getId(), group.getName());
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
        } else if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            final UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getTargetId());
            // Private rows fill their content synchronously, with the same first-searchable-word
            // text as group rows.
            baseViewHolder.setText(R.id.tv_content, generateSp((TextView) baseViewHolder.getView(R.id.tv_content), (String) message.getContent().getSearchableWord().get(0), keyword));
            String time = RongDateUtils.getConversationFormatDate(message.getSentTime(), getContext());
            final String name = userInfo != null ? userInfo.getName() : targetId;
            baseViewHolder.setText(R.id.tv_name, name).setText(R.id.tv_time, time);
            // A missing user or portrait passes "", with ic_touxiang_user as the fallback image.
            headImg.setAvatar(userInfo != null && userInfo.getPortraitUri() != null ? userInfo.getPortraitUri().toString() : "", R.mipmap.ic_touxiang_user);
            baseViewHolder.getView(R.id.rc_item_conversation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.getInstance().startPrivateChat(getContext(), targetId, name);
                }
            });
        }

    }

    /**
     * Spans each non-overlapping occurrence of key in content, scanning left to right. For
     * example, content "abcab" with key "ab" spans [0,2), moves strat to 2, spans [3,5), and stops
     * when indexOf returns -1. With content "aaa" and key "aa", only [0,2) is spanned.
     */
    private SpannableString generateSp(TextView tv, String content, String key) {
        SpannableString sp = new SpannableString(content);
        int strat = 0;
        while (true) {
            int index = content.indexOf(key, strat);
            if (index <= -1) {
                break;
            }
            // Moving strat past the end of the match keeps the matches from overlapping and lets
            // the loop move forward.
            strat = key.length() + index;
            // The span's click does nothing; it only colors the match using the app skin
            // attributes.
            sp.setSpan(new QMUITouchableSpan(tv, R.attr.app_skin_span_normal_text_color, R.attr.app_content_bg_color, R.attr.app_content_bg_color, R.attr.app_content_bg_color) {
                @Override
                public void onSpanClick(View widget) {
                }
            }, index, strat, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return sp;
    }
}
