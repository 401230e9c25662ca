/*
 * Holds one group's id and name together with its doctor members, each kept in a nested
 * MemberListBean with id, name, avatar and profession type. Nothing is computed here: values go in
 * only through the setters and the getters return the same references. Both levels are
 * Serializable, so a group and its member list can be serialized as one object if the list
 * implementation is serializable too.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 群详情: the members of an IM group.
 */
public class GroupDetailBean implements Serializable {
    private String groupId;
    private String groupName;
    /**
     * The list is stored and returned as given, not copied, so changes made through the returned
     * list change this object; it stays null until set.
     */
    private List<MemberListBean> memberList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<MemberListBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberListBean> memberList) {
        this.memberList = memberList;
    }

    /**
     * A doctor member.
     */
    public static class MemberListBean implements Serializable {
        /**
         * Every member field, the id included, is text and stays null until its setter runs.
         */
        private String doctorId;
        private String doctorName;
        private String avatar;
        private String professionType;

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

        public String getProfessionType() {
            return professionType;
        }

        public void setProfessionType(String professionType) {
            this.professionType = professionType;
        }
    }
}
