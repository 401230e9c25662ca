/* Stand-in for the RongCloud RTC SDK (not served here): a joined room with its local user. */
package cn.rongcloud.rtc.api;

public class RCRTCRoom {

    private final String roomId;
    private final RCRTCLocalUser localUser;

    RCRTCRoom(String roomId, String userId) {
        this.roomId = roomId;
        this.localUser = new RCRTCLocalUser(userId);
    }

    public String getRoomId() {
        return roomId;
    }

    public RCRTCLocalUser getLocalUser() {
        return localUser;
    }
}
