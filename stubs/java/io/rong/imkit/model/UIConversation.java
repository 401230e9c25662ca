/*
 * Stand-in for the RongCloud IMKit SDK (not served here): UIConversation, a row of the conversation
 * list: the conversation (or, for a gathered type, all conversations of that type together) with its
 * title and portrait from the user/group info cache, the summary of its latest message from that
 * message's drawer, its time, unread and mention counts.
 */
package io.rong.imkit.model;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {

    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private Uri iconUrl;
    private Spannable content;
    private MessageContent messageContent;
    private long time;
    private int unreadCount;
    private int mentionedCount;
    private boolean top;
    private boolean gathered;
    private String senderId;
    private int latestMessageId;
    private Conversation.ConversationNotificationStatus notificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
    private String draft;

    public UIConversation() {
    }

    /** A row for one conversation. */
    public static UIConversation obtain(Context context, Conversation conversation, boolean gathered) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.gathered = gathered;
        ui.unreadCount = conversation.getUnreadMessageCount();
        ui.mentionedCount = conversation.getMentionedCount();
        ui.top = conversation.isTop();
        ui.time = conversation.getSentTime();
        ui.senderId = conversation.getSenderUserId();
        ui.latestMessageId = conversation.getLatestMessageId();
        ui.messageContent = conversation.getLatestMessage();
        ui.notificationStatus = conversation.getNotificationStatus();
        ui.draft = conversation.getDraft();
        if (gathered) {
            ui.title = gatheredTitle(ui.conversationType);
        } else {
            ui.fillTitle(conversation);
        }
        ui.content = summary(context, conversation);
        return ui;
    }

    /** One row standing for all given conversations of one type (newest first in the list). */
    public static UIConversation obtainGathered(Context context, List<Conversation> conversations) {
        Conversation latest = conversations.get(0);
        UIConversation ui = obtain(context, latest, true);
        int unread = 0;
        int mentioned = 0;
        boolean top = false;
        for (Conversation c : conversations) {
            unread += c.getUnreadMessageCount();
            mentioned += c.getMentionedCount();
            top |= c.isTop();
        }
        ui.unreadCount = unread;
        ui.mentionedCount = mentioned;
        ui.top = top;
        return ui;
    }

    private void fillTitle(Conversation conversation) {
        if (conversationType == Conversation.ConversationType.GROUP) {
            Group g = RongUserInfoManager.getInstance().getGroupInfo(targetId);
            title = g != null ? g.getName() : null;
            iconUrl = g != null ? g.getPortraitUri() : null;
        } else {
            UserInfo u = RongUserInfoManager.getInstance().getUserInfo(targetId);
            title = u != null ? u.getName() : null;
            iconUrl = u != null ? u.getPortraitUri() : null;
        }
        if (TextUtils.isEmpty(title)) {
            title = !TextUtils.isEmpty(conversation.getConversationTitle()) ? conversation.getConversationTitle() : targetId;
        }
        if (iconUrl == null && !TextUtils.isEmpty(conversation.getPortraitUrl())) {
            iconUrl = Uri.parse(conversation.getPortraitUrl());
        }
    }

    private static String gatheredTitle(Conversation.ConversationType type) {
        switch (type) {
            case PRIVATE:
                return "单聊";
            case GROUP:
                return "群组";
            case DISCUSSION:
                return "讨论组";
            case SYSTEM:
                return "系统消息";
            case CUSTOMER_SERVICE:
                return "客服";
            case APP_PUBLIC_SERVICE:
            case PUBLIC_SERVICE:
                return "公众号";
            default:
                return type.getName();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Spannable summary(Context context, Conversation conversation) {
        MessageContent latest = conversation.getLatestMessage();
        if (latest == null) {
            return new SpannableString("");
        }
        IContainerItemProvider.MessageProvider p = RongIM.getMessageTemplate(latest.getClass());
        if (p == null) {
            p = RongIM.getUnknownTemplate();
        }
        Spannable s = p.getContentSummary(context, latest);
        if (s == null) {
            s = new SpannableString("");
        }
        ProviderTag tag = p.getClass().getAnnotation(ProviderTag.class);
        boolean group = conversation.getConversationType() == Conversation.ConversationType.GROUP
                || conversation.getConversationType() == Conversation.ConversationType.DISCUSSION;
        String me = RongIMClient.getInstance().getCurrentUserId();
        String sender = conversation.getSenderUserId();
        if (group && (tag == null || tag.showSummaryWithName()) && sender != null && !sender.equals(me)) {
            UserInfo u = latest.getUserInfo() != null ? latest.getUserInfo() : RongUserInfoManager.getInstance().getUserInfo(sender);
            String name = u != null && !TextUtils.isEmpty(u.getName()) ? u.getName() : sender;
            return new SpannableString(new SpannableStringBuilder(name).append(": ").append(s));
        }
        return s;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Spannable getConversationContent() {
        return content;
    }

    public void setConversationContent(Spannable content) {
        this.content = content;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public long getUIConversationTime() {
        return time;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }

    public void setUnReadMessageCount(int count) {
        this.unreadCount = count;
    }

    public int getMentionedCount() {
        return mentionedCount;
    }

    public boolean getMentionedFlag() {
        return mentionedCount > 0;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean getConversationGatherState() {
        return gathered;
    }

    public String getConversationSenderId() {
        return senderId;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public String getDraft() {
        return draft;
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    /** Counting when the conversation notifies; only a reminder dot when it is set to do-not-disturb. */
    public UnreadRemindType getUnReadType() {
        return notificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                ? UnreadRemindType.REMIND_ONLY : UnreadRemindType.REMIND_WITH_COUNTING;
    }

    /** Marks the conversation read in the store and on this row. */
    public void clearUnRead(Conversation.ConversationType type, String targetId) {
        if (type == conversationType && TextUtils.equals(targetId, this.targetId)) {
            unreadCount = 0;
            mentionedCount = 0;
        }
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, null);
    }
}
