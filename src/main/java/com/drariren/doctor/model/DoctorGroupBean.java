/*
 * Describes one group by its id, name and logo, plus a second id, imGroupId. All four are plain
 * text, set and read without checks.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * A doctors' group (医生群) the doctor is in or follows; imGroupId is the IM group to open.
 */
public class DoctorGroupBean implements Serializable {
    private String groupId;
    /**
     * The two ids are independent strings, and nothing here links them, so both have to be set
     * from the same source to stay consistent.
     */
    private String imGroupId;
    private String groupName;
    private String groupLogo;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }
}
