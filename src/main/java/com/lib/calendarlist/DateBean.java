package com.lib.calendarlist;

import java.util.Date;

/**
 * One cell of CalendarList: a month heading, a day, or an empty cell before the first day of a
 * month.
 */
public class DateBean {

    public static final int ITEM_TYPE_MONTH = 0;
    public static final int ITEM_TYPE_DAY = 1;
    public static final int ITEM_TYPE_EMPTY = 2;

    public static final int ITEM_STATE_NORMAL = 0;
    public static final int ITEM_STATE_BEGIN_DATE = 1;
    public static final int ITEM_STATE_END_DATE = 2;
    public static final int ITEM_STATE_SELECTED = 3;

    private int itemType;
    private int itemState = ITEM_STATE_NORMAL;
    /** The day (00:00 of it) for a day cell; the first of the month for a heading. */
    private Date date;
    /** "2025年5月" for a heading. */
    private String monthStr;
    /** Day of the month as text for a day cell, e.g. "5". */
    private String day;
    /** False for days that can't be picked (before today). */
    private boolean enabled = true;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemState() {
        return itemState;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getMonthStr() {
        return monthStr;
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
