/*
 * Pairs an allergy's id with its display value as a Serializable bean; both are Strings and stay
 * null until set.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * 过敏史 entry picked on the case screen.
 */
public class AllergiesBean implements Serializable {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
