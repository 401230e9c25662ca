/*
 * Holds the result of matching phone contacts as two independent lists: PlatformListBean entries
 * for contacts who have an account and UnregisteredListBean entries for those who do not. The two
 * lists are set and read separately, and either is null when never set. Both entry types share
 * name, mobile and userAvatar, while only platform entries carry userId, nickName, createTime and
 * the friend flag.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录: the phone contacts split into those already on the platform and those not yet registered.
 */
public class AddressBookBean implements Serializable {
    private List<PlatformListBean> platformList;
    private List<UnregisteredListBean> unregisteredList;

    public List<PlatformListBean> getPlatformList() {
        return platformList;
    }

    public void setPlatformList(List<PlatformListBean> platformList) {
        this.platformList = platformList;
    }

    public List<UnregisteredListBean> getUnregisteredList() {
        return unregisteredList;
    }

    public void setUnregisteredList(List<UnregisteredListBean> unregisteredList) {
        this.unregisteredList = unregisteredList;
    }

    /**
     * A contact who has joined; isFriend tells whether the doctor already added them.
     */
    public static class PlatformListBean implements Serializable {
        private String userId;
        private String name;
        private String nickName;
        private String mobile;
        private String userAvatar;
        /**
         * A long, so values past the int maximum of 2,147,483,647 fit; it reads 0 when never set.
         */
        private long createTime;
        /**
         * Its accessors keep the field's own is-prefix, as isIsFriend and setIsFriend; being
         * primitive, it reads false when never set.
         */
        private boolean isFriend;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public boolean isIsFriend() {
            return isFriend;
        }

        public void setIsFriend(boolean isFriend) {
            this.isFriend = isFriend;
        }
    }

    /**
     * A contact who has not registered yet.
     */
    public static class UnregisteredListBean implements Serializable {
        /**
         * Has no userId, nickName or friend flag, so name, mobile and userAvatar are all that is
         * known of such a contact, and any of them may be null.
         */
        private String name;
        private String mobile;
        private String userAvatar;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }
    }
}
