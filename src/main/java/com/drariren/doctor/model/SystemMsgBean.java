/*
 * Holds one page of system notices: the notice list plus a PaginatorBean, both null until set.
 * Each notice carries text fields, an int read flag, a type string, optional consultation and room
 * ids, and a boxed Boolean for room membership.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息: a page of notices.
 */
public class SystemMsgBean implements Serializable {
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
     * A notice; readStatus 0 unread; time millis as text; type "4" is a clinic room invitation.
     */
    public static class ListBean implements Serializable {
        private String id;
        /**
         * id and messageId are separate fields; nothing here links or derives one from the other.
         */
        private String messageId;
        private String title;
        private String content;
        /**
         * Time is text, so sorting or formatting it requires parsing it to a long first.
         */
        private String time;
        /**
         * Defaults to 0, so a notice whose status was never set reads as unread.
         */
        private int readStatus;
        /**
         * Type is text, so checks against codes use string equality, for example
         * "4".equals(getType()).
         */
        private String type;
        private String consultId;
        private String roomId;
        /**
         * Boxed rather than primitive, so it has three states; null means it was never set, and
         * unboxing null into a boolean throws NullPointerException, so test for null first.
         */
        private Boolean inRoom;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getConsultId() {
            return consultId;
        }

        public void setConsultId(String consultId) {
            this.consultId = consultId;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public Boolean getInRoom() {
            return inRoom;
        }

        public void setInRoom(Boolean inRoom) {
            this.inRoom = inRoom;
        }
    }
}
