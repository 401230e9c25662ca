/*
 * Carries a recommended-doctor card of six string fields as chat message content. It has two
 * parallel forms: JSON bytes through encode and the byte[] constructor, and a Parcel through
 * writeToParcel and the Parcel constructor. In the JSON form, a field that is null or empty is
 * left out, and the decoder leaves a missing key's field null. In the Parcel form, writeToParcel
 * and the Parcel constructor must use the same field order. A new field therefore needs matching
 * changes in all four methods.
 */
package com.drariren.doctor.im.message;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生信息(推荐医生)
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "DoctorInfo")
public class DoctorInfoMessage extends MessageContent {

    //医生姓名
    private String name;
    //头像
    private String avatar;
    //职称
    private String technicalTitles;
    //科室
    private String deptName;
    //医院
    private String hospitalName;
    //擅长
    private String speciality;

    /**
     * Instances come only from the byte[] and Parcel constructors.
     */
    private DoctorInfoMessage() {
    }

    /**
     * Decodes the JSON body written by encode. A missing key leaves its field null. A JSONException
     * is logged and stops parsing, and the fields read before it keep their values.
     */
    public DoctorInfoMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Decodes with UTF-8 to match the getBytes("UTF-8") call in encode.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Checking has() first keeps an absent field null, where optString alone would give
            // "". For example, {"name":"x"} leaves avatar null rather than "".
            if (jsonObj.has("name")) {
                setName(jsonObj.optString("name"));
            }
            if (jsonObj.has("avatar")) {
                setAvatar(jsonObj.optString("avatar"));
            }
            if (jsonObj.has("technicalTitles")) {
                setTechnicalTitles(jsonObj.optString("technicalTitles"));
            }
            if (jsonObj.has("deptName")) {
                setDeptName(jsonObj.optString("deptName"));
            }
            if (jsonObj.has("hospitalName")) {
                setHospitalName(jsonObj.optString("hospitalName"));
            }
            if (jsonObj.has("speciality")) {
                setSpeciality(jsonObj.optString("speciality"));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTechnicalTitles() {
        return technicalTitles;
    }

    public void setTechnicalTitles(String technicalTitles) {
        this.technicalTitles = technicalTitles;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    /**
     * Empty values are left out, so the receiver reads them back as null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // TextUtils.isEmpty is true for both null and "", so an empty speciality, for example,
            // arrives at the receiver as null.
            if (!TextUtils.isEmpty(name))
                jsonObj.put("name", name);
            if (!TextUtils.isEmpty(avatar))
                jsonObj.put("avatar", avatar);
            if (!TextUtils.isEmpty(technicalTitles))
                jsonObj.put("technicalTitles", technicalTitles);
            if (!TextUtils.isEmpty(deptName))
                jsonObj.put("deptName", deptName);
            if (!TextUtils.isEmpty(hospitalName))
                jsonObj.put("hospitalName", hospitalName);
            if (!TextUtils.isEmpty(speciality))
                jsonObj.put("speciality", speciality);
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }

        // If a put above threw, the fields added before it are still encoded.
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }

        // Reached only when the UTF-8 conversion fails.
        return null;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public DoctorInfoMessage(Parcel in) {
        name = ParcelUtils.readFromParcel(in);
        avatar = ParcelUtils.readFromParcel(in);
        technicalTitles = ParcelUtils.readFromParcel(in);
        deptName = ParcelUtils.readFromParcel(in);
        hospitalName = ParcelUtils.readFromParcel(in);
        speciality = ParcelUtils.readFromParcel(in);
    }

    /**
     * Android uses this to rebuild the card from a Parcel through the Parcel constructor.
     */
    public static final Creator<DoctorInfoMessage> CREATOR = new Creator<DoctorInfoMessage>() {

        @Override
        public DoctorInfoMessage createFromParcel(Parcel source) {
            return new DoctorInfoMessage(source);
        }

        @Override
        public DoctorInfoMessage[] newArray(int size) {
            return new DoctorInfoMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six values are written in the same order the Parcel constructor reads them back.
        // Reordering only one side would shift every later field, so avatar would end up holding
        // the title, for example.
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, avatar);
        ParcelUtils.writeToParcel(dest, technicalTitles);
        ParcelUtils.writeToParcel(dest, deptName);
        ParcelUtils.writeToParcel(dest, hospitalName);
        ParcelUtils.writeToParcel(dest, speciality);
    }
}
