/*
 * Holds one consultation entry as three strings. The getters and setters store whatever they are
 * given, with no parsing or checks, so each field stays null until set. Because createTime stays
 * text, putting entries in time order means parsing it to a number first.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * 问诊记录 entry: what the patient described and when (millis as text).
 */
public class InterrogationRecordBean implements Serializable {
    private String consultId;
    private String consultContent;
    private String createTime;

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getConsultContent() {
        return consultContent;
    }

    public void setConsultContent(String consultContent) {
        this.consultContent = consultContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
