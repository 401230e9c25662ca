/*
 * Holds one prescription for reading: identifiers, the patient's name, gender and age, the
 * department, a list of diagnoses, and two drug holders. The holders are a list of nested
 * MedicinalMessageListBean rows and a ChineseDrugNewMessage. Nothing here picks a holder by type
 * or checks that only one is filled, so a reader must handle either being null. The nested classes
 * are static and serializable, so a whole detail serializes in one piece provided
 * ChineseDrugNewMessage is serializable too.
 */
package com.drariren.doctor.model;

import com.drariren.doctor.model.sub.ChineseDrugNewMessage;
import java.io.Serializable;
import java.util.List;

/**
 * 处方详情: a prescription as the prescription detail API returns it, with the patient, the diagnoses,
 * the drugs of a western/patent prescription (medicinalMessageList) or the herbs of a Chinese one
 * (drugMessages).
 */
public class PrescriptionDetailBean implements Serializable {
    /**
     * prescriptionId and prescriptionNo are separate strings; nothing here derives one from the
     * other.
     */
    private String prescriptionId;
    private String prescriptionNo;
    /**
     * Names the consultation this prescription belongs to, as text, whereas NewConsultBean keeps
     * its consultId as a long.
     */
    private String consultId;
    /** 处方类型 */
    private int type;
    private String patientName;
    /**
     * A numeric gender with no text form here, unlike NewConsultBean's getPatientGender2.
     */
    private int patientGender;
    /**
     * Age is split into years, months and days as in the other patient beans, each 0 when absent.
     */
    private int patientAge;
    private int patientMonths;
    private int patientDays;
    private String deptName;
    /**
     * Null until set and kept by reference; being a list, it lets a prescription carry several
     * diagnoses.
     */
    private List<DiagnoseSourceBean> diagnoseSource;
    private List<MedicinalMessageListBean> medicinalMessageList;
    /**
     * A single object rather than a list, unlike medicinalMessageList.
     */
    private ChineseDrugNewMessage drugMessages;

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getPrescriptionNo() {
        return prescriptionNo;
    }

    public void setPrescriptionNo(String prescriptionNo) {
        this.prescriptionNo = prescriptionNo;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(int patientGender) {
        this.patientGender = patientGender;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public int getPatientMonths() {
        return patientMonths;
    }

    public void setPatientMonths(int patientMonths) {
        this.patientMonths = patientMonths;
    }

    public int getPatientDays() {
        return patientDays;
    }

    public void setPatientDays(int patientDays) {
        this.patientDays = patientDays;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public List<DiagnoseSourceBean> getDiagnoseSource() {
        return diagnoseSource;
    }

    public void setDiagnoseSource(List<DiagnoseSourceBean> diagnoseSource) {
        this.diagnoseSource = diagnoseSource;
    }

    public List<MedicinalMessageListBean> getMedicinalMessageList() {
        return medicinalMessageList;
    }

    public void setMedicinalMessageList(List<MedicinalMessageListBean> medicinalMessageList) {
        this.medicinalMessageList = medicinalMessageList;
    }

    public ChineseDrugNewMessage getDrugMessages() {
        return drugMessages;
    }

    public void setDrugMessages(ChineseDrugNewMessage drugMessages) {
        this.drugMessages = drugMessages;
    }

    /**
     * A diagnosis of the prescription.
     */
    public static class DiagnoseSourceBean implements Serializable {
        private int id;
        private String diseaseName;
        /**
         * An int code; this class attaches no meaning to its values.
         */
        private int diseaseSource;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        public int getDiseaseSource() {
            return diseaseSource;
        }

        public void setDiseaseSource(int diseaseSource) {
            this.diseaseSource = diseaseSource;
        }
    }

    /**
     * A drug of the prescription with its usage (same fields as MedicinalBean).
     */
    public static class MedicinalMessageListBean implements Serializable {
        /**
         * Each row carries the drug, its price and quantity, and its usage. Every field is a
         * string except type.
         */
        private String drugId;
        private String name;
        private String specifications;
        /**
         * Price and count are text, so a line total, such as price "12.50" times count "2" giving
         * 25.00, needs both parsed first.
         */
        private String price;
        private String count;
        /**
         * An int for each drug, separate from the outer prescription's type.
         */
        private int type;
        /**
         * The dose and its unit are kept apart, so a dose of "2" with unit "片" is two fields that
         * the reader joins.
         */
        private String drugDose;
        private String drugDoseUnit;
        /**
         * Frequency is held twice, as drugUsingFreq and as drugUsingFreqNumber, both strings, and
         * nothing here keeps them in step.
         */
        private String drugUsingFreq;
        private String drugUsingFreqNumber;
        private String drugDuration;
        private String drugAdminRouteName;
        /**
         * The reminder, time and advice are free text kept exactly as given.
         */
        private String useDrugReminder;
        private String drugTime;
        private String doctorAdvice;

        /**
         * These accessors come before the others but behave like them, storing and returning the
         * string unchanged.
         */
        public String getDrugUsingFreqNumber() {
            return drugUsingFreqNumber;
        }

        public void setDrugUsingFreqNumber(String drugUsingFreqNumber) {
            this.drugUsingFreqNumber = drugUsingFreqNumber;
        }

        public String getDrugId() {
            return drugId;
        }

        public void setDrugId(String drugId) {
            this.drugId = drugId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpecifications() {
            return specifications;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDrugDose() {
            return drugDose;
        }

        public void setDrugDose(String drugDose) {
            this.drugDose = drugDose;
        }

        public String getDrugDoseUnit() {
            return drugDoseUnit;
        }

        public void setDrugDoseUnit(String drugDoseUnit) {
            this.drugDoseUnit = drugDoseUnit;
        }

        public String getDrugUsingFreq() {
            return drugUsingFreq;
        }

        public void setDrugUsingFreq(String drugUsingFreq) {
            this.drugUsingFreq = drugUsingFreq;
        }

        public String getDrugDuration() {
            return drugDuration;
        }

        public void setDrugDuration(String drugDuration) {
            this.drugDuration = drugDuration;
        }

        public String getDrugAdminRouteName() {
            return drugAdminRouteName;
        }

        public void setDrugAdminRouteName(String drugAdminRouteName) {
            this.drugAdminRouteName = drugAdminRouteName;
        }

        public String getUseDrugReminder() {
            return useDrugReminder;
        }

        public void setUseDrugReminder(String useDrugReminder) {
            this.useDrugReminder = useDrugReminder;
        }

        public String getDrugTime() {
            return drugTime;
        }

        public void setDrugTime(String drugTime) {
            this.drugTime = drugTime;
        }

        public String getDoctorAdvice() {
            return doctorAdvice;
        }

        public void setDoctorAdvice(String doctorAdvice) {
            this.doctorAdvice = doctorAdvice;
        }
    }
}
