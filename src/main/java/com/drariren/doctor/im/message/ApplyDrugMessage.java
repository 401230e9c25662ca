/*
 * Carries a drug-use application as an instant-messaging message content tagged ApplyDrug. It
 * holds the patient name, age, gender, description text, disease name, five health-status strings
 * and an image list. Messages built through obtain are written as UTF-8 JSON by encode, and
 * received bytes are rebuilt by the byte[] constructor, which reads the same JSON keys.
 * writeToParcel and the Parcel constructor move the same eleven fields in one fixed order that
 * both must keep. Empty strings are left out of the JSON, so after decoding they come back as
 * null, not as empty strings.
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
 * 用药申请
 */
@MessageTag(flag = 1, value = "ApplyDrug")
public class ApplyDrugMessage extends MessageContent {

    //患者姓名
    private String name;
    //年龄
    private String age;
    //性别
    private String gender;
    //用药申请描述文字
    private String content;
    //疾病名称
    private String diseaseName;

    //肝功能状态
    private String  liverFunctionStatus;
    //肾功能状态
    private String  renalFunctionStatus;
    //妊娠状态
    private String  pregnancyStatus;
    //过敏史
    private String  allergyHistory;
    //过敏状态
    private String  allergyFunctionStatus;
    //图片
    private List<String> images;


    /**
     * Private, so instances come only from obtain or from one of the two decoding constructors.
     */
    private ApplyDrugMessage() {
    }

    /**
     * Fills only the six values the sender supplies. The five status fields stay null until their
     * setters are called, and encode then leaves their keys out. The image list is stored by
     * reference, so later edits to the caller's list appear in this message.
     */
    public static ApplyDrugMessage obtain(String name,String age, String gender, List<String> images,
                                          String content,String diseaseName) {
        ApplyDrugMessage model = new ApplyDrugMessage();
        model.name = name;
        model.age = age;
        model.gender = gender;
        model.images = images;
        model.content = content;
        model.diseaseName = diseaseName;
        return model;
    }

    /**
     * Decodes the JSON produced by encode. Each key is read only when present, so an absent key
     * leaves its field null. All reads share one try block: if a JSONException is thrown, fields
     * set before it keep their values, later fields stay null, and the error is only logged.
     */
    public ApplyDrugMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("name")) {
                setName(jsonObj.optString("name"));
            }
            if (jsonObj.has("age")) {
                setAge(jsonObj.optString("age"));
            }
            if (jsonObj.has("gender")) {
                setGender(jsonObj.optString("gender"));
            }
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("diseaseName")) {
                setDiseaseName(jsonObj.optString("diseaseName"));
            }

            if (jsonObj.has("liverFunctionStatus")) {
                setLiverFunctionStatus(jsonObj.getString("liverFunctionStatus"));
            }
            if (jsonObj.has("renalFunctionStatus")) {
                setRenalFunctionStatus(jsonObj.getString("renalFunctionStatus"));
            }
            if (jsonObj.has("pregnancyStatus")) {
                setPregnancyStatus(jsonObj.getString("pregnancyStatus"));
            }
            if (jsonObj.has("allergyHistory")) {
                setAllergyHistory(jsonObj.getString("allergyHistory"));
            }
            if (jsonObj.has("allergyFunctionStatus")) {
                setAllergyFunctionStatus(jsonObj.getString("allergyFunctionStatus"));
            }

            // Copies the array into a new list element by element, in array order. An empty array
            // gives an empty list rather than null.
            if(jsonObj.has("images")){
                List<String> images=new ArrayList<>();
                JSONArray imagesJson=jsonObj.optJSONArray("images");
                for (int i=0;i<imagesJson.length();i++){
                    images.add(imagesJson.optString(i));
                }
                setImages(images);
            }

        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getLiverFunctionStatus() {
        return liverFunctionStatus;
    }

    public void setLiverFunctionStatus(String liverFunctionStatus) {
        this.liverFunctionStatus = liverFunctionStatus;
    }

    public String getRenalFunctionStatus() {
        return renalFunctionStatus;
    }

    public void setRenalFunctionStatus(String renalFunctionStatus) {
        this.renalFunctionStatus = renalFunctionStatus;
    }

    public String getPregnancyStatus() {
        return pregnancyStatus;
    }

    public void setPregnancyStatus(String pregnancyStatus) {
        this.pregnancyStatus = pregnancyStatus;
    }

    public String getAllergyHistory() {
        return allergyHistory;
    }

    public void setAllergyHistory(String allergyHistory) {
        this.allergyHistory = allergyHistory;
    }

    public String getAllergyFunctionStatus() {
        return allergyFunctionStatus;
    }

    public void setAllergyFunctionStatus(String allergyFunctionStatus) {
        this.allergyFunctionStatus = allergyFunctionStatus;
    }

    @Override
    public byte[] encode() {
        // Only non-empty values become keys. For example, name "x" with an empty age encodes as
        // {"name":"x"} with no age key, and decoding that gives age null. A JSONException stops
        // further keys from being added, but the partly filled object is still converted. Null is
        // returned only when the UTF-8 conversion fails.
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(name))
                jsonObj.put("name", name);

            if (!TextUtils.isEmpty(age))
                jsonObj.put("age", age);

            if (!TextUtils.isEmpty(gender))
                jsonObj.put("gender", gender);
            // The images array is added only when DataUtil.getSize2 returns true for the list.
            // Entries keep the list's order.
            if (DataUtil.getSize2(images)){
                JSONArray jsonArray=new JSONArray();
                for (String str:images){
                    jsonArray.put(str);
                }
                jsonObj.put("images",jsonArray);
            }
            if (!TextUtils.isEmpty(content))
                jsonObj.put("content", content);
            if (!TextUtils.isEmpty(diseaseName))
                jsonObj.put("diseaseName", diseaseName);

            if (!TextUtils.isEmpty(liverFunctionStatus))
                jsonObj.put("liverFunctionStatus", liverFunctionStatus);
            if (!TextUtils.isEmpty(renalFunctionStatus))
                jsonObj.put("renalFunctionStatus", renalFunctionStatus);
            if (!TextUtils.isEmpty(pregnancyStatus))
                jsonObj.put("pregnancyStatus", pregnancyStatus);
            if (!TextUtils.isEmpty(allergyHistory))
                jsonObj.put("allergyHistory", allergyHistory);
            if (!TextUtils.isEmpty(allergyFunctionStatus))
                jsonObj.put("allergyFunctionStatus", allergyFunctionStatus);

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
     * Reads the fields in exactly the order writeToParcel writes them: name, age, gender, images,
     * then the seven remaining strings. Adding or moving a field on one side only shifts every
     * later value into the wrong field.
     */
    public ApplyDrugMessage(Parcel in) {
        name = ParcelUtils.readFromParcel(in);
        age = ParcelUtils.readFromParcel(in);
        gender = ParcelUtils.readFromParcel(in);
        images = ParcelUtils.readListFromParcel(in, String.class);
        content = ParcelUtils.readFromParcel(in);
        diseaseName = ParcelUtils.readFromParcel(in);
        liverFunctionStatus = ParcelUtils.readFromParcel(in);
        renalFunctionStatus = ParcelUtils.readFromParcel(in);
        pregnancyStatus = ParcelUtils.readFromParcel(in);
        allergyHistory = ParcelUtils.readFromParcel(in);
        allergyFunctionStatus = ParcelUtils.readFromParcel(in);
    }

    /**
     * Lets Android rebuild a message from a Parcel by delegating to the Parcel constructor.
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<ApplyDrugMessage> CREATOR = new Creator<ApplyDrugMessage>() {

        @Override
        public ApplyDrugMessage createFromParcel(Parcel source) {
            return new ApplyDrugMessage(source);
        }

        @Override
        public ApplyDrugMessage[] newArray(int size) {
            return new ApplyDrugMessage[size];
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
        // This sequence is the contract with the Parcel constructor. Each value must be read back
        // at the same position it is written here.
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, age);
        ParcelUtils.writeToParcel(dest, gender);
        ParcelUtils.writeToParcel(dest, images);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, diseaseName);

        ParcelUtils.writeToParcel(dest, liverFunctionStatus);
        ParcelUtils.writeToParcel(dest, renalFunctionStatus);
        ParcelUtils.writeToParcel(dest, pregnancyStatus);
        ParcelUtils.writeToParcel(dest, allergyHistory);
        ParcelUtils.writeToParcel(dest, allergyFunctionStatus);

    }
}
