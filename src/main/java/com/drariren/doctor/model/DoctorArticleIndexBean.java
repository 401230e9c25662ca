/*
 * Holds a doctor's article-page header: identity, avatar, department and hospital, three
 * relationship booleans, and publish, follow and praise counts. The count getters return 0 for a
 * missing count, while the string getters pass values through and may return null. The booleans
 * are primitives and stay false until set.
 */
package com.drariren.doctor.model;

public class DoctorArticleIndexBean {
    /**
     * A primitive long, so it reads 0 when the source omitted it rather than null.
     */
    private long    doctorId;//#医生id
    private String name;//#医生名称
    private String avatar;//#医生头像
    private String deptName;//#科室名称
    private String hospitalName;//医院名称
    /**
     * Accessed through isIsSelf and setIsSelf. isFriend and isFollowed use the same doubled-prefix
     * accessor names.
     */
    private boolean isSelf;//是否自己
    private boolean isFriend;//是否好友
    private boolean isFollowed;//是否关注
    /**
     * Boxed so the stored count can stay null, and the getter maps null to 0.
     */
    private Integer publishCount;//#发表数量
    private Integer followCount;//#关注数量
    private Integer praiseCount;//#获赞数量

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public boolean isIsSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public boolean isIsFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public boolean isIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    /**
     * For example, a null publishCount returns 0 and a stored 12 returns 12. followCount and
     * praiseCount follow the same rule.
     */
    public Integer getPublishCount() {
        return publishCount == null ? 0 : publishCount;
    }

    public void setPublishCount(Integer publishCount) {
        this.publishCount = publishCount;
    }

    public Integer getFollowCount() {
        return followCount == null ? 0 : followCount;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public Integer getPraiseCount() {
        return praiseCount == null ? 0 : praiseCount;
    }

    public void setPraiseCount(Integer praiseCount) {
        this.praiseCount = praiseCount;
    }
}
