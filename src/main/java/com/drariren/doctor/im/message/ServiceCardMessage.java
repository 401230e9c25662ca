/*
 * Carries a service or coupon card as a custom message for the io.rong IM library, registered
 * under the tag "ServiceCard" and flagged ISCOUNTED. The card has three text fields: its name, its
 * usage rule and its validity period. For sending, encode writes the fields as a UTF-8 JSON
 * object, and the byte[] constructor reads that JSON back. For handing the message between Android
 * components, writeToParcel and the Parcel constructor carry the same fields. JSON matches fields
 * by key name, while the parcel depends only on the order of the fields.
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
 * 发送服务/优惠券(问诊券)
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "ServiceCard")
public class ServiceCardMessage extends MessageContent {

    //卡券名称
    private String content;
    //使用规则
    private String rule;
    //有效期
    private String cardTimes;

    /**
     * Private, so instances are built only through the byte[] and Parcel constructors below.
     */
    private ServiceCardMessage() {
    }

    /**
     * Decodes the JSON body written by encode. A missing key leaves its field null. A JSONException
     * is logged and stops parsing, and the fields read before it keep their values.
     */
    public ServiceCardMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Every Java platform must support UTF-8, so in practice this catch is not reached and
            // jsonStr holds the decoded text.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            // If the text is not a JSON object, the exception is thrown here, before any setter
            // runs, so all three fields stay null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                // has() guards each setter, because optString alone returns an empty string for an
                // absent key instead of leaving the field null.
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("rule")) {
                setRule(jsonObj.optString("rule"));
            }
            if (jsonObj.has("cardTimes")) {
                setCardTimes(jsonObj.optString("cardTimes"));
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

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    /**
     * The validity period is kept as raw text, and nothing here parses or checks it.
     */
    public String getCardTimes() {
        return cardTimes;
    }

    public void setCardTimes(String cardTimes) {
        this.cardTimes = cardTimes;
    }

    /**
     * Empty values are left out, so the receiver reads them back as null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // TextUtils.isEmpty is true for both null and "", so either value drops its key from
            // the JSON.
            if (!TextUtils.isEmpty(content))
                jsonObj.put("content", content);
            if (!TextUtils.isEmpty(rule))
                jsonObj.put("rule", rule);
            if (!TextUtils.isEmpty(cardTimes))
                jsonObj.put("cardTimes", cardTimes);
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }

        // This is reached only if the UTF-8 conversion above throws.
        return null;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ServiceCardMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        rule = ParcelUtils.readFromParcel(in);
        cardTimes = ParcelUtils.readFromParcel(in);
    }

    /**
     * Android uses this to rebuild instances from a Parcel, through the Parcel constructor, so
     * that constructor's read order must match writeToParcel.
     */
    public static final Creator<ServiceCardMessage> CREATOR = new Creator<ServiceCardMessage>() {

        @Override
        public ServiceCardMessage createFromParcel(Parcel source) {
            return new ServiceCardMessage(source);
        }

        @Override
        public ServiceCardMessage[] newArray(int size) {
            return new ServiceCardMessage[size];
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
        // Unlike encode, this writes every field even when it is empty, because the Parcel
        // constructor always reads exactly three values in this order.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, rule);
        ParcelUtils.writeToParcel(dest, cardTimes);
    }
}
