/*
 * Stand-in for the RongCloud RTC SDK (not served here): the local camera stream. With no camera here
 * it keeps the state (started, front or back camera, the preview view) and reports success.
 */
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;

public class RCRTCCameraOutputStream {

    private RCRTCVideoView videoView;
    private boolean cameraStarted;
    private boolean frontCamera = true;

    public RCRTCCameraOutputStream() {
    }

    public void setVideoView(RCRTCVideoView view) {
        if (videoView != null && videoView != view) {
            videoView.setRendering(false);
        }
        videoView = view;
        if (videoView != null) {
            videoView.setRendering(cameraStarted);
        }
    }

    public RCRTCVideoView getVideoView() {
        return videoView;
    }

    public void startCamera(IRCRTCResultDataCallback<Boolean> callback) {
        cameraStarted = true;
        if (videoView != null) {
            videoView.setRendering(true);
        }
        if (callback != null) {
            callback.onSuccess(frontCamera);
        }
    }

    public void stopCamera() {
        cameraStarted = false;
        if (videoView != null) {
            videoView.setRendering(false);
        }
    }

    /** Switches between the front and back camera; the callback gets whether the front one is now used. */
    public void switchCamera(IRCRTCResultDataCallback<Boolean> callback) {
        frontCamera = !frontCamera;
        if (callback != null) {
            callback.onSuccess(frontCamera);
        }
    }

    public boolean isCameraStarted() {
        return cameraStarted;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
