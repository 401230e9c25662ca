/*
 * Holds one prescription template by id with its name and the list of ChineseDrugBean entries that
 * make it up.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * A prescription template with its herbs.
 */
public class TemplateByIdBean implements Serializable {
    private String templateId;
    private String name;
    /**
     * Null until set, so check it before iterating over the herbs.
     */
    private List<ChineseDrugBean> chineseDrugSubMessages;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChineseDrugBean> getChineseDrugSubMessages() {
        return chineseDrugSubMessages;
    }

    public void setChineseDrugSubMessages(List<ChineseDrugBean> chineseDrugSubMessages) {
        this.chineseDrugSubMessages = chineseDrugSubMessages;
    }
}
