/*
 * Collects a doctor's friends under one group name: the outer object holds the name and a list of
 * FriendListBean entries, each with user id, nickname, mobile, avatar and profession type. Nothing
 * is derived or checked; each value is stored and returned as given. Both levels are Serializable,
 * so a whole group and its list can be serialized together if the list implementation is
 * serializable.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录 group: friends under one initial letter.
 */
public class GroupFriendListBean implements Serializable {
    private String groupName;
    /**
     * Kept by reference and null before any set, so code holding the returned list and this object
     * see the same changes.
     */
    private List<FriendListBean> friendList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<FriendListBean> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<FriendListBean> friendList) {
        this.friendList = friendList;
    }

    /**
     * A friend of the doctor.
     */
    public static class FriendListBean implements Serializable {
        /**
         * All five friend fields are strings, ids and mobile included, and each stays null when
         * never set.
         */
        private String friendUserId;
        private String nickname;
        private String mobile;
        private String avatar;
        private String professionType;

        public String getFriendUserId() {
            return friendUserId;
        }

        public void setFriendUserId(String friendUserId) {
            this.friendUserId = friendUserId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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
