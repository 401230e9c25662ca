/*
 * Groups a titled list of ChineseDrugBean entries with instruction text fields such as taboo,
 * dosage and frequency, all as plain bean properties. Subclasses of BasePrescriptionDrugMessage
 * expose it through getChineseDrugs. Several of them keep their own copies of the same instruction
 * fields, so setting a value on one object never updates the other.
 */
package com.drariren.doctor.model.sub;

import com.drariren.doctor.model.ChineseDrugBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChineseDrugMessage implements Serializable {
    private String title = "";
    /**
     * The list starts empty rather than null, so callers can add to it or iterate it without a
     * null check unless the setter is handed null.
     */
    private List<ChineseDrugBean> chineseDrugDetail = new ArrayList<>();
    /**
     * 禁忌
     */
    private String taboo;
    /**
     * 服用方法
     */
    private String medicineWay;
    /**
     * 服药时间
     */
    private String medicineTime;
    /**
     * 相关注意事项及提示
     */
    private String doctorAdvice;

    /**
     * Unlike the list and title, these fields and the documented ones above start null.
     */
    private String pasteNum;
    private String frequency;
    private String dose;
    private String pasteUnit;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ChineseDrugBean> getChineseDrugDetail() {
        return chineseDrugDetail;
    }

    public void setChineseDrugDetail(List<ChineseDrugBean> chineseDrugDetail) {
        // Stores the given list itself, not a copy, so later changes by the caller show up here.
        this.chineseDrugDetail = chineseDrugDetail;
    }

    public String getTaboo() {
        return taboo;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }

    public String getMedicineWay() {
        return medicineWay;
    }

    public void setMedicineWay(String medicineWay) {
        this.medicineWay = medicineWay;
    }

    public String getMedicineTime() {
        return medicineTime;
    }

    public void setMedicineTime(String medicineTime) {
        this.medicineTime = medicineTime;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }

    public String getPasteNum() {
        return pasteNum;
    }

    public void setPasteNum(String pasteNum) {
        this.pasteNum = pasteNum;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getPasteUnit() {
        return pasteUnit;
    }

    public void setPasteUnit(String pasteUnit) {
        this.pasteUnit = pasteUnit;
    }
}
