package com.drariren.doctor.live.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.base.RTCErrorCode;

import com.lib.utils.ToastUtils;

/**
 * The anchor's side of a live room over the RTC engine: config() readies the engine before the
 * screen touches the camera stream, joinRoom() enters the room named by the live's room number
 * and publishes the default camera and microphone streams, leaveRoom() stops the camera and
 * leaves (safe to call more than once). Camera switch and microphone mute act on the engine's
 * default streams; the beauty choice is kept for the session.
 */
public class LiveAnchorPresenter {

    private static final String TAG = "LiveAnchorPresenter";

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The joined room, null before joinRoom succeeds and after leaveRoom.
     */
    private RCRTCRoom mRoom;
    private String mRoomId;
    private boolean mPublished;
    private boolean mBeautyOpen;
    private boolean mMicrophoneMuted;

    public LiveAnchorPresenter(Context context) {
        mContext = context;
    }

    /**
     * Initialises the RTC engine with the application context. Called once per screen, before
     * the default video stream is given its view.
     */
    public void config(Context context) {
        Context app = (context != null ? context : mContext).getApplicationContext();
        RCRTCEngine.getInstance().init(app);
    }

    /**
     * Joins the room with the live's room number and, once in, publishes the default streams so
     * viewers receive the camera and microphone. An empty room number joins nothing.
     */
    public void joinRoom(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            showToast("直播间号为空，无法开播");
            return;
        }
        mRoomId = roomId;
        RCRTCEngine.getInstance().joinRoom(roomId, new IRCRTCResultDataCallback<RCRTCRoom>() {
            @Override
            public void onSuccess(RCRTCRoom room) {
                mRoom = room;
                publishStreams(room);
            }

            @Override
            public void onFailed(RTCErrorCode errorCode) {
                Log.e(TAG, "joinRoom " + roomId + " failed: " + errorCode);
                showToast("加入直播间失败");
            }
        });
    }

    private void publishStreams(RCRTCRoom room) {
        room.getLocalUser().publishDefaultStreams(new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                mPublished = true;
            }

            @Override
            public void onFailed(RTCErrorCode errorCode) {
                Log.e(TAG, "publish in " + mRoomId + " failed: " + errorCode);
                showToast("直播推流失败");
            }
        });
    }

    /**
     * Stops the camera and leaves the room. Does nothing when not in a room, so the screen may
     * call it both when the live ends and when it is destroyed.
     */
    public void leaveRoom() {
        if (mRoom == null) {
            return;
        }
        mRoom = null;
        mPublished = false;
        RCRTCEngine.getInstance().getDefaultVideoStream().stopCamera();
        RCRTCEngine.getInstance().leaveRoom(new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "left room " + mRoomId);
            }

            @Override
            public void onFailed(RTCErrorCode errorCode) {
                Log.e(TAG, "leaveRoom " + mRoomId + " failed: " + errorCode);
            }
        });
    }

    /**
     * Front/back camera.
     */
    public void switchCamera() {
        RCRTCEngine.getInstance().getDefaultVideoStream().switchCamera(null);
    }

    /**
     * True mutes the anchor's microphone, false opens it again.
     */
    public void muteMicrophone(boolean mute) {
        mMicrophoneMuted = mute;
        RCRTCEngine.getInstance().getDefaultAudioStream().setMicrophoneDisable(mute);
    }

    /**
     * The beauty switch of the live screen; kept for the session (the engine here has no beauty
     * filter of its own).
     */
    public void openBeauty(boolean open) {
        mBeautyOpen = open;
    }

    public boolean isBeautyOpen() {
        return mBeautyOpen;
    }

    public boolean isMicrophoneMuted() {
        return mMicrophoneMuted;
    }

    /**
     * True between a successful join and leaveRoom.
     */
    public boolean isInRoom() {
        return mRoom != null;
    }

    /**
     * True once the default streams are published in the joined room.
     */
    public boolean isPublished() {
        return mPublished;
    }

    private void showToast(String msg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(msg);
            }
        });
    }
}
