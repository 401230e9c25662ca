/* Stand-in for the RongCloud RTC SDK (not served here): the local microphone stream (state only). */
package cn.rongcloud.rtc.api.stream;

public class RCRTCMicOutputStream {

    private boolean microphoneDisabled;

    public RCRTCMicOutputStream() {
    }

    /** true stops sending the microphone, false sends it again. */
    public void setMicrophoneDisable(boolean disable) {
        this.microphoneDisabled = disable;
    }

    public boolean isMicrophoneDisable() {
        return microphoneDisabled;
    }
}
