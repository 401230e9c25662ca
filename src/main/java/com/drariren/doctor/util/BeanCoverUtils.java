/*
 * Converts response beans into the app's doctor, drug, medicine and diagnosis beans, and turns IM
 * message contents into a one-line text. Each list converter builds a new ArrayList with one new
 * bean per input entry, in the same order. An empty input gives an empty list, and a null input
 * throws on size(). getConversationMsg picks its text from the runtime type of the message and
 * falls back to a generic patient-message text for unknown types and for null.
 */
package com.drariren.doctor.util;

import android.text.TextUtils;

import com.drariren.doctor.im.message.AppraiseMessage;
import com.drariren.doctor.im.message.ArticleMessage;
import com.drariren.doctor.im.message.CustomNotificationMessage;
import com.drariren.doctor.im.message.DoctorInfoMessage;
import com.drariren.doctor.im.message.InquiryMessage;
import com.drariren.doctor.im.message.InspectMessage;
import com.drariren.doctor.im.message.OnlineReserveMessage;
import com.drariren.doctor.im.message.RecommendDrugMessage;
import com.drariren.doctor.im.message.SelectAddressMessage;
import com.drariren.doctor.im.message.ServiceCardMessage;
import com.drariren.doctor.im.message.SurveySendMessage;
import com.drariren.doctor.im.message.TransferClinicMessage;
import com.drariren.doctor.im.message.TripartiteSendMessage;
import com.drariren.doctor.im.message.UnifyReportMessage;
import com.drariren.doctor.model.ChineseDrugBean;
import com.drariren.doctor.model.ConsultCaseBean;
import com.drariren.doctor.model.DiseaseNameBean;
import com.drariren.doctor.model.DoctorBean;
import com.drariren.doctor.model.EchoSingleBean;
import com.drariren.doctor.model.HerbsNameBean;
import com.drariren.doctor.model.PrescriptionDetailBean;
import com.drariren.doctor.model.UniqueBean;
import com.drariren.doctor.model.inspect.MedicinalBean;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class BeanCoverUtils {

    /**
     * Copies department, id, name and technical title for each entry; this converter and
     * uniqueDoctorList differ only in their source type.
     */
    public static List<DoctorBean> echoDoctorList(List<EchoSingleBean.DoctorListBean> beanList){
        List<DoctorBean> doctorBeanList = new ArrayList<>();
        for(int i = 0; i< beanList.size(); i++){
            DoctorBean bean = new DoctorBean();
            bean.setDeptName(beanList.get(i).getDeptName());
            bean.setDoctorId(beanList.get(i).getDoctorId());
            bean.setDoctorName(beanList.get(i).getDoctorName());
            bean.setTechnicalTitles(beanList.get(i).getTechnicalTitles());
            doctorBeanList.add(bean);
        }
        return doctorBeanList;
    }

    /**
     * Same four-field copy as echoDoctorList, applied to UniqueBean doctor entries.
     */
    public static List<DoctorBean> uniqueDoctorList(List<UniqueBean.DoctorListBean> beanList){
        List<DoctorBean> doctorBeanList = new ArrayList<>();
        for(int i = 0; i< beanList.size(); i++){
            DoctorBean bean = new DoctorBean();
            bean.setDeptName(beanList.get(i).getDeptName());
            bean.setDoctorId(beanList.get(i).getDoctorId());
            bean.setDoctorName(beanList.get(i).getDoctorName());
            bean.setTechnicalTitles(beanList.get(i).getTechnicalTitles());
            doctorBeanList.add(bean);
        }
        return doctorBeanList;
    }

    /**
     * Maps drug id to id and drug name to name and keeps the price, so three herbs give three
     * beans, each with its own price.
     */
    public static List<ChineseDrugBean> chineseDrugList(List<HerbsNameBean> beanList){
        List<ChineseDrugBean> chineseDrugBeanList = new ArrayList<>();
        for(int i = 0; i< beanList.size(); i++){
            ChineseDrugBean bean = new ChineseDrugBean();
            bean.setId(beanList.get(i).getDrugId());
            bean.setName(beanList.get(i).getDrugName());
            // Dosage and unit are never read from the input: every herb gets the fixed text "1"
            // and "g".
            bean.setDosage("1");
            bean.setUnit("g");
            bean.setPrice(beanList.get(i).getPrice());
            chineseDrugBeanList.add(bean);
        }
        return chineseDrugBeanList;
    }

    /**
     * Copies the fourteen prescription drug fields one to one into a new MedicinalBean for each
     * entry, keeping the order.
     */
    public static List<MedicinalBean> medicinalBeanList(List<PrescriptionDetailBean.MedicinalMessageListBean> beanList){
        List<MedicinalBean> beans = new ArrayList<>();
        for(int i = 0; i< beanList.size(); i++){
            MedicinalBean bean = new MedicinalBean();
            bean.setCount(beanList.get(i).getCount());
            bean.setDoctorAdvice(beanList.get(i).getDoctorAdvice());
            bean.setDrugAdminRouteName(beanList.get(i).getDrugAdminRouteName());
            bean.setDrugDose(beanList.get(i).getDrugDose());
            bean.setDrugDoseUnit(beanList.get(i).getDrugDoseUnit());
            bean.setDrugDuration(beanList.get(i).getDrugDuration());
            bean.setDrugId(beanList.get(i).getDrugId());
            bean.setDrugUsingFreq(beanList.get(i).getDrugUsingFreq());
            bean.setDrugUsingFreqNumber(beanList.get(i).getDrugUsingFreqNumber());
            bean.setName(beanList.get(i).getName());
            bean.setSpecifications(beanList.get(i).getSpecifications());
            bean.setType(beanList.get(i).getType());
            bean.setUseDrugReminder(beanList.get(i).getUseDrugReminder());
            bean.setDrugTime(beanList.get(i).getDrugTime());
            // Only this converter copies price; callers that need a price on each MedicinalBean
            // must use it rather than DrugBeanBeanList.
            bean.setPrice(beanList.get(i).getPrice());
            beans.add(bean);
        }

        return beans;
    }

    /**
     * Same field-by-field copy as medicinalBeanList except that price is not set, so it keeps
     * whatever default MedicinalBean has.
     */
    public static List<MedicinalBean> DrugBeanBeanList(List<PrescriptionDetailBean.MedicinalMessageListBean> beanList){
        List<MedicinalBean> beans = new ArrayList<>();
        for(int i = 0; i< beanList.size(); i++){
            MedicinalBean bean = new MedicinalBean();
            bean.setCount(beanList.get(i).getCount());
            bean.setDoctorAdvice(beanList.get(i).getDoctorAdvice());
            bean.setDrugAdminRouteName(beanList.get(i).getDrugAdminRouteName());
            bean.setDrugDose(beanList.get(i).getDrugDose());
            bean.setDrugDoseUnit(beanList.get(i).getDrugDoseUnit());
            bean.setDrugDuration(beanList.get(i).getDrugDuration());
            bean.setDrugId(beanList.get(i).getDrugId());
            bean.setDrugUsingFreq(beanList.get(i).getDrugUsingFreq());
            bean.setDrugUsingFreqNumber(beanList.get(i).getDrugUsingFreqNumber());
            bean.setName(beanList.get(i).getName());
            bean.setSpecifications(beanList.get(i).getSpecifications());
            bean.setType(beanList.get(i).getType());
            bean.setUseDrugReminder(beanList.get(i).getUseDrugReminder());
            bean.setDrugTime(beanList.get(i).getDrugTime());
            beans.add(bean);
        }

        return beans;
    }

    /**
     * Writes the source id twice: once as text into id and once unchanged into diseaseId, so an
     * entry with id 42 gives id "42".
     */
    public static List<DiseaseNameBean> diagnoseBeanList(List<ConsultCaseBean.DiagnoseDiseaseBean> beanList){
        List<DiseaseNameBean> beans = new ArrayList<>();
        for(int i = 0; i< beanList.size(); i++){
           DiseaseNameBean bean = new DiseaseNameBean();
           bean.setId("" + beanList.get(i).getId());
           bean.setDiseaseId(beanList.get(i).getId());
           bean.setDiseaseName(beanList.get(i).getDiseaseName());
           bean.setDiseaseSource(beanList.get(i).getDiseaseSource());
           beans.add(bean);
        }

        return beans;
    }

    /**
     * Same mapping as diagnoseBeanList, taking the diagnosis entries of a prescription detail.
     */
    public static List<DiseaseNameBean> PrescriptionDiagnoseBeanList(List<PrescriptionDetailBean.DiagnoseSourceBean> beanList){
        List<DiseaseNameBean> beans = new ArrayList<>();
        for(int i = 0; i< beanList.size(); i++){
            DiseaseNameBean bean = new DiseaseNameBean();
            bean.setId("" + beanList.get(i).getId());
            bean.setDiseaseId(beanList.get(i).getId());
            bean.setDiseaseName(beanList.get(i).getDiseaseName());
            bean.setDiseaseSource(beanList.get(i).getDiseaseSource());
            beans.add(bean);
        }

        return beans;
    }

    /**
     * Tests the message's class against each known type in order, and the first match decides the
     * text.
     */
    public static String getConversationMsg(MessageContent messageContent){
        // Branches that read a field pass its value through unchanged, so a TextMessage with null
        // content returns null rather than this empty string.
        String msg = "";
        if (messageContent instanceof InformationNotificationMessage) {
            msg = ((InformationNotificationMessage) messageContent).getMessage();
        } else if (messageContent instanceof TextMessage) {
            msg = ((TextMessage) messageContent).getContent();
        } else if (messageContent instanceof AppraiseMessage) {
            msg = "[服务评价]";
        } else if (messageContent instanceof DoctorInfoMessage) {
            msg = "[推荐医生]";
        } else if (messageContent instanceof InquiryMessage) {
            // Uses the inquiry's own content when present, and the fixed inquiry label when that
            // content is null or empty.
            String msgContent = ((InquiryMessage) messageContent).getContent();
            if (!TextUtils.isEmpty(msgContent)) {
                msg = msgContent;
            } else {
                msg = "[在线问诊]";
            }

        } else if (messageContent instanceof InspectMessage) {
            String subType = ((InspectMessage) messageContent).getInspectType();
            // Source "2" picks the doctor-issued wording and any other source the patient-purchase
            // wording; inspect type "1" gives the examination variant and anything else the
            // lab-test variant. Both fields must be non-null, since equals is called on them.
            if (((InspectMessage) messageContent).getSource().equals("2")) {
                msg = subType.equals("1") ? "开检查单" : "开检验单";
            } else {
                msg = subType.equals("1") ? "患者在便民服务选购了检查项" : "患者在便民服务选购了检验项";
            }
        } else if (messageContent instanceof CallSTerminateMessage) {

            RongCallCommon.CallMediaType mediaType = ((CallSTerminateMessage) messageContent).getMediaType(); // 通话类型 音频或视频
            // Only AUDIO gives the voice-call label; video and any other media type give the
            // video-call label. The media type must be non-null.
            msg = mediaType.equals(RongCallCommon.CallMediaType.AUDIO) ? "语音通话" : "视频通话";
        } else if (messageContent instanceof ImageMessage) {//图片消息
            // Some branches return at once and others assign msg; both paths give the caller the
            // same value.
            return "[图片]";
        } else if (messageContent instanceof OnlineReserveMessage) {
            return "[线上预约]";
        } else if (messageContent instanceof UnifyReportMessage) {
            UnifyReportMessage unifyReportMessage = (UnifyReportMessage) messageContent;
            String unifySubType = unifyReportMessage.getSubType();

            String isAssistant = unifyReportMessage.getIsAssistant();
            // A null subType makes the switch throw NullPointerException, and an unknown subType
            // returns an empty string. isAssistant is compared only for subtype "2", where it must
            // be non-null and exactly "true" to pick the assistant wording.
            switch (unifySubType) {
                case "1":
                    return "已为您开具电子处方";
                case "2":
                    return isAssistant.equals("true")?"助理总结":"医生总结";
                case "3":
                    // Subtypes "3" and "4" append getTime() in parentheses after the label; a null
                    // time is appended as the text null.
                    return "门诊病历(" + unifyReportMessage.getTime() + ")";
                case "4":
                    return "自检结果(" + unifyReportMessage.getTime() + ")";
                case "5":
                    return "医生发起住院申请,请点击查看";
                case "6":
                    return "健康处方";
                default:
                    return "";
            }

        } else if (messageContent instanceof ArticleMessage) {

            return "文章分享";
        } else if (messageContent instanceof SelectAddressMessage) {
            // The address is concatenated after the fixed prefix, so a null address shows as
            // "null".
            msg = "配送地址: " + ((SelectAddressMessage) messageContent).getAddress();


        } else if (messageContent instanceof RecommendDrugMessage) {
            msg = "为您推荐以下药品，可直接点击在线购药";
        } else if (messageContent instanceof CustomNotificationMessage){
            // Passes the notification's own message through, which may be null.
            msg = ((CustomNotificationMessage) messageContent).getMessage();
        }else if (messageContent instanceof SurveySendMessage) {
            msg = ((SurveySendMessage) messageContent).getContent();
        } else if (messageContent instanceof TripartiteSendMessage) {
            return "会诊预约";
        } else if (messageContent instanceof TransferClinicMessage) {
            return "医生转诊";
        } else if (messageContent instanceof ServiceCardMessage) {
            return "问诊券";
        }else {
            // Any unlisted type, and a null messageContent (instanceof is false for null), falls
            // back to this generic patient-message text.
            msg = "患者发来消息";

        }

        return msg;
    }
}
