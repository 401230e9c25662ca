/*
 * Holds one saved draft as plain fields: id, name, type, a survey question id, a user count and a
 * creation time, read and written without checks.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * 随访草稿: a saved follow-up draft. createTime is millis as text; followType 1 通知, 2 问卷.
 */
public class DraftListBean implements Serializable {
    private String id;
    private String name;
    /**
     * followType and userCount read 0 until set.
     */
    private int followType;
    private String surveyQuestionId;
    private int userCount;
    /**
     * createTime is text, so it has to be parsed before sorting or formatting as a number:
     * Long.parseLong("1500") gives 1500, while null or empty text throws NumberFormatException.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public String getSurveyQuestionId() {
        return surveyQuestionId;
    }

    public void setSurveyQuestionId(String surveyQuestionId) {
        this.surveyQuestionId = surveyQuestionId;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
