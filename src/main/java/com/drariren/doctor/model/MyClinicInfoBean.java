/*
 * Describes a clinic's service page. The outer bean carries the service's id, name, description,
 * image and paused flag, and holds a list of nested DoctorListBean entries, one per doctor with
 * that doctor's fee. All of it is stored state behind getters and setters, and nothing is computed
 * or validated. The doctor list is null until setDoctorList is called, so a reader must check it
 * before walking it.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的诊室 service page: the room's service and its doctors. isPaused when the service is paused.
 */
public class MyClinicInfoBean implements Serializable {
    private String provideId;
    private String name;
    private String description;
    private String image;
    /**
     * The accessors are isIsPaused and setIsPaused, so JavaBeans introspection derives the
     * property name isPaused from them, the same as the field. It defaults to false, so a bean
     * never given the flag reads as not paused.
     */
    private boolean isPaused;
    /**
     * setDoctorList keeps the caller's list reference rather than a copy, so later changes to that
     * list show through getDoctorList.
     */
    private List<DoctorListBean> doctorList;

    public String getProvideId() {
        return provideId;
    }

    public void setProvideId(String provideId) {
        this.provideId = provideId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isIsPaused() {
        return isPaused;
    }

    public void setIsPaused(boolean isPaused) {
        this.isPaused = isPaused;
    }

    public List<DoctorListBean> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<DoctorListBean> doctorList) {
        this.doctorList = doctorList;
    }

    /**
     * A doctor of the room with the fee they charge for the service.
     */
    public static class DoctorListBean implements Serializable {
        /**
         * Identifies the doctor as text. The nested class is static, so it holds no reference to
         * the outer bean and can be created and serialized on its own.
         */
        private String doctorId;
        private String doctorName;
        private String avatar;
        private String deptName;
        private String technicalTitles;
        /**
         * The fee is kept as text exactly as received, so any sum or comparison of fees needs
         * parsing first.
         */
        private String visitAmount;

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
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

        public String getTechnicalTitles() {
            return technicalTitles;
        }

        public void setTechnicalTitles(String technicalTitles) {
            this.technicalTitles = technicalTitles;
        }

        public String getVisitAmount() {
            return visitAmount;
        }

        public void setVisitAmount(String visitAmount) {
            this.visitAmount = visitAmount;
        }
    }
}
