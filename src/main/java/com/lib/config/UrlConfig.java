/*
 * Holds the server endpoint addresses for the app's HTTP requests, as public static String fields
 * on a holder class that has no methods and is never instantiated here. Only HP_IM is a full
 * address, made by putting BaseUrlConfig.WEB_URL in front of a path; each other field holds a path
 * under api and no host. The fields from HP_IM through BUILD_TRIPRITE_GROUP are plain statics that
 * any class may reassign, except FACE_TOKEN. FACE_TOKEN and every field from LIVE_LIST to the end
 * are final, which changes how edits reach the code that reads them. The class keeps no other
 * state, and nothing has to happen before reading a field except class initialization, which sets
 * every value.
 */
package com.lib.config;

/**
 * Http 请求地址
 */

public class UrlConfig {

    /**
     * The concatenation runs once, when UrlConfig is initialized, so HP_IM keeps whatever WEB_URL
     * held at that moment and does not follow any later assignment to WEB_URL. For example, if
     * WEB_URL were X, HP_IM becomes X followed by
     * /api/drug/healthPrescription/sendHealthPrescription. If WEB_URL is null then, Java's string
     * concatenation produces the text "null" followed by the path rather than throwing. HP_IM is
     * not final, so other code can also replace it outright.
     */
    public static String HP_IM = BaseUrlConfig.WEB_URL + "/api/drug/healthPrescription/sendHealthPrescription";//开处方单 发送消息

    /**
     * This field is static and not final, so one assignment anywhere changes the value that every
     * reader in the process sees from then on. The same holds for each non-final field down to
     * BUILD_TRIPRITE_GROUP. A reader that copied the value earlier keeps its old copy.
     */
    public static String NEWESTCONSULT = "/api/core/consult/newestConsult";

    /**
     * Like NEWESTCONSULT, this is a path with no host. Unlike HP_IM, nothing in this class joins
     * it to BaseUrlConfig.WEB_URL.
     */
    public static String REFRESH_TOKEN = "/api/base/im/refreshToken";//刷新IM token

    public static String SMS_SEND = "api/base/smsCode/sendCode";

    public static String LOGIN = "/api/doctor/login";

    public static String DOCHISTORYCONSULT = "/api/core/consult/docHistoryConsult"; //历史问诊单

    public static String LISTBYSTATUS = "/api/core/consult/listByStatus";//待接诊,待结束问诊

    public static String NOTICE_LIST = "/api/base/sys/notice/list";//系统通知消息

    public static String NOTICE_READ = "/api/base/sys/notice/read";//标记消息为已读

    public static String DOCTORINFO = "/api/doctor/doctorInfo/findInfo"; //医生信息

    public static String CONSULT_ACCEPT = "/api/core/consult/accept";//接诊

    public static String GROUPSCORE = "/api/doctor/evaluate/groupScore";//评价数

    public static String IMINFO = "/api/base/im/imInfo";//IM个人消息弹窗

    public static String IMGROUPINFO = "/api/base/im/group/imGroupInfo";//IM群组消息弹窗

    public static String USERINFO = "/api/base/im/userInfo";//IM用户信息

    public static String BASEIMINFO = "/api/base/im/group/groupInfo";//IM群组信息

    public static String FOLLOWUP_LIST = "/api/doctor/followUp/selectList";// 复诊患者列表

    public static String CONSULTTRANSFORM_LIST = "/api/core/consultTransform/list";// 转诊患者列表

    public static String CHECKNAME = "/api/doctor/followUp/checkName";//检验复诊群名称是否存在

    /**
     * The path is identical to GROUP_PATIENT's. The two fields are independent copies of the same
     * text, so a change to one leaves the other pointing at the old endpoint. Both need editing if
     * the server path moves.
     */
    public static String GROUPPATIENT = "/api/core/patient/groupPatient";//群内成员

    public static String ADDRESS_BOOK = "/api/core/patient/addressBook";//通讯录

    public static String ADD_FRIENDS = "/api/core/patient/addFriend";//加好友

    public static String DRAFTLIST = "/api/doctor/followUp/draftList";//草稿箱列表

    public static String FOLLOWUP_ADD = "/api/doctor/followUp/add";//复诊 开始诊断

    public static String FOLLOWUP_DETAILS = "/api/doctor/followUp/details";//复诊草稿详情

    /**
     * FOLLOW_UP_DELETE holds exactly this path as well. Requests made through either field reach
     * the same endpoint. Editing one field does not update the other.
     */
    public static String FOLLOWUP_DELETE = "/api/doctor/followUp/delete";//删除复诊

    public static String SHIFTSLIST = "/api/doctor/plan/shifts/shiftsList";//班次列表

    public static String SETHOURUPPERNUM = "/api/doctor/plan/shifts/setHourUpperNum";//设置出诊限额

    public static String SHIFTS_UPDATE = "/api/doctor/plan/shifts/update";//编辑班次接口

    public static String SHIFTS_DELETE = "/api/doctor/plan/shifts/delete";//删除班次

    public static String SHIFTS_INSERT = "/api/doctor/plan/shifts/insert";//添加班次

    public static String PLANSETLIST = "/api/doctor/plan/planSetList";//排班安排

    public static String FIND_PLAN_DATE = "/api/doctor/plan/findByPlanDate";//(按天)排班列表

    public static String INSERTSINGLE = "/api/doctor/plan/insertSingle";//增加单个排班计划

    public static String PLANDELETE = "/api/doctor/plan/delete";//修改排班(单个删除)

    public static String INSERTCYCLE = "/api/doctor/plan/insertCycle";//批量增加排班计划

    public static String FINDRELATIONDOCTORLIST = "/api/doctor/plan/doctor/relation/findRelationDoctorList";//关联医生列表

    public static String HELPER_RELATION_CHOOSE_DOCTOR_LIST = "/api/doctor/assistant/doctor/relation/pageList";//助手关联挑选医生列表

    public static String UPDATEHIDDEN = "/api/doctor/evaluate/updateHidden";//隐藏评论

    public static String CONSULT_FINISH = "/api/core/consult/finish";//结诊

    public static String ACCOUNT_INDEX = "/api/doctor/account/index";//账户首页

    public static String CONSULTCASE = "/api/core/consultCase/addCase";//新增问诊病历

    public static String ADDSUMMARY = "/api/core/consultSummary/addSummary";//添加小结

    public static String CONSULTSUMMARY = "/api/core/consultSummary/finSummary";//获取小结详情

    public static String CONSULTCASE_CONSULTID = "/api/core/consultCase/findByConsultId";//医生获取病历详情根据问诊id

    public static String FIND_PRESCRIPTION = "/api/core/prescription/findByConsultId";//根据问诊id获取处方信息

    public static String EVALUATE_LIST = "/api/doctor/evaluate/pageList";//患者评价 评价列表

    public static String APPOINTMENT_LIST = "/api/core/consult/appointment/pageList";//预约列表

    public static String DELETE_GROUP_PATIENT = "/api/core/patientGroup/delete";//根据成员ID删除群成员.

    public static String FINDLOGS = "/api/doctor/account/findLogs";//查询收支明细列表

    /**
     * The same path as GROUPPATIENT. Keep the two in step when the endpoint changes, because
     * neither field is defined from the other.
     */
    public static String GROUP_PATIENT = "/api/core/patient/groupPatient";//分组下的患者列表

    public static String ADD_GROUP_PATIENT = "/api/core/patientGroup/add";//添加患者分组接口

    public static String LIST_BY_DOCTOR = "/api/core/patient/listByDoctor";//获取医生的签名患者列表

    public static String FIND_PATIENT_BY_ID = "/api/core/patient/findById";//通过患者ID获取患者资料信息

    public static String FIND_INFO = "/api/core/patientHealthInfo/findInfo";//根据成员id医生查看患者详情健康信息

    public static String LIST_BY_PATIENTID = "/api/core/medicalRecord/listByPatientId";//根据成员id医生查看病历列表

    public static String INTERROGATION_LIST_BY_PATIENTID = "/api/core/consult/listByPatientId";//根据成员id医生查看患者详情问诊记录

    public static String FOLLOW_UP_LIST_BY_PATIENTID = "/api/doctor/followUp/listByPatientId";//根据成员id医生查看患者详情复诊记录(当前签约医生)

    /**
     * The value matches FOLLOWUP_DELETE character for character. Only the field name and the
     * description differ, so the server sees the same request path whichever field a caller uses.
     */
    public static String FOLLOW_UP_DELETE = "/api/doctor/followUp/delete";//根据患者id删除复诊

    public static String DELETEFOLLOWUPUSER = "/api/doctor/followUp/deleteFollowUpUser";//删除复诊群聊

    public static String ADD_PATIENT_LABEL = "/api/core/patient/doctor/label/add";//添加患者标签

    public static String DELETE_PATIENT_LABEL = "/api/core/patient/doctor/label/delete";//删除患者标签

    public static String FIND_LABLE_LIST = "/api/core/patient/doctor/label/findList";//查询标签列表(查询某医生下的标签/查询某个患者下的标签)

    public static String FIND_PATIENT_GROUP = "/api/core/patient/findGroup";//通过当前患者id获取该医生下的患者分组

    public static String PATIENT_GROUP_LIST = "/api/core/patientGroup/list";//获取某个医生下的分组列表,添加群成员时使用

    public static String MOVE_PATIENT_TO_OTHER_GROUP = "/api/core/patientGroup/move";//移动患者分组接口

    /**
     * This is the last non-final field before FACE_TOKEN. Code that reassigns it changes the path
     * for every later read in the process.
     */
    public static String CHECK_VERSION = "/api/base/sysVersion/start";//版本控制

    /**
     * This is the only final field among the mutable ones around it, so no code can reassign it.
     * Because it is a static final String set from a literal, Java treats it as a compile-time
     * constant. Other classes take its text when they are built, so after changing the literal,
     * rebuild every class that reads it. Switch labels may also use it.
     */
    public static final String FACE_TOKEN = "/api/base/face/getToken";//人脸识别 token

    /**
     * This field and the five after it, down to BUILD_TRIPRITE_GROUP, are mutable again. Like the
     * fields before FACE_TOKEN, they can be replaced at run time.
     */
    public static String ELECTRONICSIGNATURE_FIND = "/api/base/electronicSignature/find";//查找数字签名

    public static String CHECKCODE = "/api/base/smsCode/checkCode";//验证验证码正确与否接口

    public static String CONSULT_DETAIL = "/api/core/consult/details";//问诊详情

    public static String FETCH_SERVICE_ALL_STATUS = "/api/doctor/provide/open/findAuthStatus";//开通服务时候获取 远程 视频接诊 状态 下一步按钮

    public static String WX_PAY = "/api/base/pay/doWxPay";//微信支付

    /**
     * BUILD_TRIPRITE_GROUP is the last reassignable field. From here to the end of the class every
     * field is a final constant.
     */
    public static String BUILD_TRIPRITE_GROUP = "/api/core/consultTransform/addConsultTripartite";//创建三方会诊

    /**
     * From this field to the end of the class every path is a static final literal, so each one is
     * a compile-time constant. Classes that use these constants take their values when those
     * classes are built. Editing one of them means rebuilding its users.
     */
    public static final String LIVE_LIST = "/api/base/live/getLiveListByDoctor";//医生端视频直播列表

    public static final String LIVE_ADD = "/api/base/live/create";//实时创建直播间

    public static final String LIVE_CANCEL = "/api/base/live/cancleLive";//取消直播间

    public static final String LIVE_END = "/api/base/live/endLive";//结束直播间

    public static final String LIVE_INFO = "/api/base/live/getRoomInfo";//直播间信息

    public static final String LIVE_OVER_INFO = "/api/base/live/getLiveDetailByRomNo";//结束直播间信息

    public static final String LIVE_LIST_HOME = "/api/base/live/getList";//视频直播列表

    /**
     * This read path and the write path in PROVIDE_VOICE_REMIND both sit directly under
     * /api/doctor, not under a deeper resource segment. Moving one of them on the server does not
     * move the other.
     */
    public static final String PROVIDE_VOICE_SWITCH_STATUS = "/api/doctor/getDoctorNoticeStatus";//获取语音提醒开关状态

    public static final String PROVIDE_VOICE_REMIND = "/api/doctor/modifyNoticeStatus";//修改语音提醒开关状态接口

    /**
     * This path and PROVIDE_ASSISTAIN_STATUS share the prefix
     * /api/doctor/assistant/doctor/relation with HELPER_RELATION_CHOOSE_DOCTOR_LIST. Only the last
     * segment tells the three endpoints apart.
     */
    public static final String PROVIDE_AHELP_SWITCH_STATUS = "/api/doctor/assistant/doctor/relation/getAssistantStatus";//获取助手开关状态

    public static final String PROVIDE_ASSISTAIN_STATUS = "/api/doctor/assistant/doctor/relation/OpenAndClose";//修改开启和关闭助手的状态

    public static final String BUYDRUGSUB = "/api/core/prescription/pharmacy";//审核处方:开方/买药

    public static final String ADDCHINESEMEDICINE = "/api/core/prescription/prescribingChineseMedicine";//开具中药

    public static final String ADDWESTERNMEDICINE = "/api/core/prescription/prescribingWesternMedicine";//开具西药

    public static final String ADD_PREINSPECT = "/api/core/consult/preInspect/add";//添加初步检查 中医

    public static final String PRESCRIPTION_UPDATE = "/api/core/prescription/update";//开处方时,修改处方信息

    public static final String CHECKINSPECT = "/api/core/consult/preInspect/checkInspect";//开中医处方获取初步检查结果

    public static final String PREINSPECT_DETAIL = "/api/core/consult/preInspect/findByType";//处方详情获取初步检查

    public static final String HISTORICALINPUT = "/api/core/consultCase/historicalInput";//近一周获取患者历史病例简要录入


    /**
     * CLIEND_SUBMIT_RESULT sits next to this path under /api/core/consult. They cover the choice
     * step and the check step of a transfer, which are separate endpoints.
     */
    public static final String CLIEND_OPERATE_TRANSFER = "/api/core/consult/transferChoice";//客户端操作转接会诊

    public static final String SEND_DOCTORLIVE = "/api/base/kng/doctor/live/sendDoctorLive";//发起知识

    public static final String FIND_COLUMN_LIST = "/api/base//kng/column/findColumnList";//专栏列表

    public static final String VERSION_RECORD_LOG = "/api/base/sysVersion/getVersionList";//更新日志

    public static final String ASSISTANT_ORDER_RECODE = "/api/core/consult/assistantConsultList";//助手接诊记录

    public static final String MY_BALANCE = "/api/doctor/account/myBalance";//我的余额

    public static final String CARD_PURCHASE = "/api/core/card/user/findCardPurchaseLogPageListByDoctorID";//使用服务卡记录

    public static final String SEND_SERVICE_CARD = "/api/core/card/user/sendServiceCard";//发送卡片

    public static final String CLIEND_SUBMIT_RESULT = "/api/core/consult/checkTransfer";//核对结果

    public static final String ROOM_INFO = "/api/doctor/room/provide/open/findRoomInfo";//查询工作室相关信息

    public static final String GROUP_FRIEND_LIST = "/api/user/userFriend/doctorGroupFriendList";//成员信息管理群发好友列表医生

    public static final String SELECT_ARTICLE_PAGE = "/api/base/article/selectArticlePage";//文章分页列表

    public static final String ARTICLE_SELECT_PAGE = "/api/base/article/selectPage";//文章分页查询

    public static final String PRAISE = "/api/base/article/praise";//赞一下

    public static final String FOLLOW = "/api/user/follow/follow";//关注

    public static final String FINDTEMPLATELIST = "/api/core/template/findTemplateList";//获取常用处方模板列表

    public static final String FINDTEMPLATEBYID = "/api/core/template/findTemplateById";//获取模板详情

    public static final String DELETETEMPLATE = "/api/core/template/deleteTemplate";//删除常用处方模板

    public static final String FIND_DOCTOR_MOBILE = "/api/doctor/doctorInfo/findDoctorByMobile";//手机号查找医生

    public static final String FRIEND_COUNT_APPLY = "/api/user/userFriend/countApply";//获取好友申请数量

    public static final String PATIENT_REQUEST_FRIEND = "/api/user/userFriend/apply";//好友申请

    /**
     * This field has no description, unlike most of its neighbours. Its path sits under
     * /api/user/userFriend with FRIEND_COUNT_APPLY and PATIENT_REQUEST_FRIEND.
     */
    public static final String DELETE_FRIEND = "/api/user/userFriend/deleteFriend";

    public static final String RED_POINT = "/api/base/message/isMessage";//红点

    public static final String HOME_DYNAMIC_ACTION_RED_P = "/api/base/activity/jumpWindow/getActJumpWindow";//获取活动弹窗

    public static final String HOME_DYNAMIC_ACTION_RED_S = "/api/base/activity/jumpWindow/clickActJumpWindow";//点击活动弹窗

    public static final String CONSULTONLINERESERVE = "/api/core/consultOnlineReserve/add";//预约

    public static final String QUICKREPLY = "/api/base/quickReply/findList";//快捷回复

    public static final String H5SHARE = "/api/core/score/completeScore";//分享后加积分

    public static final String FINDROOMLIST = "/api/doctor/room/provide/open/findRoomList";//查询工作室列表

    public static final String CONSULTHOSPITALIZED = "/api/core/consultHospitalized/add";//创建住院咨询单

    public static final String RECOMMEND_DRUG = "/api/doctor/recommend/log/insert";//推荐药物记录

    public static final String DICT_LIST = "/api/base/sys/dict/list";//字典列表

    public static final String ACTIVITY_LIST = "/api/base/activity/list";//活动列表

    public static final String EXTENDED_CONSULT = "/api/core/consult/extendedConsult";//问诊单延长

    public static final String POOL = "/api/core/consult/listByUnspecified";//未指定医生的问诊单列表

    public static final String ISSUMMARY = "/api/core/consultSummary/isSummary";//是否有小结

    public static final String DOCOTOR_AVATAR = "/api/doctor/doctorInfo/updateAvatar";//修改头像

    public static final String DOCOTOR_UPDATE = "/api/doctor/doctorInfo/update";//修改信息

    public static final String LOG_LIST = "/api/doctor/doctorInfo/latestDoctorVerifyLogList";//医生最新审核记录

    public static final String DOCTOR_GROUP_DETAIL = "/api/doctor/doctorgroup/groupDetail";//群聊信息

    public static final String PAGEDRUGLIST = "/api/drug/pageDrugList";//搜索药物

    public static final String LISTBYSTATUSCOUNT = "/api/core/consult/listByStatusCount";//不同状态的接诊单数量

    /**
     * This path and ELECTRONICSIGNATURE both sit under /api/base/electronicSignature, as does
     * ELECTRONICSIGNATURE_FIND near the top of the class. All three share one base segment.
     */
    public static final String FREEMARKER = "/api/base/electronicSignature/freemarker/certificate";//获取签名

    public static final String ELECTRONICSIGNATURE = "/api/base/electronicSignature/submit";//提交电子签名

    public static final String SET_ROB_INFO = "/api/doctor/rob/set/setRobInfo";//抢单设置

    public static final String FIND_ROB_INFO = "/api/doctor/rob/set/findInfo";//获取抢单设置

    public static final String DOCTOR_ARTICLE_INDEX = "/api/base/article/doctorArticleIndex";//头像下面的文章列表

    public static final String DOCTOR_MY_GROUP = "/api/doctor/doctorgroup/myGroup";//我的群

    public static final String DOCTOR_INDEX = "/api/doctor/doctorIndex/index";//首页

    public static final String ROOM_INDEX = "/api/doctor/account/roomIndex";//工作室首页

    public static final String MAPLISTBYDOCTOR = "/api/doctor/provide/open/mapListByDoctor";//不同类型的开通服务

    /**
     * PROVIDE_INFO and PROVIDE_UPDETE below share this /api/doctor/provide/open prefix. Renaming
     * that prefix on the server means editing this field, MAPLISTBYDOCTOR,
     * FETCH_SERVICE_ALL_STATUS and those two.
     */
    public static final String PROVIDE_INSERT = "/api/doctor/provide/open/insert"; //开通单个类型服务

    public static final String UPDATE_OPEN_STATUS = "/api/doctor/doctorInfo/updateOpenStatus";//修改开通服务状态

    public static final String PROVIDE_INFO = "/api/doctor/provide/open/findByProvideId";//拿到开通服务信息用于更新

    public static final String PROVIDE_UPDETE = "/api/doctor/provide/open/update";//更新某个类型开通服务信息

    public static final String ROOM_FIND = "/api/core/room/findInfo";//工作室详情

    public static final String ROOM_DOCTOR = "/api/core/room/findPageByDoctor";//个人医生列表

    public static final String ROOM_FINDCONSULTNUM = "/api/core/room/findConsultNum";//查询接诊数量

    public static final String ROOM_DOCTOR_LIST = "/api/doctor/room/provide/open/findDoctorList";//工作室医生列表

    /**
     * Joining a room uses the /api/doctor/room tree, while ROOM_INSERT, which creates a room, uses
     * /api/core/room. Fields with similar names can belong to different service trees.
     */
    public static final String ROOM_INSERT_DOCTOR = "/api/doctor/room/provide/open/insert";//加入工作室

    public static final String ROOM_CONSULT_LIST = "/api/core/room/findConsultVoList";//工作室医生接送单列表

    public static final String ROOM_EVALUTE_LIST = "/api/core/room/findRoomEvaluate";//工作室评价列表

    public static final String ROOM_INSERT = "/api/core/room/insert";//新增工作室

    public static final String ROOM_DOCTOR_GROUP_LIST = "/api/core/room/doctor/findRoomDoctorList";//工作室的群列表

    public static final String ROOM_DELETE = "/api/core/room/doctor/delete";//移除医生

    public static final String ROOM_PROVIDE_OPEN = "/api/doctor/room/provide/open/openAndClose";//开关状态

    /**
     * ROOM_INDEX, earlier in the class, points to /api/doctor/account/roomIndex, a different
     * endpoint. Pick the field by its path, not by the resemblance between the names.
     */
    public static final String ROOM_HOME = "/api/core/room/index";//工作室首页

    public static final String ROOM_PAGE_DOCTOR_LIST = "/api/core/room/doctor/pageRoomDoctorList";//查询工作室下的经理 护士

    public static final String SEND_ARTICLE = "/api/base/article/sendArticle";//发送文章

    public static final String ROOM_UPDATE = "/api/core/room/update";//更新工作室

    /**
     * Unlike the others, this path sits under /api/base/mob/push. Nothing else in the class shares
     * that segment.
     */
    public static final String SAVE_RID = "/api/base/mob/push/saveRid";//手机端保存rid

    /**
     * This path requests an upload token from the server. The class holds only the path, not the
     * token itself.
     */
    public static final String UPLOADTOKEN = "/api/base/qiniu/uploadToken";//七牛上传token

    /**
     * This is the last field. It sits under /api/core/room/doctor, like ROOM_DELETE and
     * ROOM_PAGE_DOCTOR_LIST.
     */
    public static final String ROOM_DOCTOR_INVITATION = "/api/core/room/doctor/invitation";//邀请医生加入工作室

}
