/*
 * Plain holder for one jump entry's settings: each field has a matching getter and setter, and
 * nothing is checked or converted.
 */
package com.drariren.doctor.model;

public class ActionRedPBean {
    //     "id":"编号",
    String id;
    //	"jumpCode":"跳转标识码",
    String jumpCode;
    //	"jumpBgImg":"跳转页背景图片",
    String jumpBgImg;
    //	"jumpButtonImg":"跳转页按钮图片",
    String jumpButtonImg;
    //	"jumpButtonEffective":"关闭按钮是否有效",
    boolean jumpButtonEffective;
    //	"jumpUrl":"跳转页面内容",
    String jumpUrl;
    //	"jumpStatus":"状态",
    int jumpStatus;
    //	"jumpType":"跳转类型",
    int jumpType;
    //	"jumpApp":"跳转App目标页面",
    int jumpApp;
    //	"createTime":"创建时间",
    String createTime;
    //	"updateTime":"修改时间",
    String updateTime;
    //	"isDeleted":"删除标志"
    boolean isDeleted;

    /**
     * id, createTime and updateTime are kept as strings, so any parsing of them happens outside
     * this class.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJumpCode() {
        return jumpCode;
    }

    public void setJumpCode(String jumpCode) {
        this.jumpCode = jumpCode;
    }

    public String getJumpBgImg() {
        return jumpBgImg;
    }

    public void setJumpBgImg(String jumpBgImg) {
        this.jumpBgImg = jumpBgImg;
    }

    public String getJumpButtonImg() {
        return jumpButtonImg;
    }

    public void setJumpButtonImg(String jumpButtonImg) {
        this.jumpButtonImg = jumpButtonImg;
    }

    public boolean isJumpButtonEffective() {
        return jumpButtonEffective;
    }

    public void setJumpButtonEffective(boolean jumpButtonEffective) {
        this.jumpButtonEffective = jumpButtonEffective;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getJumpStatus() {
        return jumpStatus;
    }

    public void setJumpStatus(int jumpStatus) {
        this.jumpStatus = jumpStatus;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getJumpApp() {
        return jumpApp;
    }

    public void setJumpApp(int jumpApp) {
        this.jumpApp = jumpApp;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The field is isDeleted but the accessor pair is isDeleted() and setDeleted(), so JavaBeans
     * conventions see a property named deleted.
     */
    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
}
