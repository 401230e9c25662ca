/*
 * Identity of a chat peer: target id, display name, avatar, department, a source code, an rcId, a
 * user-to-user marker and a profession type. The name and avatar getters return "" for null or
 * empty text, while the other getters return stored values unchanged.
 */
package com.drariren.doctor.model;

import android.text.TextUtils;

public class ImUserInfo {
    private String targetId;
    private String name;
    private String avatar;
    private String deptName;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int source;
    private String rcId;
    /**
     * Read through isUserToUser and written through setUserToUser. It defaults to false.
     */
    private boolean isUserToUser;
    private String professionType;

    public String getTargetId() {
        return targetId;
    }

    public String getProfessionType() {
        return professionType;
    }

    public void setProfessionType(String professionType) {
        this.professionType = professionType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns "" rather than null, so image code receives an empty string when no avatar is set.
     */
    public String getAvatar() {
        return TextUtils.isEmpty(avatar) ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getRcId() {
        return rcId;
    }

    public void setRcId(String rcId) {
        this.rcId = rcId;
    }

    public boolean isUserToUser() {
        return isUserToUser;
    }

    public void setUserToUser(boolean userToUser) {
        isUserToUser = userToUser;
    }
}
