/*
 * Holds one drug shown in a recommendation list as five plain strings. It is Serializable so it
 * can travel in an Intent or a Bundle.
 */
package com.drariren.doctor.im.model;

import java.io.Serializable;

/**
 * A recommended drug shown in a drug recommendation card.
 */
public class DrugInfoListBean implements Serializable {
    /**
     * This is a string id that is stored as given, not a number.
     */
    private String drugId;
    private String name;
    private String specification;
    /**
     * Kept as display text, so no parsing or rounding happens here.
     */
    private String price;
    private String image;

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

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
