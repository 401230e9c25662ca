package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * A line of the live room's message list.
 */
public class LiveRouteBean implements Serializable {
    private String msg;

    public LiveRouteBean() {
    }

    public LiveRouteBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
