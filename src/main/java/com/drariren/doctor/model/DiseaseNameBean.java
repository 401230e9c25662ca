package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * A diagnosis (疾病) picked for a case or prescription. id is the text form of diseaseId;
 * diseaseSource tells the catalogue (0 西医诊断, 1 中医诊断, 2 中医辩证).
 */
public class DiseaseNameBean implements Serializable {
    private String id;
    private int diseaseId;
    private String diseaseName;
    private int diseaseSource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public int getDiseaseSource() {
        return diseaseSource;
    }

    public void setDiseaseSource(int diseaseSource) {
        this.diseaseSource = diseaseSource;
    }
}
