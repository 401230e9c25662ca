/*
 * Wraps a ChineseDrugMessage together with usage instructions. It overrides the base type and drug
 * accessors, so code holding a BasePrescriptionDrugMessage reads this object's own type and drug
 * list. toString renders the whole object as JSON through fastjson's getter-based serialization,
 * so each getter feeds a key.
 */
package com.drariren.doctor.model.sub;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ChengGuMedicineMessage extends BasePrescriptionDrugMessage implements Serializable {

    private ChineseDrugMessage chineseDrugs;
    /**
     * String fields start non-null, pasteNum at "1" and the rest empty, so they serialize as
     * values even when never set. chineseDrugs stays null until it is set.
     */
    private String pasteNum = "1";//贴数
    private String medicineWay="";//用药方法
    private String medicineTime = "";//用药时间
    private String taboo = "";//禁忌
    private String doctorAdvice = "";//医嘱
    private String pasteUnit="";
    /**
     * type starts at 0, the same value the base class returns, so an unset type is
     * indistinguishable from the default.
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

    @Override
    public String toString() {
        return JSON.toJSONString(this);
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
}
