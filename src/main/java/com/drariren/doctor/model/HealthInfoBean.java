/*
 * Carries a patient's health record: five free-text histories, two booleans for kidney and liver
 * function and an integer pregnancy status. Values are only stored and returned; no code here
 * keeps pregnancyStatus within the codes listed on the class.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * 健康档案 of a patient. pregnancyStatus: 1 无, 2 备孕, 3 怀孕中, 4 哺乳期.
 */
public class HealthInfoBean implements Serializable {
    private String pastHistory;
    private String historyPresentIllness;
    /**
     * Allergies are kept as one string, not a list; each of the five history fields is null until
     * set.
     */
    private String allergyHistoryStr;
    private String personalHistory;
    private String familyHistory;
    /** true 正常 */
    private boolean renalFunctionStatus;
    /** true 正常 */
    private boolean liverFunctionStatus;
    /**
     * Defaults to 0, which is not among the codes 1 to 4, so a never-set status can be told apart
     * from 1 无; the two boolean function fields have no such unset state and start as false, the
     * same value as not normal.
     */
    private int pregnancyStatus;

    public String getPastHistory() {
        return pastHistory;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }

    public String getHistoryPresentIllness() {
        return historyPresentIllness;
    }

    public void setHistoryPresentIllness(String historyPresentIllness) {
        this.historyPresentIllness = historyPresentIllness;
    }

    public String getAllergyHistoryStr() {
        return allergyHistoryStr;
    }

    public void setAllergyHistoryStr(String allergyHistoryStr) {
        this.allergyHistoryStr = allergyHistoryStr;
    }

    public String getPersonalHistory() {
        return personalHistory;
    }

    public void setPersonalHistory(String personalHistory) {
        this.personalHistory = personalHistory;
    }

    public String getFamilyHistory() {
        return familyHistory;
    }

    public void setFamilyHistory(String familyHistory) {
        this.familyHistory = familyHistory;
    }

    /**
     * Primitive boolean properties use the is prefix here, so the bean property names stay
     * renalFunctionStatus and liverFunctionStatus.
     */
    public boolean isRenalFunctionStatus() {
        return renalFunctionStatus;
    }

    public void setRenalFunctionStatus(boolean renalFunctionStatus) {
        this.renalFunctionStatus = renalFunctionStatus;
    }

    public boolean isLiverFunctionStatus() {
        return liverFunctionStatus;
    }

    public void setLiverFunctionStatus(boolean liverFunctionStatus) {
        this.liverFunctionStatus = liverFunctionStatus;
    }

    public int getPregnancyStatus() {
        return pregnancyStatus;
    }

    public void setPregnancyStatus(int pregnancyStatus) {
        this.pregnancyStatus = pregnancyStatus;
    }
}
