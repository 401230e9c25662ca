/*
 * Carries a questionnaire invitation as a custom message for the io.rong IM library, registered
 * under the tag "SurveySend" and flagged ISCOUNTED. It holds the questionnaire's name, its id and
 * a feedback id, all as strings. encode builds a UTF-8 JSON object from these fields, and the
 * byte[] constructor parses such a body back into a new instance. The Parcel constructor and
 * writeToParcel copy the same three fields in a fixed order, so that Android can pass the message
 * between components.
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
 * 发送问卷
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "SurveySend")
public class SurveySendMessage extends MessageContent {

    //问卷名称
    private String content;
    //问卷id
    private String surveyId;
    //反馈id
    private String feedbackId;

    /**
     * Private, so no empty instance can be made from outside and every instance comes from bytes
     * or a Parcel.
     */
    private SurveySendMessage() {
    }

    /**
     * Decodes the JSON body written by encode. A missing key leaves its field null. A JSONException
     * is logged and stops parsing, and the fields read before it keep their values.
     */
    public SurveySendMessage(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 support is required on every Java platform, so this catch exists only because
            // the String constructor declares the checked exception.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            // Malformed or non-object text fails at this point, so nothing is set and the message
            // keeps null fields.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            // The id is copied as text. A numeric JSON value such as 42 comes back from optString
            // as "42".
            if (jsonObj.has("surveyId")) {
                setSurveyId(jsonObj.optString("surveyId"));
            }
            if (jsonObj.has("feedbackId")) {
                setFeedbackId(jsonObj.optString("feedbackId"));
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
     * The ids are plain strings, and nothing here checks that they are present or well formed.
     */
    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * Empty values are left out, so the receiver reads them back as null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null or empty value adds no key, so a survey with no feedback id encodes to a JSON
            // object without "feedbackId".
            if (!TextUtils.isEmpty(content))
                jsonObj.put("content", content);
            if (!TextUtils.isEmpty(surveyId))
                jsonObj.put("surveyId", surveyId);
            if (!TextUtils.isEmpty(feedbackId))
                jsonObj.put("feedbackId", feedbackId);
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }

        try {
            // This returns the JSON text as UTF-8 bytes. The null result below happens only if
            // that conversion throws.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }

        return null;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public SurveySendMessage(Parcel in) {
        // If a field is added to this class, it must be read here at the same position where
        // writeToParcel writes it, or every later field shifts.
        content = ParcelUtils.readFromParcel(in);
        surveyId = ParcelUtils.readFromParcel(in);
        feedbackId = ParcelUtils.readFromParcel(in);
    }

    public static final Creator<SurveySendMessage> CREATOR = new Creator<SurveySendMessage>() {

        @Override
        public SurveySendMessage createFromParcel(Parcel source) {
            return new SurveySendMessage(source);
        }

        @Override
        public SurveySendMessage[] newArray(int size) {
            // The array is allocated with the requested size, and every slot is null.
            return new SurveySendMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, since only strings are written.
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
        // Empty values are written too, because the reader takes three values by position and not
        // by key.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, surveyId);
        ParcelUtils.writeToParcel(dest, feedbackId);
    }
}
