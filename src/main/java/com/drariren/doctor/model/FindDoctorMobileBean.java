/*
 * Holds one doctor's profile as seven text fields (id, name, avatar, title, department, hospital
 * and speciality) with plain getters and setters. Every field is a String that reads null until
 * set, and the bean runs no checks, so a caller can hold one with some fields filled and others
 * null.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * A doctor found by mobile number (clinic invitation); null when none has the number.
 */
public class FindDoctorMobileBean implements Serializable {
    /**
     * doctorId is the natural key, yet two beans with the same doctorId are still unequal under
     * equals, since this class keeps Object's equals and hashCode.
     */
    private String doctorId;
    private String name;
    private String avatar;
    private String technicalTitles;
    private String deptName;
    private String hospitalName;
    private String speciality;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTechnicalTitles() {
        return technicalTitles;
    }

    public void setTechnicalTitles(String technicalTitles) {
        this.technicalTitles = technicalTitles;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }
}
