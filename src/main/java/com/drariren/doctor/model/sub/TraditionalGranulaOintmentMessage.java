package com.drariren.doctor.model.sub;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.model.ChineseDrugBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 颗粒剂膏方处方: the herbs plus the ointment's own usage, that is the packaging, the accessories
 * (辅料, each a name with a dosage) and the number of packs. It has no paste count or unit.
 */
public class TraditionalGranulaOintmentMessage extends BasePrescriptionDrugMessage implements Serializable {

    private ChineseDrugMessage chineseDrugs;
    private List<ChineseDrugBean> accessoryList = new ArrayList<>();//辅料
    private String packaging = "";//包装方式
    private String ointment = "";//出膏包数
    private String doctorAdvice = "";//医嘱
    private int type;

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ChineseDrugMessage getChineseDrugs() {
        return chineseDrugs;
    }

    public void setChineseDrugs(ChineseDrugMessage chineseDrugs) {
        this.chineseDrugs = chineseDrugs;
    }

    public List<ChineseDrugBean> getAccessoryList() {
        return accessoryList;
    }

    public void setAccessoryList(List<ChineseDrugBean> accessoryList) {
        this.accessoryList = accessoryList;
    }

    public String getPackaging() {
        return packaging;
    }

    public void setPackaging(String packaging) {
        this.packaging = packaging;
    }

    public String getOintment() {
        return ointment;
    }

    public void setOintment(String ointment) {
        this.ointment = ointment;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
