/*
 * Pairs a ChineseDrugMessage with pill dosing details such as specification and daily and per-dose
 * amounts. It overrides the base accessors so callers typed to BasePrescriptionDrugMessage get
 * this object's type and drugs. toString turns the object into JSON with fastjson, which reads the
 * getters, so adding a getter here adds a key to that string.
 */
package com.drariren.doctor.model.sub;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class TraditionalCandiedPillMessage extends BasePrescriptionDrugMessage implements Serializable {

    private ChineseDrugMessage chineseDrugs;
    /**
     * Defaults to 0, the same as the base class, so a caller cannot tell an unset type from one
     * set to 0.
     */
    private int type;
    /**
     * pasteNum starts at "1" and the other strings start empty, so JSON output always carries
     * them. A null chineseDrugs is left out under fastjson's default settings.
     */
    private String pasteNum = "1";//贴数
    private String pillSpecification = "";//丸剂规格
    private String dailyTakeMedicine = "";//日服药
    private String eachTakeMedicine = "";//每次服药
    private String medicineTime = "";//用药时间
    private String doctorAdvice = "";//医嘱
    private String pasteUnit = "";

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

    public String getPasteNum() {
        return pasteNum;
    }

    public void setPasteNum(String pasteNum) {
        this.pasteNum = pasteNum;
    }

    public String getPillSpecification() {
        return pillSpecification;
    }

    public void setPillSpecification(String pillSpecification) {
        this.pillSpecification = pillSpecification;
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
