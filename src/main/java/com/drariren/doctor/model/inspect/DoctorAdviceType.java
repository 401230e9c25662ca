package com.drariren.doctor.model.inspect;

/**
 * Form row of the herbal prescription usage screen. 医嘱 row: a single choice from the DOCTOR_ADVICE
 * dictionary. Only describes the row; the binder registered for this class draws it.
 */
public class DoctorAdviceType {
    private String title;
    /** text shown while nothing is chosen */
    private String hint;

    public DoctorAdviceType() {
    }

    public DoctorAdviceType(String title, String hint) {
        this.title = title;
        this.hint = hint;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
