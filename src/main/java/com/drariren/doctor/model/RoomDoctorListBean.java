/*
 * Groups clinic room members under one department: the department name, a count and the member
 * list. Each member row holds display fields and an owner flag, and the nested row class is static
 * so it serializes without an outer group.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 诊室成员 grouped by department.
 */
public class RoomDoctorListBean implements Serializable {
    private String deptName;
    /**
     * The count is its own field, set by whoever fills the bean; nothing here ties it to the size
     * of the member list, so the two can differ.
     */
    private int num;
    /**
     * Null until set, so callers should check it before iterating the members.
     */
    private List<BusConsultRoomDoctorVoListBean> busConsultRoomDoctorVoList;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<BusConsultRoomDoctorVoListBean> getBusConsultRoomDoctorVoList() {
        return busConsultRoomDoctorVoList;
    }

    public void setBusConsultRoomDoctorVoList(List<BusConsultRoomDoctorVoListBean> busConsultRoomDoctorVoList) {
        this.busConsultRoomDoctorVoList = busConsultRoomDoctorVoList;
    }

    /**
     * A member doctor; isMaster marks the room owner.
     */
    public static class BusConsultRoomDoctorVoListBean implements Serializable {
        private String doctorId;
        private String doctorName;
        private String avatar;
        private String deptName;
        private String technicalTitles;
        /**
         * Primitive, so a member whose flag was never set counts as an ordinary member; the getter
         * is named isIsMaster.
         */
        private boolean isMaster;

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

        public boolean isIsMaster() {
            return isMaster;
        }

        public void setIsMaster(boolean isMaster) {
            this.isMaster = isMaster;
        }
    }
}
