/*
 * Shows conversation search results. Each row is tagged with its target id, and asynchronous
 * callbacks write to the row only while the tag still matches, so a recycled row never shows
 * another conversation's data. Group rows get their name, avatar and click handler from a
 * BASEIMINFO server request, and private rows read them from the Rong user cache. Both kinds ask
 * RongIMClient.searchMessages how many messages match keyWord. Tapping a row starts
 * SearchConversationsDetailsFragment through an Intent carrying type, id, name and keyword.
 */
package com.drariren.doctor.adaptor;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.fragment.SearchConversationsDetailsFragment;
import com.drariren.doctor.model.ImBaseGroupBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.view.CImageView;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Map;

public class SearchConversationAdapter extends BaseQuickAdapter<SearchConversationResult, BaseViewHolder> {

    /**
     * Stays null until setKeyWord is called. It is read at bind time for the message search and
     * again at click time for the Intent extra.
     */
    private String keyWord;

    public SearchConversationAdapter(int layoutResId, List<SearchConversationResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchConversationResult item) {
        CImageView headImg = helper.getView(R.id.rc_left);
        final String targetId = item.getConversation().getTargetId();
        // Late callbacks compare this tag to make sure the row still shows their conversation.
        helper.itemView.setTag(R.id.rc_item_conversation, targetId);
        if (item.getConversation().getConversationType() == Conversation.ConversationType.GROUP) {
            // The group name, avatar and click handler are set only when the server reply arrives
            // and the row still shows this target.
            searchGroupInfo(helper, targetId);
            setChatMessage(helper,item.getConversation().getConversationType(),targetId,keyWord);
        } else if (item.getConversation().getConversationType() == Conversation.ConversationType.PRIVATE) {
            // The user comes from the Rong cache; if it is not cached yet the target id is shown.
            final UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(item.getConversation().getTargetId());
            final String name = userInfo != null ? userInfo.getName() : targetId;
            helper.setText(R.id.tv_name, name);
            setChatMessage(helper,item.getConversation().getConversationType(),targetId,keyWord);
            // With no cached portrait, null is passed and ic_touxiang_user serves as the fallback
            // image.
            headImg.setAvatar(userInfo != null && userInfo.getPortraitUri() != null
                    ? userInfo.getPortraitUri().toString() : null, R.mipmap.ic_touxiang_user);
            helper.getView(R.id.rc_item_conversation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(),
                            SearchConversationsDetailsFragment.class);
                    // Type "1" (private) and the keyword; the group rows below pass type "2".
                    intent.putExtra("type","1");
                    intent.putExtra("id",targetId);
                    intent.putExtra("name",name);
                    intent.putExtra("keyword",keyWord);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * 获取聊天记录条数
     *
     * @param baseViewHolder
     * @param conversationType
     * @param targetId
     * @param keyword
     */
    private void setChatMessage(BaseViewHolder baseViewHolder, Conversation.ConversationType conversationType,
                                final String targetId, final String keyword) {

        // The count line is filled from the size of the returned message list, for example 3
        // messages give "3条相关的聊天记录".
        RongIMClient.getInstance().searchMessages(conversationType,
                targetId, keyword, 0, 0L, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(final List<Message> messages) {
                        // If the row was rebound to another target while the search ran, the
                        // result is dropped.
                        if (targetId.equals(baseViewHolder.itemView.getTag(R.id.rc_item_conversation))) {
                            baseViewHolder.setText(R.id.tv_content, messages.size() + "条相关的聊天记录");
                        }
                    }

                    // On error the count text is left as it was.
                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    /**
     * 查询群通讯信息
     * @param baseViewHolder
     * @param rcId
     */
    private void searchGroupInfo(final BaseViewHolder baseViewHolder,String rcId) {
        // Sends the Rong group id as targetRcId in a JSON POST to look up the group's id, name and
        // avatar.
        final HttpParam param = new HttpParam(UrlConfig.BASEIMINFO)
                .param("targetRcId", rcId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ImBaseGroupBean>() {
                    @Override
                    public void onSuccess(ImBaseGroupBean po, Map<String, String> header) {
                        super.onSuccess(po, header);
                        // A null reply, or a row that was rebound to another conversation, leaves
                        // the row untouched.
                        if (po != null && rcId.equals(baseViewHolder.itemView.getTag(R.id.rc_item_conversation))) {
                            // Any exception while building the group or binding views is logged.
                            // The row then keeps its earlier content.
                            try {
                                // A missing avatar becomes a null portrait Uri rather than a parse
                                // of null.
                                final Group group = new Group(po.getGroupId(), po.getGroupName(),
                                        po.getGroupAvatar() == null ? null : Uri.parse(po.getGroupAvatar()));
                                CImageView headImg = baseViewHolder.getView(R.id.rc_left);
                                headImg.setAvatar(po.getGroupAvatar(), R.drawable.rc_online_default_group_portrait);
                                baseViewHolder.setText(R.id.tv_name, group.getName());
                                baseViewHolder.getView(R.id.rc_item_conversation).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(),
                                                SearchConversationsDetailsFragment.class);
                                        intent.putExtra("type","2");
                                        intent.putExtra("id",group.getId());
                                        intent.putExtra("name",group.getName());
                                        // keyWord is read when the row is tapped, so a later
                                        // setKeyWord call is reflected here.
                                        intent.putExtra("keyword",keyWord);
                                        getContext().startActivity(intent);
                                    }
                                });
                            } catch (Exception e) {
                                Log.e("SearchConversationAdapter", "bind group info failed", e);
                            }
                        }
                    }
                });
    }


    /**
     * Existing rows are not rebound by this call. Their count lines use the new keyword only on
     * their next bind, while click Intents use it at once.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
