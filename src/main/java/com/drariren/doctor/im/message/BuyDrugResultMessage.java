/*
 * Carries a drug-purchase result as chat message content in two forms: JSON bytes, produced by
 * encode and read by the byte[] constructor, and a Parcel, produced by writeToParcel and read by
 * the Parcel constructor. Both forms turn drug rows into JSON and back through readDrugs and
 * writeDrugs, so the six row keys are defined in one place only. The Parcel form carries the drug
 * list as one JSON string, followed by content, click and requestId. Those four values must be
 * written and read in the same order.
 */
package com.drariren.doctor.im.message;

import android.os.Parcel;
import android.text.TextUtils;

import com.drariren.doctor.im.model.BuyDrugBean;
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
 * 购药结果通知
 *
 * The answer to a BuyDrugMessage: the same drug rows, each with a status (1 bought), plus the
 * click flag and the requestId that opens WebUrlConfig.COMMIT_DRUG.
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "BuyDrugResult")
public class BuyDrugResultMessage extends MessageContent {

    /**
     * Stays null when the JSON has no "drugInfoList" key or the parcelled drug string is empty. If
     * the key is present but its value is not an array, it becomes an empty list instead.
     */
    private List<BuyDrugBean> drugInfoList;
    private String content;
    //点击事件
    private String click;
    //购药请求id
    private String requestId;

    private BuyDrugResultMessage() {
    }

    /**
     * Same rules as BuyDrugMessage: a missing click or requestId becomes "0", and absent text
     * fields of a drug row become "" and absent numbers 0.
     */
    public BuyDrugResultMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Unlike click and requestId, content gets no default, so an absent key leaves it
            // null.
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("click")) {
                setClick(jsonObj.optString("click"));
            } else {
                setClick("0");
            }
            if (jsonObj.has("requestId")) {
                setRequestId(jsonObj.optString("requestId"));
            } else {
                setRequestId("0");
            }
            // optJSONArray yields null for a non-array value, and readDrugs turns that into an
            // empty list. For example, {"drugInfoList":"x"} gives a list of size 0.
            if (jsonObj.has("drugInfoList")) {
                setDrugInfoList(readDrugs(jsonObj.optJSONArray("drugInfoList")));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Builds one BuyDrugBean per array element that is an object. Any other element is skipped, so
     * the result can be shorter than the array. For example, [{"count":2},5] gives a single bean
     * with count 2, status 0 and genericName "".
     */
    private static List<BuyDrugBean> readDrugs(JSONArray jsonArray) {
        List<BuyDrugBean> mBeans = new ArrayList<>();
        if (jsonArray == null) {
            return mBeans;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject mBean = jsonArray.optJSONObject(i);
            if (mBean == null) {
                continue;
            }
            // optString gives "" for a missing key and optInt gives 0. optInt also coerces a
            // numeric string, so "3" becomes 3.
            BuyDrugBean mB = new BuyDrugBean();
            mB.setGenericName(mBean.optString("genericName"));
            mB.setSpecification(mBean.optString("specification"));
            mB.setUsageValue(mBean.optString("usageValue"));
            mB.setPrice(mBean.optString("price"));
            mB.setCount(mBean.optInt("count"));
            mB.setStatus(mBean.optInt("status"));
            mBeans.add(mB);
        }
        return mBeans;
    }

    /**
     * Mirrors readDrugs by writing all six keys for each bean. Callers must pass a non-null list:
     * encode checks it with DataUtil.getSize2 and writeToParcel checks for null first. A
     * JSONException is passed up and logged by the caller.
     */
    private static JSONArray writeDrugs(List<BuyDrugBean> drugs) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (BuyDrugBean bean : drugs) {
            JSONObject mBean = new JSONObject();
            mBean.put("genericName", bean.getGenericName());
            mBean.put("specification", bean.getSpecification());
            mBean.put("usageValue", bean.getUsageValue());
            mBean.put("price", bean.getPrice());
            mBean.put("count", bean.getCount());
            mBean.put("status", bean.getStatus());
            jsonArray.put(mBean);
        }
        return jsonArray;
    }

    public List<BuyDrugBean> getDrugInfoList() {
        return drugInfoList;
    }

    public void setDrugInfoList(List<BuyDrugBean> drugInfoList) {
        this.drugInfoList = drugInfoList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // When DataUtil.getSize2 rejects the list, the key is left out and the receiver's
            // drugInfoList stays null.
            if (DataUtil.getSize2(drugInfoList)) {
                jsonObj.put("drugInfoList", writeDrugs(drugInfoList));
            }
            // Empty strings are dropped here. On decoding, a dropped click or requestId comes back
            // as "0", while a dropped content comes back as null.
            if (!TextUtils.isEmpty(content))
                jsonObj.put("content", content);
            if (!TextUtils.isEmpty(click))
                jsonObj.put("click", click);
            if (!TextUtils.isEmpty(requestId))
                jsonObj.put("requestId", requestId);
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }

        // If a put above threw, the keys added before it are still sent.
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }

        // Reached only when the UTF-8 conversion fails.
        return null;
    }

    /**
     * The drug list travels as its JSON text, so the rows need not be Parcelable. Order: drugs,
     * content, click, requestId, the same as writeToParcel.
     */
    public BuyDrugResultMessage(Parcel in) {
        // A non-empty string that is not a JSON array is logged, and drugInfoList stays null.
        String drugs = ParcelUtils.readFromParcel(in);
        if (!TextUtils.isEmpty(drugs)) {
            try {
                drugInfoList = readDrugs(new JSONArray(drugs));
            } catch (JSONException e) {
                RLog.e("CustomeMessage", "JSONException " + e.getMessage());
            }
        }
        // These three reads happen whatever the drug parse did, so the parcel position stays
        // aligned with writeToParcel.
        content = ParcelUtils.readFromParcel(in);
        click = ParcelUtils.readFromParcel(in);
        requestId = ParcelUtils.readFromParcel(in);
    }

    /**
     * Android uses this to rebuild the message from a Parcel through the Parcel constructor.
     */
    public static final Creator<BuyDrugResultMessage> CREATOR = new Creator<BuyDrugResultMessage>() {

        @Override
        public BuyDrugResultMessage createFromParcel(Parcel source) {
            return new BuyDrugResultMessage(source);
        }

        @Override
        public BuyDrugResultMessage[] newArray(int size) {
            return new BuyDrugResultMessage[size];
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
        // drugs stays null when the list is null or writeDrugs fails. The slot is still written
        // below, because the Parcel constructor always reads four values in this order.
        String drugs = null;
        if (drugInfoList != null) {
            try {
                drugs = writeDrugs(drugInfoList).toString();
            } catch (JSONException e) {
                RLog.e("CustomeMessage", "JSONException " + e.getMessage());
            }
        }
        ParcelUtils.writeToParcel(dest, drugs);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, click);
        ParcelUtils.writeToParcel(dest, requestId);
    }
}
