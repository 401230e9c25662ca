package com.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Millisecond timestamps as text.
 */
public class TimeUtil {

    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats a millisecond timestamp with format; a null or empty format means
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String timeStamp2Date(long millis, String format) {
        if (format == null || format.isEmpty()) {
            format = DEFAULT_FORMAT;
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    /** The same for a timestamp given as text; "" for text that is not a number. */
    public static String timeStamp2Date(String millis, String format) {
        if (millis == null) {
            return "";
        }
        try {
            return timeStamp2Date(Long.parseLong(millis.trim()), format);
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
