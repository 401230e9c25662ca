/*
 * Turns a "year-month-day hour:minute" string into a Chinese chat-list label by comparing it with
 * the device clock. Within the current hour it gives "just now" or a count of minutes ago. Earlier
 * the same day it gives a period of day plus the time, the previous day gets a "yesterday" prefix,
 * and other days of this year get month and day. Anything else is returned unchanged. timeZone
 * supplies the period-of-day prefix for getTime.
 */
package com.drariren.doctor.util;

import com.lib.utils.CommonUtil;

import java.util.Calendar;

public class ImTimeUtils {


    public static String getTime(String time) {
        // The input needs a space followed by at least "hour:minute", otherwise reading string[1]
        // or time1[1] throws.
        String string[] = time.split(" ");

        int y = 0;
        int m = 0;
        int d = 0;
        int h = 0;
        int mm = 0;

        if (string.length > 0) {
            String date[] = string[0].split("-");

            for (int i = 0; i < date.length; i++) {
                y = Integer.valueOf(date[0]);
                m = Integer.valueOf(date[1]);
                d = Integer.valueOf(date[2]);
            }
            String time1[] = string[1].split(":");

            for (int j = 0; j < time1.length; j++) {
                h = Integer.valueOf(time1[0]);
                mm = Integer.valueOf(time1[1]);
            }
        }


        Calendar cal = Calendar.getInstance();

        int sysY = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added to compare it with the parsed month.
        int sysM = cal.get(Calendar.MONTH) + 1;
        int sysD = cal.get(Calendar.DATE);
        int sysH = cal.get(Calendar.HOUR_OF_DAY);
        int sysMM = cal.get(Calendar.MINUTE);
        int sysS = cal.get(Calendar.SECOND);
        int sysW = cal.get(Calendar.DAY_OF_WEEK);
        // Today's fields were captured first, and then cal is moved back one day for the yesterday
        // test. Calendar rolls correctly across month and year boundaries.
        cal.add(Calendar.DATE, -1);

        if (y == sysY && m == sysM && d == sysD) {

            if (h == sysH) {
                if (mm != sysMM) {
                    // A gap of 0 or 1 minute gives "刚刚". For example, 10:05 seen at 10:20 gives
                    // "15分钟前". A minute later than now gives the absolute difference.
                    if (sysMM - mm == 1) {
                        return "刚刚";
                    } else if (sysMM > mm) {
                        return (sysMM - mm) + "分钟前";
                    } else if (sysMM < mm) {
                        return (mm - sysMM) + "分钟前";
                    }
                } else {
                    return "刚刚";
                }
            } else {
                // The hour stays in 24-hour form, so 14:30 today becomes "下午14:30".
                return timeZone(h, mm);
            }

        } else if (y == cal.get(Calendar.YEAR) && m == cal.get(Calendar.MONTH) + 1 && d == cal.get(Calendar.DATE)) {
            return "昨天 "+timeZone(h, mm);
        } else if (y == sysY) {
            return m + "月" + d + "日 " + timeZone(h, mm);
        }


        // Timestamps from another year, or later than yesterday in the current year, come back
        // unchanged.
        return time;
    }

    public static String timeZone(int h, int mm) {
        // The branches cover hours up to 6, 7–8, 9–11, 12, 13–17, 18–19 and above 19. Every int
        // falls into one of them, so the final null is never reached.
        if (h <= 6) {
            return  "凌晨" + h + ":" + CommonUtil.dateStr(mm);
        } else if (h > 6 && h <= 8) {
            return "早上" + h + ":" + CommonUtil.dateStr(mm);
        } else if (h > 8 && h <= 11) {
            return  "上午" + h + ":" + CommonUtil.dateStr(mm);
        } else if (h > 11 && h <= 12) {
            return  "中午" + h + ":" + CommonUtil.dateStr(mm);
        } else if (h > 12 && h <= 17) {
            return "下午" + h + ":" + CommonUtil.dateStr(mm);
        } else if (h > 17 && h <= 19) {
            return  "傍晚" + h + ":" + CommonUtil.dateStr(mm);
        } else if (h > 19) {
            return "晚上" + h + ":" + CommonUtil.dateStr(mm);
        }
        return null;
    }


}
