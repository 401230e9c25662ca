/*
 * Holds one consultation's details as plain mutable fields: its ids, the consultation text and
 * images, the disease, the drug use, and the linked prescription with its images. Callers fill it
 * through the setters and read it through the getters, and no method checks or changes a value on
 * the way.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 问诊详情 of a patient's consultation.
 */
public class ConsultDetailBean implements Serializable {
    private String consultId;
    /**
     * consultType and diagnosisType are ints that read 0 until set, so an unset value cannot be
     * told apart from a real 0.
     */
    private int consultType;
    /** 1 初诊 */
    private int diagnosisType;
    private String consultContent;
    private List<String> consultImages;
    private String disease;
    private String useDrugContent;
    /**
     * useDrugDays is text, not a number, so any arithmetic on it needs parsing first:
     * Integer.parseInt("7") gives 7, while null or "7天" throws NumberFormatException.
     */
    private String useDrugDays;
    private String prescriptionId;
    private List<String> prescriptionImg;

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public int getConsultType() {
        return consultType;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public int getDiagnosisType() {
        return diagnosisType;
    }

    public void setDiagnosisType(int diagnosisType) {
        this.diagnosisType = diagnosisType;
    }

    public String getConsultContent() {
        return consultContent;
    }

    public void setConsultContent(String consultContent) {
        this.consultContent = consultContent;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this bean;
     * getPrescriptionImg behaves the same way.
     */
    public List<String> getConsultImages() {
        return consultImages;
    }

    public void setConsultImages(List<String> consultImages) {
        this.consultImages = consultImages;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getUseDrugContent() {
        return useDrugContent;
    }

    public void setUseDrugContent(String useDrugContent) {
        this.useDrugContent = useDrugContent;
    }

    public String getUseDrugDays() {
        return useDrugDays;
    }

    public void setUseDrugDays(String useDrugDays) {
        this.useDrugDays = useDrugDays;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public List<String> getPrescriptionImg() {
        return prescriptionImg;
    }

    public void setPrescriptionImg(List<String> prescriptionImg) {
        this.prescriptionImg = prescriptionImg;
    }
}
