/*
 * Bundles a ChineseDrugMessage with decoction and usage instructions and overrides the base type
 * and drug accessors, so it can be read through BasePrescriptionDrugMessage like the other
 * subclasses. Each setter only stores its argument, and no field is checked against another or
 * against the nested drug message. toString serializes the current state with fastjson, which
 * builds keys from the getters.
 */
package com.drariren.doctor.model.sub;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class TraditionalMedicinalMessage extends BasePrescriptionDrugMessage implements Serializable {

    private ChineseDrugMessage chineseDrugs;
    private String useDrugWay = "";//使用药方式
    /**
     * waitDecoct is free text, empty by default, with no fixed set of values enforced here.
     */
    private String waitDecoct = "";//待煎
    /**
     * Starts as "1" while the other strings start empty. chineseDrugs starts null, which fastjson
     * omits by default.
     */
    private String pasteNum = "1";//贴数
    private String medicineWay = "";//用药方法
    private String medicineTime = "";//用药时间
    private String taboo = "";//禁忌
    private String doctorAdvice = "";//医嘱
    private String pasteUnit = "";
    private int type;

    public String getPasteUnit() {
        return pasteUnit;
    }

    public void setPasteUnit(String pasteUnit) {
        this.pasteUnit = pasteUnit;
    }

    @Override
    public ChineseDrugMessage getChineseDrugs() {
        return chineseDrugs;
    }

    public void setChineseDrugs(ChineseDrugMessage chineseDrugs) {
        this.chineseDrugs = chineseDrugs;
    }

    public String getUseDrugWay() {
        return useDrugWay;
    }

    public void setUseDrugWay(String useDrugWay) {
        this.useDrugWay = useDrugWay;
    }

    public String getWaitDecoct() {
        return waitDecoct;
    }

    public void setWaitDecoct(String waitDecoct) {
        this.waitDecoct = waitDecoct;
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
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
