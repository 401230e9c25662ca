/*
 * Holds the addresses of the web pages the app opens, most of them built by prefixing
 * BaseUrlConfig.WEB_URL to a page path when the class is first initialized. A few fields are whole
 * addresses that do not use WEB_URL. Many values end with an open query parameter such as "id=" or
 * "roomId=", so the caller appends a single value to get a usable address; values that end in a
 * bare path take no argument. Every field is a public static String with no final modifier, so any
 * code can reassign it, and that change is then seen by every later reader in the process.
 */
package com.lib.config;

/**
 * Each initializer reads BaseUrlConfig.WEB_URL only once, during class initialization, so
 * reassigning WEB_URL after any field here has been read leaves all the built addresses pointing
 * at the old base. To switch bases at run time, these fields must be reassigned as well.
 */
public class WebUrlConfig {
    /**
     * A complete address with no query part, so it is used as is; a caller adding parameters must
     * begin them with "?".
     */
    public static String USER_AGREEMENT = BaseUrlConfig.WEB_URL + "/agreement/doctor/privacy";

    public static String PRIVACY_AGREMENT = "file:///android_asset/privateAgree.html";

    /**
     * The notice type is appended after the trailing "=", for example appending "3" gives WEB_URL
     * + "/doctorViews/notice?noticeType=3". Nothing here encodes the appended text, so the caller
     * must pass a value that is already safe in a query string.
     */
    public static String NOTICE_TYPE = BaseUrlConfig.WEB_URL + "/doctorViews/notice?noticeType=";

    /**
     * The order id is appended directly after "id="; any further parameters must then be joined
     * with "&", since the "?" is already present.
     */
    public static String PAY_SUCCESS = BaseUrlConfig.WEB_URL + "/patientViews/paysuccess?id=";
    // 填写信息
    public static String ADDALLERGY = BaseUrlConfig.WEB_URL + "/doctorApp/addAllergy/addAllergy";
    // 填写诊断
    public static String ADDDIAGNOSE = BaseUrlConfig.WEB_URL + "/doctorApp/addDiagnose/addDiagnose";
    //推荐用药
    public static String RECOMMENDDRUG = BaseUrlConfig.WEB_URL + "/doctorApp/recommendDrug/recommendDrug";
    //配置草药
    public static String ADDHERBAL = BaseUrlConfig.WEB_URL + "/doctorApp/herbalMedicine/addHerbal";

    /**
     * A bare page path with no query part; it is opened without any appended value.
     */
    public static String DOCTORHOME = BaseUrlConfig.WEB_URL + "/doctorApp/doctorHome/home";

    /**
     * Shares the /doctorApp/introduction/ folder with INTRODUCTION_GOODAT below, so a change to
     * that folder on the server has to be made in both fields.
     */
    public static String INTRODUCTION = BaseUrlConfig.WEB_URL + "/doctorApp/introduction/introduction";

    /**
     * A bare path like INTRODUCTION above; it also takes no appended value.
     */
    public static String INTRODUCTION_GOODAT = BaseUrlConfig.WEB_URL + "/doctorApp/introduction/goodAt";

    /**
     * A bare path; the page is opened without parameters.
     */
    public static String QUICKREPLY = BaseUrlConfig.WEB_URL + "/doctorApp/quickReply/quickReply";

    /**
     * The query already fixes userType=2, so extra parameters must be joined with "&", not "?".
     * ARTICLE_MANAGE and MINE_ARTICLE hold the same string, but each is a separate field, so
     * reassigning one leaves the others unchanged.
     */
    public static String ARTICLE_LIST = BaseUrlConfig.WEB_URL + "/main/article/list?userType=2";

    /**
     * userType=2 comes first and id is the last parameter, so appending an article id such as "15"
     * yields "...article?userType=2&id=15" with no further joining needed.
     */
    public static String ARTICLE_DETAIL = BaseUrlConfig.WEB_URL + "/main/article/article?userType=2&id=";

    /**
     * The invite code is appended after the trailing "="; INVITE_DOCTOR below uses the same
     * parameter name on a different page.
     */
    public static String INVITEFRIEND = BaseUrlConfig.WEB_URL + "/main/invite/doctorH5Invite?inviteCode=";

    /**
     * Has no query part, so any consultation parameters the page needs must be added by the caller
     * starting with "?".
     */
    public static String CONSULTDETAIL = BaseUrlConfig.WEB_URL + "/doctorApp/consultDetail/consultDetail";

    /**
     * The room id is appended after "roomId="; JOIN_ROOM_RESULT below is a sibling page in the
     * same /consultationRoom/doctor/ folder.
     */
    public static String JOIN_ROOM = BaseUrlConfig.WEB_URL + "/consultationRoom/doctor/joinRoom?roomId=";

    /**
     * The caller appends the isAgree value; the accepted form of that value is decided by the
     * page, not by this class, and any extra parameters after it need "&".
     */
    public static String JOIN_ROOM_RESULT = BaseUrlConfig.WEB_URL + "/consultationRoom/doctor/joinRoomResult?isAgree=";
    //工作周期
    public static String DOCTORWORKPERIOD = BaseUrlConfig.WEB_URL + "/doctorApp/doctorWorkTime/doctorWorkPeriod";
    //医生列表
    public static String DOCTORLIST = BaseUrlConfig.WEB_URL + "/doctorApp/doctorList/doctorList";
    //处方详情
    public static String RECIPELDETAILS = BaseUrlConfig.WEB_URL + "/doctorApp/recipelDetails/recipelDetails";
    //病史选择
    public static String CASEHISTORY = BaseUrlConfig.WEB_URL + "/doctorApp/caseHistory/caseHistory";
    //总结详情
    public static String SUMMARIZEDETAIL = BaseUrlConfig.WEB_URL + "/main/summarizeDetail/summarizeDetail";
    //详细资料
    public static String PATIENTDETAIL = BaseUrlConfig.WEB_URL + "/doctorApp/patientDetail/patientDetail";
    //个人二维码
    public static String QRCODE = BaseUrlConfig.WEB_URL + "/doctorApp/qrcode/qrcode";
    //关于我们
    public static String ABOUT_US = "http://www.baidu.com";
    //选择科室
    public static String CHOOSEDEPT = BaseUrlConfig.WEB_URL + "/doctorApp/selectDept/chooseDept";
    //提现流程
    public static String CASHRULE = BaseUrlConfig.WEB_URL + "/consultationRoom/bank/cashRule";
    //收益明细
    public static String ROOM_INCOME = BaseUrlConfig.WEB_URL + "/consultationRoom/income/orderAccount";
    //其他收益
    public static String OTHERACCOUNT = BaseUrlConfig.WEB_URL + "/consultationRoom/income/otherAccount";
    //我的提现
    public static String SELF_ACCOUNT = BaseUrlConfig.WEB_URL + "/consultationRoom/income/selfAccount";
    //完善信息
    public static String PERFECT_USERINFO = BaseUrlConfig.WEB_URL + "/consultationRoom/perfectUserInfo/add";
    //完善信息
    public static String PERFECT_USERINFO_NEW = BaseUrlConfig.WEB_URL + "/consultationRoom/perfectUserInfo/introduce";
    //认证
    public static String PERFECTUSER_DETAIL = BaseUrlConfig.WEB_URL + "/consultationRoom/perfectUserInfo/detail";
    //就诊指南
    public static String VISIT_GUIDE_URL = "https://mp.weixin.qq.com/s/f1Kgs36_CzjwQlsAt3ROJg";
    //提现
    public static String WITHDRAW = BaseUrlConfig.WEB_URL + "/consultationRoom/bank/withdraw";
    //绑卡
    public static String BINDINGINPUT = BaseUrlConfig.WEB_URL + "/consultationRoom/bank/bindingInput";
    // 医生信息-坐诊
    public static String DOCTOR_INFO_MORE = BaseUrlConfig.WEB_URL + "/main/commonPage/doctorInfoMore?doctorId=";
    //文章分享
    public static String SHARE_ACTICLE = BaseUrlConfig.WEB_URL + "/doctorApp/shareActicle/shareActicle?doctorId=";
    // 问答守护文章推荐
    public static String ANSWER_GUARD = BaseUrlConfig.WEB_URL + "/doctorApp/askAndAnswer/answerGuard";
    //邀请医生
    public static String INVITE_DOCTOR = BaseUrlConfig.WEB_URL + "/main/invite/invitedoctor?inviteCode=";
    //创建服务包
    public static String CREATE_SERVER_PCARD= BaseUrlConfig.WEB_URL + "/consultationRoom/subcard/dlist";
    //服务包详情
    public static String SUBCARD_DETAIL= BaseUrlConfig.WEB_URL + "/consultationRoom/subcard/dorderDetail?logId=";
    //药品目录
    public static String DRUG_CATALOG = BaseUrlConfig.WEB_URL + "/doctorApp/drugCatalog/drugCatalog";
    //编辑专题/专栏
    public static String EDIT_LESSION_LIST = BaseUrlConfig.WEB_URL + "/doctorApp/topic/editLesson";
    //聊天记录
    public static String CHAT_RECORD = BaseUrlConfig.WEB_URL + "/im/chat?consultId=";
    //创建问卷实验
    public static String CREATE_EXPERIMENT = BaseUrlConfig.WEB_URL + "/doctorApp/questionnaire/createExperiment?from=1";
    //问卷实验详情
    public static String EXPERIMENT_DETAIL = BaseUrlConfig.WEB_URL + "/doctorApp/questionnaire/experimentDetail?id=";
    //草稿详情
    public static String EXPERIMENT_DRAFT = BaseUrlConfig.WEB_URL + "/doctorApp/questionnaire/createExperiment?from=2&id=";
    //问卷详情
    public static String QUESTION_DETAIL = BaseUrlConfig.WEB_URL + "/doctorApp/questionnaire/detail?id=";
    //创建实验，选择问卷
    public static String SELECT_QUESTIONNAIRE = BaseUrlConfig.WEB_URL + "/doctorApp/questionnaire/selectQuestionnaire?from=1";
    //视频详情
    public static String VIDEO_DETAIL = BaseUrlConfig.WEB_URL + "/main/video/detail?id=";
    //资源中心
    public static String MEDICAL_CIRCLE = BaseUrlConfig.WEB_URL + "/doctorApp/topic/medicalCircle";
    //预约三方医生列表
    public static String CHOICE_TRIPRITE_DOCTOR = BaseUrlConfig.WEB_URL + "/main/doctorList/doctorList" + "?entryType=7&use=visit";
    public static String TRIPARTITE_TIP = BaseUrlConfig.WEB_URL + "";
    //三方会诊详情
    public static String TRIPLE_DETAIL_SERVER = BaseUrlConfig.WEB_URL + "/main/consultDetail/consultDetail?consultId=";
    //优惠券列表
    public static String COUPONS_CARD = BaseUrlConfig.WEB_URL + "/consultationRoom/subcard/imCard";
    //疾病网圈子详情
    public static String CIRCLE_DETAIL = BaseUrlConfig.WEB_URL + "/circle/detail?id=";
    //创作者主页
    public static String TOPIC_DETAIL = BaseUrlConfig.WEB_URL + "/circle/topic/detail?id=";
    //疾病网圈子详情分享
    public static String CIRCLE_DETAIL_SHARE = BaseUrlConfig.WEB_URL + "/circle/shareDetail?id=";
    //我的专栏
    public static String CIRCLE_COLUMN = BaseUrlConfig.WEB_URL + "/circle/column";
    //通知列表
    public static String NOTICE_LIST = BaseUrlConfig.WEB_URL + "/main/notice/noticeList";
    //群二维码名片
    public static String DOCTOR_QRCODE = BaseUrlConfig.WEB_URL + "/doctorApp/qrcode/qrcode";
    //搜索群
    public static String SEARCH_GROUP = BaseUrlConfig.WEB_URL + "/doctorApp/group/searchGroup";
    //创建群
    public static String CREATE_GROUP = BaseUrlConfig.WEB_URL + "/doctorApp/group/createGroup";
    //添加朋友
    public static String SEARCH_FIREND = BaseUrlConfig.WEB_URL + "/doctorApp/group/searchFirend";
    //新的朋友
    public static String NEW_FIREND = BaseUrlConfig.WEB_URL + "/doctorApp/group/newFriends";
    //群管理
    public static String GROUP_MANAGEMENT = BaseUrlConfig.WEB_URL + "/doctorApp/group/management";
    //我的积分
    public static String INTEGRAL_INDEX = BaseUrlConfig.WEB_URL + "/main/integral/integralIndex";
    //我的专题列表
    public static String TOPIC_MANAGE = BaseUrlConfig.WEB_URL + "/circle/topic/myList";
    //专题/专栏
    public static String MY_TOPIC = BaseUrlConfig.WEB_URL + "/doctorApp/topic/myTopic";
    //文章管理
    public static String ARTICLE_MANAGE = BaseUrlConfig.WEB_URL + "/main/article/list?userType=2";
    //疾病网搜索
    public static String CIRCLE_SEARCH = BaseUrlConfig.WEB_URL + "/circle/search";
    //群扫码邀请页面
    public static String GROUP_INVITE = BaseUrlConfig.WEB_URL + "/doctorApp/group/invite?doctorGroupId=";
    //群聊成员搜索
    public static String GROUP_SEARCH = BaseUrlConfig.WEB_URL + "/doctorApp/group/search";
    //粉丝列表
    public static String ROOM_FANS = BaseUrlConfig.WEB_URL + "/doctorApp/fans/fans";
    //新建处方填写信息
    public static String PRESCRIPTION = BaseUrlConfig.WEB_URL + "/doctorApp/prescription/prescription";
    //推送医生名单
    public static String CHOOSEUSERS = BaseUrlConfig.WEB_URL + "/doctorApp/group/chooseUsers?articleId=";
    //推送至圈子名单
    public static String CHOOSEGROUP = BaseUrlConfig.WEB_URL + "/doctorApp/group/chooseGroup?articleId=";
    //个人二维码
    public static String QR_CODE_INFO = BaseUrlConfig.WEB_URL + "/doctorApp/doctorQr/qrCodeInfo";
    //分享海报
    public static String POSTER = BaseUrlConfig.WEB_URL + "/doctorApp/doctorIndex/poster";
    //帮助与反馈
    public static String HELP = BaseUrlConfig.WEB_URL + "/doctorApp/help/help";
    //今日就诊
    public static String TODAY_VISIT = BaseUrlConfig.WEB_URL + "/consultationRoom/leveltwo/todayVisit";
    //待诊列表
    public static String WAIT_VISIT = BaseUrlConfig.WEB_URL + "/consultationRoom/leveltwo/waitVisit";
    //已诊列表
    public static String ALREADY_VISIT = BaseUrlConfig.WEB_URL + "/consultationRoom/leveltwo/alreadyVisit";
    //患者列表
    public static String PATIENT_LIST = BaseUrlConfig.WEB_URL + "/consultationRoom/leveltwo/patientList";
    //复诊
    public static String RETURN_VISIT = BaseUrlConfig.WEB_URL + "/consultationRoom/leveltwo/returnVisit";
    //我的风格
    public static String MY_STYLE = BaseUrlConfig.WEB_URL + "/doctorApp/myStyle/myStyle";
    //自定义处方-自定义处方数据列表
    public static String HP_LIST = BaseUrlConfig.WEB_URL + "/doctorApp/healthPrescription/hpList?";
    //自定义处方-自定义处方数据详情
    public static String HP_DETAIL = BaseUrlConfig.WEB_URL + "/doctorApp/healthPrescription/hpDetail?id=";
    //复诊模板列表
    public static String RETURN_VISIT_TEMPLATE_LIST = BaseUrlConfig.WEB_URL + "/consultationRoom/leveltwo/returnVisitTemplateList";
    //添加文章
    public static String CIRCLE_ADD_ARTICLE = BaseUrlConfig.WEB_URL + "/circle/add/article";
    //添加视频
    public static String CIRCLE_ADD_VIDEO = BaseUrlConfig.WEB_URL + "/circle/add/video";
    //添加音频
    public static String CIRCLE_ADD_AUDIO = BaseUrlConfig.WEB_URL + "/circle/add/audio";
    //添加病例
    public static String CIRCLE_ADD_CASE = BaseUrlConfig.WEB_URL + "/circle/add/case";
    //添加专题/专栏
    public static String CIRCLE_ADD_TOPIC = BaseUrlConfig.WEB_URL + "/circle/add/topic";
    //提交药品详情
    public static String COMMIT_DRUG = BaseUrlConfig.WEB_URL + "/doctorApp/buyDrugDetails/buyDrugDetails?requestId=";

    /**
     * The room number is appended after "romNo="; LIVE_RETURN uses the same parameter name, so the
     * same room number string can be appended to either address.
     */
    public static String LIVE_SHARE = BaseUrlConfig.WEB_URL + "/im/viewLive/viewLive?romNo=";
    //回放
    public static String LIVE_RETURN = BaseUrlConfig.WEB_URL + "/im/videoPlayback/videoPlayback?romNo=";

    /**
     * A full agreement page with no parameter; like USER_AGREEMENT, it sits under /agreement/ but
     * in the live folder instead of the doctor folder.
     */
    public static String LIVE_AGREE = BaseUrlConfig.WEB_URL + "/agreement/live/privacy";


    /**
     * Holds the same address as CREATE_SERVER_PCARD; since the fields are independent, an update
     * to the path must be made in both or they will point at different pages.
     */
    public static String MINE_DLIST = BaseUrlConfig.WEB_URL + "/consultationRoom/subcard/dlist";
    /**
     * Same string as ANSWER_GUARD, built from the same base at initialization; reassigning either
     * one does not affect the other.
     */
    public static String MINE_ANSWER = BaseUrlConfig.WEB_URL + "/doctorApp/askAndAnswer/answerGuard";
    /**
     * Same string as ARTICLE_LIST and ARTICLE_MANAGE, with userType=2 already in the query, so any
     * parameter appended to it must start with "&".
     */
    public static String MINE_ARTICLE = BaseUrlConfig.WEB_URL + "/main/article/list?userType=2";
}
