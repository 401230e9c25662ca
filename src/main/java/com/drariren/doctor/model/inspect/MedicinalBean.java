/*
 * Flat Serializable holder for one prescribed drug: identity, price and quantity, plus the usage
 * fields a dosing form fills in, each with a getter and setter. Everything except type is a
 * String, so dose, price, count, frequency and duration are kept as entered text and any
 * arithmetic on them needs parsing by the caller.
 */
package com.drariren.doctor.model.inspect;

import java.io.Serializable;

/**
 * A drug of a western / patent medicine prescription with its usage, as sent in
 * medicinalMessageList.
 */
public class MedicinalBean implements Serializable {
    /**
     * Starts null; no field here is checked, so empty or missing values pass through as they were
     * set.
     */
    private String drugId;
    private String name;
    /** 规格 */
    private String specifications;
    /** 单价 */
    private String price;
    /** 数量 */
    private String count;
    /** 1 西药/中成药 */
    private int type;
    /** 单次剂量 */
    private String drugDose;
    /** 剂量单位 */
    private String drugDoseUnit;
    /** 用药频次 text, e.g. "3次/日" */
    private String drugUsingFreq;
    /** 用药频次 number */
    private String drugUsingFreqNumber;
    /** 用药天数 */
    private String drugDuration;
    /** 给药途径 */
    private String drugAdminRouteName;
    /** 用药时间 */
    private String drugTime;
    /** 用药提醒 */
    private String useDrugReminder;
    /** 医嘱 */
    private String doctorAdvice;

    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stored as text; multiplying price by count needs, for example, new
     * BigDecimal("12.50").multiply(new BigDecimal("3")) giving 37.50, and a null or empty string
     * throws there.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    /**
     * Primitive, so a fresh object reads 0, not 1, until setType is called.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getDrugDose() {
        return drugDose;
    }

    public void setDrugDose(String drugDose) {
        this.drugDose = drugDose;
    }

    public String getDrugDoseUnit() {
        return drugDoseUnit;
    }

    public void setDrugDoseUnit(String drugDoseUnit) {
        this.drugDoseUnit = drugDoseUnit;
    }

    public String getDrugUsingFreq() {
        return drugUsingFreq;
    }

    public void setDrugUsingFreq(String drugUsingFreq) {
        this.drugUsingFreq = drugUsingFreq;
    }

    public String getDrugUsingFreqNumber() {
        return drugUsingFreqNumber;
    }

    /**
     * Stored apart from drugUsingFreq and nothing here keeps the two consistent, so setting one
     * does not change the other.
     */
    public void setDrugUsingFreqNumber(String drugUsingFreqNumber) {
        this.drugUsingFreqNumber = drugUsingFreqNumber;
    }

    public String getDrugDuration() {
        return drugDuration;
    }

    /**
     * Text, so a duration like "7" must be parsed before being combined with dose or frequency.
     */
    public void setDrugDuration(String drugDuration) {
        this.drugDuration = drugDuration;
    }

    public String getDrugAdminRouteName() {
        return drugAdminRouteName;
    }

    public void setDrugAdminRouteName(String drugAdminRouteName) {
        this.drugAdminRouteName = drugAdminRouteName;
    }

    public String getDrugTime() {
        return drugTime;
    }

    public void setDrugTime(String drugTime) {
        this.drugTime = drugTime;
    }

    public String getUseDrugReminder() {
        return useDrugReminder;
    }

    public void setUseDrugReminder(String useDrugReminder) {
        this.useDrugReminder = useDrugReminder;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }
}
