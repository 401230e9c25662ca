package com.drariren.doctor.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Cool-down of the SMS verification code, one per code type ("login"...). A screen records the
 * moment a code was sent with setCodeTime; while less than COOL_DOWN_MILLIS have passed since then
 * canGetCode is false and getCodeLeftTime gives the text for the disabled send button. The times
 * live for the process, so leaving and reopening a screen keeps the count.
 */
public class VerifyCodeHelper {

    /**
     * A new code may be requested 60 seconds after the last one.
     */
    public static final long COOL_DOWN_MILLIS = 60 * 1000L;

    private static final Map<String, Long> sCodeTimes = new HashMap<>();

    private VerifyCodeHelper() {
    }

    public static synchronized void setCodeTime(String type, long timeMillis) {
        sCodeTimes.put(type, timeMillis);
    }

    /**
     * True when no code of this type was sent yet, or its cool-down is over.
     */
    public static boolean canGetCode(String type) {
        return getLeftSeconds(type) <= 0;
    }

    /**
     * Whole seconds still to wait, rounded up (59.2 s left gives 60), 0 when a code may be sent.
     */
    public static synchronized int getLeftSeconds(String type) {
        Long sent = sCodeTimes.get(type);
        if (sent == null) {
            return 0;
        }
        long left = sent + COOL_DOWN_MILLIS - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (int) ((left + 999) / 1000);
    }

    /**
     * Button text while waiting, e.g. "重新发送(59s)"; "" when a code may be sent.
     */
    public static String getCodeLeftTime(String type) {
        int seconds = getLeftSeconds(type);
        if (seconds <= 0) {
            return "";
        }
        return "重新发送(" + seconds + "s)";
    }
}
