package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * 随访记录 of a patient: a follow-up sent to them (createTime millis as text).
 */
public class PatientFollowUpRecordBean implements Serializable {
    private int id;
    private String name;
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
