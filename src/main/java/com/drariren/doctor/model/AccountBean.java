/*
 * Holds an account's four amount strings and a list of per-day entries; the amount getters replace
 * a null or empty value with "0", while the list and the DailyListBean fields are returned exactly
 * as set.
 */
package com.drariren.doctor.model;

import android.text.TextUtils;

import java.util.List;

public class AccountBean {
    //当前可用余额
    private String usableAmount;
    //盈利金额
    private String profitAmount;
    //个人消耗金额
    private String personalAmount;
    //分享获得金额
    private String roomAmount;
    //每日明细
    private List<DailyListBean> dailyList;

    /**
     * TextUtils.isEmpty is true only for null or length zero, so null and "" give "0" while " " or
     * "12.50" come back unchanged.
     */
    public String getProfitAmount() {
        if (!TextUtils.isEmpty(profitAmount)) {
            return profitAmount;
        }
        return "0";
    }

    public void setProfitAmount(String profitAmount) {
        this.profitAmount = profitAmount;
    }

    public String getPersonalAmount() {
        if (!TextUtils.isEmpty(personalAmount)) {
            return personalAmount;
        }
        return "0";
    }

    public void setPersonalAmount(String personalAmount) {
        this.personalAmount = personalAmount;
    }

    public String getRoomAmount() {
        if (!TextUtils.isEmpty(roomAmount)) {
            return roomAmount;
        }
        return "0";
    }

    public void setRoomAmount(String roomAmount) {
        this.roomAmount = roomAmount;
    }

    public String getUsableAmount() {
        if (!TextUtils.isEmpty(usableAmount)) {
            return usableAmount;
        }
        return "0";
    }

    public void setUsableAmount(String usableAmount) {
        this.usableAmount = usableAmount;
    }

    /**
     * No fallback here: this returns null if the list was never set, so callers must check before
     * iterating.
     */
    public List<DailyListBean> getDailyList() {
        return dailyList;
    }

    public void setDailyList(List<DailyListBean> dailyList) {
        this.dailyList = dailyList;
    }

    /**
     * Static nested class, so entries can be created without an AccountBean; date and amount get
     * no "0" default, unlike the outer amounts.
     */
    public static class DailyListBean {
        //日期
        private String date;
        //金额
        private String amount;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
