/*
 * Carries a report card as a RongCloud IM message: six string fields travel as a JSON body between
 * devices and as a Parcel between Android components. The byte[] constructor and encode are the
 * JSON pair: encode writes only non-empty fields, and the constructor copies back whichever keys
 * it finds. The Parcel constructor and writeToParcel are the Parcel pair, and they must keep the
 * same field order. The MessageTag value "UnifyReport" is the type name the message is registered
 * under, and ISCOUNTED flags it to be stored and counted as unread.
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
 * 统一报告消息
 *
 * subType: 1 电子处方, 2 总结报告, 3 门诊病历, 4 自检报告, 5 住院申请, 6 健康处方. isAssistant is the text
 * "true" for an assistant's summary. extra holds {"consultId":..}.
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "UnifyReport")
public class UnifyReportMessage extends MessageContent {

    //报告类型
    private String subType;
    //是否助理
    private String isAssistant;
    //时间
    private String time;
    //内容
    private String content;
    //报告id
    private String reportId;
    //附加信息
    private String extra;

    /**
     * Declared private, so outside code cannot build an empty instance; objects come from the
     * byte[] or Parcel constructors.
     */
    private UnifyReportMessage() {
    }

    /**
     * Decodes the JSON body written by encode. A missing key leaves its field null. A JSONException
     * is logged and stops parsing, and the fields read before it keep their values.
     */
    public UnifyReportMessage(byte[] data) {
        // Stays null if the UTF-8 decoding below throws; parsing is still attempted afterwards.
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // The has() check keeps an absent key's field null, because optString alone would turn
            // a missing key into "".
            if (jsonObj.has("subType")) {
                setSubType(jsonObj.optString("subType"));
            }
            if (jsonObj.has("isAssistant")) {
                setIsAssistant(jsonObj.optString("isAssistant"));
            }
            if (jsonObj.has("time")) {
                setTime(jsonObj.optString("time"));
            }
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("reportId")) {
                setReportId(jsonObj.optString("reportId"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getIsAssistant() {
        return isAssistant;
    }

    public void setIsAssistant(String isAssistant) {
        this.isAssistant = isAssistant;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Empty values are left out, so the receiver reads them back as null.
     */
    @Override
    public byte[] encode() {
        // Builds the JSON body that the byte[] constructor reads, with the same key names on both
        // sides.
        JSONObject jsonObj = new JSONObject();
        try {
            // TextUtils.isEmpty is true for both null and "", so neither kind of value is written.
            if (!TextUtils.isEmpty(subType))
                jsonObj.put("subType", subType);
            if (!TextUtils.isEmpty(isAssistant))
                jsonObj.put("isAssistant", isAssistant);
            if (!TextUtils.isEmpty(time))
                jsonObj.put("time", time);
            if (!TextUtils.isEmpty(content))
                jsonObj.put("content", content);
            if (!TextUtils.isEmpty(reportId))
                jsonObj.put("reportId", reportId);
            if (!TextUtils.isEmpty(extra))
                jsonObj.put("extra", extra);
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }

        try {
            // The result is UTF-8 bytes of a text such as {"subType":"2","reportId":"88"}, with
            // the empty fields already left out.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }

        // Reached only when the UTF-8 conversion above throws.
        return null;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public UnifyReportMessage(Parcel in) {
        // Fields are read back purely by position, so this order must match the write order in
        // writeToParcel.
        subType = ParcelUtils.readFromParcel(in);
        isAssistant = ParcelUtils.readFromParcel(in);
        time = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
        reportId = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    /**
     * Used by the Parcelable machinery to rebuild a message from a Parcel; newArray only allocates
     * an array of the requested size filled with nulls.
     */
    public static final Creator<UnifyReportMessage> CREATOR = new Creator<UnifyReportMessage>() {

        @Override
        public UnifyReportMessage createFromParcel(Parcel source) {
            return new UnifyReportMessage(source);
        }

        @Override
        public UnifyReportMessage[] newArray(int size) {
            return new UnifyReportMessage[size];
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
        // Adding, removing or reordering a field here needs the same change at the same position
        // in the Parcel constructor, or every later field is read into the wrong slot.
        ParcelUtils.writeToParcel(dest, subType);
        ParcelUtils.writeToParcel(dest, isAssistant);
        ParcelUtils.writeToParcel(dest, time);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, reportId);
        ParcelUtils.writeToParcel(dest, extra);
    }
}
