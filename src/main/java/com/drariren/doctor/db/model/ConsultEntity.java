/*
 * Room entity for one row of the consult table. Each row is keyed by consult_id and holds a doctor
 * id, a patient id and a boolean stored in column is_send_address.
 */
package com.drariren.doctor.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "consult")
public class ConsultEntity {

    /**
     * Primary key. ConsultDao_Impl binds it at index 1, and the REPLACE conflict rule matches rows
     * on it.
     */
    @PrimaryKey()
    @NonNull
    private String consult_id;
    private String doctor_id;
    private String patient_id;
    /**
     * Stored as an integer, 1 or 0, by ConsultDao_Impl, and read back with any nonzero value
     * meaning true.
     */
    @ColumnInfo(name = "is_send_address")
    private boolean isSendAddress;

    @NonNull
    public String getConsult_id() {
        return consult_id;
    }

    public void setConsult_id(String consult_id) {
        this.consult_id = consult_id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public boolean isSendAddress() {
        return isSendAddress;
    }

    public void setSendAddress(boolean sendAddress) {
        isSendAddress = sendAddress;
    }

    /**
     * The output starts with the label ConsultDbInfo, not with the class name.
     */
    @Override
    public String toString() {
        return "ConsultDbInfo{" +
                "consult_id='" + consult_id + '\'' +
                ", doctor_id='" + doctor_id + '\'' +
                ", patient_id='" + patient_id + '\'' +
                ", isSendAddress=" + isSendAddress +
                '}';
    }
}
