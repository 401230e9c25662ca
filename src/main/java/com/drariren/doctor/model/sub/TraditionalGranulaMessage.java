/*
 * Attaches granule usage instructions to a ChineseDrugMessage and overrides the base type and drug
 * accessors, so callers typed to BasePrescriptionDrugMessage read this object's own values. Its
 * instruction fields overlap those inside ChineseDrugMessage, but the two sets are separate, so
 * setting taboo here leaves the nested taboo unchanged. toString hands the object to fastjson,
 * which writes one key per getter.
 */
package com.drariren.doctor.model.sub;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class TraditionalGranulaMessage extends BasePrescriptionDrugMessage implements Serializable {

    private ChineseDrugMessage chineseDrugs;
    /**
     * Text fields start non-null, with pasteNum at "1", so they serialize even when never set.
     */
    private String useDrugWay = "";//使用药方式
    private String pasteNum = "1";//贴数
    private String medicineWay = "";//用药方法
    private String medicineTime = "";//用药时间
    private String taboo = "";//禁忌
    private String doctorAdvice = "";//医嘱
    private String pasteUnit = "";
    /**
     * type defaults to 0, identical to the base class fallback.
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
        // Stores the reference itself, so later edits to the passed object show through this one.
        this.chineseDrugs = chineseDrugs;
    }

    public String getUseDrugWay() {
        return useDrugWay;
    }

    public void setUseDrugWay(String useDrugWay) {
        this.useDrugWay = useDrugWay;
    }

    public String getPasteNum() {
        return pasteNum;
    }

    public void setPasteNum(String pasteNum) {
        this.pasteNum = pasteNum;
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

    public String getTaboo() {
        return taboo;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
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
