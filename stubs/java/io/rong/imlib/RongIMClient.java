/*
 * Stand-in for the RongCloud IMLib SDK (not served here): RongIMClient, the client of the signed-in
 * user. It connects with a token (see LocalIMServer for the token form), keeps the connection status,
 * sends messages through the in-process LocalIMServer, reads and changes the user's store
 * (conversations, history, unread counts, notification flags, blacklist, search) and calls the
 * receive and status listeners. Results come through the callbacks on the main thread.
 */
package io.rong.imlib;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.common.MainThread;
import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;

public class RongIMClient {

    private static final String TAG = "RongIMClient";
    private static final RongIMClient INSTANCE = new RongIMClient();

    private static ConnectionStatusListener sStatusListener;
    private static OnReceiveMessageListener sReceiveListener;

    private Context context;
    private String appKey;
    private volatile String currentUserId;
    private volatile String token;
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private final List<IMStoreObserver> observers = new CopyOnWriteArrayList<>();

    protected RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    // ------------------------------------------------------------------ set-up

    public static void init(Context context) {
        init(context, null, true);
    }

    public static void init(Context context, String appKey) {
        init(context, appKey, true);
    }

    public static void init(Context context, String appKey, boolean enablePush) {
        // Here enablePush is ignored, unlike the RongCloud SDK, where it decides whether the push
        // service is started.
        INSTANCE.context = context == null ? null : context.getApplicationContext();
        // A null key leaves any earlier appKey in place, so init(context) sets no key here; the
        // RongCloud SDK's init(context) reads the key from the app key meta-data in the manifest.
        if (appKey != null) {
            INSTANCE.appKey = appKey;
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) throws AnnotationNotFoundException {
        TypeRegistry.register(messageContentClass);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    /** Stand-in hook: the kit's screens follow the store through these observers. */
    public void addStoreObserver(IMStoreObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeStoreObserver(IMStoreObserver observer) {
        observers.remove(observer);
    }

    // ------------------------------------------------------------------ connection

    public static RongIMClient connect(String token, ConnectCallback callback) {
        return connect(token, 0, callback);
    }

    /**
     * Connects the user the token names. An empty token or one not of the token form fails with
     * RC_CONN_TOKEN_INCORRECT; a blocked user with RC_CONN_USER_BLOCKED. On success the messages
     * that arrived while the user was offline are handed to the receive listener.
     */
    public static RongIMClient connect(final String token, int timeLimit, final ConnectCallback callback) {
        // timeLimit is ignored here, and connecting never times out; in the RongCloud SDK it is
        // the connect timeout in seconds.
        INSTANCE.doConnect(token, callback);
        return INSTANCE;
    }

    private void doConnect(final String token, final ConnectCallback callback) {
        final String userId = LocalIMServer.userIdOf(token);
        if (userId == null) {
            RLog.e(TAG, "connect: incorrect token");
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                MainThread.run(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            }
            return;
        }
        if (LocalIMServer.getInstance().isBlocked(userId)) {
            setStatus(ConnectionStatusListener.ConnectionStatus.CONN_USER_BLOCKED);
            if (callback != null) {
                MainThread.run(() -> callback.onError(ConnectionErrorCode.RC_CONN_USER_BLOCKED));
            }
            return;
        }
        boolean already = status == ConnectionStatusListener.ConnectionStatus.CONNECTED && userId.equals(currentUserId);
        // Connecting happens at once and in-process, so the status is already CONNECTED (with
        // userId current) when connect returns; the RongCloud SDK connects over the network and
        // reaches CONNECTED only after the handshake.
        if (!already) {
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
            this.currentUserId = userId;
            this.token = token;
            LocalIMServer.getInstance().store(userId);
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        }
        MainThread.run(() -> {
            if (callback != null) {
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(userId);
            }
            deliverPending(userId);
        });
    }

    private void deliverPending(String userId) {
        List<Message> pending = LocalIMServer.getInstance().takePending(userId);
        int left = pending.size();
        for (Message m : pending) {
            left--;
            dispatchReceived(m, left);
        }
        if (!pending.isEmpty()) {
            fireConversationsChanged();
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The user of the last successful connect (kept after a disconnect, cleared by logout). */
    public String getCurrentUserId() {
        return currentUserId;
    }

    String connectedUserId() {
        return status == ConnectionStatusListener.ConnectionStatus.CONNECTED ? currentUserId : null;
    }

    public void disconnect() {
        if (currentUserId != null) {
            setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
        }
    }

    public void logout() {
        if (currentUserId != null) {
            setStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
        }
        currentUserId = null;
        token = null;
        fireConversationsChanged();
    }

    void onKicked(String userId) {
        if (userId != null && userId.equals(currentUserId) && status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        }
    }

    void resetSession() {
        currentUserId = null;
        token = null;
        status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        MainThread.run(() -> {
            if (sStatusListener != null) {
                sStatusListener.onChanged(newStatus);
            }
            for (IMStoreObserver o : observers) {
                o.onConnectionStatusChanged(newStatus);
            }
        });
    }

    // ------------------------------------------------------------------ sending

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /**
     * Sends as the signed-in user. The message gets its id, sender, time and object name, is kept in
     * the history (onAttached), and is then delivered (onSuccess) or marked FAILED (onError): when
     * nobody is signed in, the client is not connected, the receiver blacklisted the sender, or the
     * content type was never registered.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getContent() == null || message.getConversationType() == null
                || TextUtils.isEmpty(message.getTargetId())) {
            fail(message, ErrorCode.PARAMETER_ERROR, callback);
            return;
        }
        final String me = currentUserId;
        if (me == null) {
            fail(message, ErrorCode.RC_NET_CHANNEL_INVALID, callback);
            return;
        }
        if (!TypeRegistry.isRegistered(message.getContent().getClass())) {
            RLog.e(TAG, "sendMessage: type not registered " + message.getContent().getClass().getName());
            fail(message, ErrorCode.PARAMETER_ERROR, callback);
            return;
        }
        message.setSenderUserId(me);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setObjectName(TypeRegistry.objectNameOf(message.getContent()));

        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            Message stored = LocalIMServer.getInstance().insert(me, message.getConversationType(), message.getTargetId(), me,
                    Message.MessageDirection.SEND, message.getContent(), 0, Message.SentStatus.FAILED);
            copyStored(stored, message);
            message.setSentStatus(Message.SentStatus.FAILED);
            MainThread.run(() -> {
                if (callback != null) {
                    callback.onAttached(message);
                }
                fireMessageAdded(message);
                fireConversationsChanged();
                if (callback != null) {
                    callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
                }
            });
            return;
        }

        // pushContent and pushData are ignored here and no push is sent; the RongCloud SDK uses
        // them as the text and data of the push notification for a receiver who is offline.
        final LocalIMServer.Posted posted = LocalIMServer.getInstance().post(me, message.getConversationType(),
                message.getTargetId(), message.getContent(), message.getExtra());
        copyStored(posted.senderCopy, message);
        final boolean persisted = (TypeRegistry.flagOf(message.getObjectName()) & MessageTag.ISPERSISTED) != 0;
        MainThread.run(() -> {
            if (callback != null) {
                callback.onAttached(message);
            }
            if (persisted) {
                fireMessageAdded(message);
            }
            fireConversationsChanged();
            if (posted.error != null) {
                if (callback != null) {
                    callback.onError(message, posted.error);
                }
            } else if (callback != null) {
                callback.onSuccess(message);
            }
        });
    }

    private static void copyStored(Message stored, Message target) {
        if (stored == null) {
            return;
        }
        target.setMessageId(stored.getMessageId());
        target.setUId(stored.getUId());
        target.setSentTime(stored.getSentTime());
        target.setReceivedTime(stored.getReceivedTime());
        target.setSentStatus(stored.getSentStatus());
        target.setReceivedStatus(stored.getReceivedStatus());
    }

    private static void fail(final Message message, final ErrorCode code, final IRongCallback.ISendMessageCallback callback) {
        if (message != null) {
            message.setSentStatus(Message.SentStatus.FAILED);
        }
        if (callback != null) {
            MainThread.run(() -> callback.onError(message, code));
        }
    }

    /** Adds a message to the signed-in user's history without sending it. */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, final ResultCallback<Message> callback) {
        insert(type, targetId, currentUserId, Message.MessageDirection.SEND, content, sentStatus, callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      final ResultCallback<Message> callback) {
        // receivedStatus is ignored and never stored on the inserted message, unlike the RongCloud
        // SDK, which records it.
        insert(type, targetId, senderUserId, Message.MessageDirection.RECEIVE, content, null, callback);
    }

    private void insert(Conversation.ConversationType type, String targetId, String senderId, Message.MessageDirection dir,
                        MessageContent content, Message.SentStatus sentStatus, final ResultCallback<Message> callback) {
        String me = currentUserId;
        final Message m = me == null ? null
                : LocalIMServer.getInstance().insert(me, type, targetId, senderId, dir, content, 0, sentStatus);
        if (m == null) {
            error(callback, me == null ? ErrorCode.RC_NET_CHANNEL_INVALID : ErrorCode.PARAMETER_ERROR);
            return;
        }
        MainThread.run(() -> {
            fireMessageAdded(m);
            fireConversationsChanged();
            if (callback != null) {
                callback.onSuccess(m);
            }
        });
    }

    // ------------------------------------------------------------------ delivery to this client

    void dispatchPosted(String fromUserId, LocalIMServer.Posted posted) {
        final String me = connectedUserId();
        if (me == null) {
            return;
        }
        final Message senderCopy = posted.senderCopy;
        final Message mine = posted.delivered.get(me);
        final boolean fromMe = me.equals(fromUserId);
        MainThread.run(() -> {
            if (fromMe && senderCopy != null
                    && (TypeRegistry.flagOf(senderCopy.getObjectName()) & MessageTag.ISPERSISTED) != 0) {
                fireMessageAdded(senderCopy);
            }
            if (mine != null) {
                dispatchReceived(mine, 0);
            }
            fireConversationsChanged();
        });
    }

    private void dispatchReceived(Message message, int left) {
        if (sReceiveListener != null) {
            try {
                sReceiveListener.onReceived(message, left);
            } catch (RuntimeException e) {
                RLog.e(TAG, "receive listener failed", e);
                throw e;
            }
        }
        fireMessageAdded(message);
    }

    private void fireMessageAdded(Message message) {
        for (IMStoreObserver o : observers) {
            o.onMessageAdded(message);
        }
    }

    private void fireMessageUpdated(Message message) {
        for (IMStoreObserver o : observers) {
            o.onMessageUpdated(message);
        }
    }

    private void fireConversationsChanged() {
        MainThread.run(() -> {
            for (IMStoreObserver o : observers) {
                o.onConversationsChanged();
            }
        });
    }

    // ------------------------------------------------------------------ reading the store

    private LocalIMServer.UserStore myStore() {
        String me = currentUserId;
        return me == null ? null : LocalIMServer.getInstance().store(me);
    }

    private static <T> void success(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            MainThread.run(() -> callback.onSuccess(value));
        }
    }

    private static void error(final ResultCallback<?> callback, final ErrorCode code) {
        if (callback != null) {
            MainThread.run(() -> callback.onError(code));
        }
    }

    private static void ok(final OperationCallback callback) {
        if (callback != null) {
            MainThread.run(callback::onSuccess);
        }
    }

    private static void error(final OperationCallback callback, final ErrorCode code) {
        if (callback != null) {
            MainThread.run(() -> callback.onError(code));
        }
    }

    /**
     * Conversations of the given types (all when none) that have messages or are on top: top ones
     * first, then newest first.
     */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        LocalIMServer.UserStore store = myStore();
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        success(callback, conversations(store, types));
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        getConversationList(callback, new Conversation.ConversationType[0]);
    }

    /** The same list, read at once (for the kit's own screens); empty when nobody is signed in. */
    public List<Conversation> getConversationListNow(Conversation.ConversationType... types) {
        LocalIMServer.UserStore store = myStore();
        return store == null ? new ArrayList<Conversation>() : conversations(store, types);
    }

    private static List<Conversation> conversations(LocalIMServer.UserStore store, Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        synchronized (LocalIMServer.getInstance()) {
            for (LocalIMServer.StoredConversation c : store.list(types)) {
                // a conversation only made by a setting (notification, top) and never written in
                // is not a row of the list until it has a message, unless it is set on top
                if (!c.messages.isEmpty() || c.top) {
                    list.add(c.toConversation());
                }
            }
        }
        return list;
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        LocalIMServer.UserStore store = myStore();
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        Conversation c;
        synchronized (LocalIMServer.getInstance()) {
            LocalIMServer.StoredConversation sc = store.find(type, targetId);
            c = sc == null ? null : sc.toConversation();
        }
        success(callback, c);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        LocalIMServer.UserStore store = myStore();
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        boolean removed;
        synchronized (LocalIMServer.getInstance()) {
            removed = store.remove(type, targetId);
        }
        fireConversationsChanged();
        success(callback, removed);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        LocalIMServer.UserStore store = myStore();
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        synchronized (LocalIMServer.getInstance()) {
            store.conversation(type, targetId, true).top = isTop;
        }
        fireConversationsChanged();
        success(callback, true);
    }

    /**
     * Messages older than oldestMessageId (-1: from the newest), at most count of them, newest
     * first.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        LocalIMServer.UserStore store = myStore();
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        success(callback, history(store, type, targetId, oldestMessageId, count));
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    /** The same history read at once, oldest first (for the conversation screen). */
    public List<Message> getHistoryNow(Conversation.ConversationType type, String targetId) {
        LocalIMServer.UserStore store = myStore();
        if (store == null) {
            return new ArrayList<>();
        }
        List<Message> list = history(store, type, targetId, -1, 0);
        Collections.reverse(list);
        return list;
    }

    private static List<Message> history(LocalIMServer.UserStore store, Conversation.ConversationType type, String targetId,
                                         int oldestMessageId, int count) {
        List<Message> list = new ArrayList<>();
        synchronized (LocalIMServer.getInstance()) {
            LocalIMServer.StoredConversation c = store.find(type, targetId);
            if (c == null) {
                return list;
            }
            boolean started = oldestMessageId <= 0;
            for (int i = c.messages.size() - 1; i >= 0; i--) {
                LocalIMServer.StoredMessage m = c.messages.get(i);
                if (!started) {
                    if (m.messageId == oldestMessageId) {
                        started = true;
                    }
                    continue;
                }
                list.add(m.toMessage());
                if (count > 0 && list.size() >= count) {
                    break;
                }
            }
        }
        return list;
    }

    public void getMessage(int messageId, ResultCallback<Message> callback) {
        LocalIMServer.UserStore store = myStore();
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        Message m;
        synchronized (LocalIMServer.getInstance()) {
            LocalIMServer.StoredMessage sm = store.byId(messageId);
            m = sm == null ? null : sm.toMessage();
        }
        success(callback, m);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        LocalIMServer.UserStore store = myStore();
        if (store == null || messageIds == null) {
            error(callback, store == null ? ErrorCode.RC_NET_CHANNEL_INVALID : ErrorCode.PARAMETER_ERROR);
            return;
        }
        boolean any = false;
        synchronized (LocalIMServer.getInstance()) {
            for (int id : messageIds) {
                any |= store.deleteMessage(id);
            }
        }
        fireConversationsChanged();
        success(callback, any);
    }

    public void clearMessages(final Conversation.ConversationType type, final String targetId, ResultCallback<Boolean> callback) {
        LocalIMServer.UserStore store = myStore();
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        synchronized (LocalIMServer.getInstance()) {
            LocalIMServer.StoredConversation c = store.find(type, targetId);
            if (c != null) {
                c.messages.clear();
                c.unread = 0;
                c.mentionedCount = 0;
            }
        }
        MainThread.run(() -> {
            for (IMStoreObserver o : observers) {
                o.onMessagesRemoved(type, targetId);
            }
        });
        fireConversationsChanged();
        success(callback, true);
    }

    /** Marks every message of the conversation read and sets its unread and mention counts to 0. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        LocalIMServer.UserStore store = myStore();
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        boolean changed = false;
        synchronized (LocalIMServer.getInstance()) {
            LocalIMServer.StoredConversation c = store.find(type, targetId);
            if (c != null) {
                changed = c.unread != 0 || c.mentionedCount != 0;
                c.markAllRead();
            }
        }
        if (changed) {
            fireConversationsChanged();
        }
        success(callback, true);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        LocalIMServer.UserStore store = myStore();
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        int n;
        synchronized (LocalIMServer.getInstance()) {
            LocalIMServer.StoredConversation c = store.find(type, targetId);
            n = c == null ? 0 : c.unread;
        }
        success(callback, n);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        success(callback, getUnreadCountNow());
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        success(callback, getUnreadCountNow(types));
    }

    /** The unread total of the given types (all when none), read at once; 0 when nobody is signed in. */
    public int getUnreadCountNow(Conversation.ConversationType... types) {
        LocalIMServer.UserStore store = myStore();
        if (store == null) {
            return 0;
        }
        synchronized (LocalIMServer.getInstance()) {
            return store.unread(types);
        }
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     ResultCallback<Boolean> callback) {
        LocalIMServer.UserStore store = myStore();
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        synchronized (LocalIMServer.getInstance()) {
            LocalIMServer.StoredConversation c = store.find(type, targetId);
            if (c != null) {
                c.draft = content;
            }
        }
        success(callback, true);
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<String> callback) {
        LocalIMServer.UserStore store = myStore();
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        String draft;
        synchronized (LocalIMServer.getInstance()) {
            LocalIMServer.StoredConversation c = store.find(type, targetId);
            draft = c == null ? null : c.draft;
        }
        success(callback, draft);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus notificationStatus,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        LocalIMServer.UserStore store = myStore();
        if (store == null || notificationStatus == null) {
            error(callback, store == null ? ErrorCode.RC_NET_CHANNEL_INVALID : ErrorCode.PARAMETER_ERROR);
            return;
        }
        synchronized (LocalIMServer.getInstance()) {
            store.conversation(type, targetId, true).notificationStatus = notificationStatus;
        }
        fireConversationsChanged();
        success(callback, notificationStatus);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        LocalIMServer.UserStore store = myStore();
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        Conversation.ConversationNotificationStatus s;
        synchronized (LocalIMServer.getInstance()) {
            LocalIMServer.StoredConversation c = store.find(type, targetId);
            s = c == null ? Conversation.ConversationNotificationStatus.NOTIFY : c.notificationStatus;
        }
        success(callback, s);
    }

    // ------------------------------------------------------------------ blacklist

    public void addToBlacklist(String userId, OperationCallback callback) {
        String me = currentUserId;
        if (me == null || TextUtils.isEmpty(userId)) {
            error(callback, me == null ? ErrorCode.RC_NET_CHANNEL_INVALID : ErrorCode.PARAMETER_ERROR);
            return;
        }
        LocalIMServer.getInstance().setBlacklisted(me, userId, true);
        ok(callback);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        String me = currentUserId;
        if (me == null || TextUtils.isEmpty(userId)) {
            error(callback, me == null ? ErrorCode.RC_NET_CHANNEL_INVALID : ErrorCode.PARAMETER_ERROR);
            return;
        }
        LocalIMServer.getInstance().setBlacklisted(me, userId, false);
        ok(callback);
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        String me = currentUserId;
        if (me == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        success(callback, LocalIMServer.getInstance().isInBlacklist(me, userId)
                ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    public void getBlacklist(ResultCallback<List<String>> callback) {
        String me = currentUserId;
        if (me == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        success(callback, LocalIMServer.getInstance().getBlacklist(me));
    }

    // ------------------------------------------------------------------ search

    /**
     * Conversations of the given types that have messages of the given object names (all names when
     * none given) whose searchable words contain the keyword; newest conversation first.
     */
    public void searchConversations(String keyword, Conversation.ConversationType[] conversationTypes, String[] objectNames,
                                    ResultCallback<List<SearchConversationResult>> callback) {
        LocalIMServer.UserStore store = myStore();
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            error(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        List<String> names = objectNames == null ? null : Arrays.asList(objectNames);
        List<SearchConversationResult> results = new ArrayList<>();
        synchronized (LocalIMServer.getInstance()) {
            for (LocalIMServer.StoredConversation c : store.list(conversationTypes)) {
                int n = 0;
                for (LocalIMServer.StoredMessage m : c.messages) {
                    if ((names == null || names.isEmpty() || names.contains(m.objectName)) && m.matches(keyword)) {
                        n++;
                    }
                }
                if (n > 0) {
                    results.add(new SearchConversationResult(c.toConversation(), n));
                }
            }
        }
        success(callback, results);
    }

    /**
     * Messages of one conversation whose searchable words contain the keyword, newest first:
     * only those sent before beginTime when it is above 0, at most count when it is above 0.
     */
    public void searchMessages(Conversation.ConversationType conversationType, String targetId, String keyword, int count,
                               long beginTime, ResultCallback<List<Message>> callback) {
        LocalIMServer.UserStore store = myStore();
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        List<Message> list = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword)) {
            synchronized (LocalIMServer.getInstance()) {
                LocalIMServer.StoredConversation c = store.find(conversationType, targetId);
                if (c != null) {
                    for (int i = c.messages.size() - 1; i >= 0; i--) {
                        LocalIMServer.StoredMessage m = c.messages.get(i);
                        if (beginTime > 0 && m.sentTime >= beginTime) {
                            continue;
                        }
                        if (m.matches(keyword)) {
                            list.add(m.toMessage());
                            if (count > 0 && list.size() >= count) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        success(callback, list);
    }

    // ------------------------------------------------------------------ types

    public abstract static class Callback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback extends Callback {
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus code);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param message the received message
         * @param left    how many more messages of the same batch follow (offline messages on connect)
         */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            UNCONNECTED(2, "Unconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            CONN_USER_BLOCKED(6, "User blocked by admin"),
            SIGN_OUT(12, "user sign out"),
            SUSPEND(13, "SUSPEND"),
            TIMEOUT(14, "TIMEOUT");

            private final int code;
            private final String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() {
                return code;
            }

            public String getMessage() {
                return msg;
            }
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS(0), DATABASE_OPEN_ERROR(33002);

        private final int code;

        DatabaseOpenStatus(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST(0), NOT_IN_BLACK_LIST(1);

        private final int value;

        BlacklistStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ConnectionErrorCode {
        UNKNOWN(-1, "unknown"),
        RC_CONN_ID_REJECT(31002, "App key is wrong."),
        RC_CONN_TOKEN_INCORRECT(31004, "Token is incorrect or expired."),
        RC_CONN_NOT_AUTHRORIZED(31005, "App is not authorized."),
        RC_CONN_USER_BLOCKED(31009, "User is blocked."),
        RC_CONN_OTHER_DEVICE_LOGIN(31010, "Signed in on another device."),
        RC_CONN_TOKEN_EXPIRE(31020, "Token expired."),
        RC_CONNECTION_EXIST(34001, "Connection already exists."),
        RC_CONNECT_TIMEOUT(34006, "Connect timed out.");

        private final int code;
        private final String msg;

        ConnectionErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static ConnectionErrorCode valueOf(int code) {
            for (ConnectionErrorCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        IPC_DISCONNECT(-2, "IPC is not connected"),
        REJECTED_BY_BLACKLIST(405, "rejected by blacklist"),
        NOT_IN_DISCUSSION(21406, "not in discussion"),
        NOT_IN_GROUP(22406, "not in group"),
        FORBIDDEN_IN_GROUP(22408, "forbidden in group"),
        RC_NET_CHANNEL_INVALID(30001, "Socket does not exist"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_MSG_RESP_TIMEOUT(30003, "message response timeout"),
        RC_MSG_SIZE_OUT_OF_LIMIT(30016, "message size out of limit"),
        PARAMETER_ERROR(33003, "the parameter is error."),
        RC_OPERATION_BLOCKED(20605, "operation is blocked");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }
}
