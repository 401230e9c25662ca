/*
 * Describes one schedule day cell: a week value, a sign marker, whether a schedule exists, a mode
 * number and a shift name, plus a separate flag. The five-argument constructor fills everything
 * but the flag. The empty constructor leaves the booleans false, the ints 0 and the name null,
 * which getShiftName turns into "".
 */
package com.drariren.doctor.model;

import android.text.TextUtils;

public class DateBean {
    /*
    * 时间
    * */
    private int week;
    /*
    * 标识
    * */
    private boolean sign;

    /*
     * 有/无排班
     * */
    private boolean plan;
    /*
    * 模式
    * */
    private int mode;
    /**
     * 医院时间名称
     */
    private String shiftName;

    /**
     * Maps null or empty to "", so a cell built with the empty constructor still shows an empty
     * label rather than null.
     */
    public String getShiftName() {
        return TextUtils.isEmpty(shiftName) ? "" : shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    /**
     * Neither constructor sets this, so it stays false until setFlag is called.
     */
    private boolean isFlag;

    public DateBean() {
    }

    /**
     * name is stored in shiftName. null is accepted because the getter maps it to "".
     */
    public DateBean(int week, boolean sign, boolean plan, int mode, String name) {
        this.week = week;
        this.sign = sign;
        this.plan = plan;
        this.mode = mode;
        this.shiftName = name;
    }


    public boolean isFlag() {
        return isFlag;
    }

    public void setFlag(boolean flag) {
        isFlag = flag;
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
