package com.lib.module;

import java.io.Serializable;

/**
 * One contact of the phone's address book: the name and a mobile number, sent as
 * {"name":..,"mobile":..}.
 */
public class PhoneBean implements Serializable {

    private String name;
    private String mobile;

    public PhoneBean() {
    }

    public PhoneBean(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
