/*
 * Holds a score amount and a cash amount as strings; both getters return "0" when the value is
 * null or empty, and otherwise the stored text unchanged.
 */
package com.drariren.doctor.model;

import android.text.TextUtils;

public class BalanceBean {

    //积分
    private String scoreAmount;
    //现金余额
    private String cashAmount;

    public String getScoreAmount() {
        if (TextUtils.isEmpty(scoreAmount)) {
            return "0";
        }
        return scoreAmount;
    }

    public void setScoreAmount(String scoreAmount) {
        this.scoreAmount = scoreAmount;
    }

    public String getCashAmount() {
        if (TextUtils.isEmpty(cashAmount)) {
            return "0";
        }
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }
}
