/*
 * Describes one doctor offered for a clinic room service: identity and display fields, the fee for
 * that service and a selection flag. It is flat, with no nested types, and every field is null or
 * false until set.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * A doctor of a clinic room with the fee set for a service; isChoice marks the doctor as chosen.
 */
public class RoomDoctorBean implements Serializable {
    private String doctorId;
    private String doctorName;
    private String avatar;
    private String deptName;
    private String technicalTitles;
    /**
     * Held as text; parse it before doing arithmetic with it.
     */
    private String visitAmount;
    /**
     * Defaults to false, so a new instance starts unchosen; its getter is named isIsChoice.
     */
    private boolean isChoice;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getVisitAmount() {
        return visitAmount;
    }

    public void setVisitAmount(String visitAmount) {
        this.visitAmount = visitAmount;
    }

    public boolean isIsChoice() {
        return isChoice;
    }

    public void setIsChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }
}
