/*
 * Holds one page of clinic room orders: the order list plus a PaginatorBean, both null until set.
 * Each order row mixes text fields for ids, names, gender and amount with int codes for type and
 * status, three int age fields, and a long creation time.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 诊室订单: a page of the consultations ordered through a clinic room.
 */
public class RoomOrderBean implements Serializable {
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
     * An order.
     */
    public static class ListBean implements Serializable {
        private String consultId;
        private String patientName;
        private String patientGender;
        /**
         * The age is split over patientAge, patientMonths and patientDays, each an int defaulting
         * to 0, so code showing it must combine all three rather than read patientAge alone.
         */
        private int patientAge;
        private int patientMonths;
        private int patientDays;
        /**
         * Type and status are int codes whose meanings this class does not define; 0 is also the
         * default when unset, so a 0 cannot be told apart from a missing value.
         */
        private int consultType;
        private int consultStatus;
        private String doctorName;
        /**
         * The amount is text; parse it before any arithmetic.
         */
        private String operationAmount;
        /**
         * A long, so the full range of the received value is kept; it reads 0 when never set.
         */
        private long createTime;

        public String getConsultId() {
            return consultId;
        }

        public void setConsultId(String consultId) {
            this.consultId = consultId;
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

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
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
    }
}
