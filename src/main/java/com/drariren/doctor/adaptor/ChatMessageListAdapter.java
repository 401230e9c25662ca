package com.drariren.doctor.adaptor;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.ImBaseGroupBean;
import com.drariren.doctor.model.ImUserInfo;
import com.drariren.doctor.util.BeanCoverUtils;
import com.drariren.doctor.util.ImHelper;
import com.lib.config.UrlConfig;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.INetHandler;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.Logger;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Map;

/**
 * Binds RongIM conversations. Name, avatar and time are filled only for private chats, while the
 * message text, unread badge and tap handling apply to both private and group chats.
 */
public class ChatMessageListAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    public ChatMessageListAdapter(List<Conversation> data) {
        super(R.layout.item_conversation_recent3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Conversation data) {
        View line = helper.getView(R.id.line);/*item第一行的分割线*/
        QMUIRadiusImageView iv = helper.getView(R.id.rc_left);
        TextView tv = helper.getView(R.id.tv_doctor);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvTime = helper.getView(R.id.tv_time);
        Logger.e("sht11111  convert line:218 ");
        TextView tvMsgNum = helper.getView(R.id.tv_msg_num);

        tvContent.setText(BeanCoverUtils.getConversationMsg(data.getLatestMessage()));

        // The top divider shows only on the row at adapter position 0.
        if (helper.getBindingAdapterPosition() == 0) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        String targetName = "";
        final String targetId = data.getTargetId();
        try {


            if (data.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                // A null UserInfo or portrait URI throws inside this block, which sends the row to
                // the server lookup in the catch.
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                targetName = userInfo.getName();
                ImageLoader.getInstance().displayImage(iv, userInfo.getPortraitUri().toString(), R.mipmap.ic_touxiang_doctor);
                tv.setText(targetName);
                // Time is set only on this cached path. The server lookup fills avatar and name
                // but not time.
                tvTime.setText(RongDateUtils.getConversationFormatDate(data.getReceivedTime(), getContext()));

            }

        } catch (Exception e) {
            // 缓存中取不到用户信息时改为请求接口
            if (data.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                // true makes the callback call notifyDataSetChanged after refreshing the user
                // cache, so every row rebinds and can read the fetched user from the cache.
                getUpdateInfo(targetId, iv, tv, true);

            }
        }

        if (data.getUnreadMessageCount() > 0) {
            tvMsgNum.setVisibility(View.VISIBLE);
            // Counts above 99 show the fixed rc_message_unread_count string instead of the number.
            // For example, 120 shows that string and 42 shows "42".
            if (data.getUnreadMessageCount() > 99) {
                tvMsgNum.setText(getContext().getResources().getString(R.string.rc_message_unread_count));
            } else {
                tvMsgNum.setText(Integer.toString(data.getUnreadMessageCount()));
            }
        } else {
            tvMsgNum.setVisibility(View.GONE);
        }


        // Captured by the listener. It stays empty for group chats and when the cached lookup
        // failed.
        String finalTargetName = targetName;
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unread is cleared before the chat opens. Conversation types other than private
                // and group do nothing on tap.
                if (data.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    CommonUtil.clearUnread(targetId);
                    RongIM.getInstance().startPrivateChat(getContext(), targetId, finalTargetName);
                } else if (data.getConversationType() == Conversation.ConversationType.GROUP) {
                    CommonUtil.clearUnread(targetId);
                    ImHelper.getInstance().startGroupChat(getContext(), targetId, finalTargetName);
                }
            }
        });
    }

    /*获取融云更新信息*/
    private void getUpdateInfo(final String targetId, final QMUIRadiusImageView iv, final TextView tv, final boolean isRfData) {

        // Posts targetRcId as JSON. getContext() must implement INetHandler, or the cast throws
        // ClassCastException.
        HttpParam param = new HttpParam(UrlConfig.USERINFO).param("targetRcId", targetId).json(true).post();
        HttpTask.with(this).param(param).netHandle((INetHandler) getContext()).request(new SimpleCallback<ImUserInfo>() {
            @Override
            public void onSuccess(ImUserInfo baseBean, Map<String, String> params) {
                super.onSuccess(baseBean, params);
                try {
                    UserInfo userInfo = new UserInfo(targetId, baseBean.getName(), Uri.parse(baseBean.getAvatar() == null ? "" : baseBean.getAvatar()));
                    // The extra records isUserToUser() as "-1" when true and "0" when false.
                    if (baseBean.isUserToUser()) {
                        userInfo.setExtra("-1");
                    } else {
                        userInfo.setExtra("0");
                    }
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    //加载头像
                    ImageLoader.getInstance().displayImage(iv, userInfo.getPortraitUri().toString());
                    tv.setText(userInfo.getName());
                    if (isRfData) {
                        notifyDataSetChanged();
                    }


                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Group counterpart of getUpdateInfo: it refreshes the group cache and shows the group avatar,
     * falling back to the default group portrait. A null bean is ignored, and no rebind follows.
     */
    private void getUpdateGroupInfo(final String groupId, final QMUIRadiusImageView iv, final TextView tv) {

        HttpParam param = new HttpParam(UrlConfig.BASEIMINFO).param("targetRcId", groupId).json(true).post();
        HttpTask.with(this).param(param).netHandle((INetHandler) getContext()).request(new SimpleCallback<ImBaseGroupBean>() {
            @Override
            public void onSuccess(ImBaseGroupBean baseBean, Map<String, String> params) {
                super.onSuccess(baseBean, params);
                if (baseBean != null) {
                    try {
                        Group group = new Group(groupId, baseBean.getGroupName(), Uri.parse(baseBean.getGroupAvatar() == null ? "" : baseBean.getGroupAvatar()));
                        RongIM.getInstance().refreshGroupInfoCache(group);
                        //加载头像
                        ImageLoader.getInstance().displayImage(iv, group.getPortraitUri().toString(), R.drawable.rc_default_group_portrait);
                        tv.setText(group.getName());

                    } catch (Exception e) {
                    }
                }

            }
        });

    }
}
