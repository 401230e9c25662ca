package com.lib.other;

/**
 * How long ago, in words. The value is either a millisecond timestamp (then measured from now)
 * or an elapsed time in milliseconds.
 */
public class TimeAgoUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /**
     * E.g. "刚刚", "5分钟前", "3小时前", "2天前", "4个月前", "1年前"; a time still to come reads
     * "5分钟后" and so on.
     */
    public static String format(long value) {
        // Values from 2001 on are timestamps; smaller ones are elapsed times.
        long elapsed = value >= 1000000000000L ? System.currentTimeMillis() - value : value;
        boolean future = elapsed < 0;
        long d = Math.abs(elapsed);
        String suffix = future ? "后" : "前";
        if (d < MINUTE) {
            return future ? "即将" : "刚刚";
        }
        if (d < HOUR) {
            return d / MINUTE + "分钟" + suffix;
        }
        if (d < DAY) {
            return d / HOUR + "小时" + suffix;
        }
        if (d < MONTH) {
            return d / DAY + "天" + suffix;
        }
        if (d < YEAR) {
            return d / MONTH + "个月" + suffix;
        }
        return d / YEAR + "年" + suffix;
    }
}
