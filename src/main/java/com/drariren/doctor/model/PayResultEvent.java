/*
 * Carries the result of a payment: a success flag plus the payment way, result message, amount and
 * order id, all as strings. Values are set only through the constructor and exposed read-only.
 */
package com.drariren.doctor.model;

public class PayResultEvent {

    /**
     * The field initializers are overwritten by the constructor, so a null argument stays null.
     */
    private boolean success = false;
    private String payWay = "";
    private String resultMg = "";
    private String money = "";
    private String orderId = "";

    public PayResultEvent(boolean success, String payWay, String resultMg, String money, String orderId) {
        this.success = success;
        this.payWay = payWay;
        this.resultMg = resultMg;
        this.money = money;
        this.orderId = orderId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getResultMg() {
        return resultMg;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderId() {
        return orderId;
    }
}
