/*
 * Carries the newest waiting consultation as plain fields, with one derived read:
 * getPatientGender2 turns the numeric gender into its display text. consultId is the only field
 * whose default differs from Java's. A reader can therefore tell an empty result from a real
 * consultation by testing for -1 before using the other fields, which stay null or 0 when there is
 * none.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * The newest consultation waiting on the home page; consultId -1 means there is none.
 */
public class NewConsultBean implements Serializable {
    /**
     * The initializer runs at construction, so any instance whose id was never set reports -1
     * rather than 0. An id of 0 therefore counts as a real consultation.
     */
    private long consultId = -1;
    private String userId;
    private String patientName;
    /** 1 男, 2 女 */
    private int patientGender;
    /**
     * Age is split into years, months and days as three ints, each 0 when absent. An infant can
     * thus be given as 0 years, 3 months and 12 days.
     */
    private int patientAge;
    private int patientMonths;
    private int patientDays;
    /** 1 初诊 */
    private int diagnosisType;
    private String disease;
    /**
     * Kept as a raw int; this class gives no mapping for its values.
     */
    private int consultType;
    private String consultContent;

    /** The gender as text: 男 for 1, 女 for 2, empty otherwise. */
    public String getPatientGender2() {
        // Traced: gender 1 gives 男 and 2 gives 女. An unset gender stays 0 and so gives the empty
        // string, as does any other code such as 3.
        return patientGender == 1 ? "男" : patientGender == 2 ? "女" : "";
    }

    public long getConsultId() {
        return consultId;
    }

    public void setConsultId(long consultId) {
        this.consultId = consultId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(int patientGender) {
        this.patientGender = patientGender;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public int getPatientMonths() {
        return patientMonths;
    }

    public void setPatientMonths(int patientMonths) {
        this.patientMonths = patientMonths;
    }

    public int getPatientDays() {
        return patientDays;
    }

    public void setPatientDays(int patientDays) {
        this.patientDays = patientDays;
    }

    public int getDiagnosisType() {
        return diagnosisType;
    }

    public void setDiagnosisType(int diagnosisType) {
        this.diagnosisType = diagnosisType;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public int getConsultType() {
        return consultType;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public String getConsultContent() {
        return consultContent;
    }

    public void setConsultContent(String consultContent) {
        this.consultContent = consultContent;
    }
}
