/*
 * Holds a list of doctor entries, each an id, name, department and title held as Strings behind
 * plain getters and setters. Both the outer and the nested class implement Serializable, so the
 * whole object can go through Java serialization as long as the list instance itself is
 * serializable.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Echo data of a unique (one of each) doctor pick page: the doctors it returns.
 */
public class UniqueBean implements Serializable {
    /**
     * Null until setDoctorList is called; no empty list is created by default, so readers must
     * handle null.
     */
    private List<DoctorListBean> doctorList;

    public List<DoctorListBean> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<DoctorListBean> doctorList) {
        this.doctorList = doctorList;
    }

    /**
     * A returned doctor.
     */
    public static class DoctorListBean implements Serializable {
        /**
         * A String, so any numeric comparison or use needs the caller to parse it first.
         */
        private String doctorId;
        private String doctorName;
        private String deptName;
        private String technicalTitles;

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getTechnicalTitles() {
            return technicalTitles;
        }

        public void setTechnicalTitles(String technicalTitles) {
            this.technicalTitles = technicalTitles;
        }
    }
}
