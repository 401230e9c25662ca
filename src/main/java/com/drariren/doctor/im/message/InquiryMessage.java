/*
 * Carries a patient's consultation form as chat message content: nine string fields and a list of
 * image strings. The JSON form, through encode and the byte[] constructor, leaves out empty values
 * and keeps absent keys null. It sends images as a JSON array of strings. The Parcel form, through
 * writeToParcel and the Parcel constructor, moves ten values in a fixed order, with images last
 * and handled by the ParcelUtils list helpers. Ages and renewInfo are kept as text and never
 * parsed here.
 */
package com.drariren.doctor.im.message;

import android.os.Parcel;
import android.text.TextUtils;

import com.lib.utils.DataUtil;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线问诊
 *
 * The patient's consultation form. age, patientMonths and patientDays are integer strings; renewInfo
 * is the JSON text of a RenewInfoBean when the consultation is a prescription renewal, and extra holds
 * {"consultId":..,"patientId":..}.
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "Inquiry")
public class InquiryMessage extends MessageContent {

    //患者姓名
    private String name;
    //性别
    private String gender;
    //年龄(岁)
    private String age;
    //年龄(月)
    private String patientMonths;
    //年龄(天)
    private String patientDays;
    //问诊类型
    private String typeName;
    //病情描述
    private String content;
    //续方信息(json)
    private String renewInfo;
    //附加信息
    private String extra;
    //图片
    private List<String> images;

    /**
     * Instances come only from the byte[] and Parcel constructors.
     */
    private InquiryMessage() {
    }

    /**
     * Decodes the JSON body written by encode. A missing key leaves its field null. A JSONException
     * is logged and stops parsing, and the fields read before it keep their values.
     */
    public InquiryMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Decodes with UTF-8 to match the getBytes("UTF-8") call in encode.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Checking has() first keeps an absent key null, where optString alone would give "".
            if (jsonObj.has("name")) {
                setName(jsonObj.optString("name"));
            }
            if (jsonObj.has("gender")) {
                setGender(jsonObj.optString("gender"));
            }
            if (jsonObj.has("age")) {
                // The value is stored without parsing. optString also turns a JSON number into
                // text, so both "35" and 35 end up as "35".
                setAge(jsonObj.optString("age"));
            }
            if (jsonObj.has("patientMonths")) {
                setPatientMonths(jsonObj.optString("patientMonths"));
            }
            if (jsonObj.has("patientDays")) {
                setPatientDays(jsonObj.optString("patientDays"));
            }
            if (jsonObj.has("typeName")) {
                setTypeName(jsonObj.optString("typeName"));
            }
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("renewInfo")) {
                // Kept as raw text. If the sender put a JSON object here instead of a string,
                // optString gives that object's JSON text.
                setRenewInfo(jsonObj.optString("renewInfo"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
            // A new list replaces images whenever the key exists. A non-array value gives an empty
            // list, not null: for example, {"images":"a.png"} gives a list of size 0.
            if (jsonObj.has("images")) {
                List<String> images = new ArrayList<>();
                JSONArray jsonArray = jsonObj.optJSONArray("images");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element goes in by index, so the order is kept. A non-string
                        // element is stored as text, so 7 becomes "7".
                        images.add(jsonArray.optString(i));
                    }
                }
                setImages(images);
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPatientMonths() {
        return patientMonths;
    }

    public void setPatientMonths(String patientMonths) {
        this.patientMonths = patientMonths;
    }

    public String getPatientDays() {
        return patientDays;
    }

    public void setPatientDays(String patientDays) {
        this.patientDays = patientDays;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRenewInfo() {
        return renewInfo;
    }

    public void setRenewInfo(String renewInfo) {
        this.renewInfo = renewInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Empty values are left out, so the receiver reads them back as null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // TextUtils.isEmpty is true for null and "", so either value leaves the key out and
            // the receiver reads it back as null.
            if (!TextUtils.isEmpty(name))
                jsonObj.put("name", name);
            if (!TextUtils.isEmpty(gender))
                jsonObj.put("gender", gender);
            if (!TextUtils.isEmpty(age))
                jsonObj.put("age", age);
            if (!TextUtils.isEmpty(patientMonths))
                jsonObj.put("patientMonths", patientMonths);
            if (!TextUtils.isEmpty(patientDays))
                jsonObj.put("patientDays", patientDays);
            if (!TextUtils.isEmpty(typeName))
                jsonObj.put("typeName", typeName);
            if (!TextUtils.isEmpty(content))
                jsonObj.put("content", content);
            if (!TextUtils.isEmpty(renewInfo))
                jsonObj.put("renewInfo", renewInfo);
            if (!TextUtils.isEmpty(extra))
                jsonObj.put("extra", extra);
            // When DataUtil.getSize2 rejects the list, the key is left out and the receiver's
            // images stay null.
            if (DataUtil.getSize2(images)) {
                JSONArray jsonArray = new JSONArray();
                for (String str : images) {
                    jsonArray.put(str);
                }
                jsonObj.put("images", jsonArray);
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }

        // If a put above threw, the keys added before it are still encoded.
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
    public InquiryMessage(Parcel in) {
        // The reads follow the write order of writeToParcel. A mismatch would shift every later
        // field: content, for example, would pick up renewInfo.
        name = ParcelUtils.readFromParcel(in);
        gender = ParcelUtils.readFromParcel(in);
        age = ParcelUtils.readFromParcel(in);
        patientMonths = ParcelUtils.readFromParcel(in);
        patientDays = ParcelUtils.readFromParcel(in);
        typeName = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
        renewInfo = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        // images is read last with the list helper, matching the final list write in
        // writeToParcel.
        images = ParcelUtils.readListFromParcel(in, String.class);
    }

    /**
     * Android uses this to rebuild the message from a Parcel through the Parcel constructor.
     */
    public static final Creator<InquiryMessage> CREATOR = new Creator<InquiryMessage>() {

        @Override
        public InquiryMessage createFromParcel(Parcel source) {
            return new InquiryMessage(source);
        }

        @Override
        public InquiryMessage[] newArray(int size) {
            return new InquiryMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // Returns 0 because only strings and a string list are written, with no file descriptors.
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
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, gender);
        ParcelUtils.writeToParcel(dest, age);
        ParcelUtils.writeToParcel(dest, patientMonths);
        ParcelUtils.writeToParcel(dest, patientDays);
        ParcelUtils.writeToParcel(dest, typeName);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, renewInfo);
        ParcelUtils.writeToParcel(dest, extra);
        // Written last, through the list overload, so that readListFromParcel in the Parcel
        // constructor picks it up as the tenth value.
        ParcelUtils.writeToParcel(dest, images);
    }
}
