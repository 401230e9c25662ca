/* Stand-in for the RongCloud RTC SDK (not served here): RTC error codes. */
package cn.rongcloud.rtc.base;

public enum RTCErrorCode {
    RongRTCCodeOK(0, "OK"),
    RongRTCCodeParameterError(50002, "parameter error"),
    RongRTCCodeNotInRoom(50007, "not in room"),
    RongRTCCodeIMError(50010, "IM not connected"),
    UnknownError(-1, "unknown error");

    private final int value;
    private final String reason;

    RTCErrorCode(int value, String reason) {
        this.value = value;
        this.reason = reason;
    }

    public int getValue() {
        return value;
    }

    public String getReason() {
        return reason;
    }
}
