/*
 * Carries an inspection form as four item lists in a Rong IM message registered under the tag
 * "InspectForm". encode writes each list it keeps as a JSON array of item objects inside a UTF-8
 * JSON body, and the byte[] constructor reads that body back through readItems. For passing
 * between Android components, writeToParcel turns each list into its JSON text via itemsText, and
 * the Parcel constructor parses it back via itemsFromText. Both paths therefore share writeItems
 * and readItems and must keep the same four-list order.
 */
package com.drariren.doctor.im.message;

import android.os.Parcel;

import com.drariren.doctor.im.model.InspectBean;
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
 * 检验单消息(旧版)
 *
 * The items of an inspection form, grouped in four lists: department, laboratory, medical
 * technician and other items. Each item has an id, a name, a price and a projectType ("1" single item).
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "InspectForm")
public class InspectFormMessage extends MessageContent {

    //科室检查
    private List<InspectBean> deptInspectList;
    //检验科
    private List<InspectBean> laboratoryInspectList;
    //医技
    private List<InspectBean> medicalTechnicianInspectList;
    //其他
    private List<InspectBean> otherInspectList;

    /**
     * Private, so code outside this class builds instances through the byte[] or Parcel
     * constructor.
     */
    private InspectFormMessage() {
    }

    /**
     * A missing list stays null. Absent text fields of an item become "".
     */
    public InspectFormMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            // Only this constructor call can throw here, since has and the opt methods never do,
            // so a body that is not JSON leaves every list null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("deptInspectList")) {
                // The has test separates a missing key, which leaves the list null, from a key
                // whose value is not an array. In that case optJSONArray gives null and readItems
                // turns it into an empty list, so {"deptInspectList":"x"} yields an empty list.
                setDeptInspectList(readItems(jsonObj.optJSONArray("deptInspectList")));
            }
            if (jsonObj.has("laboratoryInspectList")) {
                setLaboratoryInspectList(readItems(jsonObj.optJSONArray("laboratoryInspectList")));
            }
            if (jsonObj.has("medicalTechnicianInspectList")) {
                setMedicalTechnicianInspectList(readItems(jsonObj.optJSONArray("medicalTechnicianInspectList")));
            }
            if (jsonObj.has("otherInspectList")) {
                setOtherInspectList(readItems(jsonObj.optJSONArray("otherInspectList")));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Builds one InspectBean per array entry, in array order, and skips entries that are not JSON
     * objects, so [{"id":"7"}, 3] yields a single bean with id "7". A null array gives an empty
     * list, never null.
     */
    private static List<InspectBean> readItems(JSONArray jsonArray) {
        List<InspectBean> items = new ArrayList<>();
        if (jsonArray == null) {
            return items;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            if (item == null) {
                continue;
            }
            InspectBean bean = new InspectBean();
            bean.setId(item.optString("id"));
            bean.setName(item.optString("name"));
            bean.setPrice(item.optString("price"));
            bean.setProjectType(item.optString("projectType"));
            items.add(bean);
        }
        return items;
    }

    /**
     * Mirror of readItems with the same four keys. With org.json a null value removes the key
     * instead of storing it, so a bean with a null price comes back through readItems with price
     * "".
     */
    private static JSONArray writeItems(List<InspectBean> items) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (InspectBean bean : items) {
            JSONObject item = new JSONObject();
            item.put("id", bean.getId());
            item.put("name", bean.getName());
            item.put("price", bean.getPrice());
            item.put("projectType", bean.getProjectType());
            jsonArray.put(item);
        }
        return jsonArray;
    }

    /**
     * Gives the JSON text of a list for the parcel, or null for a null list or a failed
     * conversion; itemsFromText reverses it.
     */
    private static String itemsText(List<InspectBean> items) {
        if (items == null) {
            return null;
        }
        try {
            return writeItems(items).toString();
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
            return null;
        }
    }

    /**
     * Null or empty text means the list was null when written, so null is returned. "[]" is not
     * empty, so an empty list comes back as an empty list. Text that fails to parse is logged and
     * also yields null.
     */
    private static List<InspectBean> itemsFromText(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return readItems(new JSONArray(text));
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
            return null;
        }
    }

    public List<InspectBean> getDeptInspectList() {
        return deptInspectList;
    }

    public void setDeptInspectList(List<InspectBean> deptInspectList) {
        this.deptInspectList = deptInspectList;
    }

    public List<InspectBean> getLaboratoryInspectList() {
        return laboratoryInspectList;
    }

    public void setLaboratoryInspectList(List<InspectBean> laboratoryInspectList) {
        this.laboratoryInspectList = laboratoryInspectList;
    }

    public List<InspectBean> getMedicalTechnicianInspectList() {
        return medicalTechnicianInspectList;
    }

    public void setMedicalTechnicianInspectList(List<InspectBean> medicalTechnicianInspectList) {
        this.medicalTechnicianInspectList = medicalTechnicianInspectList;
    }

    public List<InspectBean> getOtherInspectList() {
        return otherInspectList;
    }

    public void setOtherInspectList(List<InspectBean> otherInspectList) {
        this.otherInspectList = otherInspectList;
    }

    /**
     * Lists that DataUtil.getSize2 rejects are left out.
     */
    @Override
    public byte[] encode() {
        // Starts from an empty object, so when every list is left out the body is "{}".
        JSONObject jsonObj = new JSONObject();
        try {
            if (DataUtil.getSize2(deptInspectList))
                jsonObj.put("deptInspectList", writeItems(deptInspectList));
            if (DataUtil.getSize2(laboratoryInspectList))
                jsonObj.put("laboratoryInspectList", writeItems(laboratoryInspectList));
            if (DataUtil.getSize2(medicalTechnicianInspectList))
                jsonObj.put("medicalTechnicianInspectList", writeItems(medicalTechnicianInspectList));
            if (DataUtil.getSize2(otherInspectList))
                jsonObj.put("otherInspectList", writeItems(otherInspectList));
        } catch (JSONException e) {
            // The object is filled step by step, so a failure part way through still sends the
            // lists put before it.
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
     * Each list travels as its JSON text, in the order writeToParcel writes them.
     */
    public InspectFormMessage(Parcel in) {
        // Four reads in the same order as the four writes; a mismatch would give one list the text
        // of another.
        deptInspectList = itemsFromText(ParcelUtils.readFromParcel(in));
        laboratoryInspectList = itemsFromText(ParcelUtils.readFromParcel(in));
        medicalTechnicianInspectList = itemsFromText(ParcelUtils.readFromParcel(in));
        otherInspectList = itemsFromText(ParcelUtils.readFromParcel(in));
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the message from a Parcel.
     */
    public static final Creator<InspectFormMessage> CREATOR = new Creator<InspectFormMessage>() {

        @Override
        public InspectFormMessage createFromParcel(Parcel source) {
            return new InspectFormMessage(source);
        }

        @Override
        public InspectFormMessage[] newArray(int size) {
            return new InspectFormMessage[size];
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
        ParcelUtils.writeToParcel(dest, itemsText(deptInspectList));
        ParcelUtils.writeToParcel(dest, itemsText(laboratoryInspectList));
        ParcelUtils.writeToParcel(dest, itemsText(medicalTechnicianInspectList));
        ParcelUtils.writeToParcel(dest, itemsText(otherInspectList));
    }
}
