package com.drariren.doctor.model.request;

import java.io.Serializable;

/**
 * What the open-live form sends: title, the appointment date and time, type (0 now, 1 appointment)
 * and whether the session is saved for replay.
 */
public class LiveOpenBean implements Serializable {
    private String title;
    private String appointmentDate;
    private String appointmentTime;
    private int type;
    private boolean save;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }
}
