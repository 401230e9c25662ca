/*
 * Wraps the clinic room details in one field, so callers go through getRoomInfo before reading any
 * room value. The inner class holds the room id, name, logo, phone and description, all as
 * strings.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * 诊室信息 wrapper as the room info API returns it.
 */
public class RoomInfoEntity implements Serializable {
    /**
     * Null until set; reading a room field without checking this first throws
     * NullPointerException.
     */
    private RoomInfoBean roomInfo;

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * The clinic room.
     */
    public static class RoomInfoBean implements Serializable {
        /**
         * All five room fields are plain strings with no checks, each null until its setter runs.
         */
        private String roomId;
        private String roomName;
        private String logo;
        private String roomPhone;
        private String description;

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

        public String getRoomPhone() {
            return roomPhone;
        }

        public void setRoomPhone(String roomPhone) {
            this.roomPhone = roomPhone;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
