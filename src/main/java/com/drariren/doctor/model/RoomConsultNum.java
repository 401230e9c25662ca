/*
 * Holds four consultation counts: completed, received, refunded and total. Each is stored as a
 * nullable Integer, but the getters report null as 0. The total is stored, not computed from the
 * other three.
 */
package com.drariren.doctor.model;

public class RoomConsultNum {

    private Integer completedNum;
    private Integer receiveNum;
    private Integer refundNum;
    private Integer total;

    public Integer getCompletedNum() {
        // A missing count reads as 0. The same rule applies to the other three getters.
        return completedNum == null ? 0:completedNum;
    }

    public void setCompletedNum(Integer completedNum) {
        this.completedNum = completedNum;
    }

    public Integer getReceiveNum() {
        return receiveNum == null ? 0:receiveNum;
    }

    public void setReceiveNum(Integer receiveNum) {
        this.receiveNum = receiveNum;
    }

    public Integer getRefundNum() {
        return refundNum == null ? 0:refundNum;
    }

    public void setRefundNum(Integer refundNum) {
        this.refundNum = refundNum;
    }

    public Integer getTotal() {
        return total == null ? 0:total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
