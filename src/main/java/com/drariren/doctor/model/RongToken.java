package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * The RongCloud token the backend issues for the signed-in user (refresh token API).
 */
public class RongToken implements Serializable {
    private String rcToken;
    private String targetId;

    public String getRcToken() {
        return rcToken;
    }

    public void setRcToken(String rcToken) {
        this.rcToken = rcToken;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
