/*
 * Holds a plan's start and end dates, a code, a doctor name and an admin flag. The accessors add
 * no defaults, so string fields stay null until set.
 */
package com.drariren.doctor.model;

public class PlanOverDetailsBean {

    private String endDate;
    private String startDate;
    private String unqiueCode;
    private String doctorName;
    private boolean isAdmin;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Reads the isAdmin flag, which is false until setIsAdmin is called.
     */
    public boolean isIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getUnqiueCode() {
        return unqiueCode;
    }

    public void setUnqiueCode(String unqiueCode) {
        this.unqiueCode = unqiueCode;
    }
}
