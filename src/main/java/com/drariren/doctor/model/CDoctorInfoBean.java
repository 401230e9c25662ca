/*
 * Describes one doctor taking part in a consultation: targetId identifies the doctor, and name,
 * avatar, department and title are for display. All five fields are Strings, set and returned as
 * given and null until set.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * A doctor of a three-party consultation (三方会诊): targetId is the doctor's id (IM target).
 */
public class CDoctorInfoBean implements Serializable {
    /**
     * The only identifying field; the other four are for display only.
     */
    private String targetId;
    private String name;
    private String avatar;
    private String deptName;
    private String technicalTitles;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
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
