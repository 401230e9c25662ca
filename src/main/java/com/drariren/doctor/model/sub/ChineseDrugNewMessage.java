/*
 * Holds the same instruction fields as ChineseDrugMessage but moves the title and drug list into a
 * nested ChineseDrugs object. A JSON or bean source whose chineseDrugs entry carries title and
 * chineseDrugDetail therefore maps onto it. It does not extend BasePrescriptionDrugMessage and
 * overrides no toString, so it cannot be passed where that base type is expected.
 */
package com.drariren.doctor.model.sub;

import com.drariren.doctor.model.ChineseDrugBean;

import java.io.Serializable;
import java.util.List;

public class ChineseDrugNewMessage implements Serializable {

    private String doctorAdvice;
    /**
     * Null until set, so reading the drug list needs a null check on this object first and then on
     * its list.
     */
    private ChineseDrugs chineseDrugs;
    private String medicineTime;
    private String medicineWay;
    private String pasteNum;
    private String pasteUnit;
    private String taboo;
    private String frequency;
    private String dose;

    public void setChineseDrugs(ChineseDrugs chineseDrugs) {
        this.chineseDrugs = chineseDrugs;
    }

    public ChineseDrugs getChineseDrugs() {
        return chineseDrugs;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public void setMedicineTime(String medicineTime) {
        this.medicineTime = medicineTime;
    }

    public String getMedicineTime() {
        return medicineTime;
    }

    public void setMedicineWay(String medicineWay) {
        this.medicineWay = medicineWay;
    }

    public String getMedicineWay() {
        return medicineWay;
    }

    public void setPasteNum(String pasteNum) {
        this.pasteNum = pasteNum;
    }

    public String getPasteNum() {
        return pasteNum;
    }

    public void setPasteUnit(String pasteUnit) {
        this.pasteUnit = pasteUnit;
    }

    public String getPasteUnit() {
        return pasteUnit;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }

    public String getTaboo() {
        return taboo;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    /**
     * Static, so it can be created without an outer instance, and Serializable so it does not
     * block Java serialization of the outer object.
     */
    public static  class ChineseDrugs implements Serializable {
        /**
         * Starts null, unlike the list in ChineseDrugMessage, and the setter keeps the caller's
         * list reference.
         */
        private List<ChineseDrugBean> chineseDrugDetail;
        private String title;

        public void setChineseDrugDetail(List<ChineseDrugBean> chineseDrugDetail) {
            this.chineseDrugDetail = chineseDrugDetail;
        }

        public List<ChineseDrugBean> getChineseDrugDetail() {
            return chineseDrugDetail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
