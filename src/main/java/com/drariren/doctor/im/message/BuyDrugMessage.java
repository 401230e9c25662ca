/*
 * Carries a drug purchase message tagged BuyDrug. It holds a list of BuyDrugBean entries, a text,
 * a click value and a request id. obtain builds it for sending, and encode writes it as UTF-8 JSON
 * with one object per drug. The byte[] constructor rebuilds each bean field by field from that
 * JSON, and sets click and requestId to "0" when their keys are missing. writeToParcel and the
 * Parcel constructor carry the list first and then the three strings, in matching order.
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
 * 购买商品
 */
@MessageTag(flag = 1, value = "BuyDrug")
public class BuyDrugMessage extends MessageContent {

    private List<BuyDrugBean> drugInfoList;
    private String content;
    //点击事件
    private String click;

    private String requestId;

    private BuyDrugMessage() {
    }

    /**
     * Stores the list by reference, so later changes to the caller's list show up in this message.
     */
    public static BuyDrugMessage obtain(List<BuyDrugBean> drugInfoList, String content,String click, String requestId) {
        BuyDrugMessage model = new BuyDrugMessage();
        model.drugInfoList = drugInfoList;
        model.content = content;
        model.click = click;
        model.requestId=requestId;
        return model;
    }

    /**
     * Missing content stays null, but missing click or requestId becomes "0". Received messages
     * therefore carry non-null values for those two unless the JSON itself fails to parse, in
     * which case every field stays null and only a log entry is written.
     */
    public BuyDrugMessage(byte[] data) {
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
            if (jsonObj.has("click")) {
                setClick(jsonObj.optString("click"));
            }else{
                setClick("0");
            }
            if (jsonObj.has("requestId")) {
                setRequestId(jsonObj.optString("requestId"));
            }else{
                setRequestId("0");
            }

            // Each array element becomes a new BuyDrugBean. A missing string key gives "" and a
            // missing count or status gives 0. For example, {"genericName":"A","count":2} yields
            // count 2, status 0 and an empty specification.
            if(jsonObj.has("drugInfoList")){
                JSONArray jsonArray=jsonObj.optJSONArray("drugInfoList");
                List<BuyDrugBean> mBeans=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject mBean = jsonArray.optJSONObject(i);
                    BuyDrugBean mB=new BuyDrugBean();
                    mB.setGenericName(mBean.optString("genericName"));
                    mB.setSpecification(mBean.optString("specification"));
                    mB.setUsageValue(mBean.optString("usageValue"));
                    mB.setPrice(mBean.optString("price"));
                    mB.setCount(mBean.optInt("count"));
                    mB.setStatus(mBean.optInt("status"));
                    mBeans.add(mB);
                }
                setDrugInfoList(mBeans);
            }


        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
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

            // Every bean is written with all six keys whatever their values, unlike the top-level
            // strings, which are skipped when empty. The array is added only when
            // DataUtil.getSize2 returns true for the list.
            if (DataUtil.getSize2(drugInfoList)){
                JSONArray jsonArray=new JSONArray();
                for (BuyDrugBean bean : drugInfoList){
                    JSONObject mBean = new JSONObject();
                    mBean.put("genericName", bean.getGenericName());
                    mBean.put("specification", bean.getSpecification());
                    mBean.put("usageValue", bean.getUsageValue());
                    mBean.put("price", bean.getPrice());
                    mBean.put("count", bean.getCount());
                    mBean.put("status", bean.getStatus());
                    jsonArray.put(mBean);
                }
                jsonObj.put("drugInfoList",jsonArray);
            }
            if (!TextUtils.isEmpty(content))
                jsonObj.put("content", content);
            // An empty click is left out of the JSON, and decoding then turns it into "0". The
            // same round trip applies to requestId.
            if (!TextUtils.isEmpty(click))
                jsonObj.put("click", click);
            if (!TextUtils.isEmpty(requestId))
                jsonObj.put("requestId", requestId);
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
     * The list is read first because writeToParcel writes it first. Both sides must keep the same
     * sequence of list, content, click, requestId.
     */
    public BuyDrugMessage(Parcel in) {
        drugInfoList = ParcelUtils.readListFromParcel(in, BuyDrugBean.class);
        content = ParcelUtils.readFromParcel(in);
        click = ParcelUtils.readFromParcel(in);
        requestId = ParcelUtils.readFromParcel(in);
    }

    public static final Creator<BuyDrugMessage> CREATOR = new Creator<BuyDrugMessage>() {

        @Override
        public BuyDrugMessage createFromParcel(Parcel source) {
            return new BuyDrugMessage(source);
        }

        @Override
        public BuyDrugMessage[] newArray(int size) {
            return new BuyDrugMessage[size];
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

        // Sequence must match the Parcel constructor exactly, since a Parcel is read back by
        // position.
        ParcelUtils.writeToParcel(dest, drugInfoList);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, click);
        ParcelUtils.writeToParcel(dest, requestId);
    }
}
