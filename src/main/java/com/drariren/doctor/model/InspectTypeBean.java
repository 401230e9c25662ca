/*
 * Lists a consultation's inspection items with a count and a total price. Each item's equality and
 * hash depend only on inspectId, so List and Set lookups match items by id alone. The total count
 * and the total price are stored as given and never recomputed from the list, and prices are text.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 检查/检验 items of a consultation with their count and total price.
 */
public class InspectTypeBean implements Serializable {
    private List<InspectListBean> inspectList;
    /**
     * Stored apart from inspectList, so total and inspectList.size() can disagree; totalAmount is
     * likewise not summed from the item prices.
     */
    private int total;
    private String totalAmount;

    public List<InspectListBean> getInspectList() {
        return inspectList;
    }

    public void setInspectList(List<InspectListBean> inspectList) {
        this.inspectList = inspectList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * An inspection item. Two items are equal when their inspectIds are, so a list holds an item
     * once.
     */
    public static class InspectListBean implements Serializable {
        private String inspectId;
        private String name;
        private String price;
        private String projectType;

        @Override
        public boolean equals(Object o) {
            // The same instance is always equal to itself, even when its inspectId is null.
            if (this == o) {
                return true;
            }
            // instanceof also rejects null and lets a subclass instance compare equal.
            if (!(o instanceof InspectListBean)) {
                return false;
            }
            // A null inspectId equals nothing but the same instance; otherwise only the ids count.
            // For example, an item with id "A" and price "10" equals one with id "A" and price
            // "12", so contains finds either and remove drops the first match.
            return inspectId != null && inspectId.equals(((InspectListBean) o).inspectId);
        }

        @Override
        public int hashCode() {
            // Follows the same id, with 0 for null, so equal items hash alike; changing inspectId
            // while the item is in a HashSet or is a HashMap key leaves it in the wrong bucket.
            return inspectId == null ? 0 : inspectId.hashCode();
        }

        public String getInspectId() {
            return inspectId;
        }

        public void setInspectId(String inspectId) {
            this.inspectId = inspectId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProjectType() {
            return projectType;
        }

        public void setProjectType(String projectType) {
            this.projectType = projectType;
        }
    }
}
