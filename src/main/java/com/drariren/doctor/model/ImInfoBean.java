/*
 * Describes a one-to-one chat as one tree: the consultation with its timers, the patient, the
 * doctor and the buttons for the top bar and the input bar, plus a count and the userToUser flag.
 * The nested types share their names with those in ImGroupInfoBean but are separate classes, so
 * one can't be assigned to the other and shared code has to copy fields across. Every part is
 * static and Serializable, so the whole chat info can be serialized as one object. Nothing is
 * computed; values are only stored and returned.
 */
package com.drariren.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * IM 单聊信息: a one-to-one chat's consultation, patient, doctor and buttons. userToUser is true when
 * the chat is not a consultation of this doctor.
 */
public class ImInfoBean implements Serializable {
    /**
     * Null until set, like the patient, doctor and buttons parts; here the ended marker "-1" sits
     * on consultInfo.consultId, whereas in the group type it sits on busImGroup.consultId.
     */
    private ConsultInfoBean consultInfo;
    private PatientInfoBean patientInfo;
    private DoctorInfoBean doctorInfo;
    private ButtonsBean buttons;
    /**
     * A plain int, 0 until set; nothing in this class derives it from other fields.
     */
    private int count;
    /**
     * Primitive boolean defaulting to false, so an unset chat reads as a consultation of this
     * doctor.
     */
    private boolean userToUser;

    /**
     * Getters return the stored references, so a part changed through them changes this object.
     */
    public ConsultInfoBean getConsultInfo() {
        return consultInfo;
    }

    public void setConsultInfo(ConsultInfoBean consultInfo) {
        this.consultInfo = consultInfo;
    }

    public PatientInfoBean getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(PatientInfoBean patientInfo) {
        this.patientInfo = patientInfo;
    }

    public DoctorInfoBean getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(DoctorInfoBean doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    public ButtonsBean getButtons() {
        return buttons;
    }

    public void setButtons(ButtonsBean buttons) {
        this.buttons = buttons;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Uses the get prefix for a primitive boolean, as getDoctorGroup does in the group type.
     */
    public boolean getUserToUser() {
        return userToUser;
    }

    public void setUserToUser(boolean userToUser) {
        this.userToUser = userToUser;
    }

    /**
     * The consultation; consultId "-1" when it has ended. countDownTime millis left as text, -1
     * none.
     */
    public static class ConsultInfoBean implements Serializable {
        /**
         * Text compared by value: equals("-1") detects an ended consultation, and null is a
         * separate case from "-1".
         */
        private String consultId;
        /**
         * Bare ints with no codes listed in this class; both read 0 until set.
         */
        private int consultType;
        private int diagnosisType;
        /**
         * A new instance reads "-1" because of the initialiser, so parsing code sees no countdown
         * rather than null; a setter call with null still stores null. For example, "30000" parses
         * to 30000 ms, thirty seconds left.
         */
        private String countDownTime = "-1";
        /**
         * Also starts at "-1", though the class comment describes only countDownTime.
         */
        private String countWaitTime = "-1";

        public String getConsultId() {
            return consultId;
        }

        public void setConsultId(String consultId) {
            this.consultId = consultId;
        }

        public int getConsultType() {
            return consultType;
        }

        public void setConsultType(int consultType) {
            this.consultType = consultType;
        }

        public int getDiagnosisType() {
            return diagnosisType;
        }

        public void setDiagnosisType(int diagnosisType) {
            this.diagnosisType = diagnosisType;
        }

        public String getCountDownTime() {
            return countDownTime;
        }

        public void setCountDownTime(String countDownTime) {
            this.countDownTime = countDownTime;
        }

        public String getCountWaitTime() {
            return countWaitTime;
        }

        public void setCountWaitTime(String countWaitTime) {
            this.countWaitTime = countWaitTime;
        }
    }

    /**
     * The patient of the chat.
     */
    public static class PatientInfoBean implements Serializable {
        /**
         * targetId, name and avatar match the doctor type's identity fields.
         */
        private String targetId;
        private String name;
        private String avatar;
        /** 1 男, 2 女 */
        private int gender;
        /**
         * age, months and days are separate counts, each 0 until set; gender, on the field above,
         * also starts at 0, outside its listed codes.
         */
        private int age;
        private int months;
        private int days;

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getMonths() {
            return months;
        }

        public void setMonths(int months) {
            this.months = months;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }

    /**
     * The doctor of the chat; assistant when the doctor is an assistant (医助).
     */
    public static class DoctorInfoBean implements Serializable {
        private String targetId;
        private String name;
        private String avatar;
        /**
         * Department and title are display text, null until set.
         */
        private String deptName;
        private String technicalTitles;
        /**
         * Marks an assistant, where the group type's doctor carries mainDoctor instead; it
         * defaults to false, so an unset doctor reads as not an assistant.
         */
        private boolean assistant;

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getTechnicalTitles() {
            return technicalTitles;
        }

        public void setTechnicalTitles(String technicalTitles) {
            this.technicalTitles = technicalTitles;
        }

        public boolean getAssistant() {
            return assistant;
        }

        public void setAssistant(boolean assistant) {
            this.assistant = assistant;
        }
    }

    /**
     * The buttons of the chat: top bar buttons and input bar buttons.
     */
    public static class ButtonsBean implements Serializable {
        /**
         * Both lists hold TopButtonBean, the bottom one included; each is null until set.
         */
        private List<TopButtonBean> topButton;
        private List<TopButtonBean> bottomButton;

        public List<TopButtonBean> getTopButton() {
            return topButton;
        }

        public void setTopButton(List<TopButtonBean> topButton) {
            this.topButton = topButton;
        }

        public List<TopButtonBean> getBottomButton() {
            return bottomButton;
        }

        public void setBottomButton(List<TopButtonBean> bottomButton) {
            this.bottomButton = bottomButton;
        }

        /**
         * A button; isClick whether it can be used now.
         */
        public static class TopButtonBean implements Serializable {
            /**
             * The field isClick pairs with isIsClick and setIsClick, so the bean property is
             * isClick; it reads false, not usable, until set.
             */
            private boolean isClick;
            /**
             * Null until set; the button's id, label and icons are held only here.
             */
            private ButtonElementBean buttonElement;

            public boolean isIsClick() {
                return isClick;
            }

            public void setIsClick(boolean isClick) {
                this.isClick = isClick;
            }

            public ButtonElementBean getButtonElement() {
                return buttonElement;
            }

            public void setButtonElement(ButtonElementBean buttonElement) {
                this.buttonElement = buttonElement;
            }
        }

        /**
         * What a button shows and which action it is (buttonId).
         */
        public static class ButtonElementBean implements Serializable {
            /**
             * Identifies the action; 0 until set, with no codes listed in this class.
             */
            private int buttonId;
            private String name;
            /**
             * icon and abnormalIcon are both text; which one applies follows isClick on the
             * enclosing TopButtonBean.
             */
            private String icon;
            /** icon while the button cannot be used */
            private String abnormalIcon;

            public int getButtonId() {
                return buttonId;
            }

            public void setButtonId(int buttonId) {
                this.buttonId = buttonId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getAbnormalIcon() {
                return abnormalIcon;
            }

            public void setAbnormalIcon(String abnormalIcon) {
                this.abnormalIcon = abnormalIcon;
            }
        }
    }
}
