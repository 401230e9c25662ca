/*
 * Holds one page of service card sales: the list of sold cards and a PaginatorBean, both null
 * until set. Each card row holds two ids, a name, a price string, a status code and a long
 * purchase time.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 服务卡 sales of a clinic room (次卡).
 */
public class ServiceCardBean implements Serializable {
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
     * A sold card; purchaseStatus 1 已购买; purchaseTime millis.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String cardName;
        /**
         * The price is text; parse it before summing or comparing.
         */
        private String cardPrice;
        /**
         * An int defaulting to 0, so a row whose status was never set never reads as status 1.
         */
        private int purchaseStatus;
        private long purchaseTime;
        /**
         * A second id beside id, with its getter placed first in the class; the two are separate
         * fields and neither is derived from the other.
         */
        private String logId;

        public String getLogId() {
            return logId;
        }

        public void setLogId(String logId) {
            this.logId = logId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardPrice() {
            return cardPrice;
        }

        public void setCardPrice(String cardPrice) {
            this.cardPrice = cardPrice;
        }

        public int getPurchaseStatus() {
            return purchaseStatus;
        }

        public void setPurchaseStatus(int purchaseStatus) {
            this.purchaseStatus = purchaseStatus;
        }

        public long getPurchaseTime() {
            return purchaseTime;
        }

        public void setPurchaseTime(long purchaseTime) {
            this.purchaseTime = purchaseTime;
        }
    }
}
