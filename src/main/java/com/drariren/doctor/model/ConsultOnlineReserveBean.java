/*
 * Carries one online reservation slot: the amount, time period, service id and name, and
 * reservation time. All are strings whose getters and setters store and return values unchanged,
 * null included.
 */
package com.drariren.doctor.model;

public class ConsultOnlineReserveBean {
    //预约金额
    private String amount;
    //时间段
    private String partTime;
    //预约id
    private String provideId;
    //问题
    private String provideName;
    //时间
    private String reserveTime;

    /**
     * The amount is kept as text, so this class does no numeric parsing, formatting or rounding.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPartTime() {
        return partTime;
    }

    public void setPartTime(String partTime) {
        this.partTime = partTime;
    }

    public String getProvideId() {
        return provideId;
    }

    public void setProvideId(String provideId) {
        this.provideId = provideId;
    }

    public String getProvideName() {
        return provideName;
    }

    public void setProvideName(String provideName) {
        this.provideName = provideName;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }
}
