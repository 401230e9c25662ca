/*
 * Models one article or topic row for a multi-type list: it implements MultiItemEntity, so the
 * adapter asks getItemType which row layout to use. The type is worked out on every call from
 * articleType and the picture list and is never stored, so calling either setter can change the
 * row type. Counts, flags and the author block are plain fields, and the nested picture and author
 * classes are static and Serializable, so a row serializes as one graph.
 */
package com.drariren.doctor.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * An article or topic of the circle lists (CircleItemQuickAdapter). articleType "6" is a topic
 * (话题); the item type picks the row layout: 6 topic, 7 doctor row, 5 article with pictures, 1
 * article with a cover.
 */
public class TopicBean implements MultiItemEntity, Serializable {
    private String id;
    private String name;
    private String content;
    private String cover;
    /**
     * Kept as text; getItemType compares it with string equality, so "6" and " 6" give different
     * row types.
     */
    private String articleType;
    private String jumpurl;
    /** publish time in millis, as text */
    private String publish;
    private String userId;
    /**
     * Counts are primitive ints defaulting to 0; nothing here keeps praiseCount in step with the
     * praise flag.
     */
    private int hits;
    private int commentCount;
    private int praiseCount;
    /**
     * isTop and isPraise are primitive and false until set; their getters are named isIsTop and
     * isIsPraise.
     */
    private boolean isTop;
    private boolean isPraise;
    /**
     * Read by isFollowDoctor and written by both setIsFollowDoctor and setFollow, so whichever ran
     * last decides the value.
     */
    private boolean isFollowDoctor;
    private List<ImageUrlBean> imageUrl;
    /**
     * Null until set, so reading the author's name needs a null check on getAuthorInfo first.
     */
    private AuthorInfoBean authorInfo;

    /** Whether the doctor follows the author. */
    public boolean isFollowDoctor() {
        return isFollowDoctor;
    }

    public void setIsFollowDoctor(boolean isFollowDoctor) {
        this.isFollowDoctor = isFollowDoctor;
    }

    /** Same flag as setIsFollowDoctor, set from the author page's follow event. */
    public void setFollow(boolean follow) {
        this.isFollowDoctor = follow;
    }

    /**
     * 6 and 7 come from articleType; any other article is 5 when it has pictures and 1 otherwise.
     */
    @Override
    public int getItemType() {
        // articleType is checked before the pictures, so a topic that has pictures still returns
        // 6; a null articleType fails both equals calls and falls through.
        if ("6".equals(articleType)) {
            return 6;
        }
        if ("7".equals(articleType)) {
            return 7;
        }
        // For example, articleType "2" with three pictures gives 5, and the same row with a null
        // or empty imageUrl gives 1; the null check runs first, so an unset list never throws.
        return imageUrl != null && !imageUrl.isEmpty() ? 5 : 1;
    }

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean isIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public boolean isIsPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public List<ImageUrlBean> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<ImageUrlBean> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public AuthorInfoBean getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(AuthorInfoBean authorInfo) {
        this.authorInfo = authorInfo;
    }

    /**
     * A picture of the article.
     */
    public static class ImageUrlBean implements Serializable {
        /**
         * A single picture address as a plain string, with no checks.
         */
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * The author of the article.
     */
    public static class AuthorInfoBean implements Serializable {
        private String doctorId;
        private String doctorName;
        private String doctorAvatar;
        private String deptName;
        private String technicalTitles;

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

        public String getDoctorAvatar() {
            return doctorAvatar;
        }

        public void setDoctorAvatar(String doctorAvatar) {
            this.doctorAvatar = doctorAvatar;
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
    }
}
