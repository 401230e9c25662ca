/*
 * Summary figures for the doctor's own page: display name and avatar, plus whole-number counts for
 * pending, finished and follow-up work, patients, consultations and total amount. Every Integer
 * getter returns 0 for null, and getName returns "" for null or empty, so a view can bind them
 * directly. getAvatar is the one getter that returns its raw value, possibly null.
 */
package com.drariren.doctor.model;

import android.text.TextUtils;

/**
 * 我的
 */
public class DoctorIndexBean {
    /*
     * 待完成数量
     * */
    private Integer finishedCount;
    /*
     * 我的患者数量
     * */
    private Integer userCount;
    /*
     * 名称
     * */
    private String name;
    /*
     * 待随访数量
     * */
    private Integer waitFollowUpCount;
    /*
     * 头像
     * */
    private String avatar;
    /*
     * 待接诊数量
     * */
    private Integer waitCount;
    /*
     * 随访患者数量
     * */
    private Integer userFollowCount;
    /*
     * 总收益
     * */
    private Integer totalAmount;
    /*
     * 总问诊数量
     * */
    private Integer consultNum;

    /**
     * The ternary unboxes finishedCount only after the null check, so a missing value yields 0
     * instead of throwing.
     */
    public Integer getFinishedCount() {
        return finishedCount == null ? 0 : finishedCount;
    }

    public void setFinishedCount(Integer finishedCount) {
        this.finishedCount = finishedCount;
    }

    public Integer getUserCount() {
        return userCount == null ? 0 : userCount;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so a missing name shows as an empty string.
     */
    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getWaitFollowUpCount() {
        return waitFollowUpCount == null ? 0 : waitFollowUpCount;
    }

    public void setWaitFollowUpCount(Integer waitFollowUpCount) {
        this.waitFollowUpCount = waitFollowUpCount;
    }

    /**
     * No default is applied here, so image-loading code must handle null.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getWaitCount() {
        return waitCount == null ? 0 : waitCount;
    }

    public void setWaitCount(Integer waitCount) {
        this.waitCount = waitCount;
    }

    public Integer getUserFollowCount() {
        return userFollowCount == null ? 0 : userFollowCount;
    }

    public void setUserFollowCount(Integer userFollowCount) {
        this.userFollowCount = userFollowCount;
    }

    /**
     * Held as an Integer, so only whole-number amounts fit. Returns 0 when the field is absent.
     */
    public Integer getTotalAmount() {
        return totalAmount == null ? 0 : totalAmount;
    }

    public void setTotalAmount(Integer totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Same null-to-0 rule. For example, a null consultNum returns 0.
     */
    public Integer getConsultNum() {
        return consultNum == null ? 0 : consultNum;
    }

    public void setConsultNum(Integer consultNum) {
        this.consultNum = consultNum;
    }
}
