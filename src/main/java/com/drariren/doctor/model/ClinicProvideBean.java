/*
 * Describes one service a clinic room can offer as a Serializable bean of four Strings: provideId
 * identifies it, and name, description and image are for display.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * A service a clinic room can provide (服务费设置).
 */
public class ClinicProvideBean implements Serializable {
    /**
     * All four fields stay null until set; no accessor checks or trims them.
     */
    private String provideId;
    private String name;
    private String description;
    private String image;

    public String getProvideId() {
        return provideId;
    }

    public void setProvideId(String provideId) {
        this.provideId = provideId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
