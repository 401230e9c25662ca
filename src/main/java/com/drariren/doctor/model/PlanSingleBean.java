/*
 * Holds an admin flag and two lists of shifts, one admin-side and one personal. Each entry has an
 * int shift id, a name, start and end times and a doctor name field. In both entry classes,
 * getDoctorName removes repeated names from a comma-separated list without changing the stored
 * field.
 */
package com.drariren.doctor.model;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;


public class PlanSingleBean {

    private boolean isAdmin;
    /**
     * Admin entries. Null until set.
     */
    private List<AdminSingleListBean> adminSingleList;
    /**
     * Personal entries. Null until set.
     */
    private List<PersonalSingleListBean> personalSingleList;

    public boolean isIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public List<AdminSingleListBean> getAdminSingleList() {
        return adminSingleList;
    }

    public void setAdminSingleList(List<AdminSingleListBean> adminSingleList) {
        this.adminSingleList = adminSingleList;
    }

    public List<PersonalSingleListBean> getPersonalSingleList() {
        return personalSingleList;
    }

    public void setPersonalSingleList(List<PersonalSingleListBean> personalSingleList) {
        this.personalSingleList = personalSingleList;
    }

    public static class AdminSingleListBean {

        private String endTime;
        /**
         * A primitive int, so it reads as 0 when never set.
         */
        private int shiftsId;
        private String shiftsName;
        private String startTime;
        private String doctorName;


        public int getShiftsId() {
            return shiftsId;
        }

        public void setShiftsId(int shiftsId) {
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

        /**
         * Null or empty gives "". A value with no comma comes back unchanged. Otherwise the value
         * is split on commas, duplicates are dropped through a HashSet, and the rest are joined
         * with commas. The order follows the set's iteration, not the input. For example, "A,B,A"
         * yields "A" and "B" in some order. Names are not trimmed, so "A, A" keeps both "A" and "
         * A".
         */
        public String getDoctorName() {
            if (!TextUtils.isEmpty(doctorName)) {
                if (doctorName.contains(",")){
                    String[] str =doctorName.split(",");
                    // String.split drops trailing empty pieces, so "A,B," gives the same set as
                    // "A,B". A leading comma keeps an empty name in the set.
                    HashSet<String> set  = new HashSet<>();
                    for(int i=0;i<str.length;i++){
                        set.add(str[i]);
                    }
                    String[] strnew = (String[]) set.toArray(new String[set.size()]);
                    StringBuilder sb = new StringBuilder();
                    // Every element except the last is followed by a comma, so no trailing
                    // separator is added.
                    for(int i=0;i<strnew.length;i++){
                        if (i == strnew.length-1){
                            sb.append(strnew[i]);
                        }else {
                            sb.append(strnew[i]).append(",");
                        }
                    }
                    return sb.toString();
                }else {
                    return doctorName;
                }

            }else {
                return "";
            }
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

    }

    /**
     * Same fields as the admin entry, with the same duplicate removal for doctor names.
     */
    public static class PersonalSingleListBean {

        private String doctorName;
        private String endTime;
        private int shiftsId;
        private String shiftsName;
        private String startTime;

        public int getShiftsId() {
            return shiftsId;
        }

        public void setShiftsId(int shiftsId) {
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

        public String getDoctorName() {
            // Works like the admin version: "" for null or empty, unchanged when there is no
            // comma, otherwise unique names in set order, so "X,Y,X" gives X and Y once each.
            if (!TextUtils.isEmpty(doctorName)) {
                if (doctorName.contains(",")) {
                    String[] str = doctorName.split(",");
                    HashSet<String> set = new HashSet<>();
                    for (int i = 0; i < str.length; i++) {
                        set.add(str[i]);
                    }
                    String[] strnew = (String[]) set.toArray(new String[set.size()]);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < strnew.length; i++) {
                        if (i == strnew.length - 1) {
                            sb.append(strnew[i]);
                        } else {
                            sb.append(strnew[i]).append(",");
                        }
                    }
                    return sb.toString();
                } else {
                    return doctorName;
                }

            } else {
                return "";
            }

        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }
    }
}
