/*
 * Holds one herb line of a prescription as a Serializable bean of five Strings.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * A herb of a Chinese medicine prescription: id, name, dosage in unit (normally "g"), unit price.
 */
public class ChineseDrugBean implements Serializable {
    private String id;
    private String name;
    /**
     * dosage and price are Strings, not numbers, so a total such as 10 g at 0.5 per g giving 5.0
     * needs both parsed first, and a null, blank or non-numeric value must be handled at that
     * point.
     */
    private String dosage;
    private String unit;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
