package com.drariren.doctor.model;

/**
 * A filter cell of the clinic order page: a name with its count; check marks the chosen cell.
 */
public class NumBean {
    private String name;
    private Integer count;
    private boolean check;

    public NumBean() {
    }

    public NumBean(String name, Integer count, boolean check) {
        this.name = name;
        this.count = count;
        this.check = check;
    }

    /** The count as text for the cell, "0" while none is known. */
    public String getNum() {
        return count == null ? "0" : String.valueOf(count);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
