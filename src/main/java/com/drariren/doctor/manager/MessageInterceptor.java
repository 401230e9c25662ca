/*
 * Declares hooks to inspect RongIM messages being sent, already sent, or received, each returning
 * a boolean.
 */
package com.drariren.doctor.manager;

import io.rong.imlib.model.Message;

interface MessageInterceptor {

    // 拦截发送消息
    boolean interceptOnSendMessage(Message message);

    // 拦截已发送消息
    boolean interceptOnSentMessage(Message message);

    // 拦截接收消息
    boolean interceptReceivedMessage(Message message, int i, boolean b, boolean b2);

}
