/*
 * Login response data: the session token, rcToken and doctorRcId, plus two Boolean flags. The flag
 * getters report false when the stored value is null, while the token and id getters return raw
 * values.
 */
package com.drariren.doctor.model;

public class LoginBean {
    private String doctorRcId;
    private String token;
    private String rcToken;
    private Boolean isAssistant;
    private Boolean isCompileBasicInfo;

    /**
     * The ternary mixes the literal false with a Boolean, so isAssistant is unboxed, but only
     * after the null check. The result is then boxed back.
     */
    public Boolean getAssistant() {
        return isAssistant == null ? false : isAssistant;
    }

    public void setAssistant(Boolean assistant) {
        isAssistant = assistant;
    }

    /**
     * Same rule: a missing flag reads as false.
     */
    public Boolean getCompileBasicInfo() {
        return isCompileBasicInfo == null ? false : isCompileBasicInfo;
    }

    public void setCompileBasicInfo(Boolean compileBasicInfo) {
        isCompileBasicInfo = compileBasicInfo;
    }

    public String getRcToken() {
        return rcToken;
    }

    public void setRcToken(String rcToken) {
        this.rcToken = rcToken;
    }

    public String getDoctorRcId() {
        return doctorRcId;
    }

    public void setDoctorRcId(String doctorRcId) {
        this.doctorRcId = doctorRcId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
