/*
 * Stand-in for the RongCloud SDK (not served here): the in-process store's change events, which the
 * kit's screens (conversation, conversation list, unread observers) listen to. Callbacks come on the
 * main thread.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public interface IMStoreObserver {

    /** A message was added to the signed-in user's history (sent or received). */
    default void onMessageAdded(Message message) {
    }

    /** A stored message changed (its sent status, read state...). */
    default void onMessageUpdated(Message message) {
    }

    /** Messages of one conversation were removed. */
    default void onMessagesRemoved(Conversation.ConversationType type, String targetId) {
    }

    /** The list of conversations, an unread count, a top or notification flag changed. */
    default void onConversationsChanged() {
    }

    default void onConnectionStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
    }
}
