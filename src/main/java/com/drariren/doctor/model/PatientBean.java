/*
 * Holds a patient chosen for a follow-up. Identity is defined by patientId alone, so copies of the
 * same patient collapse in sets and match in list lookups.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * A patient picked for a follow-up (id, name, gender as text). Two are equal when their ids are.
 */
public class PatientBean implements Serializable {
    private String patientId;
    private String patientName;
    private String patientGender;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PatientBean)) {
            return false;
        }
        // Only ids are compared, so two beans with id "7" but different names are equal. A bean
        // with a null id equals nothing but itself, not even another bean with a null id.
        return patientId != null && patientId.equals(((PatientBean) o).patientId);
    }

    @Override
    public int hashCode() {
        // Hashes only the id, in step with equals. Because the id is mutable, changing it after
        // the bean is put in a hash set or used as a map key leaves the bean filed under its old
        // hash.
        return patientId == null ? 0 : patientId.hashCode();
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }
}
