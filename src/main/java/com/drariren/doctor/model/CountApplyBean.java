/*
 * Wraps a single application count whose getter reports 0 whenever the value is absent.
 */
package com.drariren.doctor.model;

public class CountApplyBean {
   private Integer countApply;

    public Integer getCountApply() {
        return countApply == null ? 0 :countApply;
    }

    public void setCountApply(Integer countApply) {
        this.countApply = countApply;
    }
}
