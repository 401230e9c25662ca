/* Stand-in for the RongCloud call library (not served here): the call enums. */
package io.rong.calllib;

/**
 * Holds only two of the call library's enums.
 */
public class RongCallCommon {

    public enum CallMediaType {
        AUDIO(1), VIDEO(2);

        private final int value;

        CallMediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CallMediaType valueOf(int value) {
            return value == 2 ? VIDEO : AUDIO;
        }
    }

    /** Why a call ended. */
    public enum CallDisconnectedReason {
        CANCEL(0), REJECT(1), HANGUP(2), BUSY_LINE(3), NO_RESPONSE(4), ENGINE_UNSUPPORTED(5),
        NETWORK_ERROR(6), REMOTE_CANCEL(11), REMOTE_REJECT(12), REMOTE_HANGUP(13), REMOTE_BUSY_LINE(14),
        REMOTE_NO_RESPONSE(15), OTHER_DEVICE_HAD_ACCEPTED(17);

        private final int value;

        CallDisconnectedReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CallDisconnectedReason valueOf(int value) {
            for (CallDisconnectedReason r : values()) {
                if (r.value == value) {
                    return r;
                }
            }
            return HANGUP;
        }
    }
}
