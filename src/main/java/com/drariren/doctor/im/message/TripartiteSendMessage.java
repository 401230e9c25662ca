/*
 * Carries a three-party consultation appointment as a custom message for the io.rong IM library,
 * registered under the tag "TripartiteSend" and flagged ISCOUNTED. It has four text fields: a
 * description, an amount, the names of the consulting doctors and a start time. The same fields
 * travel two ways. encode and the byte[] constructor use a UTF-8 JSON object keyed by field name.
 * writeToParcel and the Parcel constructor use a Parcel read back in write order. Both paths must
 * cover all four fields, or a field is lost on one of them.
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
 * 三方处方(会诊预约)
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "TripartiteSend")
public class TripartiteSendMessage extends MessageContent {

    //会诊说明
    private String content;
    //金额
    private String amount;
    //会诊医生
    private String doctorNames;
    //会诊时间
    private String startTime;

    /**
     * Private, so the only ways to get an instance are decoding bytes or unparcelling.
     */
    private TripartiteSendMessage() {
    }

    /**
     * Decodes the JSON body written by encode. A missing key leaves its field null. A JSONException
     * is logged and stops parsing, and the fields read before it keep their values.
     */
    public TripartiteSendMessage(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 is a charset every Java platform must provide, so the decoded text is always
            // set here in practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            // When the text cannot be parsed as a JSON object, the exception skips all four
            // setters below, leaving every field null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            // The key is checked first, so an absent "amount" leaves the field null instead of the
            // empty string optString would return.
            if (jsonObj.has("amount")) {
                setAmount(jsonObj.optString("amount"));
            }
            if (jsonObj.has("doctorNames")) {
                setDoctorNames(jsonObj.optString("doctorNames"));
            }
            if (jsonObj.has("startTime")) {
                setStartTime(jsonObj.optString("startTime"));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The amount is stored as text. A JSON number such as 150 arrives as "150", and nothing here
     * does arithmetic or validation on it.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDoctorNames() {
        return doctorNames;
    }

    public void setDoctorNames(String doctorNames) {
        this.doctorNames = doctorNames;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Empty values are left out, so the receiver reads them back as null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Each check skips null and "", so the JSON holds only the fields that have text. For
            // example, a message with only content and amount set encodes to two keys.
            if (!TextUtils.isEmpty(content))
                jsonObj.put("content", content);
            if (!TextUtils.isEmpty(amount))
                jsonObj.put("amount", amount);
            if (!TextUtils.isEmpty(doctorNames))
                jsonObj.put("doctorNames", doctorNames);
            if (!TextUtils.isEmpty(startTime))
                jsonObj.put("startTime", startTime);
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }

        try {
            // The JSON object's text is converted to UTF-8 bytes. The null return below is reached
            // only if this conversion fails.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }

        return null;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public TripartiteSendMessage(Parcel in) {
        // The fields are read in the same sequence as writeToParcel: content, amount, doctorNames,
        // startTime. Swapping two lines would put one value into another field.
        content = ParcelUtils.readFromParcel(in);
        amount = ParcelUtils.readFromParcel(in);
        doctorNames = ParcelUtils.readFromParcel(in);
        startTime = ParcelUtils.readFromParcel(in);
    }

    /**
     * Android calls this to unparcel the message. It passes the Parcel straight to the Parcel
     * constructor.
     */
    public static final Creator<TripartiteSendMessage> CREATOR = new Creator<TripartiteSendMessage>() {

        @Override
        public TripartiteSendMessage createFromParcel(Parcel source) {
            return new TripartiteSendMessage(source);
        }

        @Override
        public TripartiteSendMessage[] newArray(int size) {
            // This creates an array of the given size with every entry null, as Parcelable arrays
            // require.
            return new TripartiteSendMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // Returns 0 because the class writes only strings and holds no file descriptors.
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
        // All four fields are written unconditionally, unlike encode, because the Parcel
        // constructor reads four values by position. The flags argument is not used.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, amount);
        ParcelUtils.writeToParcel(dest, doctorNames);
        ParcelUtils.writeToParcel(dest, startTime);
    }
}
