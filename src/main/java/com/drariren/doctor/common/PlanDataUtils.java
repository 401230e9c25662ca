package com.drariren.doctor.common;

import com.drariren.doctor.model.DateBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers of the scheduling screens (排班): today's date parts as text and the month grid of
 * the schedule calendar.
 */
public class PlanDataUtils {

    /**
     * The month grid has seven columns, Sunday first (日 一 二 三 四 五 六), as on the plan
     * overview screen.
     */
    public static final int DAYS_PER_WEEK = 7;

    private PlanDataUtils() {
    }

    /**
     * The current time as text, by type: 1 the date "yyyy-MM-dd", 2 the year "yyyy", 3 the month
     * "M" (1-12), 4 the day of month "d", 5 the time "HH:mm"; any other type the full
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String timeInMillsTrasToDate(int type) {
        return timeInMillsTrasToDate(System.currentTimeMillis(), type);
    }

    /**
     * Same as {@link #timeInMillsTrasToDate(int)} for the given moment in millis.
     */
    public static String timeInMillsTrasToDate(long timeMillis, int type) {
        String pattern;
        switch (type) {
            case 1:
                pattern = "yyyy-MM-dd";
                break;
            case 2:
                pattern = "yyyy";
                break;
            case 3:
                pattern = "M";
                break;
            case 4:
                pattern = "d";
                break;
            case 5:
                pattern = "HH:mm";
                break;
            default:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * The cells of one month (month 1-12) for a seven-column grid. The first row starts with
     * blank cells (sign false, mode 0) up to the weekday of the 1st; then one cell per day with
     * the day number in week, sign true and mode 1. A day listed in days is planned (plan true)
     * and takes the shift name at the same index of shiftNames (parallel lists; a missing name
     * gives ""). The last row is filled with blank cells, so the size is a multiple of seven.
     */
    public static List<DateBean> getCalendar(int year, int month, List<Integer> days, List<String> shiftNames) {
        List<DateBean> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int i = 0; i < leading; i++) {
            list.add(new DateBean(0, false, false, 0, ""));
        }
        for (int day = 1; day <= dayCount; day++) {
            int index = days == null ? -1 : days.indexOf(day);
            boolean plan = index >= 0;
            String name = "";
            if (plan && shiftNames != null && index < shiftNames.size() && shiftNames.get(index) != null) {
                name = shiftNames.get(index);
            }
            list.add(new DateBean(day, true, plan, 1, name));
        }
        while (list.size() % DAYS_PER_WEEK != 0) {
            list.add(new DateBean(0, false, false, 0, ""));
        }
        return list;
    }
}
