/*
 * Pairs a RongCloud conversation type with its target id.
 */
package com.drariren.doctor.im.model;

import io.rong.imlib.model.Conversation;

public class ConversationRecord {
    public Conversation.ConversationType conversationType;
    public String targetId;
}
