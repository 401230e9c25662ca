package com.drariren.doctor.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.ImUserInfo;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * Binds raw Conversation objects into the same row layout used by MyConversationListAdapter.
 */
public class NewConversationListAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    private Context mContext;

    public NewConversationListAdapter(Context context, List<Conversation> list) {
        super(R.layout.item_conversation_recent, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Conversation data) {
        // Both branches set a colour so a pinned row's background does not survive recycling.
        if (data.isTop()) {
            holder.setBackgroundColor(R.id.rc_item_conversation, mContext.getResources().getColor(R.color.rc_conversation_top_bg));
        } else {
            holder.setBackgroundColor(R.id.rc_item_conversation, mContext.getResources().getColor(R.color.rc_text_color_primary_inverse));
        }

        holder.setText(R.id.tv_name, data.getConversationTitle());
        // The content line receives the mention count as text.
        holder.setText(R.id.tv_content, data.getMentionedCount() + "");
        if (data.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(data.getTargetId());
            // Same gate as the other list: the extra is parsed only if it is non-empty and
            // contains "source".
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getExtra()) && userInfo.getExtra().contains("source")) {
                try {
                    ImUserInfo imUserInfo = JSON.parseObject(userInfo.getExtra(), ImUserInfo.class);
                    int app_blue = ContextCompat.getColor(mContext, R.color.app_blue);
                    int app_green = ContextCompat.getColor(mContext, R.color.app_green);
                    int app_yellow = ContextCompat.getColor(mContext, R.color.app_yellow);
                    // Only the text colour is set here; this adapter never touches the stroke.
                    if (imUserInfo.getSource() == 1) {
                        holder.setVisible(R.id.tv_profession_type, true);
                        holder.setTextColor(R.id.tv_profession_type, app_yellow);
                        holder.setText(R.id.tv_profession_type, "患者");
                    } else {
                        String professionType = imUserInfo.getProfessionType();
                        if (!TextUtils.isEmpty(professionType)) {
                            holder.setVisible(R.id.tv_profession_type, true);
                            holder.setText(R.id.tv_profession_type, CommonUtil.professionType(professionType));
                            if (professionType.equals("101")) {
                                holder.setTextColor(R.id.tv_profession_type, app_blue);
                            } else if (professionType.equals("102")) {
                                holder.setTextColor(R.id.tv_profession_type, app_green);
                            } else {
                                holder.setTextColor(R.id.tv_profession_type, app_yellow);
                            }
                        } else {
                            holder.setVisible(R.id.tv_profession_type, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A null portrait is replaced by an empty string so the loader is still called for this
        // row's image view.
        if (data.getPortraitUrl() != null) {
            String url = data.getPortraitUrl();
            ImageLoader.getInstance().displayImage((ImageView) holder.getView(R.id.rc_left), url);
        } else {
            ImageLoader.getInstance().displayImage((ImageView) holder.getView(R.id.rc_left), "");
        }

        // Time is taken from the received time of the last message.
        String date = RongDateUtils.getConversationFormatDate(data.getReceivedTime(), this.mContext);
        holder.setText(R.id.tv_time, date);

        // Badge visibility follows the mention count; zero or below hides it.
        if (data.getMentionedCount() <= 0) {
            holder.setVisible(R.id.rc_unread_message_icon, false);
        } else {
            holder.setVisible(R.id.rc_unread_message_icon, true);
            if (data.getConversationType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {
                holder.setImageResource(R.id.rc_unread_message_icon, R.drawable.rc_unread_count_bg);
            } else {
                holder.setImageResource(R.id.rc_unread_message_icon, R.drawable.rc_unread_remind_without_count);
            }
        }
    }
}
