/*
 * Groups patients under an index title and orders the groups through compareTo, so sorting a list
 * of them puts the letter groups first and then the rest. Only the titles are compared, and the
 * patient lists play no part. Two groups with the same title therefore compare as equal.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Patients under one initial letter (全部患者). Sorted by title with "#" (and anything that is not a
 * letter) after the letters.
 */
public class PatientGroupBean implements Serializable, Comparable<PatientGroupBean> {
    private String title;
    private List<PatientListBean> patientList;

    @Override
    public int compareTo(PatientGroupBean o) {
        // A null title counts as "#" and both sides are upper-cased, so "b" and "B" compare as
        // equal and a null title ties with "#".
        String a = title == null ? "#" : title.toUpperCase();
        String b = o.title == null ? "#" : o.title.toUpperCase();
        // Only the first character decides. An empty title is not a letter, and neither is any
        // character outside A to Z, such as a Chinese one.
        boolean aLetter = a.length() > 0 && a.charAt(0) >= 'A' && a.charAt(0) <= 'Z';
        boolean bLetter = b.length() > 0 && b.charAt(0) >= 'A' && b.charAt(0) <= 'Z';
        if (aLetter != bLetter) {
            // Letters sort before non-letters, whatever the following characters are.
            return aLetter ? -1 : 1;
        }
        // Within one class the plain String order applies: "A" comes before "B", and among
        // non-letters "#" (0x23) comes before "1" (0x31). Traced: titles "c", null, "A" and "1"
        // sort as "A", "c", null (as "#"), "1".
        return a.compareTo(b);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PatientListBean> getPatientList() {
        return patientList;
    }

    public void setPatientList(List<PatientListBean> patientList) {
        this.patientList = patientList;
    }

    /**
     * A patient; consultStatusList holds the states of their open consultations.
     */
    public static class PatientListBean implements Serializable {
        private String id;
        private String userId;
        private String name;
        private int gender;
        private int age;
        private int months;
        private int days;
        /**
         * Integer codes kept as given, with no meaning defined here. The list is null until set.
         */
        private List<Integer> consultStatusList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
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

        public List<Integer> getConsultStatusList() {
            return consultStatusList;
        }

        public void setConsultStatusList(List<Integer> consultStatusList) {
            this.consultStatusList = consultStatusList;
        }
    }
}
