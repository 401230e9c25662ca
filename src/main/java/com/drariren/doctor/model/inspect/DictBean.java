/*
 * The no-argument constructor leaves every field at its default, and the one-argument one sets
 * only value, leaving id 0, name and dictType null and check false.
 */
package com.drariren.doctor.model.inspect;

import java.io.Serializable;

/**
 * A dictionary entry (dictType/value/name) as the dict list API returns it; check is the local
 * selection mark.
 */
public class DictBean implements Serializable {
    /**
     * Primitive int, so an entry whose id was never set reads 0.
     */
    private int id;
    private String name;
    private String value;
    private String dictType;
    /**
     * Changes only this object; equals is not overridden, so two entries with the same value
     * remain distinct and each keeps its own mark.
     */
    private boolean check;

    public DictBean() {
    }

    public DictBean(String value) {
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
