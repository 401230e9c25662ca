/*
 * Holds three counts: waiting, received and appointments. Each is a nullable Integer whose getter
 * reports null as 0.
 */
package com.drariren.doctor.model;

public class StatusCountBean {

    private Integer waitCount;
    private Integer receivedCount;
    private Integer appointmentCount;

    public Integer getWaitCount() {
        // A missing count reads as 0, and the other two getters follow the same rule.
        return waitCount == null ? 0:waitCount;
    }

    public void setWaitCount(Integer waitCount) {
        this.waitCount = waitCount;
    }

    public Integer getReceivedCount() {
        return receivedCount == null ? 0:receivedCount;
    }

    public void setReceivedCount(Integer receivedCount) {
        this.receivedCount = receivedCount;
    }

    public Integer getAppointmentCount() {
        return appointmentCount == null ? 0:appointmentCount;
    }

    public void setAppointmentCount(Integer appointmentCount) {
        this.appointmentCount = appointmentCount;
    }
}
