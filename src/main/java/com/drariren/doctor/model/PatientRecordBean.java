/*
 * Holds one visit record of a patient as plain stored fields; nothing is computed.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * 就诊记录 of a patient; registrationType 1 is an online consultation.
 */
public class PatientRecordBean implements Serializable {
    private String id;
    private String doctorName;
    private String registrationDept;
    /**
     * Defaults to 0 when absent, which is not 1, so an unset record does not count as an online
     * consultation.
     */
    private int registrationType;
    /**
     * Kept as text exactly as received, so any ordering by time needs parsing first.
     */
    private String consultTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getRegistrationDept() {
        return registrationDept;
    }

    public void setRegistrationDept(String registrationDept) {
        this.registrationDept = registrationDept;
    }

    public int getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(int registrationType) {
        this.registrationType = registrationType;
    }

    public String getConsultTime() {
        return consultTime;
    }

    public void setConsultTime(String consultTime) {
        this.consultTime = consultTime;
    }
}
