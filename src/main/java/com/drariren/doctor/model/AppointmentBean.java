/*
 * Carries one page of reserved consultations as a Serializable bean: ListBean entries and the
 * PaginatorBean for that page. Each entry holds the patient, the consultation text and type, and
 * two long times. The patient's age is split into years, months and days, each held as a separate
 * int.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 预约问诊: a page of reserved consultations.
 */
public class AppointmentBean implements Serializable {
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
     * One reservation; createTime in millis, waitTime the time to the start (millis).
     */
    public static class ListBean implements Serializable {
        private String id;
        private String patientName;
        private String patientGender;
        /**
         * Age arrives in three parts that a caller must combine. All three are primitive ints and
         * read 0 when absent, so a missing part looks the same as a real 0.
         */
        private int patientAge;
        private int patientMonths;
        private int patientDays;
        private String consultContent;
        /**
         * An int code whose values are not defined here; it reads 0 when missing.
         */
        private int consultType;
        private long createTime;
        /**
         * A long of millis, so 90,000 is one and a half minutes and 3,600,000 one hour.
         */
        private long waitTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientGender() {
            return patientGender;
        }

        public void setPatientGender(String patientGender) {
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

        public int getConsultType() {
            return consultType;
        }

        public void setConsultType(int consultType) {
            this.consultType = consultType;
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
    }
}
