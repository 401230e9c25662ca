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
 * 云学院直播(课题分享)卡片
 *
 * doctorLiveId is appended to WebUrlConfig.VIDEO_DETAIL when the card is tapped.
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "DoctorLive")
public class DoctorLiveMessage extends MessageContent {

    //课题id
    private String doctorLiveId;
    //课题名称
    private String title;
    //封面图片
    private String cover;

    private DoctorLiveMessage() {
    }

    /**
     * Decodes the JSON body written by encode. A missing key leaves its field null. A JSONException
     * is logged and stops parsing, and the fields read before it keep their values.
     */
    public DoctorLiveMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("doctorLiveId")) {
                setDoctorLiveId(jsonObj.optString("doctorLiveId"));
            }
            if (jsonObj.has("title")) {
                setTitle(jsonObj.optString("title"));
            }
            if (jsonObj.has("cover")) {
                setCover(jsonObj.optString("cover"));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    public String getDoctorLiveId() {
        return doctorLiveId;
    }

    public void setDoctorLiveId(String doctorLiveId) {
        this.doctorLiveId = doctorLiveId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Empty values are left out, so the receiver reads them back as null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(doctorLiveId))
                jsonObj.put("doctorLiveId", doctorLiveId);
            if (!TextUtils.isEmpty(title))
                jsonObj.put("title", title);
            if (!TextUtils.isEmpty(cover))
                jsonObj.put("cover", cover);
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
    public DoctorLiveMessage(Parcel in) {
        doctorLiveId = ParcelUtils.readFromParcel(in);
        title = ParcelUtils.readFromParcel(in);
        cover = ParcelUtils.readFromParcel(in);
    }

    public static final Creator<DoctorLiveMessage> CREATOR = new Creator<DoctorLiveMessage>() {

        @Override
        public DoctorLiveMessage createFromParcel(Parcel source) {
            return new DoctorLiveMessage(source);
        }

        @Override
        public DoctorLiveMessage[] newArray(int size) {
            return new DoctorLiveMessage[size];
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
        ParcelUtils.writeToParcel(dest, doctorLiveId);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, cover);
    }
}
