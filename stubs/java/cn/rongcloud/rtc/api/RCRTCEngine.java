/*
 * Stand-in for the RongCloud RTC SDK (not served here): RCRTCEngine, the entry to live audio/video.
 * No media flows here: the engine keeps the default camera and microphone streams and the joined
 * room, which needs a connected IM user, and reports each step's outcome.
 */
package cn.rongcloud.rtc.api;

import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCMicOutputStream;
import cn.rongcloud.rtc.base.RTCErrorCode;
import io.rong.imlib.RongIMClient;

public class RCRTCEngine {

    private static final RCRTCEngine INSTANCE = new RCRTCEngine();

    private final RCRTCCameraOutputStream videoStream = new RCRTCCameraOutputStream();
    private final RCRTCMicOutputStream audioStream = new RCRTCMicOutputStream();
    private RCRTCRoom room;

    private RCRTCEngine() {
    }

    public static RCRTCEngine getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored and nothing is set up in this stub; the RongCloud SDK's init prepares
     * the engine before rooms can be joined.
     */
    public void init(Context context) {
    }

    public RCRTCCameraOutputStream getDefaultVideoStream() {
        return videoStream;
    }

    public RCRTCMicOutputStream getDefaultAudioStream() {
        return audioStream;
    }

    public RCRTCRoom getRoom() {
        return room;
    }

    /**
     * The callback runs at once on the caller's thread, before joinRoom returns, while the
     * RongCloud SDK answers only after its server has replied.
     */
    public void joinRoom(String roomId, IRCRTCResultDataCallback<RCRTCRoom> callback) {
        String userId = RongIMClient.getInstance().getCurrentUserId();
        if (TextUtils.isEmpty(roomId)) {
            if (callback != null) {
                callback.onFailed(RTCErrorCode.RongRTCCodeParameterError);
            }
            return;
        }
        if (userId == null || RongIMClient.getInstance().getCurrentConnectionStatus()
                != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (callback != null) {
                callback.onFailed(RTCErrorCode.RongRTCCodeIMError);
            }
            return;
        }
        room = new RCRTCRoom(roomId, userId);
        if (callback != null) {
            callback.onSuccess(room);
        }
    }

    public void leaveRoom(IRCRTCResultCallback callback) {
        if (room == null) {
            if (callback != null) {
                callback.onFailed(RTCErrorCode.RongRTCCodeNotInRoom);
            }
            return;
        }
        room = null;
        videoStream.stopCamera();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void unInit() {
        room = null;
        videoStream.stopCamera();
    }
}
