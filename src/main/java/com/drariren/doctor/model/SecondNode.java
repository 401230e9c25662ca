/*
 * Serves as a leaf node for the adapter library's node tree and holds one patient's id, name, sex,
 * age and month and day values. It also keeps the index of its parent node and a check flag. Text
 * getters return "" instead of null or empty. equals and hashCode use only parentIndex, id, name
 * and sex, so toggling check does not change a node's identity.
 */
package com.drariren.doctor.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;
import java.util.Objects;

public class SecondNode extends BaseNode {
    /**
     * The position of the parent node, passed in by whoever builds the tree.
     */
    private int parentIndex;
    private String id;
    private String name;
    private String sex;
    private String age;
    private String patientMonths;
    private String patientDays;
    /**
     * Selection state, changed through setCheck and left out of equality.
     */
    private boolean check;

    /**
     * patientMonths and patientDays are not set here and need their setters.
     */
    public SecondNode(int parentIndex, String id, String name, String sex, String age, boolean check) {
        this.parentIndex = parentIndex;
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.age = age;
        this.check = check;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public String getId() {
        return id;
    }

    public String getSex() {
        if (TextUtils.isEmpty(sex)) {
            return "";
        } else {
            return sex;
        }

    }

    public String getPatientMonths() {
        if (TextUtils.isEmpty(patientMonths)) {
            return "";
        } else {
            return patientMonths;
        }
    }

    public void setPatientMonths(String patientMonths) {
        this.patientMonths = patientMonths;
    }

    public String getPatientDays() {
        if (TextUtils.isEmpty(patientDays)) {
            return "";
        } else {
            return patientDays;
        }
    }

    public void setPatientDays(String patientDays) {
        this.patientDays = patientDays;
    }

    public String getAge() {
        if (TextUtils.isEmpty(age)) {
            return "";
        } else {
            return age;
        }
    }


    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            return name;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SecondNode that = (SecondNode) o;
        // Compares the raw fields, not the getter results, so a null field does not match an empty
        // one.
        return parentIndex == that.parentIndex && id.equals(that.id) && name.equals(that.name) && sex.equals(that.sex);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares.
        return Objects.hash(parentIndex, id, name, sex);
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
