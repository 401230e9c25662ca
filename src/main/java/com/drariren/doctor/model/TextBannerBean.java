/*
 * Holds doctor details for a text banner. The id is a long and the name is a String. Every other
 * field, from avatar to transferOpen, is typed Object, so the stored runtime type is whatever the
 * setter received. Getters return values as they are, with no null fallback, unlike several other
 * beans here. Callers must check for null and cast before using any Object field.
 */
package com.drariren.doctor.model;

public class TextBannerBean {

    /**
     * A primitive long that reads 0 when never set.
     */
    private long doctorId;
    /**
     * Not defaulted, so it can be null.
     */
    private String name;
    /**
     * Typed Object like the fields below it, so callers need an instanceof check before casting,
     * for example to String.
     */
    private Object avatar;
    private Object technicalTitles;
    private Object academicTitle;
    private Object videoUrl;
    private Object hospitalName;
    private Object deptName;
    private Object qrCode;
    private Object photoNecessary;
    private Object description;
    private Object tripartiteOpen;
    private Object transferOpen;

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getAvatar() {
        // Returns the stored object as it is, possibly null.
        return avatar;
    }

    public void setAvatar(Object avatar) {
        this.avatar = avatar;
    }

    public Object getTechnicalTitles() {
        return technicalTitles;
    }

    public void setTechnicalTitles(Object technicalTitles) {
        this.technicalTitles = technicalTitles;
    }

    public Object getAcademicTitle() {
        return academicTitle;
    }

    public void setAcademicTitle(Object academicTitle) {
        this.academicTitle = academicTitle;
    }

    public Object getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(Object videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Object getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(Object hospitalName) {
        this.hospitalName = hospitalName;
    }

    public Object getDeptName() {
        return deptName;
    }

    public void setDeptName(Object deptName) {
        this.deptName = deptName;
    }

    public Object getQrCode() {
        return qrCode;
    }

    public void setQrCode(Object qrCode) {
        this.qrCode = qrCode;
    }

    public Object getPhotoNecessary() {
        return photoNecessary;
    }

    public void setPhotoNecessary(Object photoNecessary) {
        this.photoNecessary = photoNecessary;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public Object getTripartiteOpen() {
        return tripartiteOpen;
    }

    public void setTripartiteOpen(Object tripartiteOpen) {
        this.tripartiteOpen = tripartiteOpen;
    }

    public Object getTransferOpen() {
        // The last of the Object getters. Like the others, it does no conversion.
        return transferOpen;
    }

    public void setTransferOpen(Object transferOpen) {
        this.transferOpen = transferOpen;
    }
}
