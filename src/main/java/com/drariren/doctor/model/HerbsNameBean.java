/*
 * Describes one herb by id, name, price and unit, all four as strings that stay null until set.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * A herb as the herb search page sends it back (drugId, drugName, price).
 */
public class HerbsNameBean implements Serializable {
    private String drugId;
    private String drugName;
    /**
     * Price is text, so any sum or comparison has to parse it first; nothing here checks its
     * format, and unit is stored apart from it.
     */
    private String price;
    private String unit;

    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
