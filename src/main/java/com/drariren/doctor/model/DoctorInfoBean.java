/*
 * Holds the profile of the signed-in doctor: identity and contact data, hospital and titles, the
 * authentication state, several on/off switches, and a list of opened services, each in the nested
 * BusDoctorProvideOpenDetailsVoListBean. The outer and nested classes are both Serializable, which
 * Java serialization needs for every object it reaches, including the list's elements. All access
 * goes through getters and setters that store and return values as they are.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 医生信息: the signed-in doctor's profile as the doctor info API returns it, kept in DoctorInfoCenter.
 */
public class DoctorInfoBean implements Serializable {
    private String doctorId;
    private String name;
    private String avatar;
    /**
     * mobile is kept as a String, so leading zeros and a leading + survive, which an int or long
     * would lose.
     */
    private String mobile;
    /** 1 男, 2 女 */
    private int gender;
    private String hospitalName;
    private String deptName;
    /** 职称 */
    private String technicalTitles;
    /** 学术职称 */
    private String academicTitle;
    /** 执业类型 code, see CommonUtil.professionType */
    private String professionType;
    private String inviteCode;
    /** 认证状态：0未认证、1已通过、2未通过、3审核中 */
    private int authStatus;
    /** 是否医助 */
    private boolean assistant;
    /** 是否已电子签名 */
    private boolean signatureAuth;
    /** 所属药房 */
    private String source;
    /** 是否休息中 */
    private boolean rest;
    /** 三方会诊 open */
    private boolean tripartiteOpen;
    /** 转诊 open */
    private boolean transferOpen;
    /** services the doctor has opened */
    private List<BusDoctorProvideOpenDetailsVoListBean> busDoctorProvideOpenDetailsVoList;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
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

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getTechnicalTitles() {
        return technicalTitles;
    }

    public void setTechnicalTitles(String technicalTitles) {
        this.technicalTitles = technicalTitles;
    }

    public String getAcademicTitle() {
        return academicTitle;
    }

    public void setAcademicTitle(String academicTitle) {
        this.academicTitle = academicTitle;
    }

    public String getProfessionType() {
        return professionType;
    }

    public void setProfessionType(String professionType) {
        this.professionType = professionType;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * authStatus reads 0 until set, the same value as 未认证 in the field's comment, so a bean that
     * was never filled reads as not authenticated.
     */
    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    /**
     * The boolean accessors for assistant, signatureAuth, tripartiteOpen and transferOpen use the
     * get prefix, while rest uses is, so callers must use these exact names.
     */
    public boolean getAssistant() {
        return assistant;
    }

    public void setAssistant(boolean assistant) {
        this.assistant = assistant;
    }

    public boolean getSignatureAuth() {
        return signatureAuth;
    }

    public void setSignatureAuth(boolean signatureAuth) {
        this.signatureAuth = signatureAuth;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * rest is false until set, so a bean that was never filled reads as not resting.
     */
    public boolean isRest() {
        return rest;
    }

    public void setRest(boolean rest) {
        this.rest = rest;
    }

    public boolean getTripartiteOpen() {
        return tripartiteOpen;
    }

    public void setTripartiteOpen(boolean tripartiteOpen) {
        this.tripartiteOpen = tripartiteOpen;
    }

    public boolean getTransferOpen() {
        return transferOpen;
    }

    public void setTransferOpen(boolean transferOpen) {
        this.transferOpen = transferOpen;
    }

    /**
     * Returns the stored list itself, or null if it was never set; changing the returned list
     * changes the services held by this bean.
     */
    public List<BusDoctorProvideOpenDetailsVoListBean> getBusDoctorProvideOpenDetailsVoList() {
        return busDoctorProvideOpenDetailsVoList;
    }

    public void setBusDoctorProvideOpenDetailsVoList(List<BusDoctorProvideOpenDetailsVoListBean> busDoctorProvideOpenDetailsVoList) {
        // Stores the caller's list without copying, so later changes the caller makes to that list
        // show up here.
        this.busDoctorProvideOpenDetailsVoList = busDoctorProvideOpenDetailsVoList;
    }

    /**
     * One service the doctor has opened.
     */
    public static class BusDoctorProvideOpenDetailsVoListBean implements Serializable {
        private String provideId;
        private String provideName;
        /**
         * amount is text rather than a number, so it has to be parsed before summing or comparing:
         * new java.math.BigDecimal("12.50") keeps both decimals, while null or non-numeric text
         * throws.
         */
        private String amount;

        public String getProvideId() {
            return provideId;
        }

        public void setProvideId(String provideId) {
            this.provideId = provideId;
        }

        public String getProvideName() {
            return provideName;
        }

        public void setProvideName(String provideName) {
            this.provideName = provideName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
