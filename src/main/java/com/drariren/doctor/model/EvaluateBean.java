/*
 * Holds one page of evaluations: a list of nested ListBean entries plus the PaginatorBean that
 * comes with the page. Each entry carries the reviewer's name, the text, a score, tags, a hidden
 * flag and a creation time. Nothing here filters hidden entries or checks the score range, so
 * callers see every entry as stored.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 评价管理: a page of the patients' evaluations of the doctor.
 */
public class EvaluateBean implements Serializable {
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
     * An evaluation; score 3 满意, 2 一般, 1 不满意; hidden when the doctor hid it.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String username;
        private String content;
        /**
         * score is an int that reads 0 until set, which matches none of 1, 2 or 3, so display code
         * needs a default branch for it.
         */
        private int score;
        /**
         * tags stays null until set, and the getter returns the stored list itself.
         */
        private List<String> tags;
        /**
         * hidden is false until set, so an entry filled without that field shows as visible.
         */
        private boolean hidden;
        private long createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
