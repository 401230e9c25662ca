/*
 * Carries a summary of an examination or lab-test form in a Rong IM message registered under the
 * tag "Inspect": source, type, item count, total amount, extra text and the list of item names,
 * all kept as strings. encode puts the non-empty values into a UTF-8 JSON body, and the byte[]
 * constructor reads them back by the same keys. writeToParcel and the Parcel constructor copy the
 * six fields in one fixed order when the object passes between Android components.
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
 * 检查单，检验单
 *
 * source "2" is a form the doctor issued in the consultation, any other source a purchase the patient
 * made in the convenience service. inspectType "1" is an examination (检查), anything else a lab test (检验).
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "Inspect")
public class InspectMessage extends MessageContent {

    //来源 2:问诊开单
    private String source;
    //类型 1:检查 2:检验
    private String inspectType;
    //项目数
    private String itemCount;
    //总金额
    private String totalAmount;
    //附加信息
    private String extra;
    //检查项目名称
    private List<String> inspectInfo;

    /**
     * Private, so code outside this class builds instances through the byte[] or Parcel
     * constructor.
     */
    private InspectMessage() {
    }

    /**
     * Decodes the JSON body written by encode. A missing key leaves its field null. A JSONException
     * is logged and stops parsing, and the fields read before it keep their values.
     */
    public InspectMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Decoded as UTF-8 to match the bytes encode produces.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            // This constructor is the only call in the block that can throw, because has and the
            // opt methods do not, so a body that is not JSON leaves every field null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("source")) {
                // optString returns any value as text, so {"source":2} is read as "2", and a
                // numeric itemCount of 3 likewise becomes "3".
                setSource(jsonObj.optString("source"));
            }
            if (jsonObj.has("inspectType")) {
                setInspectType(jsonObj.optString("inspectType"));
            }
            if (jsonObj.has("itemCount")) {
                setItemCount(jsonObj.optString("itemCount"));
            }
            if (jsonObj.has("totalAmount")) {
                setTotalAmount(jsonObj.optString("totalAmount"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
            if (jsonObj.has("inspectInfo")) {
                // A present key always yields a list: a value that is not an array gives an empty
                // list, while a missing key leaves inspectInfo null.
                List<String> inspectInfo = new ArrayList<>();
                JSONArray jsonArray = jsonObj.optJSONArray("inspectInfo");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each entry is turned into text, so a number such as 12 becomes "12".
                        inspectInfo.add(jsonArray.optString(i));
                    }
                }
                setInspectInfo(inspectInfo);
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getInspectType() {
        return inspectType;
    }

    public void setInspectType(String inspectType) {
        this.inspectType = inspectType;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public List<String> getInspectInfo() {
        return inspectInfo;
    }

    public void setInspectInfo(List<String> inspectInfo) {
        this.inspectInfo = inspectInfo;
    }

    /**
     * Empty values are left out, so the receiver reads them back as null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(source))
                jsonObj.put("source", source);
            if (!TextUtils.isEmpty(inspectType))
                jsonObj.put("inspectType", inspectType);
            if (!TextUtils.isEmpty(itemCount))
                jsonObj.put("itemCount", itemCount);
            if (!TextUtils.isEmpty(totalAmount))
                jsonObj.put("totalAmount", totalAmount);
            if (!TextUtils.isEmpty(extra))
                jsonObj.put("extra", extra);
            // The names go out as a JSON array of strings in list order, which the loop in the
            // byte[] constructor reads back.
            if (DataUtil.getSize2(inspectInfo)) {
                JSONArray jsonArray = new JSONArray();
                for (String str : inspectInfo) {
                    jsonArray.put(str);
                }
                jsonObj.put("inspectInfo", jsonArray);
            }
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
    public InspectMessage(Parcel in) {
        // This order must match writeToParcel; swapping two reads would swap the values of those
        // fields.
        source = ParcelUtils.readFromParcel(in);
        inspectType = ParcelUtils.readFromParcel(in);
        itemCount = ParcelUtils.readFromParcel(in);
        totalAmount = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        // The names list is read last because writeToParcel writes it last.
        inspectInfo = ParcelUtils.readListFromParcel(in, String.class);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the message from a Parcel.
     */
    public static final Creator<InspectMessage> CREATOR = new Creator<InspectMessage>() {

        @Override
        public InspectMessage createFromParcel(Parcel source) {
            return new InspectMessage(source);
        }

        @Override
        public InspectMessage[] newArray(int size) {
            return new InspectMessage[size];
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
        // Five strings, then the list, in the sequence the Parcel constructor reads them.
        ParcelUtils.writeToParcel(dest, source);
        ParcelUtils.writeToParcel(dest, inspectType);
        ParcelUtils.writeToParcel(dest, itemCount);
        ParcelUtils.writeToParcel(dest, totalAmount);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, inspectInfo);
    }
}
