/*
 * Holds one page of a clinic room's doctors: the doctor list plus a PaginatorBean for the page,
 * both null until set. Each doctor row carries display text, a rest flag and the services it has
 * opened, and each service holds an id, a name and a fee. The nested classes are static and
 * Serializable, so the whole page can be serialized as one object graph when the list instances
 * are serializable too.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 诊室全部医生: a page of the doctors of a clinic room with the services they have opened.
 */
public class RoomAllDoctorBean implements Serializable {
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
     * A doctor; rest when the doctor is resting.
     */
    public static class ListBean implements Serializable {
        private String doctorId;
        private String name;
        private String avatar;
        private String deptName;
        private String hospitalName;
        private String technicalTitles;
        private String speciality;
        /**
         * Primitive, so a doctor whose rest value was never set reads as not resting; its getter
         * is getRest rather than an is-prefixed name.
         */
        private boolean rest;
        /**
         * Null until set, so a doctor with no services listed must be checked for null before the
         * list is iterated.
         */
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

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getTechnicalTitles() {
            return technicalTitles;
        }

        public void setTechnicalTitles(String technicalTitles) {
            this.technicalTitles = technicalTitles;
        }

        public String getSpeciality() {
            return speciality;
        }

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }

        public boolean getRest() {
            return rest;
        }

        public void setRest(boolean rest) {
            this.rest = rest;
        }

        public List<BusDoctorProvideOpenDetailsVoListBean> getBusDoctorProvideOpenDetailsVoList() {
            return busDoctorProvideOpenDetailsVoList;
        }

        public void setBusDoctorProvideOpenDetailsVoList(List<BusDoctorProvideOpenDetailsVoListBean> busDoctorProvideOpenDetailsVoList) {
            this.busDoctorProvideOpenDetailsVoList = busDoctorProvideOpenDetailsVoList;
        }
    }

    /**
     * A service the doctor opened: serviceId 17 图文, 18 语音, 19 视频, with its fee.
     */
    public static class BusDoctorProvideOpenDetailsVoListBean implements Serializable {
        /**
         * Service ids are text, so matching the codes in the class comment takes string equality,
         * for example "17".equals(getServiceId()), not a numeric compare.
         */
        private String serviceId;
        private String serviceName;
        /**
         * The fee is kept as text, so any sum or comparison must parse it first.
         */
        private String visitAmount;

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getVisitAmount() {
            return visitAmount;
        }

        public void setVisitAmount(String visitAmount) {
            this.visitAmount = visitAmount;
        }
    }
}
