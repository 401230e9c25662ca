/*
 * Pairs one patient group with the patients inside it: groupVo names the group by id and name, and
 * patientVoList holds each patient's id, name, gender, age, months and days. Gender is text here,
 * unlike the integer gender of the IM patient types in this package, so values can't be compared
 * without converting one side. Every part is Serializable, so the group and its patients can be
 * serialized as one object.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * A patient group with its patients (follow-up patient picker).
 */
public class GroupPatientBean implements Serializable {
    private GroupVoBean groupVo;
    /**
     * Stored by reference and null until a list is set; nothing here ties the patients to
     * groupVo's id.
     */
    private List<PatientVoListBean> patientVoList;

    public GroupVoBean getGroupVo() {
        return groupVo;
    }

    public void setGroupVo(GroupVoBean groupVo) {
        this.groupVo = groupVo;
    }

    public List<PatientVoListBean> getPatientVoList() {
        return patientVoList;
    }

    public void setPatientVoList(List<PatientVoListBean> patientVoList) {
        this.patientVoList = patientVoList;
    }

    /**
     * The group.
     */
    public static class GroupVoBean implements Serializable {
        /**
         * The group id is text and independent of each patient's own id field.
         */
        private String id;
        private String groupName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }

    /**
     * A patient of the group.
     */
    public static class PatientVoListBean implements Serializable {
        private String id;
        private String name;
        private String gender;
        /**
         * age, months and days are three separate ints that default to 0, so an unset age reads as
         * 0 rather than as missing; nothing here normalises, for example, 14 months into age plus
         * months.
         */
        private int age;
        private int months;
        private int days;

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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getMonths() {
            return months;
        }

        public void setMonths(int months) {
            this.months = months;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }
}
