/*
 * Holds the id and name of one disease as two plain strings, and it is Serializable so it can be
 * passed in an Intent or a Bundle.
 */
package com.drariren.doctor.im.model;

import java.io.Serializable;

/**
 * A disease of a report message card (UnifyReportMessage content).
 */
public class DiseaseBean implements Serializable {
    private String id;
    private String diseaseName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }
}
