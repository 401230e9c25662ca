/*
 * Combines a ChineseDrugMessage with concentrated pill instructions, including pill kind, daily
 * and per-dose amounts and number of days. It overrides the base type and drug accessors so it can
 * be handled as a BasePrescriptionDrugMessage. toString delegates to fastjson, which builds the
 * JSON from the getters, so the string reflects the current field values on every call.
 */
package com.drariren.doctor.model.sub;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class TraditionalConcentratePillMessage extends BasePrescriptionDrugMessage implements Serializable {

    private ChineseDrugMessage chineseDrugs;
    private String pillType = "";//丸剂
    /**
     * pasteNum starts as the string "1" rather than a number, so any arithmetic on it needs
     * parsing by the caller.
     */
    private String pasteNum = "1";//贴数
    private String dailyTakeMedicine = "";//日服药
    private String eachTakeMedicine = "";//每次服药
    /**
     * medicineDays is text too, kept as given with no check that it holds digits.
     */
    private String medicineDays = "";//服药天数
    private String medicineTime = "";//服药时间
    private String doctorAdvice = "";//医嘱
    private String pasteUnit="";
    /**
     * Starts at 0, matching the base default, until setType is called.
     */
    private int type;

    public String getPasteUnit() {
        return pasteUnit;
    }

    public void setPasteUnit(String pasteUnit) {
        this.pasteUnit = pasteUnit;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ChineseDrugMessage getChineseDrugs() {
        return chineseDrugs;
    }

    public void setChineseDrugs(ChineseDrugMessage chineseDrugs) {
        this.chineseDrugs = chineseDrugs;
    }

    public String getPillType() {
        return pillType;
    }

    public void setPillType(String pillType) {
        this.pillType = pillType;
    }

    public String getPasteNum() {
        return pasteNum;
    }

    public void setPasteNum(String pasteNum) {
        this.pasteNum = pasteNum;
    }

    public String getDailyTakeMedicine() {
        return dailyTakeMedicine;
    }

    public void setDailyTakeMedicine(String dailyTakeMedicine) {
        this.dailyTakeMedicine = dailyTakeMedicine;
    }

    public String getEachTakeMedicine() {
        return eachTakeMedicine;
    }

    public void setEachTakeMedicine(String eachTakeMedicine) {
        this.eachTakeMedicine = eachTakeMedicine;
    }

    public String getMedicineDays() {
        return medicineDays;
    }

    public void setMedicineDays(String medicineDays) {
        this.medicineDays = medicineDays;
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

    @Override
    public String toString() {
        // The nested chineseDrugs appears as a JSON object when it is set.
        return JSON.toJSONString(this);
    }
}
