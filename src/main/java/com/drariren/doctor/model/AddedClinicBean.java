/*
 * Carries one page of clinic rooms as a Serializable bean: ListBean rooms and their PaginatorBean.
 * Each room pairs its own id, name and logo with masterId, the owner's id, which sets owned rooms
 * apart from rooms the doctor only joined.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 已加入的诊室: a page of the clinic rooms the doctor belongs to.
 */
public class AddedClinicBean implements Serializable {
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
     * A clinic room; masterId is the doctor who owns it.
     */
    public static class ListBean implements Serializable {
        /**
         * All four room fields are Strings that stay null when absent; nothing here checks or
         * defaults them.
         */
        private String roomId;
        private String roomName;
        private String logo;
        private String masterId;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMasterId() {
            return masterId;
        }

        public void setMasterId(String masterId) {
            this.masterId = masterId;
        }
    }
}
