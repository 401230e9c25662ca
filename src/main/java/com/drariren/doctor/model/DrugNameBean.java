/*
 * Holds one drug as four text fields (id, name, specifications and price) with plain getters and
 * setters.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * A drug as the drug search page sends it back (药品推荐 / 中成药).
 */
public class DrugNameBean implements Serializable {
    private String drugId;
    private String name;
    private String specifications;
    /**
     * price is a String, so it needs parsing before any arithmetic: new
     * java.math.BigDecimal("3.20") gives 3.20, while null or non-numeric text throws.
     */
    private String price;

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

    public void setPrice(String price) {
        this.price = price;
    }
}
