/*
 * Carries one live session's data as plain fields with getters and setters, holding counters,
 * identifiers, text, URLs and a saved flag. Nothing is computed or validated: each setter stores
 * its argument as given and each getter returns it, so the object only mirrors whatever filled it.
 * Dates stay as strings and are never parsed here.
 */
package com.drariren.doctor.model.live;

public class LiveInfoBean {

    /**
     * Counters are ints starting at 0. No setter rejects negative or inconsistent values, and no
     * counter is derived from another, so lookNum and calculationLookNum stay independent.
     */
    private int addFlowNum;
    private int calculationLookNum;
    private String coverUrl;
    private String desc;
    private int discussionsNum;
    /**
     * doctorId is a long while id is an int, so copying one into the other needs a cast in one
     * direction.
     */
    private long doctorId;
    /**
     * endDate and startDate are kept as raw strings, and any ordering between them is left to the
     * code that sets them.
     */
    private String endDate;
    private int fabulousNum;
    private int followCount;
    private int id;
    private String sessionId;
    private String startDate;
    /**
     * liveStatus is a bare int with no states defined here, so its values are decided by whatever
     * code sets it.
     */
    private int liveStatus;
    private String subscribeUrl;
    private String title;
    private int liveTime;
    private int lookNum;
    private String romNo;
    /**
     * The boolean is exposed through isSave and setSave, so bean-style tools see a property named
     * save rather than isSave.
     */
    private boolean isSave;

    public int getAddFlowNum() {
        return addFlowNum;
    }

    public void setAddFlowNum(int addFlowNum) {
        this.addFlowNum = addFlowNum;
    }

    public int getCalculationLookNum() {
        return calculationLookNum;
    }

    public void setCalculationLookNum(int calculationLookNum) {
        this.calculationLookNum = calculationLookNum;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDiscussionsNum() {
        return discussionsNum;
    }

    public void setDiscussionsNum(int discussionsNum) {
        this.discussionsNum = discussionsNum;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getFabulousNum() {
        return fabulousNum;
    }

    public void setFabulousNum(int fabulousNum) {
        this.fabulousNum = fabulousNum;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    public void setSubscribeUrl(String subscribeUrl) {
        this.subscribeUrl = subscribeUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLiveTime(int liveTime) {
        this.liveTime = liveTime;
    }

    public int getLiveTime() {
        return liveTime;
    }

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    public String getRomNo() {
        return romNo;
    }

    public void setRomNo(String romNo) {
        this.romNo = romNo;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }
}
