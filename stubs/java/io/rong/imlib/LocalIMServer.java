/*
 * Stand-in for the RongCloud SDK (not served here): the in-memory IM "cloud" of this JVM. It keeps
 * one message store per user id (conversations, history, unread and mention counts, top and
 * notification flags), the blacklists and group members, and carries each message from its sender's
 * store to its receivers' stores. The signed-in client (RongIMClient) reads and writes the store of
 * its own user; tests and the backend stand-in use the public methods below to act as the other
 * side (a patient writing to the doctor, a system account pushing a notice) or to kick a session.
 *
 * Tokens: a token is valid when it has the form "rc-<userId>-<serial>" (as the backend stand-in
 * hands them out, see tokenFor); anything else, empty included, is rejected as an incorrect token.
 */
package io.rong.imlib;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public final class LocalIMServer {

    public static final String TOKEN_PREFIX = "rc-";

    private static final LocalIMServer INSTANCE = new LocalIMServer();

    private final Map<String, UserStore> stores = new HashMap<>();
    private final Map<String, Set<String>> blacklists = new HashMap<>();
    private final Map<String, List<String>> groupMembers = new HashMap<>();
    private final Set<String> blockedUsers = new HashSet<>();
    private int nextMessageId = 1;
    private long lastTime;

    private LocalIMServer() {
    }

    public static LocalIMServer getInstance() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- tokens

    private static int sTokenSerial;

    /** A token of the user, of the form "rc-<userId>-<serial>". */
    public static synchronized String tokenFor(String userId) {
        return TOKEN_PREFIX + userId + "-" + (++sTokenSerial);
    }

    /**
     * The user a token belongs to, or null when the token is empty or not of the form
     * "rc-<userId>-<serial>" (userId without spaces, serial in digits).
     */
    public static String userIdOf(String token) {
        if (token == null) {
            return null;
        }
        String t = token.trim();
        if (!t.startsWith(TOKEN_PREFIX)) {
            return null;
        }
        int dash = t.lastIndexOf('-');
        if (dash <= TOKEN_PREFIX.length() || dash == t.length() - 1) {
            return null;
        }
        for (int i = dash + 1; i < t.length(); i++) {
            if (!Character.isDigit(t.charAt(i))) {
                return null;
            }
        }
        String id = t.substring(TOKEN_PREFIX.length(), dash);
        for (int i = 0; i < id.length(); i++) {
            if (Character.isWhitespace(id.charAt(i))) {
                return null;
            }
        }
        return id;
    }

    // ---------------------------------------------------------------- the other side (tests, backend)

    /**
     * Sends a message as the user fromUserId, exactly as that user's own client would: it is kept in
     * the sender's store and delivered to the receivers (the target user of a one-to-one
     * conversation, or the members of a group). A receiver who is the signed-in client gets it at
     * once through the receive listeners; one who is offline gets it on the next connect. Returns the
     * sender's copy; its sent status is FAILED when the receiver has the sender on the blacklist.
     */
    public Message sendMessage(String fromUserId, Conversation.ConversationType type, String targetId, MessageContent content) {
        Posted posted = post(fromUserId, type, targetId, content, null);
        if (posted == null) {
            throw new IllegalArgumentException("message type not registered: "
                    + (content == null ? null : content.getClass().getName()));
        }
        RongIMClient.getInstance().dispatchPosted(fromUserId, posted);
        return posted.senderCopy;
    }

    /** Ends the session of a signed-in user, as a sign-in on another device would. */
    public void kickOffline(String userId) {
        RongIMClient.getInstance().onKicked(userId);
    }

    /** Makes connects of this user fail (or succeed again). */
    public synchronized void setUserBlocked(String userId, boolean blocked) {
        if (blocked) {
            blockedUsers.add(userId);
        } else {
            blockedUsers.remove(userId);
        }
    }

    /** Who gets the messages of a group; without a list the signed-in user does. */
    public synchronized void setGroupMembers(String groupId, List<String> userIds) {
        groupMembers.put(groupId, new ArrayList<>(userIds));
    }

    /** A user's whole history of one conversation, oldest first (for tests and tools). */
    public List<Message> getMessages(String userId, Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        synchronized (this) {
            UserStore store = stores.get(userId);
            StoredConversation c = store == null ? null : store.find(type, targetId);
            if (c != null) {
                for (StoredMessage m : c.messages) {
                    list.add(m.toMessage());
                }
            }
        }
        return list;
    }

    /** Forgets every store, list and session (tests start from an empty cloud). */
    public void reset() {
        RongIMClient.getInstance().resetSession();
        synchronized (this) {
            stores.clear();
            blacklists.clear();
            groupMembers.clear();
            blockedUsers.clear();
            nextMessageId = 1;
            lastTime = 0;
        }
    }

    // ---------------------------------------------------------------- used by RongIMClient

    static final class Posted {
        Message senderCopy;
        RongIMClient.ErrorCode error;
        /** Receiver user id -> the copy stored for that receiver (or made for delivery only). */
        final Map<String, Message> delivered = new LinkedHashMap<>();
    }

    synchronized boolean isBlocked(String userId) {
        return blockedUsers.contains(userId);
    }

    synchronized UserStore store(String userId) {
        UserStore s = stores.get(userId);
        if (s == null) {
            s = new UserStore(userId);
            stores.put(userId, s);
        }
        return s;
    }

    synchronized boolean isInBlacklist(String ownerId, String userId) {
        Set<String> set = blacklists.get(ownerId);
        return set != null && set.contains(userId);
    }

    synchronized void setBlacklisted(String ownerId, String userId, boolean in) {
        Set<String> set = blacklists.get(ownerId);
        if (set == null) {
            set = new HashSet<>();
            blacklists.put(ownerId, set);
        }
        if (in) {
            set.add(userId);
        } else {
            set.remove(userId);
        }
    }

    synchronized List<String> getBlacklist(String ownerId) {
        Set<String> set = blacklists.get(ownerId);
        return set == null ? new ArrayList<String>() : new ArrayList<>(set);
    }

    /**
     * Stores and routes one message. Returns null when the content type is not registered.
     * messageExtra is the Message-level extra of the sender's message.
     */
    Posted post(String fromUserId, Conversation.ConversationType type, String targetId, MessageContent content, String messageExtra) {
        if (content == null || !TypeRegistry.isRegistered(content.getClass())) {
            return null;
        }
        String objectName = TypeRegistry.objectNameOf(content);
        int flag = TypeRegistry.tagOf(content.getClass()).flag();
        byte[] body = content.encode();
        UserInfo user = content.getUserInfo();
        MentionedInfo mention = content.getMentionedInfo();
        long destruct = content.isDestruct() ? content.getDestructTime() : 0;
        boolean persisted = (flag & MessageTag.ISPERSISTED) != 0 && (flag & MessageTag.STATUS) == 0;
        boolean counted = (flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED;

        Posted result = new Posted();
        String connected = RongIMClient.getInstance().connectedUserId();
        synchronized (this) {
            long now = nextTime();
            String uid = UUID.randomUUID().toString();
            List<String> receivers = receiversOf(fromUserId, type, targetId, connected);
            boolean rejected = isOneToOne(type) && isInBlacklist(targetId, fromUserId);

            StoredMessage mine = new StoredMessage();
            mine.messageId = nextMessageId++;
            mine.uid = uid;
            mine.type = type;
            mine.targetId = targetId;
            mine.senderId = fromUserId;
            mine.direction = Message.MessageDirection.SEND;
            mine.sentStatus = rejected ? Message.SentStatus.FAILED : Message.SentStatus.SENT;
            mine.receivedFlag = 1;
            mine.sentTime = now;
            mine.receivedTime = now;
            mine.objectName = objectName;
            mine.body = body;
            mine.user = user;
            mine.mention = mention;
            mine.destructTime = destruct;
            mine.extra = messageExtra;
            if (persisted) {
                store(fromUserId).conversation(type, targetId, true).add(mine);
            }
            result.senderCopy = mine.toMessage();
            if (rejected) {
                result.error = RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST;
                return result;
            }

            for (String receiver : receivers) {
                String convTarget = isOneToOne(type) ? fromUserId : targetId;
                StoredMessage theirs = new StoredMessage();
                theirs.messageId = nextMessageId++;
                theirs.uid = uid;
                theirs.type = type;
                theirs.targetId = convTarget;
                theirs.senderId = fromUserId;
                theirs.direction = Message.MessageDirection.RECEIVE;
                theirs.sentStatus = Message.SentStatus.SENT;
                theirs.receivedFlag = 0;
                theirs.sentTime = now;
                theirs.receivedTime = now;
                theirs.objectName = objectName;
                theirs.body = body;
                theirs.user = user;
                theirs.mention = mention;
                theirs.destructTime = destruct;
                UserStore store = store(receiver);
                if (persisted) {
                    StoredConversation c = store.conversation(type, convTarget, true);
                    c.add(theirs);
                    if (counted) {
                        c.unread++;
                    }
                    if (mention != null && mention.mentions(receiver)) {
                        c.mentionedCount++;
                    }
                }
                if (!receiver.equals(connected)) {
                    if ((flag & MessageTag.STATUS) == 0) {
                        store.pending.add(theirs);
                    }
                }
                result.delivered.put(receiver, theirs.toMessage());
            }
        }
        return result;
    }

    /** Messages stored for a user while offline, in arrival order; the queue is emptied. */
    synchronized List<Message> takePending(String userId) {
        UserStore store = stores.get(userId);
        List<Message> list = new ArrayList<>();
        if (store != null) {
            for (StoredMessage m : store.pending) {
                list.add(m.toMessage());
            }
            store.pending.clear();
        }
        return list;
    }

    /** Adds a message straight into a user's own history (insert without sending). */
    synchronized Message insert(String userId, Conversation.ConversationType type, String targetId, String senderId,
                                Message.MessageDirection direction, MessageContent content, long sentTime,
                                Message.SentStatus sentStatus) {
        if (content == null || !TypeRegistry.isRegistered(content.getClass())) {
            return null;
        }
        StoredMessage m = new StoredMessage();
        m.messageId = nextMessageId++;
        m.uid = UUID.randomUUID().toString();
        m.type = type;
        m.targetId = targetId;
        m.senderId = senderId;
        m.direction = direction;
        m.sentStatus = sentStatus == null ? Message.SentStatus.SENT : sentStatus;
        m.receivedFlag = 1;
        m.sentTime = sentTime > 0 ? sentTime : nextTime();
        m.receivedTime = m.sentTime;
        m.objectName = TypeRegistry.objectNameOf(content);
        m.body = content.encode();
        m.user = content.getUserInfo();
        m.mention = content.getMentionedInfo();
        store(userId).conversation(type, targetId, true).add(m);
        return m.toMessage();
    }

    private long nextTime() {
        long now = System.currentTimeMillis();
        if (now <= lastTime) {
            now = lastTime + 1;
        }
        lastTime = now;
        return now;
    }

    /**
     * When no member list has been set for a group-type conversation, this stub delivers the
     * message only to the signed-in user, unless that user is the sender. The RongCloud service
     * delivers group messages to the group's actual members.
     */
    private List<String> receiversOf(String fromUserId, Conversation.ConversationType type, String targetId, String connected) {
        List<String> receivers = new ArrayList<>();
        if (isOneToOne(type)) {
            if (!TextUtils.isEmpty(targetId) && !targetId.equals(fromUserId)) {
                receivers.add(targetId);
            }
            return receivers;
        }
        List<String> members = groupMembers.get(targetId);
        if (members != null) {
            for (String m : members) {
                if (!m.equals(fromUserId)) {
                    receivers.add(m);
                }
            }
        } else if (connected != null && !connected.equals(fromUserId)) {
            receivers.add(connected);
        }
        return receivers;
    }

    static boolean isOneToOne(Conversation.ConversationType type) {
        return type != Conversation.ConversationType.GROUP
                && type != Conversation.ConversationType.DISCUSSION
                && type != Conversation.ConversationType.CHATROOM
                && type != Conversation.ConversationType.RTC_ROOM;
    }

    // ---------------------------------------------------------------- the stores

    /** One stored message; the content is kept as object name + encoded bytes. */
    static final class StoredMessage {
        int messageId;
        String uid;
        Conversation.ConversationType type;
        String targetId;
        String senderId;
        Message.MessageDirection direction;
        Message.SentStatus sentStatus;
        int receivedFlag;
        long sentTime;
        long receivedTime;
        String objectName;
        byte[] body;
        UserInfo user;
        MentionedInfo mention;
        long destructTime;
        String extra;

        MessageContent content() {
            MessageContent content = TypeRegistry.decode(objectName, body);
            if (content != null) {
                if (content.getUserInfo() == null && user != null) {
                    content.setUserInfo(user);
                }
                if (content.getMentionedInfo() == null && mention != null) {
                    content.setMentionedInfo(mention);
                }
                if (destructTime > 0 && !content.isDestruct()) {
                    content.setDestructTime(destructTime);
                }
            }
            return content;
        }

        Message toMessage() {
            Message m = new Message();
            m.setMessageId(messageId);
            m.setUId(uid);
            m.setConversationType(type);
            m.setTargetId(targetId);
            m.setSenderUserId(senderId);
            m.setMessageDirection(direction);
            m.setSentStatus(sentStatus);
            m.setReceivedStatus(new Message.ReceivedStatus(receivedFlag));
            m.setSentTime(sentTime);
            m.setReceivedTime(receivedTime);
            m.setObjectName(objectName);
            m.setContent(content());
            m.setExtra(extra);
            return m;
        }

        boolean matches(String keyword) {
            MessageContent content = content();
            List<String> words = content == null ? null : content.getSearchableWord();
            if (words == null) {
                return false;
            }
            String k = keyword.toLowerCase();
            for (String w : words) {
                if (w != null && w.toLowerCase().contains(k)) {
                    return true;
                }
            }
            return false;
        }
    }

    static final class StoredConversation {
        final Conversation.ConversationType type;
        final String targetId;
        final List<StoredMessage> messages = new ArrayList<>();
        int unread;
        int mentionedCount;
        boolean top;
        Conversation.ConversationNotificationStatus notificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
        String draft;
        long createdTime = System.currentTimeMillis();

        StoredConversation(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        void add(StoredMessage m) {
            messages.add(m);
        }

        StoredMessage latest() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }

        long sortTime() {
            StoredMessage l = latest();
            return l == null ? createdTime : l.sentTime;
        }

        StoredMessage byId(int messageId) {
            for (StoredMessage m : messages) {
                if (m.messageId == messageId) {
                    return m;
                }
            }
            return null;
        }

        void markAllRead() {
            unread = 0;
            mentionedCount = 0;
            for (StoredMessage m : messages) {
                m.receivedFlag |= 1;
            }
        }

        Conversation toConversation() {
            Conversation c = Conversation.obtain(type, targetId, null);
            c.setUnreadMessageCount(unread);
            c.setMentionedCount(mentionedCount);
            c.setTop(top);
            c.setNotificationStatus(notificationStatus);
            c.setDraft(draft);
            StoredMessage l = latest();
            if (l != null) {
                c.setLatestMessageId(l.messageId);
                c.setLatestMessage(l.content());
                c.setObjectName(l.objectName);
                c.setSenderUserId(l.senderId);
                c.setSentTime(l.sentTime);
                c.setReceivedTime(l.receivedTime);
                c.setSentStatus(l.sentStatus);
                c.setReceivedStatus(new Message.ReceivedStatus(l.receivedFlag));
                if (l.user != null) {
                    c.setSenderUserName(l.user.getName());
                }
            } else {
                c.setSentTime(createdTime);
                c.setReceivedTime(createdTime);
            }
            return c;
        }
    }

    static final class UserStore {
        final String userId;
        final Map<String, StoredConversation> conversations = new LinkedHashMap<>();
        final List<StoredMessage> pending = new ArrayList<>();

        UserStore(String userId) {
            this.userId = userId;
        }

        private static String key(Conversation.ConversationType type, String targetId) {
            return type.getValue() + "|" + targetId;
        }

        StoredConversation find(Conversation.ConversationType type, String targetId) {
            return conversations.get(key(type, targetId));
        }

        StoredConversation conversation(Conversation.ConversationType type, String targetId, boolean create) {
            StoredConversation c = conversations.get(key(type, targetId));
            if (c == null && create) {
                c = new StoredConversation(type, targetId);
                conversations.put(key(type, targetId), c);
            }
            return c;
        }

        boolean remove(Conversation.ConversationType type, String targetId) {
            return conversations.remove(key(type, targetId)) != null;
        }

        /** Conversations of the given types (all when none given): top ones first, then newest first. */
        List<StoredConversation> list(Conversation.ConversationType... types) {
            List<StoredConversation> list = new ArrayList<>();
            for (StoredConversation c : conversations.values()) {
                if (types == null || types.length == 0 || contains(types, c.type)) {
                    list.add(c);
                }
            }
            Collections.sort(list, (a, b) -> {
                if (a.top != b.top) {
                    return a.top ? -1 : 1;
                }
                return Long.compare(b.sortTime(), a.sortTime());
            });
            return list;
        }

        StoredMessage byId(int messageId) {
            for (StoredConversation c : conversations.values()) {
                StoredMessage m = c.byId(messageId);
                if (m != null) {
                    return m;
                }
            }
            return null;
        }

        boolean deleteMessage(int messageId) {
            for (StoredConversation c : conversations.values()) {
                Iterator<StoredMessage> it = c.messages.iterator();
                while (it.hasNext()) {
                    if (it.next().messageId == messageId) {
                        it.remove();
                        return true;
                    }
                }
            }
            return false;
        }

        int unread(Conversation.ConversationType... types) {
            int n = 0;
            for (StoredConversation c : conversations.values()) {
                if (types == null || types.length == 0 || contains(types, c.type)) {
                    n += c.unread;
                }
            }
            return n;
        }

        static boolean contains(Conversation.ConversationType[] types, Conversation.ConversationType t) {
            for (Conversation.ConversationType x : types) {
                if (x == t) {
                    return true;
                }
            }
            return false;
        }
    }
}
