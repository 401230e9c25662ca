/*
 * Stand-in for the RongCloud IMKit SDK (not served here): told when "@" is typed in a group's input
 * bar; returning true means the app picks the member itself.
 */
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
