/*
 * Holds one consultation case record: the patient's identity and age parts, free-text medical
 * history and examination fields, the doctor and department, and two lists of diagnosis entries.
 * Getters for age, months and days return 0 when the value is unset. Getters for department and
 * patient name return "" for null or empty text, so a view can bind them without null checks.
 * Every other getter returns the stored value unchanged, which may be null. Both lists use the
 * nested DiagnoseDiseaseBean as their element type and are stored and returned by reference.
 */
package com.drariren.doctor.model;

import android.text.TextUtils;

import java.util.List;

/**
 * 病例
 */
public class ConsultCaseBean {
    /*
    * 年龄
    * */
    private Integer age;
    /*
    * 过敏史
    * */
    private String allergyHistory;
    /*
    * 头像
    * */
    private String avatar;
    /*
    * 体格检查
    * */
    private String bodyCheck;
    /*
    * 病例id
    * */
    private String caseId;
    /*
    * 病例号
    * */
    private String caseNo;
    /*
    * 病例状态
    * */
    private int caseStatus;
    /*
    * 主诉
    * */
    private String chiefComplaint;
    /*
    * 咨询ID
    * */
    private String consultId;
    /*
    * 会话开始时间
    * */
    private String consultStartTime;
    /*
    * 创建时间
    * */
    private String createTime;
    /*
    * 科室名称
    * */
    private String deptName;
    /*
    * 医生建议
    * */
    private String doctorAdvice;
    /*
    * 医生id
    * */
    private String doctorId;
    /*
    * 医生名称
    * */
    private String doctorName;
    /*
    * 家族病史
    * */
    private String familyHistory;
    /*
    * 性别
    * */
    private int gender;
    /*
    * 现病史
    * */
    private String historyPresentIllness;
    /*
    * 既往史
    * */
    private String pastHistory;
    /*
    * 患者疾病诊断
    * */
    private String patientDisease;
    /*
    * 患者ID
    * */
    private String patientId;
    /*
    * 患者辅助检查
    * */
    private String patientInspect;
    /*
    * 患者检验
    * */
    private String patientExamine;
    /*
    * 患者名称
    * */
    private String patientName;
    /*
    * 个人史
    * */
    private String personalHistory;
    /*
    * 用户id
    * */
    private String userId;
    /**
     * 患者年龄-月
     */
    private Integer patientMonths;
    /**
     * 患者年龄-日
     */
    private Integer patientDays;
    /**
     * 诊断疾病列表
     */
    private List<DiagnoseDiseaseBean> diagnoseDisease;

    /**
     * 采纳疾病列表
     */
    private List<DiagnoseDiseaseBean> draftDisease;

    /**
     * Returns 0 when the month part was never set or was set to null, so a caller cannot tell an
     * absent value from a stored 0. The ternary unboxes patientMonths only after the null check,
     * so it cannot throw.
     */
    public Integer getPatientMonths() {
        return patientMonths == null ? 0 : patientMonths;
    }

    public void setPatientMonths(Integer patientMonths) {
        this.patientMonths = patientMonths;
    }

    /**
     * Same null-to-0 rule as the month getter. For example, age 1, months null and days 5 come
     * back as 1, 0 and 5.
     */
    public Integer getPatientDays() {
        return patientDays == null ? 0 : patientDays;
    }

    public void setPatientDays(Integer patientDays) {
        this.patientDays = patientDays;
    }

    /**
     * Returns the stored list itself, which may be null. Unlike the numeric getters, this getter
     * does not substitute an empty list, so callers must check for null before iterating.
     */
    public List<DiagnoseDiseaseBean> getDiagnoseDisease() {
        return diagnoseDisease;
    }

    /**
     * Stores the given reference without copying, so later edits to the caller's list show up in
     * this bean.
     */
    public void setDiagnoseDisease(List<DiagnoseDiseaseBean> diagnoseDisease) {
        this.diagnoseDisease = diagnoseDisease;
    }

    /**
     * Same element type as the diagnosis list but held separately. Returns null when never set,
     * and returns the stored reference otherwise.
     */
    public List<DiagnoseDiseaseBean> getDraftDisease() {
        return draftDisease;
    }

    public void setDraftDisease(List<DiagnoseDiseaseBean> draftDisease) {
        this.draftDisease = draftDisease;
    }

    /**
     * The null check comes first, so a missing age yields 0 instead of a NullPointerException from
     * unboxing.
     */
    public Integer getAge() {
        return age == null ? 0 : age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    /**
     * This getter and the other history getters (family, personal, past, present illness) pass
     * null through, so display code must guard them itself.
     */
    public String getAllergyHistory() {
        return allergyHistory;
    }

    public void setAllergyHistory(String allergyHistory) {
        this.allergyHistory = allergyHistory;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBodyCheck() {
        return bodyCheck;
    }

    public void setBodyCheck(String bodyCheck) {
        this.bodyCheck = bodyCheck;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    /**
     * caseStatus is a primitive int, so it reads 0 when the source never set it. The meaning of
     * each code is not defined in this class.
     */
    public int getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(int caseStatus) {
        this.caseStatus = caseStatus;
    }

    public String getChiefComplaint() {
        return chiefComplaint;
    }

    public void setChiefComplaint(String chiefComplaint) {
        this.chiefComplaint = chiefComplaint;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getConsultStartTime() {
        return consultStartTime;
    }

    public void setConsultStartTime(String consultStartTime) {
        this.consultStartTime = consultStartTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so this getter never
     * returns null.
     */
    public String getDeptName() {
        return TextUtils.isEmpty(deptName) ? "" : deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getFamilyHistory() {
        return familyHistory;
    }

    public void setFamilyHistory(String familyHistory) {
        this.familyHistory = familyHistory;
    }

    /**
     * gender is a primitive int and defaults to 0 when unset. No mapping from number to label
     * lives here.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHistoryPresentIllness() {
        return historyPresentIllness;
    }

    public void setHistoryPresentIllness(String historyPresentIllness) {
        this.historyPresentIllness = historyPresentIllness;
    }

    public String getPastHistory() {
        return pastHistory;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }

    /**
     * Plain text diagnosis, kept separate from the structured diagnoseDisease list. Either one can
     * be present without the other.
     */
    public String getPatientDisease() {
        return patientDisease;
    }

    public void setPatientDisease(String patientDisease) {
        this.patientDisease = patientDisease;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientInspect() {
        return patientInspect;
    }

    public void setPatientInspect(String patientInspect) {
        this.patientInspect = patientInspect;
    }

    public String getPatientExamine() {
        return patientExamine;
    }

    public void setPatientExamine(String patientExamine) {
        this.patientExamine = patientExamine;
    }

    /**
     * Uses the same null-or-empty to "" rule as the department getter. For example, a null
     * patientName yields "".
     */
    public String getPatientName() {
        return TextUtils.isEmpty(patientName) ? "" : patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPersonalHistory() {
        return personalHistory;
    }

    public void setPersonalHistory(String personalHistory) {
        this.personalHistory = personalHistory;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * One entry in the diagnosis or adopted-disease list. id and diseaseSource are primitives that
     * read 0 until set, and diseaseName may be null.
     */
    public static class DiagnoseDiseaseBean {
        /*
        * 疾病名称
        * */
        private String diseaseName;
        /*
        * 疾病来源
        * */
        private int diseaseSource;

        private int id;

        public String getDiseaseName() {
            return diseaseName;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        public int getDiseaseSource() {
            return diseaseSource;
        }

        public void setDiseaseSource(int diseaseSource) {
            this.diseaseSource = diseaseSource;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
