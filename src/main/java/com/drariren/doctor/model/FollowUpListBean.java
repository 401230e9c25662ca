/*
 * Holds one page of follow-ups: a list of nested ListBean entries and the PaginatorBean for the
 * page. Each entry carries an id, name, type, survey question id, user count, answered share and
 * creation time. The entry has the same fields as DraftListBean plus achievePercent, but the two
 * are separate types, so moving data between them needs a field-by-field copy.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 随访管理: a page of the doctor's follow-ups.
 */
public class FollowUpListBean implements Serializable {
    private List<ListBean> list;
    private PaginatorBean paginator;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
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
     * A follow-up; createTime millis as text, achievePercent the answered share as text.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String name;
        private int followType;
        private String surveyQuestionId;
        /**
         * userCount reads 0 until set.
         */
        private int userCount;
        /**
         * achievePercent and createTime are both text, so each needs parsing before math or
         * sorting; Long.parseLong on createTime throws NumberFormatException for null or
         * non-numeric text.
         */
        private String achievePercent;
        private String createTime;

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

        public int getFollowType() {
            return followType;
        }

        public void setFollowType(int followType) {
            this.followType = followType;
        }

        public String getSurveyQuestionId() {
            return surveyQuestionId;
        }

        public void setSurveyQuestionId(String surveyQuestionId) {
            this.surveyQuestionId = surveyQuestionId;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public String getAchievePercent() {
            return achievePercent;
        }

        public void setAchievePercent(String achievePercent) {
            this.achievePercent = achievePercent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
