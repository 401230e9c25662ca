/*
 * Groups a doctor's patients: each instance pairs one GroupVoBean header with the
 * PatientVoListBean entries under it and an expand flag for the screen. The outer bean only holds
 * references. It neither sorts groups by their sort value nor orders the patients, so any order
 * comes from whoever fills the lists. The nested classes are static, so each can be created and
 * serialized without an enclosing group.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * A patient group with its patients (患者分组); epend is whether the group is expanded on screen.
 */
public class PatientBean1 implements Serializable {
    /**
     * Null until set. The header and the patient list are independent, so a group can hold an
     * empty or null patient list.
     */
    private GroupVoBean groupVo;
    private List<PatientVoListBean> patientVoList;
    /**
     * View state kept beside the data. It starts false, so every group reads as collapsed until
     * setEpend(true). Because the field is not transient, the flag is written along with the bean
     * when it is serialized.
     */
    private boolean epend;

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

    public boolean isEpend() {
        return epend;
    }

    public void setEpend(boolean epend) {
        this.epend = epend;
    }

    /**
     * The group: id, name and sort position.
     */
    public static class GroupVoBean implements Serializable {
        private int id;
        private String groupName;
        /**
         * The sort position is stored as given. This class does not order groups by it, so a list
         * of groups keeps whatever order it was built in.
         */
        private int sort;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * A patient of the group.
     */
    public static class PatientVoListBean implements Serializable {
        /**
         * id and userId are separate strings; this class sets no link between them and checks
         * neither for null.
         */
        private String id;
        private String userId;
        private String name;
        /**
         * Stored as received, not computed from name, so a name and its initial can disagree if
         * only one of them is set.
         */
        private String nameInitial;
        /** 1 男, 2 女 */
        private int gender;
        /**
         * Together with months and days, age gives the patient's age in three parts, each 0 when
         * not given.
         */
        private int age;
        private int months;
        private int days;
        /**
         * The phone and card numbers, from mobile through guardianIdentifyCard, are plain strings
         * with no format check in this class.
         */
        private String mobile;
        private String identifyCard;
        private String medicalCard;
        private String healthCareCard;
        private String healthCareVoucher;
        /**
         * The guardian's fields sit beside the patient's own, with relation giving the tie between
         * the two as text.
         */
        private String guardianName;
        private String guardianIdentifyCard;
        private String relation;
        /**
         * The accessors isIsDefault/setIsDefault give the JavaBeans property isDefault. It is
         * false until set.
         */
        private boolean isDefault;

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

        public String getNameInitial() {
            return nameInitial;
        }

        public void setNameInitial(String nameInitial) {
            this.nameInitial = nameInitial;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIdentifyCard() {
            return identifyCard;
        }

        public void setIdentifyCard(String identifyCard) {
            this.identifyCard = identifyCard;
        }

        public String getMedicalCard() {
            return medicalCard;
        }

        public void setMedicalCard(String medicalCard) {
            this.medicalCard = medicalCard;
        }

        public String getHealthCareCard() {
            return healthCareCard;
        }

        public void setHealthCareCard(String healthCareCard) {
            this.healthCareCard = healthCareCard;
        }

        public String getHealthCareVoucher() {
            return healthCareVoucher;
        }

        public void setHealthCareVoucher(String healthCareVoucher) {
            this.healthCareVoucher = healthCareVoucher;
        }

        public String getGuardianName() {
            return guardianName;
        }

        public void setGuardianName(String guardianName) {
            this.guardianName = guardianName;
        }

        public String getGuardianIdentifyCard() {
            return guardianIdentifyCard;
        }

        public void setGuardianIdentifyCard(String guardianIdentifyCard) {
            this.guardianIdentifyCard = guardianIdentifyCard;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public boolean isIsDefault() {
            return isDefault;
        }

        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }
    }
}
