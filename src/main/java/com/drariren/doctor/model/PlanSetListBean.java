/*
 * Holds a plan response in two parts: one object for today's shift and a list of per-day calendar
 * entries. Both nested classes are plain holders. The today object maps empty names and times to
 * "", while the calendar entries return stored values as they are.
 */
package com.drariren.doctor.model;

import android.text.TextUtils;

import java.util.List;

public class PlanSetListBean {


    /**
     * Today's shift details. This is null if never set.
     */
    private BusDoctorPlanTodyVoBean busDoctorPlanTodyVo;
    /**
     * One entry per calendar day, each with a day string, a planned flag and a shift name.
     */
    private List<BusDoctorPlanCalendarListVoBean> busDoctorPlanCalendarListVo;

    public BusDoctorPlanTodyVoBean getBusDoctorPlanTodyVo() {
        return busDoctorPlanTodyVo;
    }

    public void setBusDoctorPlanTodyVo(BusDoctorPlanTodyVoBean busDoctorPlanTodyVo) {
        this.busDoctorPlanTodyVo = busDoctorPlanTodyVo;
    }

    public List<BusDoctorPlanCalendarListVoBean> getBusDoctorPlanCalendarListVo() {
        return busDoctorPlanCalendarListVo;
    }

    public void setBusDoctorPlanCalendarListVo(List<BusDoctorPlanCalendarListVoBean> busDoctorPlanCalendarListVo) {
        this.busDoctorPlanCalendarListVo = busDoctorPlanCalendarListVo;
    }

    public static class BusDoctorPlanTodyVoBean {
        private String shiftsName;
        private String startTime;
        private String endTime;
        private String shiftsId;
        private String hourUpperNum;

        public String getShiftsName() {
            // TextUtils.isEmpty treats null and "" alike, so callers get "" rather than null for
            // the name and the two times.
            if (TextUtils.isEmpty(shiftsName)) {
                return "";
            }
            return shiftsName;
        }

        public void setShiftsName(String shiftsName) {
            this.shiftsName = shiftsName;
        }

        public String getStartTime() {
            if (TextUtils.isEmpty(startTime)) {
                return "";
            }
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            if (TextUtils.isEmpty(endTime)) {
                return "";
            }
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getShiftsId() {
            // shiftsId and hourUpperNum have no fallback and can be null.
            return shiftsId;
        }

        public void setShiftsId(String shiftsId) {
            this.shiftsId = shiftsId;
        }

        public String getHourUpperNum() {
            return hourUpperNum;
        }

        public void setHourUpperNum(String hourUpperNum) {
            this.hourUpperNum = hourUpperNum;
        }
    }

    public static class BusDoctorPlanCalendarListVoBean {

        private String calendar;
        /**
         * Defaults to false. It is read through isIsPlan and written through setIsPlan.
         */
        private boolean isPlan;
        private String shiftsName;

        public String getShiftsName() {
            // Unlike the today bean, this getter can return null.
            return shiftsName;
        }

        public void setShiftsName(String shiftsName) {
            this.shiftsName = shiftsName;
        }

        public String getCalendar() {
            return calendar;
        }

        public void setCalendar(String calendar) {
            this.calendar = calendar;
        }

        public boolean isIsPlan() {
            return isPlan;
        }

        public void setIsPlan(boolean isPlan) {
            this.isPlan = isPlan;
        }
    }
}
