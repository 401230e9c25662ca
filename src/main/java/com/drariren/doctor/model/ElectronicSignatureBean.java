package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * The doctor's electronic signature (null when none is on record).
 */
public class ElectronicSignatureBean implements Serializable {
    private String electronicSignatureUrl;

    public String getElectronicSignatureUrl() {
        return electronicSignatureUrl;
    }

    public void setElectronicSignatureUrl(String electronicSignatureUrl) {
        this.electronicSignatureUrl = electronicSignatureUrl;
    }
}
