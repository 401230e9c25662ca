/*
 * Carries a consultation appraisal as a message content tagged Appraise: a level string, free-text
 * content and a list of tag strings. encode writes the non-empty values as UTF-8 JSON, and the
 * byte[] constructor reads them back by the same keys. writeToParcel and the Parcel constructor
 * carry the three fields in one shared order.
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
 * 接诊评价
 */
@MessageTag(flag = 1, value = "Appraise")
public class AppraiseMessage extends MessageContent {

    //评价等级
    private String level;
    
    //评价详情
    private String content;
    //评价标签
    private List<String> tags;

    private AppraiseMessage() {
    }

    /**
     * A key missing from the JSON leaves its field null. A JSONException is logged and ends
     * parsing, so fields read before the error are kept and later ones stay null.
     */
    public AppraiseMessage(byte[] data) {
        String jsonStr = null; //自定义消息类型的json字符串
        try {
            jsonStr = new String(data, "UTF-8"); //通过UTF-8的字符编码，data值以字节的方式被编码成字符串jsonstr
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr); //直接建立json对象
            if (jsonObj.has("level")) {
                setLevel(jsonObj.optString("level"));
            }

            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }

            // Tags are copied into a new list in array order. An empty array yields an empty list,
            // not null.
            if(jsonObj.has("tags")){
                List<String> tags=new ArrayList<>();
                JSONArray imagesJson=jsonObj.optJSONArray("tags");
                for (int i=0;i<imagesJson.length();i++){
                    tags.add(imagesJson.optString(i));
                }
                setTags(tags);
            }

        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }



    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * 也是为了转换为byte数组
     * @return
     */
    @Override
    public byte[] encode() {
        // An empty level or content is omitted, so it decodes back as null rather than as an empty
        // string. The tags array is added only when DataUtil.getSize2 returns true for the list.
        // Returns null only if the UTF-8 conversion fails.
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(level))
                jsonObj.put("level", level);
            if (!TextUtils.isEmpty(content))
                jsonObj.put("content", content);
            if (DataUtil.getSize2(tags)){
                JSONArray jsonArray=new JSONArray();
                for (String str:tags){
                    jsonArray.put(str);
                }
                jsonObj.put("tags",jsonArray);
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
     * The order level, content, tags must match writeToParcel. Reading in any other order would
     * give each field another field's value.
     */
    public AppraiseMessage(Parcel in) {
        level = ParcelUtils.readFromParcel(in);

        content = ParcelUtils.readFromParcel(in);

        tags = ParcelUtils.readListFromParcel(in, String.class);
    }

    public static final Creator<AppraiseMessage> CREATOR = new Creator<AppraiseMessage>() {

        @Override
        public AppraiseMessage createFromParcel(Parcel source) {
            return new AppraiseMessage(source);
        }

        @Override
        public AppraiseMessage[] newArray(int size) {
            return new AppraiseMessage[size];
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

        // Write order mirrors the Parcel constructor and must change together with it.
        ParcelUtils.writeToParcel(dest, level);

        ParcelUtils.writeToParcel(dest, content);

        ParcelUtils.writeToParcel(dest, tags);
    }
}
