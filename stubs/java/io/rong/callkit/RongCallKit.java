/*
 * Stand-in for the RongCloud CallKit (not served here): RongCallKit starts one-to-one calls. There is
 * no audio or video here and nobody to answer, so a call ends at once unanswered: its summary
 * (CallSTerminateMessage, REMOTE_NO_RESPONSE) is sent into the private conversation, as after a
 * real unanswered call, and the call is remembered as the last one.
 */
package io.rong.callkit;

import android.content.Context;
import android.text.TextUtils;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.common.RLog;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongCallKit {

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    private static String sLastTargetId;
    private static CallMediaType sLastMediaType;

    private RongCallKit() {
    }

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        if (context == null || TextUtils.isEmpty(targetId) || mediaType == null) {
            RLog.e("RongCallKit", "startSingleCall: context, targetId and mediaType are required");
            return;
        }
        sLastTargetId = targetId;
        sLastMediaType = mediaType;
        if (RongIMClient.getInstance().getCurrentConnectionStatus()
                != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            RLog.e("RongCallKit", "startSingleCall: IM not connected");
            return;
        }
        CallSTerminateMessage summary = CallSTerminateMessage.obtain(
                mediaType == CallMediaType.CALL_MEDIA_TYPE_VIDEO ? RongCallCommon.CallMediaType.VIDEO : RongCallCommon.CallMediaType.AUDIO,
                RongCallCommon.CallDisconnectedReason.REMOTE_NO_RESPONSE, 0);
        summary.setDirection("MO");
        RongIMClient.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, summary),
                null, null, (IRongCallback.ISendMessageCallback) null);
    }

    /** The target of the last call started (null when none). */
    public static String getLastCallTargetId() {
        return sLastTargetId;
    }

    public static CallMediaType getLastCallMediaType() {
        return sLastMediaType;
    }
}
