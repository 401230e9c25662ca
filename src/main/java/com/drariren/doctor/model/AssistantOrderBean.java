/*
 * Carries one page of consultation orders as a Serializable bean: ItemAOrderBean rows and the
 * PaginatorBean for that page. Each row names both the patient and the doctor and gives the
 * consultation's id, type, status and a long creation time, so one list can show orders across
 * several doctors.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 医助订单: a page of the consultations of the doctors an assistant works for.
 */
public class AssistantOrderBean implements Serializable {
    private List<ItemAOrderBean> list;
    private PaginatorBean paginator;

    public List<ItemAOrderBean> getList() {
        return list;
    }

    public void setList(List<ItemAOrderBean> list) {
        this.list = list;
    }

    public PaginatorBean getPaginator() {
        return paginator;
    }

    public void setPaginator(PaginatorBean paginator) {
        this.paginator = paginator;
    }

    /**
     * One consultation order.
     */
    public static class ItemAOrderBean implements Serializable {
        /**
         * consultId is the row's only id; unlike ConsultBean entries, no userId or groupId comes
         * with it.
         */
        private String consultId;
        /**
         * patientName is a String, while the gender below is an int code, unlike the String gender
         * of AppointmentBean.
         */
        private String patientName;
        /** 1 男 */
        private int patientGender;
        /**
         * Only a year count, with no month or day parts as in AppointmentBean and ConsultBean, so
         * a patient under one year reads 0.
         */
        private int patientAge;
        private int consultType;
        /**
         * consultType and consultStatus are int codes not decoded here; both read 0 when absent.
         */
        private int consultStatus;
        private String doctorName;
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

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
