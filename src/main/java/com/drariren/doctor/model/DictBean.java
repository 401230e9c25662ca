package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * A department tag of the order pool settings (抢单科室). selfDept marks the doctor's own department,
 * which cannot be removed. Two beans are equal when their ids are.
 */
public class DictBean implements Serializable {
    private String id;
    private String name;
    private String value;
    private String dictType;
    private boolean selfDept;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DictBean)) {
            return false;
        }
        return id != null && id.equals(((DictBean) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public boolean getSelfDept() {
        return selfDept;
    }

    public void setSelfDept(boolean selfDept) {
        this.selfDept = selfDept;
    }
}
