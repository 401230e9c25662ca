/*
 * Groups keys and codes shared across the app: preference keys, event names, push message types,
 * third-party system ids and live-broadcast status codes. As interface fields they are implicitly
 * public static final, so each is a compile-time constant that the compiler copies into the code
 * using it. Changing a value therefore requires rebuilding that code.
 */
package com.lib.config;

/**
 * 变量
 */
public interface Constant {

    //*******全局字段******
    String IM_ONLINE_RESERVE = "IM_ONLINE_RESERVE";
    //是否缓存登录
    String SP_FINISH_LOGIN = "SP_FINISH_LOGIN";
    /**
     * Saved entries are found by these string values, not field names; SP_INIT_RED_PACKET's value
     * differs from its name. Renaming a field keeps stored data, but changing a value leaves
     * entries saved under the old value unread.
     */
    String SP_APP_AGREE = "SP_APP_AGREE";
    String SP_REFRESH_COLUMN = "SP_REFRESH_COLUMN";
    String SP_INIT_USAGE = "SP_INIT_USAGE";
    String SP_INIT_RED_PACKET = "SP_INIT_RP_ACTION";
    String SP_H5APP = "SP_H5APP";

    //本地数据缓存
    String RongToken = "YOUR_RONGYUN_TOKEN";
    String TOKEN = "YOUR_AUTH_TOKEN";
    String UPVOICE = "upvoice";

    //重复登录提示
    String OPENID = "openId";
    String LOGIN_KILL = "LOGIN_KILL";

    //App首启动页面
    String SP_HOME_GUIDE = "SP_HOME_GUIDE";

    //**********事件参数
    String EVENT_HOME_MSG = "HOMECONTROLLERNOTIFY";
    String EVENT_ROOM_INFO = "EVENT_ROOM_INFO";
    String EVENT_OPEN_PRESCRIPTION = "EVENT_OPEN_PRESCRIPTION";
    String EVENT_CONSULTID_FINISH = "EVENT_CONSULTID_FINISH";
    String EVENT_IMG_CUT = "EVENT_IMG_CUT";

    //*********首页
    String EVENT_PERSONALACCOUNT = "PersonalAccountActivity";

    //IMBean里面各个字段
    String SP_IM_ID = "SP_IM_ID";
    String SP_PATIENT_NAME = "SP_PATIENT_NAME";
    String SP_PATIENT_AGE = "SP_PATIENT_AGE";
    String SP_PATIENT_GENDER = "SP_PATIENT_GENDER";
    String SP_PATIENT_MONTH = "SP_PATIENT_MONTH";
    String SP_PATIENT_DAY = "SP_PATIENT_DAY";

    String SP_PATIENT_ID = "SP_PATIENT_ID";
    String SP_GROUP_DOCTOR = "SP_GROUP_DOCTOR";

    //im消息分组上屏数
    String IM_SEND_COUNT = "IM_SEND_COUNT";

    String NEW_CONSULT = "newConsultSilentPush";
    String POOL_NEW_CONSULT = "unspecifiedNewConsultSilentPush";
    String BUY_DRUG = "BUY_DRUG";
    String BUY_DRUG_ISSHOW = "BUY_DRUG_ISSHOW";

    //系统推荐药品
    String RECOMMENDDRUG = "RECOMMENDDRUG";
    String RECOMMENDDRUG_IM = "RECOMMENDDRUG_IM";
    //系统中药
    String ADDHERBAL = "ADDHERBAL";
    String ADDALLERGY = "ADDALLERGY";
    //西医常用
    String ADDDIAGNOSE0 = "ADDDIAGNOSE0";
    //临床科室
    String ADDDIAGNOSE1 = "ADDDIAGNOSE1";
    //科室
    String ADDDIAGNOSE2 = "ADDDIAGNOSE2";

    //第三方合作系统id
    String SY_BAODAO = "1000000002";
    /**
     * Ids are digit strings compared as text, so leading zeros or other number formatting would
     * not match.
     */
    String SY_XIAOZHU = "1000000003";
    String SY_SERVICE = "1000000001";

    //设备号
    String PUSH_REG_ID = "rid";

    //咨询类型
    String SP_CONSULTID = "SP_CONSULTID";
    String SP_CONSULTID_TYPE = "SP_CONSULTID_TYPE";
    String SP_CONSULT_GROUPID = "SP_CONSULT_GROUPID";
    String SP_CONSULTID_GUIDE = "SP_CONSULTID_GUIDE";

    //会诊科室
    String SP_DEPT_NAME = "SP_DEPT_NAME";

    //处方缓存
    String SP_DIAGNOSIS_TYPE = "DIAGNOSIS_TYPE";

    String GO_TAB = "GO_TAB";
    String GO_ROOT_HOME = "GO_ROOT_HOME";
    String CBUILD_CLINIC_DOCTOR_INFO = "CBUILD_CLINIC_DOCTOR_INFO";
    String CDOCTOR_DETAIL_INFO = "CDOTOR_DETAIL_INFO";
    String SP_ADD_CDOCTOR = "SP_ADD_CDOCTOR";

    //会诊退款
    String TRANSFER_DOCTORLIST = "TRANSFER_DOCTORLIST";
    String TRANSFER_REFUND = "TRANSFER_REFUND";

    //直播状态 0:等待 1:开播 2:回场中 3:结束 4:取消
    int LIVE_STATUS_WAIT = 0;
    /**
     * Codes 0 to 4 follow the order in the comment above; as constant ints they can serve as
     * switch case labels.
     */
    int LIVE_STATUS_IN = 1;
    int LIVE_STATUS_BACK = 2;
    int LIVE_STATUS_OVER = 3;
    int LIVE_STATUS_CANCEL = 4;
    //回场计时
    String LIVE_BACK_WAIT = "LIVE_BACK_WAIT";
    //web关闭
    String WEB_CLOSE = "web_close";
    //WEB返回刷新
    String WEB_REFRESH = "WEB_REFRESH";
    //是否正在授权
    String AUTHENTICATION = "Authentication";
    String TOKEN_OUT = "token_out10009";
    String IM_PAN_SEND_MESSAGE = "IM_PAN_SEND_MESSAGE";
    //公共咨询红点通知
    String RED_POINT = "redPoint";
    //融云未读消息数量
    String IM_UN_READ_NUM = "IM_UN_READ_NUM";
}
