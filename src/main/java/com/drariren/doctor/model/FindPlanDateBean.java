/*
 * Holds one date's plan: a numeric planId, the date and shift as text, and the start and end times
 * as text.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * The plan (排班) of one date: its shift and hours.
 */
public class FindPlanDateBean implements Serializable {
    /**
     * planId is an int that reads 0 until set, while shiftsId is a String, so the two ids are not
     * interchangeable.
     */
    private int planId;
    private String planDate;
    private String shiftsId;
    private String shiftsName;
    /**
     * startTime and endTime are Strings, so compareTo orders them character by character: "9:00"
     * sorts after "10:00" unless both use the same zero-padded form.
     */
    private String startTime;
    private String endTime;

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getShiftsId() {
        return shiftsId;
    }

    public void setShiftsId(String shiftsId) {
        this.shiftsId = shiftsId;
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
}
