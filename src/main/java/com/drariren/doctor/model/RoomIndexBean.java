/*
 * Reports a month of clinic room income: two counts and a total, followed by one entry per day.
 * All figures, counts included, are kept as strings.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 诊室收入 of a month: counts, the total and one amount per day.
 */
public class RoomIndexBean implements Serializable {
    /**
     * Counts are text, not ints, so adding or sorting them needs Integer.parseInt, which throws on
     * a null or non-numeric value.
     */
    private String acceptCount;
    private String reserveCount;
    private String totalAmount;
    /**
     * Null until set; each entry pairs a date string with an amount string, and nothing here sorts
     * or checks them.
     */
    private List<DailyListBean> dailyList;

    public String getAcceptCount() {
        return acceptCount;
    }

    public void setAcceptCount(String acceptCount) {
        this.acceptCount = acceptCount;
    }

    public String getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(String reserveCount) {
        this.reserveCount = reserveCount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<DailyListBean> getDailyList() {
        return dailyList;
    }

    public void setDailyList(List<DailyListBean> dailyList) {
        this.dailyList = dailyList;
    }

    /**
     * The amount of one day; date is yyyy-MM-dd.
     */
    public static class DailyListBean implements Serializable {
        private String date;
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
