/*
 * Carries one page of consultations as a Serializable bean: ListBean entries and the PaginatorBean
 * for that page. Each entry links the consultation to a patient user and a group by id, describes
 * the patient and the complaint, and carries int codes for type, status and first or repeat visit,
 * plus a transfer flag. All accessors store and return values as given, and int and boolean fields
 * read 0 or false when never set.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 问诊列表: a page of consultations (workbench, order pool, waiting orders).
 */
public class ConsultBean implements Serializable {
    private List<ListBean> list;
    private PaginatorBean paginator;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public PaginatorBean getPaginator() {
        return paginator;
    }

    public void setPaginator(PaginatorBean paginator) {
        this.paginator = paginator;
    }

    /**
     * A consultation. createTime in millis, waitTime the time left/waited (millis).
     */
    public static class ListBean implements Serializable {
        private String consultId;
        private String userId;
        /**
         * These are three separate String ids for the consultation, the patient user and the
         * group; each is null when absent, so check before using one as a key.
         */
        private String groupId;
        private String patientName;
        /** 1 男, 2 女 */
        private int patientGender;
        /**
         * The three age parts are separate ints that each read 0 when absent, so a caller must
         * combine them, and patientAge alone can read 0 while patientMonths or patientDays are
         * not.
         */
        private int patientAge;
        private int patientMonths;
        private int patientDays;
        private String consultContent;
        /**
         * May be null or empty; a caller that shows the images must handle both cases.
         */
        private List<String> consultImages;
        private int consultType;
        private int consultStatus;
        /** 1 初诊, otherwise 复诊 */
        private int diagnosisType;
        /**
         * When diagnosisType is absent it stays 0, which by the rule above counts as 复诊, not 初诊.
         * disease and operationAmount are plain Strings, so any sum over amounts needs parsing and
         * must handle null or blank values.
         */
        private String disease;
        private String operationAmount;
        private long createTime;
        /**
         * A long of millis, so 3,600,000 is one hour and 90,000 is one and a half minutes.
         */
        private long waitTime;
        /** 转诊来的 */
        private boolean transform;

        public String getConsultId() {
            return consultId;
        }

        public void setConsultId(String consultId) {
            this.consultId = consultId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public int getPatientGender() {
            return patientGender;
        }

        public void setPatientGender(int patientGender) {
            this.patientGender = patientGender;
        }

        public int getPatientAge() {
            return patientAge;
        }

        public void setPatientAge(int patientAge) {
            this.patientAge = patientAge;
        }

        public int getPatientMonths() {
            return patientMonths;
        }

        public void setPatientMonths(int patientMonths) {
            this.patientMonths = patientMonths;
        }

        public int getPatientDays() {
            return patientDays;
        }

        public void setPatientDays(int patientDays) {
            this.patientDays = patientDays;
        }

        public String getConsultContent() {
            return consultContent;
        }

        public void setConsultContent(String consultContent) {
            this.consultContent = consultContent;
        }

        public List<String> getConsultImages() {
            return consultImages;
        }

        public void setConsultImages(List<String> consultImages) {
            this.consultImages = consultImages;
        }

        public int getConsultType() {
            return consultType;
        }

        public void setConsultType(int consultType) {
            this.consultType = consultType;
        }

        public int getConsultStatus() {
            return consultStatus;
        }

        public void setConsultStatus(int consultStatus) {
            this.consultStatus = consultStatus;
        }

        public int getDiagnosisType() {
            return diagnosisType;
        }

        public void setDiagnosisType(int diagnosisType) {
            this.diagnosisType = diagnosisType;
        }

        public String getDisease() {
            return disease;
        }

        public void setDisease(String disease) {
            this.disease = disease;
        }

        public String getOperationAmount() {
            return operationAmount;
        }

        public void setOperationAmount(String operationAmount) {
            this.operationAmount = operationAmount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getWaitTime() {
            return waitTime;
        }

        public void setWaitTime(long waitTime) {
            this.waitTime = waitTime;
        }

        public boolean isTransform() {
            return transform;
        }

        public void setTransform(boolean transform) {
            this.transform = transform;
        }
    }
}
