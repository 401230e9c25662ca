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
 * 消息记录卡片
 *
 * recordType "1" is the assistant's consultation record, anything else the doctor's. preConsultId is
 * appended to WebUrlConfig.CHAT_RECORD when the card is tapped.
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "MsgRecord")
public class MsgRecordMessage extends MessageContent {

    //记录类型 1:助理
    private String recordType;
    //上次咨询id
    private String preConsultId;

    private MsgRecordMessage() {
    }

    /**
     * Decodes the JSON body written by encode. A missing key leaves its field null. A JSONException
     * is logged and stops parsing, and the fields read before it keep their values.
     */
    public MsgRecordMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("recordType")) {
                setRecordType(jsonObj.optString("recordType"));
            }
            if (jsonObj.has("preConsultId")) {
                setPreConsultId(jsonObj.optString("preConsultId"));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getPreConsultId() {
        return preConsultId;
    }

    public void setPreConsultId(String preConsultId) {
        this.preConsultId = preConsultId;
    }

    /**
     * Empty values are left out, so the receiver reads them back as null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(recordType))
                jsonObj.put("recordType", recordType);
            if (!TextUtils.isEmpty(preConsultId))
                jsonObj.put("preConsultId", preConsultId);
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }

        return null;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public MsgRecordMessage(Parcel in) {
        recordType = ParcelUtils.readFromParcel(in);
        preConsultId = ParcelUtils.readFromParcel(in);
    }

    public static final Creator<MsgRecordMessage> CREATOR = new Creator<MsgRecordMessage>() {

        @Override
        public MsgRecordMessage createFromParcel(Parcel source) {
            return new MsgRecordMessage(source);
        }

        @Override
        public MsgRecordMessage[] newArray(int size) {
            return new MsgRecordMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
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
        ParcelUtils.writeToParcel(dest, recordType);
        ParcelUtils.writeToParcel(dest, preConsultId);
    }
}
