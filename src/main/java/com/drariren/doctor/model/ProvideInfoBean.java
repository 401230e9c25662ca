/*
 * Holds one offered service: a name, descriptions, an image, a visit amount and count, an id, an
 * auth status, a reason and a paused flag. Some getters replace missing values so callers need not
 * check for null. visitAmount and visitNum come back as "", and authStatus comes back as 0.
 */
package com.drariren.doctor.model;

import android.text.TextUtils;

public class ProvideInfoBean {

    private String serviceName;
    private String serviceDescription;
    private String serviceDescriptionInfo;
    private String serviceImage;
    private String visitAmount;
    private String visitNum;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int serviceId;
    /**
     * Kept as a nullable Integer so an absent value can be stored. The getter still reports it as
     * 0.
     */
    private Integer authStatus;

    private String reason;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public String getServiceDescriptionInfo() {
        return serviceDescriptionInfo;
    }

    public void setServiceDescriptionInfo(String serviceDescriptionInfo) {
        this.serviceDescriptionInfo = serviceDescriptionInfo;
    }

    public String getServiceImage() {
        return serviceImage;
    }

    public void setServiceImage(String serviceImage) {
        this.serviceImage = serviceImage;
    }

    public String getVisitAmount() {
        // Null or "" both come back as "".
        if (!TextUtils.isEmpty(visitAmount)) {
            return visitAmount;
        } else {
            return "";
        }

    }

    public void setVisitAmount(String visitAmount) {
        this.visitAmount = visitAmount;
    }

    public String getVisitNum() {
        // Same empty-to-"" rule as getVisitAmount.
        if (!TextUtils.isEmpty(visitNum)) {
            return visitNum;
        } else {
            return "";
        }

    }

    public void setVisitNum(String visitNum) {
        this.visitNum = visitNum;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getAuthStatus() {
        // A null status reads as 0, so callers cannot tell a missing status from a stored 0.
        return authStatus == null ? 0 : authStatus;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public String getReason() {
        // No fallback, so this can return null.
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Declared after the other accessors. It is false until setIsPaused is called.
     */
    private boolean isPaused;

    public boolean isIsPaused() {
        return isPaused;
    }

    public void setIsPaused(boolean paused) {
        isPaused = paused;
    }

}
