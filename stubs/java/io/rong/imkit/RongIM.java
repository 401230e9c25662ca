/*
 * Stand-in for the RongCloud IMKit SDK (not served here): RongIM, the kit's entry point. It sets up
 * the client and the kit (default item providers, the default input-bar module), holds the app's
 * providers and listeners, sends messages through RongIMClient after the app's send listener had its
 * say, tells unread observers their counts, and opens the conversation screens through
 * "rong://<package>/conversation/<type>?targetId=..&title=.." view intents.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.common.MainThread;
import io.rong.common.RLog;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.InfoNotificationMsgItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imkit.widget.provider.UnknownMessageItemProvider;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.IMStoreObserver;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final String TAG = "RongIM";
    private static final RongIM INSTANCE = new RongIM();

    private static UserInfoProvider sUserInfoProvider;
    private static GroupInfoProvider sGroupInfoProvider;
    private static boolean sCacheUserInfo = true;
    private static ConversationListBehaviorListener sConversationListBehaviorListener;
    private static ConversationClickListener sConversationClickListener;
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider<?>> TEMPLATES = new LinkedHashMap<>();
    private static final IContainerItemProvider.MessageProvider<?> UNKNOWN_PROVIDER = new UnknownMessageItemProvider();
    private static boolean sKitReady;

    private OnSendMessageListener sendMessageListener;
    private boolean messageAttachedUserInfo;
    private boolean newComingMessageIcon;
    private boolean unreadMessageIcon;
    private VoiceMessageType voiceMessageType = VoiceMessageType.Ordinary;
    private Conversation.ConversationType[] readReceiptTypes = new Conversation.ConversationType[0];
    private final List<UnreadEntry> unreadObservers = new CopyOnWriteArrayList<>();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    // ------------------------------------------------------------------ set-up

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, String appKey) {
        RongContext.init(context);
        RongIMClient.init(context, appKey);
        synchronized (RongIM.class) {
            if (sKitReady) {
                return;
            }
            sKitReady = true;
        }
        registerDefaultTemplate(new TextMessageItemProvider());
        registerDefaultTemplate(new ImageMessageItemProvider());
        registerDefaultTemplate(new InfoNotificationMsgItemProvider());
        RongExtensionManager.getInstance().init(appKey);
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        RongIMClient.getInstance().addStoreObserver(new IMStoreObserver() {
            @Override
            public void onMessageAdded(Message message) {
                if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                    for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                        module.onReceivedMessage(message);
                    }
                }
            }

            @Override
            public void onConversationsChanged() {
                INSTANCE.notifyUnreadObservers(false);
            }

            @Override
            public void onConnectionStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
                if (status != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                        && status != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING) {
                    for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                        module.onDisconnect();
                    }
                }
                INSTANCE.notifyUnreadObservers(false);
            }
        });
    }

    private static void registerDefaultTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        synchronized (TEMPLATES) {
            if (tag != null && !TEMPLATES.containsKey(tag.messageContent())) {
                TEMPLATES.put(tag.messageContent(), provider);
            }
        }
    }

    /** Connects the user of the token; see RongIMClient.connect. */
    public static RongIMClient connect(final String token, int timeLimit, final RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, timeLimit, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                    module.onConnect(token);
                }
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                INSTANCE.notifyUnreadObservers(true);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {
                if (callback != null) {
                    callback.onDatabaseOpened(code);
                }
            }
        });
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return connect(token, 0, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        try {
            RongIMClient.registerMessageType(messageContentClass);
        } catch (AnnotationNotFoundException e) {
            RLog.e(TAG, "registerMessageType: " + e.getMessage());
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Registers the drawer of a message type (the class named by its @ProviderTag); a later one for
     * the same class replaces the earlier one.
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        if (provider == null) {
            return;
        }
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        synchronized (TEMPLATES) {
            TEMPLATES.put(tag.messageContent(), provider);
        }
    }

    /** The drawer registered for a content class (or the nearest registered superclass); null if none. */
    public static IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<?> contentClass) {
        synchronized (TEMPLATES) {
            for (Class<?> c = contentClass; c != null && c != Object.class; c = c.getSuperclass()) {
                IContainerItemProvider.MessageProvider<?> p = TEMPLATES.get(c);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The drawer for content with no registered one (and for content that could not be read). */
    public static IContainerItemProvider.MessageProvider<?> getUnknownTemplate() {
        return UNKNOWN_PROVIDER;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        sGroupInfoProvider = provider;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return sUserInfoProvider;
    }

    public static GroupInfoProvider getGroupInfoProvider() {
        return sGroupInfoProvider;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        sConversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return sConversationListBehaviorListener;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        sConversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return sConversationClickListener;
    }

    // ------------------------------------------------------------------ instance settings

    public void setSendMessageListener(OnSendMessageListener listener) {
        this.sendMessageListener = listener;
    }

    /** When on, a sent message without user info carries the signed-in user's cached info. */
    public void setMessageAttachedUserInfo(boolean state) {
        this.messageAttachedUserInfo = state;
    }

    public void enableNewComingMessageIcon(boolean state) {
        this.newComingMessageIcon = state;
    }

    public void enableUnreadMessageIcon(boolean state) {
        this.unreadMessageIcon = state;
    }

    public boolean isNewComingMessageIconEnabled() {
        return newComingMessageIcon;
    }

    public boolean isUnreadMessageIconEnabled() {
        return unreadMessageIcon;
    }

    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
        this.readReceiptTypes = types == null ? new Conversation.ConversationType[0] : types;
    }

    public boolean isReadReceiptConversationType(Conversation.ConversationType type) {
        return Arrays.asList(readReceiptTypes).contains(type);
    }

    public void setVoiceMessageType(VoiceMessageType type) {
        this.voiceMessageType = type;
    }

    public VoiceMessageType getVoiceMessageType() {
        return voiceMessageType;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    // ------------------------------------------------------------------ unread observers

    private static final class UnreadEntry {
        final IUnReadMessageObserver observer;
        final Conversation.ConversationType[] types;
        int last = -1;

        UnreadEntry(IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
            this.observer = observer;
            this.types = types;
        }
    }

    /** The observer is told the current total at once and again whenever it changes. */
    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... conversationTypes) {
        if (observer == null) {
            return;
        }
        final UnreadEntry entry = new UnreadEntry(observer, conversationTypes == null
                ? new Conversation.ConversationType[0] : conversationTypes);
        unreadObservers.add(entry);
        MainThread.run(() -> {
            entry.last = RongIMClient.getInstance().getUnreadCountNow(entry.types);
            entry.observer.onCountChanged(entry.last);
        });
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        for (UnreadEntry e : unreadObservers) {
            if (e.observer == observer) {
                unreadObservers.remove(e);
            }
        }
    }

    private void notifyUnreadObservers(final boolean always) {
        MainThread.run(() -> {
            for (UnreadEntry e : unreadObservers) {
                int n = RongIMClient.getInstance().getUnreadCountNow(e.types);
                if (always || n != e.last) {
                    e.last = n;
                    e.observer.onCountChanged(n);
                }
            }
        });
    }

    // ------------------------------------------------------------------ store operations

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(callback, types);
    }

    public void getConversation(Conversation.ConversationType type, String targetId,
                                RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, callback);
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, oldestMessageId, count, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getTotalUnreadCount(callback);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getUnreadCount(type, targetId, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().getConversationNotificationStatus(type, targetId, callback);
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().addToBlacklist(userId, callback);
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().removeFromBlacklist(userId, callback);
    }

    public void getBlacklistStatus(String userId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        RongIMClient.getInstance().getBlacklistStatus(userId, callback);
    }

    // ------------------------------------------------------------------ sending

    /**
     * Sends through the client. The app's OnSendMessageListener sees the message first and may
     * change it or return null to drop it (then no callback is called); it hears the outcome after.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (message == null) {
            return;
        }
        final OnSendMessageListener listener = sendMessageListener;
        if (listener != null) {
            Message changed = listener.onSend(message);
            if (changed == null) {
                RLog.i(TAG, "sendMessage: dropped by the send listener");
                return;
            }
            message = changed;
        }
        MessageContent content = message.getContent();
        if (messageAttachedUserInfo && content != null && content.getUserInfo() == null) {
            String me = getCurrentUserId();
            UserInfo mine = me == null ? null : RongUserInfoManager.getInstance().getUserInfo(me);
            if (mine != null) {
                content.setUserInfo(mine);
            }
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) {
                    callback.onAttached(m);
                }
            }

            @Override
            public void onSuccess(Message m) {
                if (listener != null) {
                    listener.onSent(m, null);
                }
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    listener.onSent(m, SentMessageErrorCode.setValue(errorCode == null ? -1 : errorCode.getValue()));
                }
                if (callback != null) {
                    callback.onError(m, errorCode);
                }
            }
        });
    }

    // ------------------------------------------------------------------ opening screens

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    /** Opens the app's activity for "rong://<package>/conversation/<type>?targetId=..&title=..". */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (context == null || type == null || TextUtils.isEmpty(targetId)) {
            RLog.e(TAG, "startConversation: context, type and targetId are required");
            return;
        }
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the app's activity for "rong://<package>/conversationlist". */
    public void startConversationList(Context context) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist").build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    // ------------------------------------------------------------------ types

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface OnSendMessageListener {
        /** Sees each message before it is sent; return it (maybe changed), or null to not send. */
        Message onSend(Message message);

        /** The outcome; sentMessageErrorCode is null on success. */
        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public enum SentMessageErrorCode {
        UNKNOWN(-1, "Unknown error."),
        NOT_IN_DISCUSSION(21406, "not in discussion"),
        NOT_IN_GROUP(22406, "not in group"),
        FORBIDDEN_IN_GROUP(22408, "forbidden in group"),
        NOT_IN_CHATROOM(23406, "not in chatroom"),
        REJECTED_BY_BLACKLIST(405, "rejected by blacklist"),
        NOT_FOLLOWED(29106, "not followed");

        private final int code;
        private final String msg;

        SentMessageErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static SentMessageErrorCode setValue(int code) {
            for (SentMessageErrorCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }

    public enum VoiceMessageType {
        Ordinary, HighQuality
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }
}
