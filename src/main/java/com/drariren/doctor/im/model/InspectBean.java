/*
 * Holds one inspection item as four strings with getters and setters. It is Serializable so it can
 * travel in an Intent or a Bundle.
 */
package com.drariren.doctor.im.model;

import java.io.Serializable;

/**
 * An inspection item (检查/检验项目) of an inspection message card; projectType "1" is a single item.
 */
public class InspectBean implements Serializable {
    private String id;
    private String name;
    private String price;
    /**
     * Compared as text, so "1" and 1 are not the same value.
     */
    private String projectType;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }
}
