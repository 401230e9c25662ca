/*
 * Holds one doctor as four text fields (id, name, department and title) with plain getters and
 * setters. EchoSingleBean.DoctorListBean has the same four fields but is a separate type, so one
 * cannot be cast to the other.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * A doctor picked for a consultation (id, name, department, title).
 */
public class DoctorBean implements Serializable {
    /**
     * Each of the four fields is a String that stays null until set, so display code has to cope
     * with null in any of them.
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
