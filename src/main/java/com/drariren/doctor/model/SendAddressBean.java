package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * The address a patient chose in an address card, with the consultation it belongs to. id is the
 * address id.
 */
public class SendAddressBean implements Serializable {
    private String address;
    private String id;
    private String consultId;

    public SendAddressBean() {
    }

    public SendAddressBean(String address, String id, String consultId) {
        this.address = address;
        this.id = id;
        this.consultId = consultId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }
}
