/*
 * Holds a drug name, a drug days value, an online prescription string and a list of prescription
 * strings, and makes them Parcelable so they can travel in Android intents or bundles.
 */
package com.drariren.doctor.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RenewInfoBean implements Parcelable {
    private String drugName;
    private String drugDay;
    private String onlinePrescription;
    private List<String> prescriptionList;

    public RenewInfoBean() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing only one of the two
     * orders would shift each value into the wrong field.
     */
    protected RenewInfoBean(Parcel in) {
        drugName = in.readString();
        drugDay = in.readString();
        onlinePrescription = in.readString();
        // createStringArrayList returns null when a null list was written, so a null
        // prescriptionList survives the round trip.
        prescriptionList = in.createStringArrayList();
    }

    /**
     * Used by the framework to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<RenewInfoBean> CREATOR = new Creator<RenewInfoBean>() {
        @Override
        public RenewInfoBean createFromParcel(Parcel in) {
            return new RenewInfoBean(in);
        }

        @Override
        public RenewInfoBean[] newArray(int size) {
            return new RenewInfoBean[size];
        }
    };

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugDay() {
        return drugDay;
    }

    public void setDrugDay(String drugDay) {
        this.drugDay = drugDay;
    }

    public String getOnlinePrescription() {
        return onlinePrescription;
    }

    public void setOnlinePrescription(String onlinePrescription) {
        this.onlinePrescription = onlinePrescription;
    }

    public List<String> getPrescriptionList() {
        return prescriptionList;
    }

    public void setPrescriptionList(List<String> prescriptionList) {
        this.prescriptionList = prescriptionList;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(drugName);
        dest.writeString(drugDay);
        dest.writeString(onlinePrescription);
        dest.writeStringList(prescriptionList);
    }
}
