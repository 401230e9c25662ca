/*
 * Describes one page of a step guide with a drawable reference and two strings. Unlike the other
 * model types in this package it is not Serializable, so it can't be passed through Java
 * serialization.
 */
package com.drariren.doctor.model;

/**
 * A page of the first-use guide dialog: picture, title and text.
 */
public class HomeUsageBean {
    /** drawable of the step */
    private int stepIndex;
    private String stepTitle;
    private String stepContent;

    public HomeUsageBean() {
    }

    /**
     * Fills all three fields at once; the empty constructor leaves stepIndex 0 and both strings
     * null for the setters.
     */
    public HomeUsageBean(int stepIndex, String stepTitle, String stepContent) {
        this.stepIndex = stepIndex;
        this.stepTitle = stepTitle;
        this.stepContent = stepContent;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    public String getStepContent() {
        return stepContent;
    }

    public void setStepContent(String stepContent) {
        this.stepContent = stepContent;
    }
}
