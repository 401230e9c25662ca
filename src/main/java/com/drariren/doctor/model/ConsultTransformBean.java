/*
 * Carries one referral record: the consultation's id, the direction in transformType, the other
 * doctor's name, the patient's name, gender and age, the consultation text, and its status, type
 * and creation time. Every field is a plain value read and written through getters and setters,
 * with no checks.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * 转诊记录: a referral, either to another doctor (transformType 1) or from one.
 */
public class ConsultTransformBean implements Serializable {
    private String consultId;
    private int transformType;
    private String targetDoctorName;
    private String patientName;
    /**
     * patientGender is text here, while FollowInfoBean.FollowUpUserVoListBean keeps gender as an
     * int, so copying between the two needs a conversion.
     */
    private String patientGender;
    private int patientAge;
    private String consultContent;
    /**
     * consultStatus and consultType read 0 until set, so an unset status looks the same as a real
     * status of 0.
     */
    private int consultStatus;
    private int consultType;
    /**
     * createTime is a long that reads 0 until set; nothing here checks its range.
     */
    private long createTime;

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public int getTransformType() {
        return transformType;
    }

    public void setTransformType(int transformType) {
        this.transformType = transformType;
    }

    public String getTargetDoctorName() {
        return targetDoctorName;
    }

    public void setTargetDoctorName(String targetDoctorName) {
        this.targetDoctorName = targetDoctorName;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public String getConsultContent() {
        return consultContent;
    }

    public void setConsultContent(String consultContent) {
        this.consultContent = consultContent;
    }

    public int getConsultStatus() {
        return consultStatus;
    }

    public void setConsultStatus(int consultStatus) {
        this.consultStatus = consultStatus;
    }

    public int getConsultType() {
        return consultType;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
