/*
 * Holds one page of the doctors an assistant can be linked to: a list of ItemRDoctorBean rows plus
 * the PaginatorBean for that page. The two fields are public and also have getters and setters, so
 * callers may use either form and always see the same value. Each row is a Serializable bean of
 * display fields and the open flag.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 医助关联医生 list page: the doctors an assistant can be linked to. The activity reads the public fields
 * list and paginator directly.
 */
public class ARelationDoctorBean implements Serializable {
    /**
     * Null until set; setList keeps the given reference, so later changes to that list show here
     * and the reverse.
     */
    public List<ItemRDoctorBean> list;
    public PaginatorBean paginator;

    public List<ItemRDoctorBean> getList() {
        return list;
    }

    public void setList(List<ItemRDoctorBean> list) {
        this.list = list;
    }

    public PaginatorBean getPaginator() {
        return paginator;
    }

    public void setPaginator(PaginatorBean paginator) {
        this.paginator = paginator;
    }

    /**
     * A doctor of the list; open tells whether the link is switched on.
     */
    public static class ItemRDoctorBean implements Serializable {
        private String doctorId;
        private String doctorName;
        private String avatar;
        private String deptName;
        private String technicalTitles;
        /**
         * A primitive boolean, so a row whose value was never set reads false, the same as
         * switched off.
         */
        private boolean open;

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

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
