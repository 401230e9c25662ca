/*
 * Holds the state for one date in a range: a week int, sign and plan flags, a mode int and a
 * separate flag. The first four are set by the constructor; isFlag starts false and changes only
 * through setFlag.
 */
package com.drariren.doctor.model;

public class RangeDateBean {
    /**
     * Not a constructor argument, so every new instance starts false.
     */
    private boolean isFlag;
    private int week;
    private boolean sign;
    private boolean plan;
    private int mode;

    /**
     * Stores the values as given, with no range check on week or mode.
     */
    public RangeDateBean(int week, boolean sign, boolean plan, int mode) {
        this.week = week;
        this.sign = sign;
        this.plan = plan;
        this.mode = mode;
    }

    public boolean isFlag() {
        return isFlag;
    }

    public void setFlag(boolean isFlag) {
        this.isFlag = isFlag;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isPlan() {
        return plan;
    }

    public void setPlan(boolean plan) {
        this.plan = plan;
    }
}
