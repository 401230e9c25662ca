/*
 * Holds one patient's profile and the labels attached to them. The outer bean keeps the person,
 * and the nested LabelListBean keeps each label's id and name. Everything is stored state, with no
 * derived values.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 患者信息 with the labels the doctor gave them.
 */
public class PatientInfoBean implements Serializable {
    /**
     * id and userId are both strings, with no tie enforced between them.
     */
    private String id;
    private String userId;
    private String name;
    private String avatar;
    private String mobile;
    /** 1 男, 2 女 */
    private int gender;
    /**
     * Age is held as years, months and days, each 0 by default, so a young child can be given as 0
     * years and some months and days.
     */
    private int age;
    private int months;
    private int days;
    /**
     * Null until setLabelList is called. The caller's list is kept by reference, so adding a label
     * to that list changes this bean too.
     */
    private List<LabelListBean> labelList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public List<LabelListBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelListBean> labelList) {
        this.labelList = labelList;
    }

    /**
     * A label.
     */
    public static class LabelListBean implements Serializable {
        /**
         * The label id is an int, so it reads 0 for a label never given one.
         */
        private int id;
        private String labelName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }
}
