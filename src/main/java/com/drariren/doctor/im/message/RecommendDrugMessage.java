/*
 * Carries a list of recommended drugs, a content string and a click flag in a Rong IM message
 * registered under the tag "RecommendDrug". encode writes the list through writeDrugs as a JSON
 * array beside the two strings in a UTF-8 body, and the byte[] constructor rebuilds it through
 * readDrugs. Between Android components the list travels as that same JSON text in the parcel,
 * followed by content and then click. readDrugs and writeDrugs therefore serve both paths.
 */
package com.drariren.doctor.im.message;

import android.os.Parcel;
import android.text.TextUtils;

import com.drariren.doctor.im.model.DrugInfoListBean;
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
 * 用药(智能荐药)
 *
 * The drugs recommended to the patient (sent after OperaManager.recommendDrug): one row per drug
 * with its id, name, specification, price and picture, plus the click flag the rows use.
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "RecommendDrug")
public class RecommendDrugMessage extends MessageContent {

    /**
     * Null until set or until a drugInfoList key is read; a key whose value is not an array gives
     * an empty list.
     */
    private List<DrugInfoListBean> drugInfoList;
    /**
     * Sent beside the list and left out of the JSON body when empty.
     */
    private String content;
    //点击事件
    private String click;

    /**
     * Private, so code outside this class builds instances through the byte[] or Parcel
     * constructor.
     */
    private RecommendDrugMessage() {
    }

    /**
     * A missing click becomes "0", like BuyDrugMessage. Absent text fields of a drug row become "".
     */
    public RecommendDrugMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            // Only this constructor call can throw here. On a body that is not JSON, click stays
            // null rather than "0", because that default is set inside the try.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("click")) {
                setClick(jsonObj.optString("click"));
            } else {
                setClick("0");
            }
            if (jsonObj.has("drugInfoList")) {
                setDrugInfoList(readDrugs(jsonObj.optJSONArray("drugInfoList")));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Makes one bean per JSON object in array order and skips other entries, so [{"drugId":"5"},
     * "x"] gives one row. A null array gives an empty list.
     */
    private static List<DrugInfoListBean> readDrugs(JSONArray jsonArray) {
        List<DrugInfoListBean> mBeans = new ArrayList<>();
        if (jsonArray == null) {
            return mBeans;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject mBean = jsonArray.optJSONObject(i);
            if (mBean == null) {
                continue;
            }
            DrugInfoListBean mB = new DrugInfoListBean();
            mB.setDrugId(mBean.optString("drugId"));
            mB.setName(mBean.optString("name"));
            mB.setSpecification(mBean.optString("specification"));
            mB.setPrice(mBean.optString("price"));
            mB.setImage(mBean.optString("image"));
            mBeans.add(mB);
        }
        return mBeans;
    }

    /**
     * Mirror of readDrugs with the same five keys. A null getter value drops its key under
     * org.json, and readDrugs then reads that key as "". writeToParcel checks for a null list
     * before calling.
     */
    private static JSONArray writeDrugs(List<DrugInfoListBean> drugs) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (DrugInfoListBean bean : drugs) {
            JSONObject mBean = new JSONObject();
            mBean.put("drugId", bean.getDrugId());
            mBean.put("name", bean.getName());
            mBean.put("specification", bean.getSpecification());
            mBean.put("price", bean.getPrice());
            mBean.put("image", bean.getImage());
            jsonArray.put(mBean);
        }
        return jsonArray;
    }

    public List<DrugInfoListBean> getDrugInfoList() {
        return drugInfoList;
    }

    public void setDrugInfoList(List<DrugInfoListBean> drugInfoList) {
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

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (DataUtil.getSize2(drugInfoList)) {
                jsonObj.put("drugInfoList", writeDrugs(drugInfoList));
            }
            if (!TextUtils.isEmpty(content))
                jsonObj.put("content", content);
            // A "0" filled in on receipt is not empty, so it is sent on if the message is encoded
            // again.
            if (!TextUtils.isEmpty(click))
                jsonObj.put("click", click);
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
     * The drug list travels as its JSON text. Order: drugs, content, click, as writeToParcel.
     */
    public RecommendDrugMessage(Parcel in) {
        // Null or empty text leaves drugInfoList null. "[]" is neither, so an empty list comes
        // back as an empty list.
        String drugs = ParcelUtils.readFromParcel(in);
        if (!TextUtils.isEmpty(drugs)) {
            try {
                drugInfoList = readDrugs(new JSONArray(drugs));
            } catch (JSONException e) {
                RLog.e("CustomeMessage", "JSONException " + e.getMessage());
            }
        }
        content = ParcelUtils.readFromParcel(in);
        click = ParcelUtils.readFromParcel(in);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the message from a Parcel.
     */
    public static final Creator<RecommendDrugMessage> CREATOR = new Creator<RecommendDrugMessage>() {

        @Override
        public RecommendDrugMessage createFromParcel(Parcel source) {
            return new RecommendDrugMessage(source);
        }

        @Override
        public RecommendDrugMessage[] newArray(int size) {
            return new RecommendDrugMessage[size];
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
        String drugs = null;
        // A null list, or one whose conversion fails, is written as null text, which the Parcel
        // constructor turns into a null list.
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
    }
}
