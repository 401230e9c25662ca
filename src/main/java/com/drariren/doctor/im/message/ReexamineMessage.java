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
 * 发送复诊
 *
 * A follow-up visit reminder: content is the doctor's note and time the date of the next visit.
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "Reexamine")
public class ReexamineMessage extends MessageContent {

    //复诊说明
    private String content;
    //复诊时间
    private String time;
    //附加信息
    private String extra;

    private ReexamineMessage() {
    }

    /**
     * Decodes the JSON body written by encode. A missing key leaves its field null. A JSONException
     * is logged and stops parsing, and the fields read before it keep their values.
     */
    public ReexamineMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("time")) {
                setTime(jsonObj.optString("time"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(content))
                jsonObj.put("content", content);
            if (!TextUtils.isEmpty(time))
                jsonObj.put("time", time);
            if (!TextUtils.isEmpty(extra))
                jsonObj.put("extra", extra);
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
    public ReexamineMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        time = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    public static final Creator<ReexamineMessage> CREATOR = new Creator<ReexamineMessage>() {

        @Override
        public ReexamineMessage createFromParcel(Parcel source) {
            return new ReexamineMessage(source);
        }

        @Override
        public ReexamineMessage[] newArray(int size) {
            return new ReexamineMessage[size];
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
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, time);
        ParcelUtils.writeToParcel(dest, extra);
    }
}
