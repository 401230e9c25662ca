/*
 * Carries one page of account records as a Serializable bean: a list of ListBean entries and the
 * PaginatorBean for that page. The getters and setters store and return what they are given, with
 * no copying or checks.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 账户流水: a page of income/expense records of the doctor's account.
 */
public class AccountWaterBean implements Serializable {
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
     * One record: what happened, the signed amount and when (millis).
     */
    public static class ListBean implements Serializable {
        private String id;
        private String operateName;
        /**
         * A primitive double, so a record whose amount was never set reads 0.0.
         */
        private double operateMoney;
        /**
         * Held as a long, so millisecond values past 2,147,483,647, the int maximum and only about
         * 24.8 days of millis, still fit.
         */
        private long createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOperateName() {
            return operateName;
        }

        public void setOperateName(String operateName) {
            this.operateName = operateName;
        }

        public double getOperateMoney() {
            return operateMoney;
        }

        public void setOperateMoney(double operateMoney) {
            this.operateMoney = operateMoney;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
