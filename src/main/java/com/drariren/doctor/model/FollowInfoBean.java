/*
 * Pairs one follow-up, held in the nested FollowUpVoBean, with the list of patients it went to,
 * each a nested FollowUpUserVoListBean. The outer bean only stores the two parts. Nothing here
 * ties the list's size or the patients' statuses to the follow-up's answered share, so the two can
 * disagree if filled from different data. All three classes are Serializable, which Java
 * serialization needs for every object it reaches.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 随访详情: a follow-up with the patients it was sent to.
 */
public class FollowInfoBean implements Serializable {
    private FollowUpVoBean followUpVo;
    /**
     * Both parts stay null until set, and the getters return whatever was stored, so readers
     * should check followUpVo and the list for null before use.
     */
    private List<FollowUpUserVoListBean> followUpUserVoList;

    public FollowUpVoBean getFollowUpVo() {
        return followUpVo;
    }

    public void setFollowUpVo(FollowUpVoBean followUpVo) {
        this.followUpVo = followUpVo;
    }

    public List<FollowUpUserVoListBean> getFollowUpUserVoList() {
        return followUpUserVoList;
    }

    public void setFollowUpUserVoList(List<FollowUpUserVoListBean> followUpUserVoList) {
        this.followUpUserVoList = followUpUserVoList;
    }

    /**
     * The follow-up: name, content, achievePercent the answered share (0..1, as text), createTime
     * millis.
     */
    public static class FollowUpVoBean implements Serializable {
        private String id;
        private String name;
        private String content;
        /**
         * achievePercent is text, so showing it as a percentage means parsing and scaling it:
         * Double.parseDouble("0.75") * 100 gives 75.0, while null throws NullPointerException and
         * non-numeric text throws NumberFormatException.
         */
        private String achievePercent;
        private int followType;
        /**
         * createTime is a long that reads 0 until set.
         */
        private long createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAchievePercent() {
            return achievePercent;
        }

        public void setAchievePercent(String achievePercent) {
            this.achievePercent = achievePercent;
        }

        public int getFollowType() {
            return followType;
        }

        public void setFollowType(int followType) {
            this.followType = followType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * A patient of the follow-up; status 1 未回执, 2 已回执.
     */
    public static class FollowUpUserVoListBean implements Serializable {
        private String patientId;
        private String userId;
        private String patientName;
        /**
         * patientGender is an int here but a String in ConsultTransformBean.
         */
        private int patientGender;
        /**
         * patientAge, patientMonths and patientDays are separate ints that each read 0 until set,
         * so an unset field looks the same as a real 0; for example, age 0, months 3, days 0
         * cannot show which zeros were set.
         */
        private int patientAge;
        private int patientMonths;
        private int patientDays;
        /**
         * status reads 0 until set, which is neither 1 nor 2, so counting answered patients should
         * test for 2: for statuses 2, 0 and 1, testing ==2 counts 1, while testing !=1 counts 2.
         */
        private int status;

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
