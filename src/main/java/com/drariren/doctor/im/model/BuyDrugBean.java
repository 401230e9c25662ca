/*
 * Holds one drug row of a purchase card as plain getters and setters. It implements Serializable,
 * so a whole bean can be put into an Intent or a Bundle.
 */
package com.drariren.doctor.im.model;

import java.io.Serializable;

/**
 * A drug of a 购药 message card: name, specification, usage, unit price, count and its purchase
 * status (1 已购买). rx marks a prescription drug.
 */
public class BuyDrugBean implements Serializable {
    private String genericName;
    private String specification;
    private String usageValue;
    /**
     * Kept as text exactly as received; no arithmetic is done on it here.
     */
    private String price;
    /**
     * Defaults to 0 when it is never set.
     */
    private int count;
    /**
     * Defaults to 0, which is not the 1 that marks the drug as bought.
     */
    private int status;
    /**
     * Defaults to false, meaning not a prescription drug, when it is never set.
     */
    private boolean rx;

    public String getGenericName() {
        return genericName;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getUsageValue() {
        return usageValue;
    }

    public void setUsageValue(String usageValue) {
        this.usageValue = usageValue;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRx() {
        return rx;
    }

    public void setRx(boolean rx) {
        this.rx = rx;
    }
}
