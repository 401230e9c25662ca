/*
 * Joins a ChineseDrugMessage with powder dosing text, such as powder form and daily and per-dose
 * amounts. It overrides the base type and drug accessors so it works through
 * BasePrescriptionDrugMessage. Values are stored as strings exactly as given, with no parsing or
 * range checks, and toString renders them as JSON with fastjson from the getters.
 */
package com.drariren.doctor.model.sub;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class TraditionalPowderMessage extends BasePrescriptionDrugMessage implements Serializable {

    private ChineseDrugMessage chineseDrugs;
    /**
     * The defaults are empty strings rather than null, so the JSON form shows these keys even
     * before they are filled.
     */
    private String powderType = "";//散剂剂型
    private String pasteNum = "1";//贴数
    private String dailyTakeMedicine = "";//日服药
    private String eachTakeMedicine = "";//每次服药
    private String medicineTime = "";//用药时间
    private String doctorAdvice = "";//医嘱
    private String pasteUnit = "";
    /**
     * Defaults to 0, equal to the base class result, so an unset type and type 0 look the same.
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
        // Keeps the passed object by reference, and nothing is copied.
        this.chineseDrugs = chineseDrugs;
    }

    public String getPowderType() {
        return powderType;
    }

    public void setPowderType(String powderType) {
        this.powderType = powderType;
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
        return JSON.toJSONString(this);
    }
}
