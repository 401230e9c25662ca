/*
 * Lists a doctor's service items in two groups, notAppointList and appointList, each with its own
 * element class. The two element classes have identical fields and logic: service id, name, rule
 * and description text, icon, a pause flag and an authorization status. getAuthStatusStr builds a
 * display label from the null-safe getAuthStatus and, for status 1, from the pause flag. Because
 * the two classes share no code, an edit to one does not reach the other.
 */
package com.drariren.doctor.model;

import android.text.TextUtils;

import java.util.List;

/**
 * 服务项目
 */
public class DoctorServiceBean {

    /**
     * Both lists are stored and returned by reference and may be null when the source omits them.
     */
    private List<NotAppointListBean> notAppointList;

    public List<NotAppointListBean> getNotAppointList() {
        return notAppointList;
    }

    public void setNotAppointList(List<NotAppointListBean> notAppointList) {
        this.notAppointList = notAppointList;
    }

    public List<AppointListBean> getAppointList() {
        return appointList;
    }

    public void setAppointList(List<AppointListBean> appointList) {
        this.appointList = appointList;
    }

    /**
     * Declared after its accessors, but otherwise handled exactly like notAppointList.
     */
    private List<AppointListBean> appointList;

    /**
     * Element of the first group. Its label logic is duplicated in AppointListBean.
     */
    public static class NotAppointListBean {
        /*
         * 是否暂停
         * */
        private Boolean isPaused;
        /*
         * 服务id
         * */
        private String provideId;
        /*
         * 服务名称
         * */
        private String name;
        /*
         * 服务规则
         * */
        private String description;
        /*
         * 服务描述
         * */
        private String descriptionInfo;
        /*
         * ico图标
         * */
        private String image;
        /*
         * 认证状态 0-未开启 1-已开启 2-未通过3-审核中
         * */
        private Integer authStatus;

        /**
         * Switches on getAuthStatus, which maps null to 0, so the switch never unboxes null.
         * Status 1 reads "已开启" unless the service is paused, in which case it reads the same as
         * status 0. For example, status 1 with pause null gives "已开启", status 1 with pause true
         * gives "未开启", and status 5 gives "".
         */
        public String getAuthStatusStr() {
            switch (getAuthStatus()) {
                case 0:
                    return "未开启";

                case 1:
                    // Boolean.TRUE.equals is false for null, so an unset pause flag counts as not
                    // paused and causes no NullPointerException.
                    if (Boolean.TRUE.equals(isPaused)){
                        return "未开启";
                    }else {
                        return "已开启";
                    }
                case 2:
                    return "未通过";

                case 3:
                    return "审核中";

                // Any status outside 0 to 3 yields an empty label.
                default:
                    return "";
            }
        }

        /**
         * Returns the raw Boolean, which may be null, whereas the label logic treats null as
         * false.
         */
        public Boolean getPaused() {
            return isPaused;
        }

        public void setPaused(Boolean paused) {
            isPaused = paused;
        }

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

        /**
         * Only the descriptionInfo getter maps null or empty to "". getDescription returns its raw
         * value.
         */
        public String getDescriptionInfo() {
            return TextUtils.isEmpty(descriptionInfo) ? "" : descriptionInfo;
        }

        public void setDescriptionInfo(String descriptionInfo) {
            this.descriptionInfo = descriptionInfo;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Returns 0 for a missing status, which the label turns into "未开启".
         */
        public Integer getAuthStatus() {
            return authStatus == null ? 0 : authStatus;
        }

        public void setAuthStatus(Integer authStatus) {
            this.authStatus = authStatus;
        }
    }

    /**
     * Element of the second group, with the same fields, defaults and label rules as
     * NotAppointListBean.
     */
    public static class AppointListBean {
        /*
         * 是否暂停
         * */
        private Boolean isPaused;
        /*
         * 服务id
         * */
        private String provideId;
        /*
         * 服务名称
         * */
        private String name;
        /*
         * 服务规则
         * */
        private String description;
        /*
         * 服务描述
         * */
        private String descriptionInfo;
        /*
         * ico图标
         * */
        private String image;
        /*
         * 认证状态 0-未开启 1-已开启 2-未通过3-审核中
         * */
        private Integer authStatus;

        /**
         * Same mapping as the other element class: 0 and paused 1 give "未开启", unpaused or
         * null-paused 1 gives "已开启", 2 and 3 have their own labels, and anything else gives "".
         */
        public String getAuthStatusStr() {
            switch (getAuthStatus()) {
                case 0:
                    return "未开启";

                case 1:
                    // A null pause flag evaluates to false here, so status 1 with no flag reads as
                    // enabled.
                    if (Boolean.TRUE.equals(isPaused)){
                        return "未开启";
                    }else {
                        return "已开启";
                    }

                case 2:
                    return "未通过";

                case 3:
                    return "审核中";

                default:
                    return "";
            }
        }

        public Boolean getPaused() {
            return isPaused;
        }

        public void setPaused(Boolean paused) {
            isPaused = paused;
        }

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

        public String getDescriptionInfo() {
            return TextUtils.isEmpty(descriptionInfo) ? "" : descriptionInfo;
        }

        public void setDescriptionInfo(String descriptionInfo) {
            this.descriptionInfo = descriptionInfo;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * The null-to-0 mapping also protects the switch in getAuthStatusStr from unboxing null.
         */
        public Integer getAuthStatus() {
            return authStatus == null ? 0 : authStatus;
        }

        public void setAuthStatus(Integer authStatus) {
            this.authStatus = authStatus;
        }
    }
}
