package com.drariren.doctor.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.model.ImUserInfo;
import com.drariren.doctor.view.CImageView;
import com.lib.roundview.RoundTextView;
import com.lib.utils.CommonUtil;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Conversation list adapter with its own row layout. Private chats whose cached user extra
 * mentions "source" also get a coloured profession badge.
 */
public class DoctorConversationListAdapter extends ConversationListAdapter {

    Context mContext;
    LayoutInflater mInflater;


    public DoctorConversationListAdapter(Context context) {
        super(context);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Ids come from the UIConversation hash, and a missing item gives 0. Hash codes are not
     * unique, so two rows can report the same id.
     */
    @Override
    public long getItemId(int position) {
        UIConversation uiConversation = getItem(position);
        if (uiConversation == null) return 0;

        return uiConversation.hashCode();
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View view = null;
        view = mInflater.inflate(R.layout.item_conversation_recent, group, false);
        ViewHolder holder = new ViewHolder();
        holder.leftImageView = findViewById(view, R.id.rc_left);
        holder.layout = findViewById(view, R.id.rc_item_conversation);
        holder.unReadMsgCountIcon = findViewById(view, R.id.rc_unread_message_icon);
        holder.tv_name = findViewById(view, R.id.tv_name);
        holder.tv_content = findViewById(view, R.id.tv_content);
        holder.tv_time = findViewById(view, R.id.tv_time);
        holder.tv_profession_type = findViewById(view, R.id.tv_profession_type);
        // bindView reads this holder back from the tag, so every bound view must have been
        // inflated by newView.
        view.setTag(holder);

        return view;
    }


    @Override
    protected void bindView(View v, int position, UIConversation data) {

        ViewHolder holder = (ViewHolder) v.getTag();

        // Both branches set a colour because row views are recycled and a pinned background would
        // otherwise carry over.
        if (data.isTop()) {
            holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.rc_conversation_top_bg));
        } else {
            holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.rc_text_color_primary_inverse));
        }
        holder.tv_name.setText(data.getUIConversationTitle());
        holder.tv_content.setText(data.getConversationContent());
        // Private and other chats use the user avatar by default. Only GROUP switches to the group
        // portrait.
        int defaultId=R.mipmap.ic_touxiang_user;
        if(data.getConversationType()== Conversation.ConversationType.GROUP){
            defaultId=R.drawable.rc_online_default_group_portrait;
        }else if (data.getConversationType() == Conversation.ConversationType.PRIVATE) {
            String id = data.getConversationTargetId();
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);

            // The extra is parsed only when it contains "source". Parse errors are caught and
            // printed so one malformed extra does not stop the row from binding.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getExtra()) && userInfo.getExtra().contains("source")) {
                try {
                    ImUserInfo imUserInfo = JSON.parseObject(userInfo.getExtra(), ImUserInfo.class);
                    int textColor1 = ContextCompat.getColor(mContext, R.color.app_blue);
                    int textColor2 = ContextCompat.getColor(mContext, R.color.app_green);
                    int textColor3 = ContextCompat.getColor(mContext, R.color.app_yellow);
                    // The badge is changed only for sources other than 1. It is shown when a
                    // profession type is present and hidden when it is empty.
                    if (imUserInfo.getSource() != 1) {
                        String professionType = imUserInfo.getProfessionType();
                        if (!TextUtils.isEmpty(professionType)) {
                            holder.tv_profession_type.setVisibility(View.VISIBLE);
                            holder.tv_profession_type.setText(CommonUtil.professionType(professionType));
                            // "101" is blue, "102" is green and any other non-empty value is
                            // yellow. Text and stroke always share the colour.
                            if (professionType.equals("101")) {
                                holder.tv_profession_type.setTextColor(textColor1);
                                holder.tv_profession_type.getDelegate().setStrokeColor(textColor1);
                            } else if (professionType.equals("102")) {
                                holder.tv_profession_type.setTextColor(textColor2);
                                holder.tv_profession_type.getDelegate().setStrokeColor(textColor2);
                            } else {
                                holder.tv_profession_type.setTextColor(textColor3);
                                holder.tv_profession_type.getDelegate().setStrokeColor(textColor3);
                            }
                        } else {
                            holder.tv_profession_type.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A null URL is still passed to setAvatar, together with defaultId, so the recycled view
        // is always given a value.
        if (data.getIconUrl() != null) {
            holder.leftImageView.setAvatar(data.getIconUrl().toString(), defaultId);
        } else {
            holder.leftImageView.setAvatar((String) null, defaultId);
        }
        String time = RongDateUtils.getConversationFormatDate(data.getUIConversationTime(), mContext);
        holder.tv_time.setText(time);
        // No unread messages hides the icon. Counting reminders get the count background, and
        // every other remind type gets the plain dot.
        if (data.getUnReadMessageCount() > 0) {
            holder.unReadMsgCountIcon.setVisibility(View.VISIBLE);
            if (data.getUnReadType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {
                holder.unReadMsgCountIcon.setImageResource(R.drawable.rc_unread_count_bg);
            } else {
                holder.unReadMsgCountIcon.setImageResource(R.drawable.rc_unread_remind_without_count);
            }
        } else {
            holder.unReadMsgCountIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Per-row view references, created in newView and stored as the view tag.
     */
    class ViewHolder {
        CImageView leftImageView;
        View layout;
        ImageView unReadMsgCountIcon;
        TextView tv_name;
        TextView tv_content;
        TextView tv_time;
        RoundTextView tv_profession_type;
    }
}
