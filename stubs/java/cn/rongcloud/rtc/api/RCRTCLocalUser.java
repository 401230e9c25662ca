/* Stand-in for the RongCloud RTC SDK (not served here): the signed-in user in a room; publishing only records the state. */
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;

public class RCRTCLocalUser {

    private final String userId;
    private boolean published;

    RCRTCLocalUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void publishDefaultStreams(IRCRTCResultCallback callback) {
        published = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void unpublishDefaultStreams(IRCRTCResultCallback callback) {
        published = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isPublished() {
        return published;
    }
}
