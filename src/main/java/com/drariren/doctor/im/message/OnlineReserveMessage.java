/*
 * Carries an online booking in a Rong IM message registered under the tag "OnlineReserve": the
 * service id and name, the date, the time slot, the amount, the department and extra text, all
 * kept as strings. encode writes the non-empty values as a UTF-8 JSON object, and the byte[]
 * constructor copies back each key that is present. writeToParcel and the Parcel constructor copy
 * the seven fields in one fixed order when the message passes between Android components. A field
 * added to one side must therefore be added at the same position on the other.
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
 * 下单问诊(线上预约)消息
 *
 * Carries the booking the doctor made through the work-period page (the values the app posts to
 * /api/core/consultOnlineReserve/add): the service, its date and time slot, the fee and the department.
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "OnlineReserve")
public class OnlineReserveMessage extends MessageContent {

    //预约服务id
    private String provideId;
    //预约服务
    private String provideName;
    //预约日期
    private String reserveTime;
    //时间段
    private String partTime;
    //预约金额
    private String amount;
    //科室
    private String deptName;
    //附加信息
    private String extra;

    /**
     * Private, so code outside this class builds instances through the byte[] or Parcel
     * constructor.
     */
    private OnlineReserveMessage() {
    }

    /**
     * Decodes the JSON body written by encode. A missing key leaves its field null. A JSONException
     * is logged and stops parsing, and the fields read before it keep their values.
     */
    public OnlineReserveMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Decoded as UTF-8 to match the bytes encode produces.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            // Only this constructor call can throw in the block, since has and optString do not,
            // so a body that is not JSON leaves all seven fields null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            // The has test keeps a missing key as null, where optString alone would give "".
            if (jsonObj.has("provideId")) {
                setProvideId(jsonObj.optString("provideId"));
            }
            if (jsonObj.has("provideName")) {
                setProvideName(jsonObj.optString("provideName"));
            }
            if (jsonObj.has("reserveTime")) {
                setReserveTime(jsonObj.optString("reserveTime"));
            }
            if (jsonObj.has("partTime")) {
                setPartTime(jsonObj.optString("partTime"));
            }
            if (jsonObj.has("amount")) {
                // amount stays a string; a JSON number such as 30.5 is read as "30.5", and nothing
                // here rounds or checks it.
                setAmount(jsonObj.optString("amount"));
            }
            if (jsonObj.has("deptName")) {
                setDeptName(jsonObj.optString("deptName"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    public String getProvideId() {
        return provideId;
    }

    public void setProvideId(String provideId) {
        this.provideId = provideId;
    }

    public String getProvideName() {
        return provideName;
    }

    public void setProvideName(String provideName) {
        this.provideName = provideName;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getPartTime() {
        return partTime;
    }

    public void setPartTime(String partTime) {
        this.partTime = partTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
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
        // Starts from an empty object, so a message whose fields are all empty encodes as "{}".
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(provideId))
                jsonObj.put("provideId", provideId);
            if (!TextUtils.isEmpty(provideName))
                jsonObj.put("provideName", provideName);
            if (!TextUtils.isEmpty(reserveTime))
                jsonObj.put("reserveTime", reserveTime);
            if (!TextUtils.isEmpty(partTime))
                jsonObj.put("partTime", partTime);
            if (!TextUtils.isEmpty(amount))
                jsonObj.put("amount", amount);
            if (!TextUtils.isEmpty(deptName))
                jsonObj.put("deptName", deptName);
            if (!TextUtils.isEmpty(extra))
                jsonObj.put("extra", extra);
        } catch (JSONException e) {
            // The object is filled step by step, so a failure part way through still sends the
            // keys put before it.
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
    public OnlineReserveMessage(Parcel in) {
        // Seven reads in the order writeToParcel writes; a mismatch would put one field's value
        // into another.
        provideId = ParcelUtils.readFromParcel(in);
        provideName = ParcelUtils.readFromParcel(in);
        reserveTime = ParcelUtils.readFromParcel(in);
        partTime = ParcelUtils.readFromParcel(in);
        amount = ParcelUtils.readFromParcel(in);
        deptName = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the message from a Parcel.
     */
    public static final Creator<OnlineReserveMessage> CREATOR = new Creator<OnlineReserveMessage>() {

        @Override
        public OnlineReserveMessage createFromParcel(Parcel source) {
            return new OnlineReserveMessage(source);
        }

        @Override
        public OnlineReserveMessage[] newArray(int size) {
            return new OnlineReserveMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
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
        // Written in the sequence the Parcel constructor reads: provideId first, extra last.
        ParcelUtils.writeToParcel(dest, provideId);
        ParcelUtils.writeToParcel(dest, provideName);
        ParcelUtils.writeToParcel(dest, reserveTime);
        ParcelUtils.writeToParcel(dest, partTime);
        ParcelUtils.writeToParcel(dest, amount);
        ParcelUtils.writeToParcel(dest, deptName);
        ParcelUtils.writeToParcel(dest, extra);
    }
}
