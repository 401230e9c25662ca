/*
 * Describes one schedule shift as five strings: an id, a name, start and end times and a per-hour
 * limit.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * 班次: a shift of the doctor's schedule; hourUpperNum the most patients per hour.
 */
public class ShiftListBean implements Serializable {
    private String id;
    private String shiftsName;
    /**
     * Times are strings, so ordering start against end needs parsing; nothing here checks that the
     * end follows the start.
     */
    private String startTime;
    private String endTime;
    /**
     * The limit is text, so using it as a number needs Integer.parseInt, which throws on null.
     */
    private String hourUpperNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShiftsName() {
        return shiftsName;
    }

    public void setShiftsName(String shiftsName) {
        this.shiftsName = shiftsName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHourUpperNum() {
        return hourUpperNum;
    }

    public void setHourUpperNum(String hourUpperNum) {
        this.hourUpperNum = hourUpperNum;
    }
}
