/*
 * Plain Serializable holder of four release values, with one getter and setter per field and no
 * checks of its own.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * The newest app version: download address, description and whether the update is forced.
 */
public class VersionInfoBean implements Serializable {
    /**
     * Text, so comparing two versions as Strings orders "10" before "9"; compare numerically per
     * part instead.
     */
    private String version;
    private String description;
    private String downloadPath;
    /**
     * Primitive, so isForceUpdate returns false until setForceUpdate(true) is called.
     */
    private boolean forceUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
