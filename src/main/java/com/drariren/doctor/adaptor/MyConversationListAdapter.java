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
 * <pre>
 *     des  : 会话列表Adapter
 * </pre>
 */
public class MyConversationListAdapter extends ConversationListAdapter {

    /**
     * Kept for colour and date lookups in bindView; the inflater is built once from the same
     * context.
     */
    Context mContext;
    LayoutInflater mInflater;

    public MyConversationListAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * The id is the UIConversation's hashCode widened to long, so ids are only as stable as that
     * hashCode. An empty position yields 0.
     */
    @Override
    public long getItemId(int i) {
        UIConversation uiConversation = this.getItem(i);
        return uiConversation == null ? 0L : (long)uiConversation.hashCode();
    }

    @Override
    protected View newView(Context context, int position, ViewGroup viewGroup) {
        // Inflated against the parent but not attached (false): the list attaches the row itself,
        // while the parent still supplies layout params for the item XML.
        View view = this.mInflater.inflate(R.layout.item_conversation_recent, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.leftImageView = this.findViewById(view, R.id.rc_left);
        viewHolder.layout = this.findViewById(view, R.id.rc_item_conversation);
        viewHolder.unReadMsgCountIcon = this.findViewById(view, R.id.rc_unread_message_icon);
        viewHolder.tv_name = this.findViewById(view, R.id.tv_name);
        viewHolder.tv_content = this.findViewById(view, R.id.tv_content);
        viewHolder.tv_time = this.findViewById(view, R.id.tv_time);
        viewHolder.tv_profession_type = this.findViewById(view, R.id.tv_profession_type);
        // bindView casts this tag back, so every view passed to bindView must have come from
        // newView.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    protected void bindView(View view, int position, UIConversation data) {
        Conversation.ConversationType conversationType = data.getConversationType();
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Both branches set a colour because rows are recycled; otherwise a pinned row's
        // background would carry over to the next conversation.
        if (data.isTop()) {
            viewHolder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.rc_conversation_top_bg));
        } else {
            viewHolder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.rc_text_color_primary_inverse));
        }

        viewHolder.tv_name.setText(data.getUIConversationTitle());
        viewHolder.tv_content.setText(data.getConversationContent());
        // Private and other conversations keep the user placeholder; only groups switch to the
        // group portrait.
        int placeHolderID = R.mipmap.ic_touxiang_user;
        if (conversationType == Conversation.ConversationType.GROUP) {
            placeHolderID = R.drawable.rc_online_default_group_portrait;
        } else if (data.getConversationType() == Conversation.ConversationType.PRIVATE) {
            io.rong.imlib.model.UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(data.getConversationTargetId());
            // The extra is parsed only when it is non-empty and its raw text contains "source".
            // This is a substring test, not a check of a parsed key.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getExtra()) && userInfo.getExtra().contains("source")) {
                // A parse or lookup failure is printed and swallowed, so the row still binds and
                // the profession tag keeps the state it already had.
                try {
                    ImUserInfo imUserInfo = JSON.parseObject(userInfo.getExtra(), ImUserInfo.class);
                    int app_blue = ContextCompat.getColor(mContext, R.color.app_blue);
                    int app_green = ContextCompat.getColor(mContext, R.color.app_green);
                    int app_yellow = ContextCompat.getColor(mContext, R.color.app_yellow);
                    // Source 1 always gets the fixed yellow label. Any other source falls through
                    // to the profession type.
                    if (imUserInfo.getSource() == 1) {
                        viewHolder.tv_profession_type.setVisibility(View.VISIBLE);
                        viewHolder.tv_profession_type.setTextColor(app_yellow);
                        viewHolder.tv_profession_type.getDelegate().setStrokeColor(app_yellow);
                        viewHolder.tv_profession_type.setText("患者");
                    } else {
                        String professionType = imUserInfo.getProfessionType();
                        if (!TextUtils.isEmpty(professionType)) {
                            viewHolder.tv_profession_type.setVisibility(View.VISIBLE);
                            viewHolder.tv_profession_type.setText(CommonUtil.professionType(professionType));
                            // Text and stroke share one colour: "101" is blue, "102" is green, and
                            // any other non-empty value is yellow.
                            if (professionType.equals("101")) {
                                viewHolder.tv_profession_type.setTextColor(app_blue);
                                viewHolder.tv_profession_type.getDelegate().setStrokeColor(app_blue);
                            } else if (professionType.equals("102")) {
                                viewHolder.tv_profession_type.setTextColor(app_green);
                                viewHolder.tv_profession_type.getDelegate().setStrokeColor(app_green);
                            } else {
                                viewHolder.tv_profession_type.setTextColor(app_yellow);
                                viewHolder.tv_profession_type.getDelegate().setStrokeColor(app_yellow);
                            }
                        } else {
                            viewHolder.tv_profession_type.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A null icon URL still calls setAvatar, so the placeholder replaces a recycled avatar.
        if (data.getIconUrl() != null) {
            String url = data.getIconUrl().toString();
            viewHolder.leftImageView.setAvatar(url, placeHolderID);
        } else {
            viewHolder.leftImageView.setAvatar((String) null, placeHolderID);
        }

        String date = RongDateUtils.getConversationFormatDate(data.getUIConversationTime(), this.mContext);
        viewHolder.tv_time.setText(date);

        // A count of zero or below hides the badge. Otherwise the drawable depends on whether the
        // conversation counts unread messages or only reminds.
        if (data.getUnReadMessageCount() <= 0) {
            viewHolder.unReadMsgCountIcon.setVisibility(View.GONE);
        } else {
            viewHolder.unReadMsgCountIcon.setVisibility(View.VISIBLE);
            if (data.getUnReadType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {
                viewHolder.unReadMsgCountIcon.setImageResource(R.drawable.rc_unread_count_bg);
            } else {
                viewHolder.unReadMsgCountIcon.setImageResource(R.drawable.rc_unread_remind_without_count);
            }
        }
    }

    class ViewHolder {
        CImageView leftImageView;
        View layout;
        ImageView unReadMsgCountIcon;
        TextView tv_name, tv_content, tv_time;
        RoundTextView tv_profession_type;
    }
}
