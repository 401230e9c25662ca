/*
 * Holds one page of live sessions: a list of entries plus a PaginatorBean. Each entry implements
 * MultiItemEntity from the BaseRecyclerViewAdapterHelper library, so a multi-type adapter calls
 * getItemType to choose the row layout, and that result depends only on liveStatus. Changing
 * liveStatus through its setter changes the row type the next time the adapter asks for it. The
 * remaining fields are plain values with accessors and no checks.
 */
package com.drariren.doctor.model.live;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drariren.doctor.model.PaginatorBean;
import java.io.Serializable;
import java.util.List;

/**
 * 直播列表: a page of live sessions.
 */
public class LiveListBean implements Serializable {
    /**
     * Null until set; no empty list is created by default.
     */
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
     * A live session. The item type of the circle list follows liveStatus: 1 (直播中) shows the live
     * row (2), 2 (已结束) the replay row (4), anything else (not started) the waiting row (3).
     */
    public static class ListBean implements MultiItemEntity, Serializable {
        private int id;
        private String romNo;
        private String title;
        private String coverUrl;
        /**
         * A long here while UniqueBean keeps doctorId as a String, so matching doctors across the
         * two needs a conversion.
         */
        private long doctorId;
        private String doctorName;
        private String deptName;
        private String technicalTitles;
        /**
         * Kept as text; nothing here parses or validates it.
         */
        private String startDate;
        /**
         * Defaults to 0 when never set, which getItemType maps to 3.
         */
        private int liveStatus;
        private int liveTime;
        private int lookNum;
        /**
         * Kept beside lookNum with no rule here linking them; setting one leaves the other
         * untouched.
         */
        private int calculationLookNum;
        private int fabulousNum;

        @Override
        public int getItemType() {
            // Trace: liveStatus 1 returns 2 at this check and skips the ternary below.
            if (liveStatus == 1) {
                return 2;
            }
            // For liveStatus 2 this yields 4; 0, 3, a negative or any other value yields 3, so
            // unknown statuses share the not-started row.
            return liveStatus == 2 ? 4 : 3;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRomNo() {
            return romNo;
        }

        public void setRomNo(String romNo) {
            this.romNo = romNo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public long getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(long doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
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

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        /**
         * Setting this changes what getItemType returns, so the adapter has to rebind the row for
         * its layout to follow.
         */
        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public int getLiveTime() {
            return liveTime;
        }

        public void setLiveTime(int liveTime) {
            this.liveTime = liveTime;
        }

        public int getLookNum() {
            return lookNum;
        }

        public void setLookNum(int lookNum) {
            this.lookNum = lookNum;
        }

        public int getCalculationLookNum() {
            return calculationLookNum;
        }

        public void setCalculationLookNum(int calculationLookNum) {
            this.calculationLookNum = calculationLookNum;
        }

        public int getFabulousNum() {
            return fabulousNum;
        }

        public void setFabulousNum(int fabulousNum) {
            this.fabulousNum = fabulousNum;
        }
    }
}
