/*
 * Backend stand-in (not app code): the paths of com.lib.config.UrlConfig that the jobs of the
 * consultation chats and their cards and plugins, the clinical documents (prescriptions, case
 * records, summaries, exam orders, admission, three-party care), the patients, follow-ups and
 * scheduling, live streaming, the clinic room pages and the older home pages call, computed from
 * the server's state (seed-care.json, plus the consultations, patients, rooms, lives, follows
 * and evaluations of seed-home-pages.json where the same things are meant) and the request.
 * State carries over between requests: a list shows what an add put there, a delete removes it,
 * a moved patient changes both groups, a finished consultation leaves the chat's countdown, a
 * live goes from booked to on air to ended, a saved prescription is what the edit path loads.
 * A missing or wrong field gets the error envelope with the message the app shows.
 */
package stubserver;

import static stubserver.HomePagesRoutes.abs;
import static stubserver.HomePagesRoutes.empty;
import static stubserver.HomePagesRoutes.first;
import static stubserver.HomePagesRoutes.idOf;
import static stubserver.HomePagesRoutes.intOf;
import static stubserver.HomePagesRoutes.now;
import static stubserver.HomePagesRoutes.num;
import static stubserver.HomePagesRoutes.rows;
import static stubserver.HomePagesRoutes.where;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.im.message.TimeDelayMessage;
import com.drariren.doctor.im.message.TripartiteSendMessage;
import com.drariren.doctor.im.message.UnifyReportMessage;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import io.rong.imlib.LocalIMServer;
import io.rong.imlib.TypeRegistry;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

final class CareRoutes {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** How long a consultation runs once taken, and how long one may wait to be taken. */
    private static final long CONSULT_RUN = 48 * HOUR;
    private static final long CONSULT_WAIT = 24 * HOUR;
    /** A booked live can be entered this long before its time; earlier it can only be cancelled. */
    private static final long LIVE_OPEN_AHEAD = 15 * MINUTE;

    /** Plugin codes of the chat's input bar (DoctorExtensionModule). */
    private static final String[][] PLUGINS = {
            {"1", "语音通话"}, {"2", "视频通话"}, {"3", "快捷回复"}, {"4", "在线预约"}, {"5", "检查检验"},
            {"11", "转诊"}, {"12", "住院申请"}, {"13", "文章分享"}, {"14", "助理转诊"}, {"15", "话题分享"},
            {"17", "三方会诊"}, {"18", "优惠券"}};

    private CareRoutes() {
    }

    static void install(BackendServer s) {
        stampTimes(s);
        im(s);
        documents(s);
        patients(s);
        followUps(s);
        schedule(s);
        lives(s);
        clinic(s);
        olderHome(s);
    }

    // ------------------------------------------------------------------------------------------
    // Instant messaging: chat headers, the consultation's state, system notices, the chat's
    // consultation operations (OperaManager) and the plugins' requests

    private static void im(BackendServer s) {
        // REFRESH_TOKEN: IMManager reads RongToken (rcToken, targetId); "token" is kept for other readers
        s.route("api/base/im/refreshToken", r -> {
            JSONObject doctor = s.doctor(r);
            doctor.put("rcToken", "rc-" + doctor.getString("doctorRcId") + "-" + s.nextId());
            JSONObject token = new JSONObject(true);
            token.put("token", doctor.getString("rcToken"));
            token.put("rcToken", doctor.getString("rcToken"));
            token.put("targetId", doctor.getString("doctorRcId"));
            return token;
        });
        // IMINFO: the header of a private chat: the patient, the running consultation, its buttons;
        // for a consultation's group id (the group chat's countdown) that consultation
        s.route("api/base/im/imInfo", r -> {
            String target = r.need("targetRcId");
            JSONObject meRow = s.doctor(r);
            String me = myId(s, r);
            JSONObject data = new JSONObject(true);
            JSONObject grouped = first(s, "workConsults", x -> target.equals(x.getString("groupId")));
            JSONObject patient = patientByKey(s, grouped != null ? grouped.getString("userId") : target);
            if (patient == null) {
                JSONObject other = doctorByRcId(s, target);
                if (other == null) {
                    throw err("用户不存在");
                }
                data.put("consultInfo", consultInfo(null));
                JSONObject pi = new JSONObject(true);
                pi.put("targetId", other.getString("doctorId"));
                pi.put("name", other.getString("name"));
                pi.put("avatar", abs(s, other.getString("avatar")));
                data.put("patientInfo", pi);
                data.put("doctorInfo", myChatInfo(s, meRow));
                data.put("buttons", buttons(s, null, false));
                data.put("count", 0);
                data.put("userToUser", true);
                return data;
            }
            JSONObject c = grouped != null ? grouped : openConsult(s, me, patient.getString("userId"));
            data.put("consultInfo", consultInfo(c));
            data.put("patientInfo", chatPatient(s, patient));
            data.put("doctorInfo", myChatInfo(s, meRow));
            data.put("buttons", buttons(s, c, meRow.getBooleanValue("isAssistant")));
            data.put("count", c == null ? 0 : c.getIntValue("extendCount"));
            data.put("userToUser", false);
            return data;
        });
        // IMGROUPINFO: the header of a group chat: a consultation's group or a doctors' group
        s.route("api/base/im/group/imGroupInfo", r -> {
            String target = r.need("targetRcId");
            JSONObject meRow = s.doctor(r);
            JSONObject data = new JSONObject(true);
            JSONObject g = circleGroup(s, target);
            if (g != null) {
                JSONObject bus = new JSONObject(true);
                bus.put("groupId", g.getString("imGroupId"));
                bus.put("groupName", g.getString("groupName"));
                bus.put("consultId", "-1");
                data.put("busImGroup", bus);
                JSONArray doctors = new JSONArray();
                for (Object id : list(g, "memberIds")) {
                    JSONObject d = doctorById(s, String.valueOf(id));
                    if (d != null) {
                        doctors.add(groupDoctor(s, d, false));
                    }
                }
                data.put("doctorInfoList", doctors);
                data.put("userInfoList", new JSONArray());
                data.put("consultInfo", consultInfo(null));
                data.put("buttons", null);
                data.put("memberCount", doctors.size());
                data.put("doctorGroup", true);
                return data;
            }
            JSONObject c = first(s, "workConsults", x -> target.equals(x.getString("groupId")));
            if (c == null) {
                throw err("群组不存在");
            }
            JSONObject patient = patientByKey(s, c.getString("userId"));
            boolean open = isOpen(c);
            JSONObject bus = new JSONObject(true);
            bus.put("groupId", c.getString("groupId"));
            bus.put("groupName", !empty(c.getString("groupName")) ? c.getString("groupName")
                    : (patient == null ? "患者" : patient.getString("name")) + "的问诊");
            bus.put("consultId", open ? c.getString("consultId") : "-1");
            data.put("busImGroup", bus);
            data.put("patientInfo", patient == null ? null : chatPatient(s, patient));
            JSONArray doctors = new JSONArray();
            JSONObject main = doctorById(s, c.getString("doctorId"));
            if (main != null) {
                doctors.add(groupDoctor(s, main, true));
            }
            for (Object id : list(c, "memberDoctorIds")) {
                if (!String.valueOf(id).equals(c.getString("doctorId"))) {
                    JSONObject d = doctorById(s, String.valueOf(id));
                    if (d != null) {
                        doctors.add(groupDoctor(s, d, false));
                    }
                }
            }
            data.put("doctorInfoList", doctors);
            JSONArray users = new JSONArray();
            if (patient != null) {
                JSONObject u = new JSONObject(true);
                u.put("targetId", patient.getString("userId"));
                u.put("name", patient.getString("name"));
                u.put("avatar", abs(s, patient.getString("avatar")));
                users.add(u);
            }
            data.put("userInfoList", users);
            data.put("consultInfo", consultInfo(c));
            data.put("buttons", buttons(s, open ? c : null, meRow.getBooleanValue("isAssistant")));
            data.put("memberCount", doctors.size() + users.size());
            data.put("doctorGroup", false);
            return data;
        });
        // DOCTOR_GROUP_DETAIL: a doctors' group and its members
        s.route("api/doctor/doctorgroup/groupDetail", r -> {
            String id = r.need("id");
            JSONObject g = circleGroup(s, id);
            if (g == null) {
                throw err("群组不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("groupId", g.getString("groupId"));
            data.put("groupName", g.getString("groupName"));
            JSONArray members = new JSONArray();
            for (Object mid : list(g, "memberIds")) {
                JSONObject d = doctorById(s, String.valueOf(mid));
                if (d != null) {
                    JSONObject m = new JSONObject(true);
                    m.put("doctorId", d.getString("doctorId"));
                    m.put("doctorName", d.getString("name"));
                    m.put("avatar", abs(s, d.getString("avatar")));
                    m.put("professionType", d.getString("professionType"));
                    members.add(m);
                }
            }
            data.put("memberList", members);
            return data;
        });
        // EXTENDED_CONSULT: a running consultation gets the minutes of the patient's latest delay request
        s.route("api/core/consult/extendedConsult", r -> {
            JSONObject c = myConsult(s, r);
            if (c.getIntValue("consultStatus") != 2) {
                throw err(isOpen(c) ? "问诊尚未接诊，无法延长" : "问诊已结束，无法延长");
            }
            c.put("extendCount", c.getIntValue("extendCount") + 1);
            c.put("extendMinutes", c.getIntValue("extendMinutes") + delayAsked(s, r, c));
            return null;
        });
        // CONSULT_FINISH: 1 finished (已完成), 5 refunded (已退诊, a reason unless it is a transfer)
        s.route("api/core/consult/finish", r -> {
            JSONObject c = myConsult(s, r);
            int type = intParam(r, "finishType", 1);
            boolean transform = "true".equalsIgnoreCase(String.valueOf(r.str("isTransform")));
            if (!isOpen(c)) {
                throw err("问诊已结束");
            }
            if (type == 5 && !transform && empty(r.str("reason"))) {
                throw err("请填写退诊原因");
            }
            if (type != 1 && type != 5) {
                throw err("结束类型不正确");
            }
            c.put("consultStatus", type == 5 ? 5 : 4);
            c.put("finishType", type);
            c.put("finishReason", r.str("reason"));
            c.put("finishTime", now());
            if (transform) {
                c.put("transform", true);
                c.put("transformDoctorId", r.str("transformDoctorId"));
            }
            return null;
        });
        // NOTICE_LIST: the signed-in doctor's notices of one type, newest first
        s.route("api/base/sys/notice/list", r -> {
            String me = myId(s, r);
            String type = r.str("noticeType");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject n : sorted(where(s, "bNotices", x -> me.equals(x.getString("doctorId"))
                    && (empty(type) || type.trim().equals(x.getString("noticeType")))), "createTime")) {
                JSONObject v = new JSONObject(true);
                v.put("id", n.getString("id"));
                v.put("messageId", n.getString("messageId"));
                v.put("title", n.getString("title"));
                v.put("content", n.getString("content"));
                v.put("time", String.valueOf(n.getLongValue("createTime")));
                v.put("readStatus", n.getIntValue("readStatus"));
                v.put("type", n.getString("type") == null ? "" : n.getString("type"));
                v.put("consultId", n.getString("consultId"));
                v.put("roomId", n.getString("roomId"));
                v.put("inRoom", !empty(n.getString("roomId")) && isMember(s, n.getString("roomId"), me));
                list.add(v);
            }
            return page(list, r);
        });
        // NOTICE_READ
        s.route("api/base/sys/notice/read", r -> {
            String me = myId(s, r);
            String id = r.need("id");
            JSONObject n = first(s, "bNotices", x -> id.equals(x.getString("id")) && me.equals(x.getString("doctorId")));
            if (n == null) {
                throw err("消息不存在");
            }
            n.put("readStatus", 1);
            return null;
        });
        // ISSUMMARY: whether the consultation has a summary
        s.route("api/core/consultSummary/isSummary", r -> {
            String id = r.need("consultId");
            return first(s, "bSummaries", x -> id.equals(x.getString("consultId"))) != null;
        });
        // CHECKINSPECT: whether an exam (type 1) and a lab order (type 2) were written
        s.route("api/core/consult/preInspect/checkInspect", r -> {
            String id = r.need("id");
            JSONObject data = new JSONObject(true);
            data.put("isCheck", first(s, "bPreInspects", x -> id.equals(x.getString("consultId")) && "1".equals(x.getString("type"))) != null);
            data.put("isInspect", first(s, "bPreInspects", x -> id.equals(x.getString("consultId")) && !"1".equals(x.getString("type"))) != null);
            return data;
        });
        // CLIEND_SUBMIT_RESULT: the patient's answer to a transfer: 0 direct, 1 choose a doctor, 2 refused
        s.route("api/core/consult/checkTransfer", r -> {
            String id = r.need("id");
            if (consult(s, id) == null) {
                throw err("问诊单不存在");
            }
            JSONObject extra = first(s, "bConsultExtras", x -> id.equals(x.getString("consultId")));
            JSONObject data = new JSONObject();
            data.put("choice", extra == null || empty(extra.getString("transferChoice")) ? "1" : extra.getString("transferChoice"));
            return data;
        });
        // CONSULTONLINERESERVE: an appointment offered in the chat
        s.route("api/core/consultOnlineReserve/add", r -> {
            JSONObject c = myConsult(s, r);
            if (empty(r.str("reserveTime"))) {
                throw err("请选择预约时间");
            }
            if (empty(r.str("provideId"))) {
                throw err("请选择预约服务");
            }
            JSONObject o = new JSONObject(true);
            o.put("id", String.valueOf(s.nextId()));
            o.put("consultId", c.getString("consultId"));
            o.put("doctorId", myId(s, r));
            for (String k : new String[]{"amount", "deptName", "partTime", "provideId", "provideName", "reserveTime"}) {
                o.put(k, r.str(k));
            }
            o.put("createTime", now());
            s.table("bReserves").add(o);
            return o.getString("id");
        });
        // RECOMMEND_DRUG: drugs recommended in the chat
        s.route("api/doctor/recommend/log/insert", r -> {
            JSONObject c = myConsult(s, r);
            JSONArray ids = arrParam(r, "drugIdList");
            if (ids.isEmpty()) {
                throw err("请选择推荐药品");
            }
            JSONObject o = new JSONObject(true);
            o.put("consultId", c.getString("consultId"));
            o.put("doctorId", myId(s, r));
            o.put("drugIdList", ids);
            o.put("createTime", now());
            s.table("bRecommendLogs").add(o);
            return null;
        });
        // SEND_ARTICLE / SEND_DOCTORLIVE: an article or a live sent into a chat
        s.route("api/base/article/sendArticle", r -> sendLog(s, r, "article"));
        s.route("api/base/kng/doctor/live/sendDoctorLive", r -> sendLog(s, r, "live"));
        // QUICKREPLY: the doctor's quick replies
        s.route("api/base/quickReply/findList", r -> {
            String me = myId(s, r);
            JSONArray list = new JSONArray();
            for (JSONObject q : where(s, "bQuickReplies", x -> me.equals(x.getString("doctorId")))) {
                JSONObject v = new JSONObject(true);
                v.put("id", q.getString("id"));
                v.put("content", q.getString("content"));
                list.add(v);
            }
            return list;
        });
    }

    private static Object sendLog(BackendServer s, BackendServer.Req r, String kind) {
        String id = r.need("id");
        if (empty(r.str("userId")) && empty(r.str("groupId"))) {
            throw err("请选择发送对象");
        }
        JSONObject o = new JSONObject(true);
        o.put("kind", kind);
        o.put("id", id);
        o.put("doctorId", myId(s, r));
        o.put("userId", r.str("userId"));
        o.put("groupId", r.str("groupId"));
        o.put("createTime", now());
        s.table("bSendLogs").add(o);
        return new JSONObject();
    }

    /** ImInfoBean / ImGroupInfoBean consultInfo; countdowns in ms as text, -1 when none runs. */
    private static JSONObject consultInfo(JSONObject c) {
        JSONObject v = new JSONObject(true);
        boolean open = c != null && isOpen(c);
        v.put("consultId", open ? c.getString("consultId") : "-1");
        v.put("consultType", c == null ? 0 : c.getIntValue("consultType"));
        v.put("diagnosisType", c == null ? 1 : Math.max(1, c.getIntValue("diagnosisType")));
        long down = -1;
        long wait = -1;
        if (open && c.getIntValue("consultStatus") == 2) {
            down = Math.max(0, runDeadline(c) - now());
        } else if (open) {
            wait = Math.max(0, time(c) + CONSULT_WAIT - now());
        }
        v.put("countDownTime", String.valueOf(down));
        v.put("countWaitTime", String.valueOf(wait));
        return v;
    }

    private static long runDeadline(JSONObject c) {
        long start = c.getLongValue("acceptTime") > 0 ? c.getLongValue("acceptTime") : time(c);
        return start + CONSULT_RUN + c.getIntValue("extendMinutes") * MINUTE;
    }

    /** The minutes of the latest delay card in the consultation's chat with the patient or its group, 0 for none. */
    private static int delayAsked(BackendServer s, BackendServer.Req r, JSONObject c) {
        String me = s.doctor(r).getString("doctorRcId");
        List<Message> history = LocalIMServer.getInstance().getMessages(me, Conversation.ConversationType.PRIVATE, c.getString("userId"));
        if (!empty(c.getString("groupId"))) {
            history.addAll(LocalIMServer.getInstance().getMessages(me, Conversation.ConversationType.GROUP, c.getString("groupId")));
        }
        history.sort(Comparator.comparingLong(Message::getSentTime));
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).getContent() instanceof TimeDelayMessage) {
                return intOf(((TimeDelayMessage) history.get(i).getContent()).getTime());
            }
        }
        return 0;
    }

    /** The chat's buttons: top (finish, prescribe) and the plugin bar by consult type and role. */
    private static JSONObject buttons(BackendServer s, JSONObject c, boolean assistant) {
        JSONObject b = new JSONObject(true);
        JSONArray top = new JSONArray();
        JSONArray bottom = new JSONArray();
        if (c != null) {
            top.add(button(s, 101, "结束问诊"));
            top.add(button(s, 102, "开处方"));
            int type = c.getIntValue("consultType");
            for (String[] p : PLUGINS) {
                int id = Integer.parseInt(p[0]);
                if ((id == 1 && type != 18) || (id == 2 && type != 19) || (id == 14 && !assistant)
                        || (id == 17 && c.getBooleanValue("tripartite"))) {
                    continue;
                }
                bottom.add(button(s, id, p[1]));
            }
        }
        b.put("topButton", top);
        b.put("bottomButton", bottom);
        return b;
    }

    private static JSONObject button(BackendServer s, int id, String name) {
        JSONObject e = new JSONObject(true);
        e.put("buttonId", id);
        e.put("name", name);
        e.put("icon", abs(s, "static/button/" + id + ".png"));
        e.put("abnormalIcon", abs(s, "static/button/" + id + "-off.png"));
        JSONObject b = new JSONObject(true);
        b.put("isClick", true);
        b.put("buttonElement", e);
        return b;
    }

    private static JSONObject chatPatient(BackendServer s, JSONObject p) {
        JSONObject v = new JSONObject(true);
        v.put("targetId", p.getString("id"));
        v.put("name", p.getString("name"));
        v.put("avatar", abs(s, p.getString("avatar")));
        v.put("gender", p.getIntValue("gender"));
        v.put("age", p.getIntValue("age"));
        v.put("months", p.getIntValue("months"));
        v.put("days", p.getIntValue("days"));
        return v;
    }

    private static JSONObject myChatInfo(BackendServer s, JSONObject row) {
        JSONObject d = doctorById(s, idOf(row.getJSONObject("info")));
        JSONObject v = new JSONObject(true);
        // the doctor's id: the three-party screen sends it as mainDoctorId (a number)
        v.put("targetId", idOf(row.getJSONObject("info")));
        v.put("name", d.getString("name"));
        v.put("avatar", abs(s, d.getString("avatar")));
        v.put("deptName", d.getString("deptName"));
        v.put("technicalTitles", d.getString("technicalTitles"));
        v.put("assistant", row.getBooleanValue("isAssistant"));
        return v;
    }

    private static JSONObject groupDoctor(BackendServer s, JSONObject d, boolean main) {
        JSONObject v = new JSONObject(true);
        // the doctor's id, as in myChatInfo: the three-party screen sends the main doctor's as a number
        v.put("targetId", d.getString("doctorId"));
        v.put("name", d.getString("name"));
        v.put("avatar", abs(s, d.getString("avatar")));
        v.put("deptName", d.getString("deptName"));
        v.put("technicalTitles", d.getString("technicalTitles"));
        v.put("mainDoctor", main);
        return v;
    }

    private static JSONObject circleGroup(BackendServer s, String id) {
        return first(s, "circleGroups", x -> id.equals(x.getString("imGroupId")) || id.equals(x.getString("groupId")));
    }

    // ------------------------------------------------------------------------------------------
    // Clinical documents: case records, summaries, history input, prescriptions, templates,
    // herbs, dictionaries, exam orders, admission, three-party care

    private static void documents(BackendServer s) {
        // CONSULTCASE_CONSULTID: the consultation's case record (null when none was written)
        s.route("api/core/consultCase/findByConsultId", r -> {
            String id = r.need("consultId");
            JSONObject c = consult(s, id);
            if (c == null) {
                throw err("问诊单不存在");
            }
            JSONObject k = first(s, "bConsultCases", x -> id.equals(x.getString("consultId")));
            return k == null ? null : caseView(s, k, c);
        });
        // CONSULTCASE: saves the case record (caseStatus 1 submitted, 2 draft)
        s.route("api/core/consultCase/addCase", r -> {
            JSONObject c = myConsult(s, r);
            int status = intParam(r, "caseStatus", 1);
            if (status != 1 && status != 2) {
                throw err("病历状态不正确");
            }
            JSONArray diseases = arrParam(r, "patientDisease");
            if (status == 1) {
                if (empty(r.str("chiefComplaint"))) {
                    throw err("请填写主诉");
                }
                if (diseases.isEmpty()) {
                    throw err("请添加疾病诊断");
                }
                if (empty(r.str("doctorAdvice"))) {
                    throw err("请填写处理意见");
                }
            }
            String consultId = c.getString("consultId");
            JSONObject k = first(s, "bConsultCases", x -> consultId.equals(x.getString("consultId")));
            if (k == null) {
                k = new JSONObject(true);
                k.put("caseId", String.valueOf(s.nextId()));
                k.put("caseNo", "BL" + fmt(now(), "yyyyMMdd") + k.getString("caseId"));
                k.put("consultId", consultId);
                k.put("createTime", now());
                s.table("bConsultCases").add(k);
            } else if (k.getIntValue("caseStatus") == 1 && status == 2) {
                // a submitted record stays as it is; leaving the screen again saves no draft over it
                return k.getString("caseId");
            }
            k.put("doctorId", myId(s, r));
            k.put("caseStatus", status);
            for (String f : new String[]{"chiefComplaint", "historyPresentIllness", "pastHistory", "allergyHistory",
                    "personalHistory", "patientInspect", "patientExamine", "doctorAdvice"}) {
                k.put(f, r.str(f) == null ? "" : r.str(f));
            }
            k.put("patientDisease", diseases);
            k.put("updateTime", now());
            if (status == 1) {
                remember(s, r, 1, r.str("chiefComplaint"));
                remember(s, r, 2, r.str("historyPresentIllness"));
                remember(s, r, 3, r.str("pastHistory"));
                remember(s, r, 4, r.str("personalHistory"));
                remember(s, r, 5, r.str("doctorAdvice"));
                sendCard(s, r, c, "subType", "3", "time", fmt(now(), "yyyy-MM-dd HH:mm"), "content", diseases.toJSONString());
            }
            return k.getString("caseId");
        });
        // ADDSUMMARY: the consultation's summary (full, or only the advice)
        s.route("api/core/consultSummary/addSummary", r -> {
            JSONObject c = myConsult(s, r);
            if (empty(r.str("doctorAdvice")) && empty(r.str("consultDescription"))) {
                throw err("请填写处理意见");
            }
            String consultId = c.getString("consultId");
            JSONObject m = first(s, "bSummaries", x -> consultId.equals(x.getString("consultId")));
            if (m == null) {
                m = new JSONObject(true);
                m.put("consultId", consultId);
                s.table("bSummaries").add(m);
            }
            m.put("doctorId", myId(s, r));
            for (String f : new String[]{"consultDescription", "checkAdvice", "verifyAdvice", "doctorAdvice"}) {
                if (r.str(f) != null) {
                    m.put(f, r.str(f));
                }
            }
            m.put("createTime", now());
            remember(s, r, 11, r.str("consultDescription"));
            remember(s, r, 12, r.str("doctorAdvice"));
            sendCard(s, r, c, "subType", "2", "isAssistant", String.valueOf(s.doctor(r).getBooleanValue("isAssistant")),
                    "time", fmt(now(), "yyyy-MM-dd HH:mm"), "content", empty(r.str("doctorAdvice")) ? r.str("consultDescription") : r.str("doctorAdvice"));
            return null;
        });
        // HISTORICALINPUT: what the doctor wrote into this kind of field in the last seven days
        s.route("api/core/consultCase/historicalInput", r -> {
            String me = myId(s, r);
            int type = intParam(r, "type", 1);
            long since = now() - 7 * DAY;
            Set<String> texts = new LinkedHashSet<>();
            for (JSONObject h : sorted(where(s, "bHistoryInputs", x -> me.equals(x.getString("doctorId"))
                    && x.getIntValue("type") == type && time(x) >= since), "createTime")) {
                texts.add(h.getString("text"));
            }
            JSONObject data = new JSONObject();
            data.put("historyList", new JSONArray(new ArrayList<>(texts)));
            return data;
        });
        // ADDWESTERNMEDICINE: a western (or mixed) prescription
        s.route("api/core/prescription/prescribingWesternMedicine", r -> {
            JSONObject c = myConsult(s, r);
            JSONObject p = newPrescription(s, r, c);
            fillWestern(s, r, p);
            s.table("bPrescriptions").add(p);
            rememberPrescription(s, r);
            sendCard(s, r, c, "subType", "1", "reportId", p.getString("prescriptionId"), "content", p.getString("clinicalDiagnosis"));
            return p.getString("prescriptionNo");
        });
        // ADDCHINESEMEDICINE: a Chinese herbal prescription; isConserve also keeps it as a template
        s.route("api/core/prescription/prescribingChineseMedicine", r -> {
            JSONObject c = myConsult(s, r);
            JSONObject p = newPrescription(s, r, c);
            fillChinese(s, r, p);
            if (bool(r.str("isConserve"))) {
                String name = r.str("templateName");
                if (empty(name)) {
                    throw err("请填写模板名称");
                }
                saveTemplate(s, myId(s, r), name.trim(), drugDetail(p.getJSONObject("drugMessage")));
            }
            s.table("bPrescriptions").add(p);
            rememberPrescription(s, r);
            sendCard(s, r, c, "subType", "1", "reportId", p.getString("prescriptionId"), "content", p.getString("clinicalDiagnosis"));
            return p.getString("prescriptionNo");
        });
        // PRESCRIPTION_UPDATE: a prescription changed before it is sent (by prescriptionNo)
        s.route("api/core/prescription/update", r -> {
            String me = myId(s, r);
            String no = r.need("prescriptionNo");
            JSONObject p = first(s, "bPrescriptions", x -> no.equals(x.getString("prescriptionNo")));
            if (p == null) {
                throw err("处方不存在");
            }
            if (!me.equals(p.getString("doctorId"))) {
                throw err("只能修改自己开具的处方");
            }
            JSONObject c = consult(s, p.getString("consultId"));
            if (c != null && !isOpen(c)) {
                throw err("问诊已结束，处方不能修改");
            }
            if (r.str("type") != null) {
                p.put("type", intParam(r, "type", p.getIntValue("type")));
            }
            if (r.params.containsKey("drugMessage") && !empty(r.str("drugMessage"))) {
                fillChinese(s, r, p);
            } else {
                fillWestern(s, r, p);
            }
            p.put("updateTime", now());
            sendCard(s, r, c, "subType", "1", "reportId", p.getString("prescriptionId"), "content", p.getString("clinicalDiagnosis"));
            return p.getString("prescriptionNo");
        });
        // FIND_PRESCRIPTION: the consultation's latest prescription (null when none)
        s.route("api/core/prescription/findByConsultId", r -> {
            String id = r.need("id");
            JSONObject c = consult(s, id);
            JSONObject p = latestPrescription(s, id);
            return p == null ? null : prescriptionView(s, p, c);
        });
        // HP_IM: the health prescription bound to the consultation's prescription
        s.route("api/drug/healthPrescription/sendHealthPrescription", r -> {
            JSONObject c = myConsult(s, r);
            String hp = req(r, "healthPrescriptionId", "请添加健康处方");
            JSONObject o = new JSONObject(true);
            o.put("consultId", c.getString("consultId"));
            o.put("healthPrescriptionId", hp);
            o.put("createTime", now());
            s.table("bHealthPrescriptions").add(o);
            JSONObject p = latestPrescription(s, c.getString("consultId"));
            if (p != null) {
                p.put("healthPrescriptionId", hp);
            }
            return null;
        });
        // PAGEDRUGLIST: herbs (isGrassDrug) or western drugs; a list of names asks which are in stock
        s.route("api/drug/pageDrugList", r -> {
            boolean herbs = r.str("isGrassDrug") == null || bool(r.str("isGrassDrug"));
            Object names = r.params.get("drugName");
            List<JSONObject> list = new ArrayList<>();
            if (names instanceof JSONArray || (names instanceof String && ((String) names).trim().startsWith("["))) {
                JSONArray wanted = arrParam(r, "drugName");
                for (JSONObject d : drugRows(s, herbs)) {
                    if (wanted.contains(d.getString("productName")) && intOf(d.getString("stock")) > 0) {
                        list.add(d);
                    }
                }
                JSONObject data = page(list, 1, Math.max(1, list.size()));
                return data;
            }
            String keyword = names == null ? r.str("keyword") : String.valueOf(names);
            for (JSONObject d : drugRows(s, herbs)) {
                if (empty(keyword) || d.getString("productName").contains(keyword.trim())
                        || String.valueOf(d.getString("genericName")).contains(keyword.trim())) {
                    list.add(d);
                }
            }
            return page(list, r);
        });
        // FINDTEMPLATELIST: the doctor's Chinese prescription templates, newest first
        s.route("api/core/template/findTemplateList", r -> {
            String me = myId(s, r);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : sorted(where(s, "bTemplates", x -> me.equals(x.getString("doctorId"))), "createTime")) {
                JSONObject v = new JSONObject(true);
                v.put("templateId", t.getString("templateId"));
                v.put("name", t.getString("name"));
                list.add(v);
            }
            return page(list, r);
        });
        // FINDTEMPLATEBYID
        s.route("api/core/template/findTemplateById", r -> {
            JSONObject t = myTemplate(s, r);
            JSONObject v = new JSONObject(true);
            v.put("templateId", t.getString("templateId"));
            v.put("name", t.getString("name"));
            v.put("chineseDrugSubMessages", list(t, "drugs"));
            return v;
        });
        // DELETETEMPLATE
        s.route("api/core/template/deleteTemplate", r -> {
            s.table("bTemplates").remove(myTemplate(s, r));
            return null;
        });
        // DICT_LIST: a dictionary by type (the type's case and surrounding spaces do not matter)
        s.route("api/base/sys/dict/list", r -> {
            String type = r.need("dictType").trim();
            JSONObject dicts = s.db.getJSONObject("bDicts");
            JSONArray values = null;
            String key = type;
            if (dicts != null) {
                for (String k : dicts.keySet()) {
                    if (k.equalsIgnoreCase(type)) {
                        values = dicts.getJSONArray(k);
                        key = k;
                    }
                }
            }
            JSONArray list = new JSONArray();
            if (values != null) {
                int base = Math.abs(key.toUpperCase(Locale.ROOT).hashCode() % 900) * 100 + 100;
                for (int i = 0; i < values.size(); i++) {
                    JSONObject v = new JSONObject(true);
                    // an entry is its value, or {"name": code, "value": text} where the code differs
                    JSONObject coded = values.get(i) instanceof JSONObject ? values.getJSONObject(i) : null;
                    v.put("id", base + i + 1);
                    v.put("name", coded != null ? coded.getString("name") : values.getString(i));
                    v.put("value", coded != null ? coded.getString("value") : values.getString(i));
                    v.put("dictType", type);
                    list.add(v);
                }
            }
            return list;
        });
        // ADD_PREINSPECT: the exam (type 1) or lab (type 2) order of a consultation
        s.route("api/core/consult/preInspect/add", r -> {
            JSONObject c = myConsult(s, r);
            String type = empty(r.str("type")) ? "1" : r.str("type").trim();
            JSONArray ids = arrParam(r, "inspectIdList");
            if (ids.isEmpty()) {
                throw err("1".equals(type) ? "请添加检查项目" : "请添加检验项目");
            }
            String consultId = c.getString("consultId");
            if (first(s, "bPreInspects", x -> consultId.equals(x.getString("consultId")) && type.equals(x.getString("type"))) != null) {
                throw err("1".equals(type) ? "本次咨询已为患者开具了检查单" : "本次咨询已为患者开具了检验单");
            }
            JSONObject o = new JSONObject(true);
            o.put("consultId", consultId);
            o.put("type", type);
            s.table("bPreInspects").add(o);
            JSONArray clean = new JSONArray();
            for (Object id : ids) {
                if (!clean.contains(String.valueOf(id))) {
                    clean.add(String.valueOf(id));
                }
            }
            o.put("inspectIds", clean);
            o.put("doctorId", myId(s, r));
            o.put("createTime", now());
            return null;
        });
        // PREINSPECT_DETAIL: the items of an order with their prices and total
        s.route("api/core/consult/preInspect/findByType", r -> {
            String consultId = r.need("consultId");
            String type = empty(r.str("inspectType")) ? "1" : r.str("inspectType").trim();
            JSONObject o = first(s, "bPreInspects", x -> consultId.equals(x.getString("consultId")) && type.equals(x.getString("type")));
            JSONArray items = new JSONArray();
            BigDecimal total = BigDecimal.ZERO;
            if (o != null) {
                for (Object id : list(o, "inspectIds")) {
                    String iid = String.valueOf(id);
                    JSONObject item = first(s, "bInspectItems", x -> iid.equals(x.getString("inspectId")));
                    JSONObject v = new JSONObject(true);
                    v.put("inspectId", iid);
                    v.put("name", item == null ? ("1".equals(type) ? "检查项目" : "检验项目") + iid : item.getString("name"));
                    v.put("price", item == null ? "0.00" : item.getString("price"));
                    v.put("projectType", item == null ? type : item.getString("projectType"));
                    total = total.add(new BigDecimal(v.getString("price")));
                    items.add(v);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("inspectList", items);
            data.put("total", items.size());
            data.put("totalAmount", total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            return data;
        });
        // CONSULTHOSPITALIZED: an admission request from the consultation
        s.route("api/core/consultHospitalized/add", r -> {
            JSONObject c = myConsult(s, r);
            if (empty(r.str("chiefComplaint"))) {
                throw err("请填写主诉");
            }
            JSONArray diseases = arrParam(r, "patientDisease");
            if (diseases.isEmpty()) {
                throw err("请添加诊断");
            }
            JSONObject o = new JSONObject(true);
            o.put("id", String.valueOf(s.nextId()));
            o.put("consultId", c.getString("consultId"));
            o.put("doctorId", myId(s, r));
            o.put("chiefComplaint", r.str("chiefComplaint"));
            o.put("historyPresentIllness", r.str("historyPresentIllness"));
            o.put("patientDisease", diseases);
            o.put("createTime", now());
            s.table("bHospitalized").add(o);
            remember(s, r, 21, r.str("chiefComplaint"));
            remember(s, r, 22, r.str("historyPresentIllness"));
            sendCard(s, r, c, "subType", "5", "reportId", o.getString("id"), "content", r.str("chiefComplaint"));
            return o.getString("id");
        });
        // BUILD_TRIPRITE_GROUP: a three-party consultation: a new group chat with the doctors named
        s.route("api/core/consultTransform/addConsultTripartite", r -> {
            String me = myId(s, r);
            if (empty(r.str("groupName"))) {
                throw err("请输入群组名称");
            }
            JSONArray doctorIds = arrParam(r, "doctorIds");
            if (doctorIds.isEmpty()) {
                throw err("请选择会诊医生");
            }
            for (Object id : doctorIds) {
                if (doctorById(s, String.valueOf(id)) == null) {
                    throw err("会诊医生不存在");
                }
            }
            JSONObject patient = patientByKey(s, req(r, "patientId", "请选择患者"));
            if (patient == null) {
                throw err("患者不存在");
            }
            JSONObject from = empty(r.str("createConsultId")) ? null : consult(s, r.str("createConsultId"));
            String main = empty(r.str("mainDoctorId")) ? me : r.str("mainDoctorId");
            long start = parseTime(r.str("startTime"), now());
            JSONObject c = new JSONObject(true);
            String id = String.valueOf(s.nextId() + 5000);
            c.put("consultId", id);
            c.put("doctorId", main);
            c.put("userId", patient.getString("userId"));
            c.put("groupId", "tripartite_" + id);
            c.put("groupName", r.str("groupName").trim());
            c.put("consultContent", from == null ? "三方会诊" : from.getString("consultContent"));
            c.put("consultImages", new JSONArray());
            c.put("consultType", from == null ? 17 : from.getIntValue("consultType"));
            c.put("consultStatus", 2);
            c.put("diagnosisType", from == null ? 1 : from.getIntValue("diagnosisType"));
            c.put("disease", from == null ? "" : from.getString("disease"));
            c.put("operationAmount", "0.00");
            c.put("createTime", now());
            c.put("acceptTime", start);
            c.put("transform", false);
            c.put("tripartite", true);
            c.put("byAssistant", false);
            JSONArray members = new JSONArray();
            members.add(main);
            for (Object d : doctorIds) {
                if (!members.contains(String.valueOf(d))) {
                    members.add(String.valueOf(d));
                }
            }
            c.put("memberDoctorIds", members);
            c.put("createConsultId", r.str("createConsultId"));
            s.table("workConsults").add(c);
            StringBuilder names = new StringBuilder();
            for (Object d : members) {
                names.append(names.length() == 0 ? "" : ",").append(doctorById(s, String.valueOf(d)).getString("name"));
            }
            sendCard(s, r, from != null ? from : c, "content", "三方会诊", "amount", c.getString("operationAmount"),
                    "doctorNames", names.toString(), "startTime", fmt(start, "yyyy-MM-dd HH:mm"));
            return c.getString("groupId");
        });
    }

    /**
     * The card of a stored document, as the service sends it: from the doctor into the consultation's
     * conversation (its group, else the chat with the patient). With a subType it is a UnifyReport
     * card (its extra names the consultation), without one a TripartiteSend card. Not sent while no
     * IM client has registered the card types, or for no consultation.
     */
    private static void sendCard(BackendServer s, BackendServer.Req r, JSONObject c, String... fields) {
        if (c == null) {
            return;
        }
        JSONObject card = new JSONObject(true);
        for (int i = 1; i < fields.length; i += 2) {
            card.put(fields[i - 1], fields[i]);
        }
        if (card.containsKey("subType")) {
            card.put("extra", "{\"consultId\":\"" + c.getString("consultId") + "\"}");
        }
        byte[] json = card.toJSONString().getBytes(StandardCharsets.UTF_8);
        MessageContent content = card.containsKey("subType") ? new UnifyReportMessage(json) : new TripartiteSendMessage(json);
        if (!TypeRegistry.isRegistered(content.getClass())) {
            return;
        }
        boolean group = !empty(c.getString("groupId"));
        LocalIMServer.getInstance().sendMessage(s.doctor(r).getString("doctorRcId"),
                group ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE,
                group ? c.getString("groupId") : c.getString("userId"), content);
    }

    private static JSONObject caseView(BackendServer s, JSONObject k, JSONObject c) {
        JSONObject p = patientByKey(s, c.getString("userId"));
        JSONObject d = doctorById(s, k.getString("doctorId") != null ? k.getString("doctorId") : c.getString("doctorId"));
        JSONObject v = new JSONObject(true);
        v.put("caseId", k.getString("caseId"));
        v.put("caseNo", k.getString("caseNo"));
        v.put("caseStatus", k.getIntValue("caseStatus"));
        v.put("consultId", c.getString("consultId"));
        v.put("consultStartTime", fmt(time(c), "yyyy-MM-dd HH:mm"));
        v.put("createTime", fmt(time(k), "yyyy-MM-dd HH:mm"));
        v.put("doctorId", d == null ? null : d.getString("doctorId"));
        v.put("doctorName", d == null ? "" : d.getString("name"));
        v.put("deptName", d == null ? "" : d.getString("deptName"));
        if (p != null) {
            v.put("patientId", p.getString("id"));
            v.put("userId", p.getString("userId"));
            v.put("patientName", p.getString("name"));
            v.put("avatar", abs(s, p.getString("avatar")));
            v.put("gender", p.getIntValue("gender"));
            v.put("age", p.getIntValue("age"));
            v.put("patientMonths", p.getIntValue("months"));
            v.put("patientDays", p.getIntValue("days"));
        }
        for (String f : new String[]{"chiefComplaint", "historyPresentIllness", "pastHistory", "allergyHistory",
                "personalHistory", "familyHistory", "patientInspect", "patientExamine", "doctorAdvice", "bodyCheck"}) {
            v.put(f, k.getString(f) == null ? "" : k.getString(f));
        }
        JSONArray diseases = new JSONArray();
        StringBuilder names = new StringBuilder();
        for (Object o : list(k, "patientDisease")) {
            JSONObject dz = (JSONObject) o;
            JSONObject x = new JSONObject(true);
            x.put("id", dz.getIntValue("diseaseId") != 0 ? dz.getIntValue("diseaseId") : intOf(dz.getString("id")));
            x.put("diseaseName", dz.getString("diseaseName"));
            x.put("diseaseSource", dz.getIntValue("diseaseSource"));
            diseases.add(x);
            names.append(names.length() == 0 ? "" : ",").append(dz.getString("diseaseName"));
        }
        v.put("patientDisease", names.toString());
        v.put("diagnoseDisease", k.getIntValue("caseStatus") == 1 ? diseases : new JSONArray());
        v.put("draftDisease", k.getIntValue("caseStatus") == 2 ? diseases : new JSONArray());
        return v;
    }

    private static JSONObject newPrescription(BackendServer s, BackendServer.Req r, JSONObject c) {
        JSONObject p = new JSONObject(true);
        String id = String.valueOf(s.nextId());
        p.put("prescriptionId", id);
        p.put("prescriptionNo", "CF" + fmt(now(), "yyyyMMdd") + id);
        p.put("consultId", c.getString("consultId"));
        p.put("doctorId", myId(s, r));
        p.put("type", intParam(r, "type", 1));
        p.put("addressId", r.str("addressId"));
        p.put("createTime", now());
        return p;
    }

    /** The diagnosis (text or picked diseases) and the drugs of a western prescription. */
    private static void fillWestern(BackendServer s, BackendServer.Req r, JSONObject p) {
        diagnosis(r, p);
        JSONArray drugs = arrParam(r, "medicinalMessage");
        if (drugs.isEmpty()) {
            throw err("请添加药品");
        }
        JSONArray clean = new JSONArray();
        for (Object o : drugs) {
            if (!(o instanceof JSONObject)) {
                throw err("药品信息不正确");
            }
            JSONObject d = (JSONObject) o;
            if (empty(d.getString("drugId"))) {
                throw err("药品信息不正确");
            }
            if (empty(d.getString("drugAdminRouteName"))) {
                throw err("请选择用药途径");
            }
            JSONObject known = first(s, "bDrugs", x -> d.getString("drugId").equals(x.getString("drugId")));
            JSONObject m = new JSONObject(true);
            m.putAll(d);
            if (known != null) {
                for (String f : new String[]{"name", "specifications", "price"}) {
                    if (empty(m.getString(f))) {
                        m.put(f, known.getString(f));
                    }
                }
            }
            if (empty(m.getString("count"))) {
                m.put("count", "1");
            }
            clean.add(m);
        }
        p.put("medicinalMessage", clean);
        for (String f : new String[]{"descriptionIllness", "handlingOpinions"}) {
            if (r.str(f) != null) {
                p.put(f, r.str(f));
            }
        }
    }

    /** The diagnosis and the drugMessage (ChineseDrugNewMessage or a usage-screen message) of a herbal prescription. */
    private static void fillChinese(BackendServer s, BackendServer.Req r, JSONObject p) {
        diagnosis(r, p);
        Object raw = r.params.get("drugMessage");
        JSONObject msg = null;
        if (raw instanceof JSONObject) {
            msg = (JSONObject) raw;
        } else if (raw instanceof String && ((String) raw).trim().startsWith("{")) {
            msg = JSON.parseObject((String) raw);
        }
        if (msg == null || drugDetail(msg).isEmpty()) {
            throw err("请添加药材");
        }
        for (Object o : drugDetail(msg)) {
            JSONObject h = (JSONObject) o;
            String name = h.getString("name") != null ? h.getString("name") : h.getString("productName");
            String dose = h.getString("dosage");
            if (empty(dose) || new BigDecimal(numberOr(dose, "0")).signum() <= 0) {
                throw err("请填写" + (name == null ? "药材" : name) + "的剂量");
            }
        }
        p.put("drugMessage", msg);
        for (String f : new String[]{"descriptionIllness", "handlingOpinions"}) {
            if (r.str(f) != null) {
                p.put(f, r.str(f));
            }
        }
    }

    private static void diagnosis(BackendServer.Req r, JSONObject p) {
        JSONArray diagnose = arrParam(r, "diagnose");
        String text = r.str("clinicalDiagnosis");
        if (diagnose.isEmpty() && empty(text)) {
            if (p.containsKey("diagnose") || p.containsKey("clinicalDiagnosis")) {
                return;
            }
            throw err("请添加临床诊断");
        }
        if (!diagnose.isEmpty()) {
            p.put("diagnose", diagnose);
        }
        if (!empty(text)) {
            p.put("clinicalDiagnosis", text.trim());
        }
    }

    private static JSONArray drugDetail(JSONObject msg) {
        if (msg == null) {
            return new JSONArray();
        }
        JSONObject drugs = msg.getJSONObject("chineseDrugs");
        if (drugs == null || drugs.getJSONArray("chineseDrugDetail") == null) {
            return new JSONArray();
        }
        return drugs.getJSONArray("chineseDrugDetail");
    }

    private static void rememberPrescription(BackendServer s, BackendServer.Req r) {
        remember(s, r, 1, r.str("descriptionIllness"));
        remember(s, r, 31, r.str("clinicalDiagnosis"));
        remember(s, r, 5, r.str("handlingOpinions"));
    }

    private static JSONObject latestPrescription(BackendServer s, String consultId) {
        List<JSONObject> list = sorted(where(s, "bPrescriptions", x -> consultId.equals(x.getString("consultId"))), "createTime");
        return list.isEmpty() ? null : list.get(0);
    }

    private static JSONObject prescriptionView(BackendServer s, JSONObject p, JSONObject c) {
        JSONObject v = new JSONObject(true);
        v.put("prescriptionId", p.getString("prescriptionId"));
        v.put("prescriptionNo", p.getString("prescriptionNo"));
        v.put("consultId", p.getString("consultId"));
        v.put("type", p.getIntValue("type"));
        JSONObject patient = c == null ? null : patientByKey(s, c.getString("userId"));
        if (patient != null) {
            v.put("patientName", patient.getString("name"));
            v.put("patientGender", patient.getIntValue("gender"));
            v.put("patientAge", patient.getIntValue("age"));
            v.put("patientMonths", patient.getIntValue("months"));
            v.put("patientDays", patient.getIntValue("days"));
        }
        JSONObject d = doctorById(s, p.getString("doctorId"));
        v.put("deptName", d == null ? "" : d.getString("deptName"));
        JSONArray source = new JSONArray();
        JSONArray diagnose = list(p, "diagnose");
        if (!diagnose.isEmpty()) {
            for (Object o : diagnose) {
                JSONObject dz = (JSONObject) o;
                JSONObject x = new JSONObject(true);
                x.put("id", dz.getIntValue("diseaseId") != 0 ? dz.getIntValue("diseaseId") : intOf(dz.getString("id")));
                x.put("diseaseName", dz.getString("diseaseName"));
                x.put("diseaseSource", dz.getIntValue("diseaseSource"));
                source.add(x);
            }
        } else if (!empty(p.getString("clinicalDiagnosis"))) {
            int i = 0;
            for (String name : p.getString("clinicalDiagnosis").split("[,，、;；]")) {
                if (!name.trim().isEmpty()) {
                    JSONObject x = new JSONObject(true);
                    x.put("id", ++i);
                    x.put("diseaseName", name.trim());
                    x.put("diseaseSource", 2);
                    source.add(x);
                }
            }
        }
        v.put("diagnoseSource", source);
        v.put("clinicalDiagnosis", p.getString("clinicalDiagnosis"));
        v.put("descriptionIllness", p.getString("descriptionIllness"));
        v.put("handlingOpinions", p.getString("handlingOpinions"));
        v.put("medicinalMessageList", list(p, "medicinalMessage"));
        v.put("drugMessages", withHerbPrices(s, p.getJSONObject("drugMessage")));
        return v;
    }

    /** A herbal drugMessage whose herbs carry their price from the herb list where the saved herb has none. */
    private static JSONObject withHerbPrices(BackendServer s, JSONObject msg) {
        if (msg == null) {
            return null;
        }
        JSONObject copy = JSON.parseObject(msg.toJSONString());
        for (Object o : drugDetail(copy)) {
            JSONObject h = (JSONObject) o;
            JSONObject known = first(s, "bHerbs", x -> x.getString("productId").equals(h.getString("id")));
            if (empty(h.getString("price")) && known != null) {
                h.put("price", known.getString("price"));
            }
        }
        return copy;
    }

    private static void saveTemplate(BackendServer s, String me, String name, JSONArray herbs) {
        JSONObject t = first(s, "bTemplates", x -> me.equals(x.getString("doctorId")) && name.equals(x.getString("name")));
        if (t == null) {
            t = new JSONObject(true);
            t.put("templateId", String.valueOf(s.nextId()));
            t.put("doctorId", me);
            t.put("name", name);
            s.table("bTemplates").add(t);
        }
        JSONArray drugs = new JSONArray();
        for (Object o : herbs) {
            JSONObject h = (JSONObject) o;
            JSONObject d = new JSONObject(true);
            d.put("id", h.getString("id") != null ? h.getString("id") : h.getString("productId"));
            d.put("name", h.getString("name") != null ? h.getString("name") : h.getString("productName"));
            d.put("dosage", h.getString("dosage"));
            d.put("unit", empty(h.getString("unit")) ? "g" : h.getString("unit"));
            d.put("price", h.getString("price"));
            drugs.add(d);
        }
        t.put("drugs", drugs);
        t.put("createTime", now());
    }

    private static JSONObject myTemplate(BackendServer s, BackendServer.Req r) {
        String me = myId(s, r);
        String id = r.need("id");
        JSONObject t = first(s, "bTemplates", x -> id.equals(x.getString("templateId")) && me.equals(x.getString("doctorId")));
        if (t == null) {
            throw err("模板不存在");
        }
        return t;
    }

    /** Herbs or western drugs in the shape of ChineseHerbsListBean.DrugList. */
    private static List<JSONObject> drugRows(BackendServer s, boolean herbs) {
        List<JSONObject> list = new ArrayList<>();
        if (herbs) {
            for (JSONObject h : rows(s, "bHerbs")) {
                JSONObject v = new JSONObject(true);
                v.putAll(h);
                v.put("pic", abs(s, "static/herb/" + h.getString("productId") + ".png"));
                v.put("drugType", "中药饮片");
                v.put("drugFrom", "1");
                v.put("isRx", false);
                v.put("skuId", h.getString("productId"));
                v.put("select", false);
                list.add(v);
            }
        } else {
            for (JSONObject d : rows(s, "bDrugs")) {
                JSONObject v = new JSONObject(true);
                v.put("productId", d.getString("drugId"));
                v.put("productName", d.getString("name"));
                v.put("genericName", d.getString("name"));
                v.put("specification", d.getString("specifications"));
                v.put("price", d.getString("price"));
                v.put("stock", "100");
                v.put("drugType", "西药");
                v.put("isRx", true);
                v.put("skuId", d.getString("drugId"));
                v.put("select", false);
                list.add(v);
            }
        }
        return list;
    }

    /** Keeps a text the doctor wrote, for HISTORICALINPUT of its kind. */
    private static void remember(BackendServer s, BackendServer.Req r, int type, String text) {
        if (empty(text)) {
            return;
        }
        JSONObject h = new JSONObject(true);
        h.put("doctorId", myId(s, r));
        h.put("type", type);
        h.put("text", text.trim());
        h.put("createTime", now());
        s.table("bHistoryInputs").add(h);
    }

    // ------------------------------------------------------------------------------------------
    // Patients: all patients A–Z, groups, the patient's detail tabs, labels, contacts

    private static void patients(BackendServer s) {
        // LIST_BY_DOCTOR: the doctor's patients under their initial letters
        s.route("api/core/patient/listByDoctor", r -> {
            String me = myId(s, r);
            Map<String, JSONArray> byLetter = new java.util.TreeMap<>();
            for (JSONObject p : myPatients(s, me)) {
                String letter = letterOf(p);
                JSONObject v = new JSONObject(true);
                v.put("id", p.getString("id"));
                v.put("userId", p.getString("userId"));
                v.put("name", p.getString("name"));
                v.put("gender", p.getIntValue("gender"));
                v.put("age", p.getIntValue("age"));
                v.put("months", p.getIntValue("months"));
                v.put("days", p.getIntValue("days"));
                JSONArray states = new JSONArray();
                for (JSONObject c : where(s, "workConsults", x -> me.equals(x.getString("doctorId"))
                        && p.getString("userId").equals(x.getString("userId")) && isOpen(x))) {
                    states.add(c.getIntValue("consultStatus"));
                }
                v.put("consultStatusList", states);
                byLetter.computeIfAbsent(letter, k -> new JSONArray()).add(v);
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONArray> e : byLetter.entrySet()) {
                JSONObject g = new JSONObject(true);
                g.put("title", e.getKey());
                g.put("patientList", e.getValue());
                list.add(g);
            }
            return list;
        });
        // GROUP_PATIENT (and GROUPPATIENT): the groups with their patients; 未分组 holds the rest
        s.route("api/core/patient/groupPatient", r -> {
            String me = myId(s, r);
            JSONArray list = new JSONArray();
            Set<String> grouped = new LinkedHashSet<>();
            for (JSONObject g : myGroups(s, me)) {
                JSONArray patients = new JSONArray();
                for (Object pid : list(g, "patientIds")) {
                    JSONObject p = patientByKey(s, String.valueOf(pid));
                    if (p != null) {
                        patients.add(patientVo(p));
                        grouped.add(p.getString("id"));
                    }
                }
                list.add(groupEntry(g, patients));
            }
            JSONArray rest = new JSONArray();
            for (JSONObject p : myPatients(s, me)) {
                if (!grouped.contains(p.getString("id"))) {
                    rest.add(patientVo(p));
                }
            }
            if (!rest.isEmpty()) {
                JSONObject none = new JSONObject(true);
                none.put("id", 0);
                none.put("groupName", "未分组");
                none.put("sort", 999);
                list.add(groupEntry(none, rest));
            }
            return list;
        });
        // ADD_GROUP_PATIENT: a new group
        s.route("api/core/patientGroup/add", r -> {
            String me = myId(s, r);
            String name = req(r, "groupName", "请填入分组");
            if (name.isEmpty()) {
                throw err("请填入分组");
            }
            if (name.length() > 20) {
                throw err("分组名称不能超过20个字");
            }
            if ("未分组".equals(name) || first(s, "bPatientGroups", x -> me.equals(x.getString("doctorId")) && name.equals(x.getString("groupName"))) != null) {
                throw err("分组名称已存在");
            }
            int sort = 0;
            for (JSONObject g : myGroups(s, me)) {
                sort = Math.max(sort, g.getIntValue("sort"));
            }
            JSONObject g = new JSONObject(true);
            g.put("id", s.nextId());
            g.put("doctorId", me);
            g.put("groupName", name);
            g.put("sort", sort + 1);
            g.put("patientIds", new JSONArray());
            s.table("bPatientGroups").add(g);
            return g.getIntValue("id");
        });
        // DELETE_GROUP_PATIENT: deletes a group (its patients become 未分组)
        s.route("api/core/patientGroup/delete", r -> {
            String id = r.need("id");
            if ("0".equals(id.trim())) {
                throw err("默认分组不能删除");
            }
            s.table("bPatientGroups").remove(myGroup(s, r, id));
            return null;
        });
        // PATIENT_GROUP_LIST: the doctor's groups
        s.route("api/core/patientGroup/list", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject g : myGroups(s, myId(s, r))) {
                list.add(groupVo(g));
            }
            return list;
        });
        // MOVE_PATIENT_TO_OTHER_GROUP: patients leave their group and join another
        s.route("api/core/patientGroup/move", r -> {
            String me = myId(s, r);
            JSONObject target = myGroup(s, r, r.need("newGroupId"));
            JSONArray ids = arrParam(r, "patientIdList");
            if (ids.isEmpty()) {
                throw err("请选择患者");
            }
            List<String> moving = new ArrayList<>();
            for (Object o : ids) {
                JSONObject p = patientByKey(s, String.valueOf(o));
                if (p == null || !list(p, "doctorIds").contains(me)) {
                    throw err("患者不存在");
                }
                moving.add(p.getString("id"));
            }
            for (JSONObject g : myGroups(s, me)) {
                list(g, "patientIds").removeAll(moving);
            }
            JSONArray into = target.getJSONArray("patientIds");
            if (into == null) {
                into = new JSONArray();
                target.put("patientIds", into);
            }
            into.addAll(moving);
            return null;
        });
        // FIND_PATIENT_GROUP: the patient's group with this doctor (null when 未分组)
        s.route("api/core/patient/findGroup", r -> {
            JSONObject p = patientOf(s, r.need("id"));
            for (JSONObject g : myGroups(s, myId(s, r))) {
                if (list(g, "patientIds").contains(p.getString("id"))) {
                    return groupVo(g);
                }
            }
            return null;
        });
        // FIND_PATIENT_BY_ID: the patient with the labels this doctor gave
        s.route("api/core/patient/findById", r -> {
            JSONObject p = patientOf(s, r.need("id"));
            JSONObject v = new JSONObject(true);
            v.put("id", p.getString("id"));
            v.put("userId", p.getString("userId"));
            v.put("name", p.getString("name"));
            v.put("avatar", abs(s, p.getString("avatar")));
            v.put("mobile", p.getString("mobile"));
            v.put("gender", p.getIntValue("gender"));
            v.put("age", p.getIntValue("age"));
            v.put("months", p.getIntValue("months"));
            v.put("days", p.getIntValue("days"));
            v.put("labelList", labels(s, myId(s, r), p.getString("id")));
            return v;
        });
        // CONSULT_DETAIL: one consultation as the patient detail's first tab shows it
        s.route("api/core/consult/details", r -> {
            String id = r.need("consultId");
            JSONObject c = consult(s, id);
            if (c == null) {
                throw err("问诊单不存在");
            }
            JSONObject extra = first(s, "bConsultExtras", x -> id.equals(x.getString("consultId")));
            JSONObject p = latestPrescription(s, id);
            JSONObject v = new JSONObject(true);
            v.put("consultId", id);
            v.put("consultType", c.getIntValue("consultType"));
            v.put("diagnosisType", c.getIntValue("diagnosisType"));
            v.put("consultContent", c.getString("consultContent"));
            JSONArray images = new JSONArray();
            for (Object o : list(c, "consultImages")) {
                images.add(abs(s, String.valueOf(o)));
            }
            v.put("consultImages", images);
            v.put("disease", c.getString("disease"));
            v.put("useDrugContent", extra == null ? "" : extra.getString("useDrugContent"));
            v.put("useDrugDays", extra == null ? "" : extra.getString("useDrugDays"));
            v.put("prescriptionId", p == null ? "" : p.getString("prescriptionId"));
            JSONArray pics = new JSONArray();
            if (p != null) {
                pics.add(s.url() + "static/prescription/" + p.getString("prescriptionId") + ".png");
            }
            v.put("prescriptionImg", pics);
            return v;
        });
        // LIST_BY_PATIENTID: the patient's medical records
        s.route("api/core/medicalRecord/listByPatientId", r -> {
            JSONObject p = patientOf(s, r.need("patientId"));
            JSONArray list = new JSONArray();
            for (JSONObject m : sorted(where(s, "bMedicalRecords", x -> p.getString("id").equals(x.getString("patientId"))), "createTime")) {
                JSONObject v = new JSONObject(true);
                v.put("id", m.getString("id"));
                v.put("doctorName", m.getString("doctorName"));
                v.put("registrationDept", m.getString("registrationDept"));
                v.put("registrationType", m.getIntValue("registrationType"));
                v.put("consultTime", fmt(time(m), "yyyy-MM-dd HH:mm"));
                list.add(v);
            }
            return list;
        });
        // FIND_INFO: the patient's health information
        s.route("api/core/patientHealthInfo/findInfo", r -> {
            JSONObject p = patientOf(s, r.need("patientId"));
            JSONObject h = p.getJSONObject("healthInfo");
            return h == null ? new JSONObject() : h;
        });
        // INTERROGATION_LIST_BY_PATIENTID: the patient's consultations with this doctor, newest first
        s.route("api/core/consult/listByPatientId", r -> {
            String me = myId(s, r);
            JSONObject p = patientOf(s, r.need("id"));
            JSONArray list = new JSONArray();
            for (JSONObject c : sorted(where(s, "workConsults", x -> me.equals(x.getString("doctorId"))
                    && p.getString("userId").equals(x.getString("userId"))), "createTime")) {
                JSONObject v = new JSONObject(true);
                v.put("consultId", c.getString("consultId"));
                v.put("consultContent", c.getString("consultContent"));
                v.put("createTime", String.valueOf(time(c)));
                list.add(v);
            }
            return list;
        });
        // FOLLOW_UP_LIST_BY_PATIENTID: the sent follow-ups the patient is in
        s.route("api/doctor/followUp/listByPatientId", r -> {
            String me = myId(s, r);
            JSONObject p = patientOf(s, r.need("id"));
            JSONArray list = new JSONArray();
            for (JSONObject f : sorted(where(s, "bFollowUps", x -> me.equals(x.getString("doctorId"))
                    && x.getIntValue("status") == 2 && followUser(x, p.getString("id")) != null), "createTime")) {
                JSONObject v = new JSONObject(true);
                v.put("id", f.getIntValue("id"));
                v.put("name", f.getString("name"));
                v.put("createTime", String.valueOf(time(f)));
                list.add(v);
            }
            return list;
        });
        // FIND_LABLE_LIST: a patient's labels, or all the doctor's labels without patientId
        s.route("api/core/patient/doctor/label/findList", r -> {
            String me = myId(s, r);
            if (empty(r.str("patientId"))) {
                JSONArray list = new JSONArray();
                Set<String> seen = new LinkedHashSet<>();
                for (JSONObject l : where(s, "bPatientLabels", x -> me.equals(x.getString("doctorId")))) {
                    if (seen.add(l.getString("labelName"))) {
                        list.add(labelView(l));
                    }
                }
                return list;
            }
            return labels(s, me, patientOf(s, r.str("patientId")).getString("id"));
        });
        // ADD_PATIENT_LABEL
        s.route("api/core/patient/doctor/label/add", r -> {
            String me = myId(s, r);
            String name = req(r, "labelName", "请输入标签名称");
            JSONObject p = patientOf(s, r.need("patientId"));
            if (name.isEmpty()) {
                throw err("请输入标签名称");
            }
            if (name.length() > 10) {
                throw err("标签不能超过10个字");
            }
            if (first(s, "bPatientLabels", x -> me.equals(x.getString("doctorId")) && p.getString("id").equals(x.getString("patientId"))
                    && name.equals(x.getString("labelName"))) != null) {
                throw err("该标签已存在");
            }
            JSONObject l = new JSONObject(true);
            l.put("id", s.nextId());
            l.put("doctorId", me);
            l.put("patientId", p.getString("id"));
            l.put("labelName", name);
            s.table("bPatientLabels").add(l);
            return l.getIntValue("id");
        });
        // DELETE_PATIENT_LABEL
        s.route("api/core/patient/doctor/label/delete", r -> {
            String me = myId(s, r);
            String id = r.need("id");
            JSONObject l = first(s, "bPatientLabels", x -> id.equals(x.getString("id")) && me.equals(x.getString("doctorId")));
            if (l == null) {
                throw err("标签不存在");
            }
            s.table("bPatientLabels").remove(l);
            return null;
        });
        // ADDRESS_BOOK: the phone's contacts split into app users and numbers not registered
        s.route("api/core/patient/addressBook", r -> {
            String me = myId(s, r);
            JSONArray contacts = arrParam(r, "addressBookList");
            JSONArray platform = new JSONArray();
            JSONArray unregistered = new JSONArray();
            Set<String> seen = new LinkedHashSet<>();
            for (Object o : contacts) {
                if (!(o instanceof JSONObject)) {
                    continue;
                }
                JSONObject c = (JSONObject) o;
                String mobile = contactNumber(c);
                if (empty(mobile) || !seen.add(mobile)) {
                    continue;
                }
                String name = c.getString("name") != null ? c.getString("name") : mobile;
                JSONObject p = patientByMobile(s, mobile);
                if (p != null) {
                    JSONObject v = new JSONObject(true);
                    v.put("userId", p.getString("userId"));
                    v.put("name", name);
                    v.put("nickName", p.getString("name"));
                    v.put("mobile", mobile);
                    v.put("userAvatar", abs(s, p.getString("avatar")));
                    v.put("createTime", time(p));
                    v.put("isFriend", list(p, "doctorIds").contains(me));
                    platform.add(v);
                } else {
                    JSONObject v = new JSONObject(true);
                    v.put("name", name);
                    v.put("mobile", mobile);
                    v.put("userAvatar", "");
                    unregistered.add(v);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("platformList", platform);
            data.put("unregisteredList", unregistered);
            return data;
        });
        // ADD_FRIENDS: an app user from the contacts becomes the doctor's patient
        s.route("api/core/patient/addFriend", r -> {
            String me = myId(s, r);
            String mobile = r.need("mobile").replaceAll("[\\s-]", "");
            JSONObject p = patientByMobile(s, mobile);
            if (p == null) {
                throw err("该用户尚未注册，请发送邀请");
            }
            JSONObject row = first(s, "bPatients", x -> p.getString("userId").equals(x.getString("userId")));
            if (list(row, "doctorIds").contains(me)) {
                throw err("已是您的患者");
            }
            JSONArray ids = row.getJSONArray("doctorIds");
            if (ids == null) {
                ids = new JSONArray();
                row.put("doctorIds", ids);
            }
            ids.add(me);
            return null;
        });
    }

    private static JSONObject groupEntry(JSONObject g, JSONArray patients) {
        JSONObject e = new JSONObject(true);
        e.put("groupVo", groupVo(g));
        e.put("patientVoList", patients);
        return e;
    }

    private static JSONObject groupVo(JSONObject g) {
        JSONObject v = new JSONObject(true);
        v.put("id", g.getIntValue("id"));
        v.put("groupName", g.getString("groupName"));
        v.put("sort", g.getIntValue("sort"));
        v.put("patientCount", list(g, "patientIds").size());
        return v;
    }

    private static JSONObject patientVo(JSONObject p) {
        JSONObject v = new JSONObject(true);
        v.put("id", p.getString("id"));
        v.put("userId", p.getString("userId"));
        v.put("name", p.getString("name"));
        v.put("nameInitial", letterOf(p));
        v.put("gender", p.getIntValue("gender"));
        v.put("age", p.getIntValue("age"));
        v.put("months", p.getIntValue("months"));
        v.put("days", p.getIntValue("days"));
        for (String f : new String[]{"mobile", "identifyCard", "medicalCard", "healthCareCard", "healthCareVoucher",
                "guardianName", "guardianIdentifyCard", "relation"}) {
            v.put(f, p.getString(f) == null ? "" : p.getString(f));
        }
        v.put("isDefault", p.getBooleanValue("isDefault"));
        return v;
    }

    private static JSONArray labels(BackendServer s, String me, String patientId) {
        JSONArray list = new JSONArray();
        for (JSONObject l : where(s, "bPatientLabels", x -> me.equals(x.getString("doctorId")) && patientId.equals(x.getString("patientId")))) {
            list.add(labelView(l));
        }
        return list;
    }

    private static JSONObject labelView(JSONObject l) {
        JSONObject v = new JSONObject(true);
        v.put("id", l.getIntValue("id"));
        v.put("labelName", l.getString("labelName"));
        return v;
    }

    private static List<JSONObject> myGroups(BackendServer s, String me) {
        List<JSONObject> list = where(s, "bPatientGroups", x -> me.equals(x.getString("doctorId")));
        list.sort(Comparator.comparingInt(g -> g.getIntValue("sort")));
        return list;
    }

    private static JSONObject myGroup(BackendServer s, BackendServer.Req r, String id) {
        String me = myId(s, r);
        JSONObject g = first(s, "bPatientGroups", x -> id.trim().equals(x.getString("id")) && me.equals(x.getString("doctorId")));
        if (g == null) {
            throw err("分组不存在");
        }
        return g;
    }

    /** The doctor's patients (merged records), in A–Z order. */
    private static List<JSONObject> myPatients(BackendServer s, String me) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows(s, "bPatients")) {
            if (list(row, "doctorIds").contains(me)) {
                list.add(patientByKey(s, row.getString("userId")));
            }
        }
        list.sort(Comparator.comparing((JSONObject p) -> letterOf(p)).thenComparing(p -> p.getString("name")));
        return list;
    }

    /** A patient by patient id or IM user id, or the error envelope. */
    private static JSONObject patientOf(BackendServer s, String key) {
        JSONObject p = patientByKey(s, key);
        if (p == null) {
            throw err("患者不存在");
        }
        return p;
    }

    /** A patient by patient id or IM user id: the user (workPatients) with the patient's record over it. */
    private static JSONObject patientByKey(BackendServer s, String key) {
        if (empty(key)) {
            return null;
        }
        String k = key.trim();
        JSONObject row = first(s, "bPatients", x -> k.equals(x.getString("id")) || k.equals(x.getString("userId")));
        String userId = row != null ? row.getString("userId") : k;
        JSONObject user = first(s, "workPatients", x -> userId.equals(x.getString("userId")));
        if (row == null && user == null) {
            return null;
        }
        JSONObject v = new JSONObject(true);
        if (user != null) {
            v.putAll(user);
        }
        if (row != null) {
            v.putAll(row);
        } else {
            v.put("id", userId.startsWith("user_") ? userId.substring(5) : userId);
            v.put("doctorIds", new JSONArray());
        }
        return v;
    }

    private static JSONObject patientByMobile(BackendServer s, String mobile) {
        JSONObject user = first(s, "workPatients", x -> mobile.equals(x.getString("mobile")));
        if (user == null) {
            JSONObject row = first(s, "bPatients", x -> mobile.equals(x.getString("mobile")));
            return row == null ? null : patientByKey(s, row.getString("userId"));
        }
        JSONObject p = patientByKey(s, user.getString("userId"));
        if (first(s, "bPatients", x -> user.getString("userId").equals(x.getString("userId"))) == null) {
            JSONObject row = new JSONObject(true);
            row.put("id", p.getString("id"));
            row.put("userId", user.getString("userId"));
            row.put("doctorIds", new JSONArray());
            s.table("bPatients").add(row);
        }
        return p;
    }

    private static String contactNumber(JSONObject c) {
        for (String k : new String[]{"mobile", "phone", "telPhone", "phoneNumber", "number", "tel"}) {
            if (!empty(c.getString(k))) {
                return c.getString(k).replaceAll("[\\s-]", "").replaceFirst("^\\+86", "");
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // Follow-ups: the list, drafts, name check, save or send, detail, removing a patient

    private static void followUps(BackendServer s) {
        // FOLLOWUP_LIST: the sent follow-ups, newest first
        s.route("api/doctor/followUp/selectList", r -> {
            String me = myId(s, r);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject f : sorted(where(s, "bFollowUps", x -> me.equals(x.getString("doctorId")) && x.getIntValue("status") == 2), "createTime")) {
                JSONObject v = followRow(f);
                v.put("achievePercent", achieve(f));
                list.add(v);
            }
            return page(list, r);
        });
        // DRAFTLIST: the drafts, newest first
        s.route("api/doctor/followUp/draftList", r -> {
            String me = myId(s, r);
            JSONArray list = new JSONArray();
            for (JSONObject f : sorted(where(s, "bFollowUps", x -> me.equals(x.getString("doctorId")) && x.getIntValue("status") == 1), "createTime")) {
                list.add(followRow(f));
            }
            return list;
        });
        // CHECKNAME: true when a sent follow-up already has this name
        s.route("api/doctor/followUp/checkName", r -> {
            String me = myId(s, r);
            String name = r.need("name").trim();
            return first(s, "bFollowUps", x -> me.equals(x.getString("doctorId")) && x.getIntValue("status") == 2
                    && name.equals(x.getString("name"))) != null;
        });
        // FOLLOWUP_ADD: status 1 keeps a draft, 2 sends; the draft of the given id, or else of the
        // same name, is replaced
        s.route("api/doctor/followUp/add", r -> {
            String me = myId(s, r);
            String name = req(r, "name", "请输入复诊名称");
            int status = intParam(r, "status", 2);
            if (status != 1 && status != 2) {
                throw err("状态不正确");
            }
            if (name.length() > 20) {
                throw err("复诊名称不能超过20个字");
            }
            if (first(s, "bFollowUps", x -> me.equals(x.getString("doctorId")) && x.getIntValue("status") == 2
                    && name.equals(x.getString("name"))) != null) {
                throw err("复诊名称已存在");
            }
            JSONArray users = new JSONArray();
            Set<String> seen = new LinkedHashSet<>();
            for (Object o : arrParam(r, "busFollowUpUserDtoList")) {
                String key = o instanceof JSONObject ? ((JSONObject) o).getString("patientId") : String.valueOf(o);
                JSONObject p = patientByKey(s, key);
                if (p == null || !list(p, "doctorIds").contains(me)) {
                    throw err("患者不存在");
                }
                if (seen.add(p.getString("id"))) {
                    JSONObject u = new JSONObject(true);
                    u.put("patientId", p.getString("id"));
                    u.put("status", 0);
                    users.add(u);
                }
            }
            if (status == 2 && users.isEmpty()) {
                throw err("请选择患者");
            }
            if (status == 2 && empty(r.str("content"))) {
                throw err("请输入复诊内容");
            }
            String draftId = r.str("id");
            JSONObject draft = first(s, "bFollowUps", x -> me.equals(x.getString("doctorId")) && x.getIntValue("status") == 1
                    && (empty(draftId) ? name.equals(x.getString("name")) : draftId.equals(x.getString("id"))));
            JSONObject f = draft != null ? draft : new JSONObject(true);
            if (draft == null) {
                f.put("id", s.nextId());
                f.put("doctorId", me);
                s.table("bFollowUps").add(f);
            }
            String survey = r.str("surveyQuestionId");
            f.put("name", name);
            f.put("content", r.str("content") == null ? "" : r.str("content"));
            f.put("status", status);
            f.put("surveyQuestionId", survey == null ? "" : survey);
            f.put("followType", empty(survey) ? 1 : 2);
            f.put("users", users);
            f.put("createTime", now());
            return f.getIntValue("id");
        });
        // FOLLOWUP_DETAILS: a follow-up (or draft) with its patients
        s.route("api/doctor/followUp/details", r -> {
            JSONObject f = myFollowUp(s, r, r.need("id"));
            JSONObject vo = new JSONObject(true);
            vo.put("id", f.getString("id"));
            vo.put("name", f.getString("name"));
            vo.put("content", f.getString("content"));
            vo.put("achievePercent", achieve(f));
            vo.put("followType", f.getIntValue("followType"));
            vo.put("createTime", time(f));
            vo.put("status", f.getIntValue("status"));
            vo.put("surveyQuestionId", f.getString("surveyQuestionId"));
            JSONArray users = new JSONArray();
            for (Object o : list(f, "users")) {
                JSONObject u = (JSONObject) o;
                JSONObject p = patientByKey(s, u.getString("patientId"));
                if (p == null) {
                    continue;
                }
                JSONObject v = new JSONObject(true);
                v.put("patientId", p.getString("id"));
                v.put("userId", p.getString("userId"));
                v.put("patientName", p.getString("name"));
                v.put("patientGender", p.getIntValue("gender"));
                v.put("patientAge", p.getIntValue("age"));
                v.put("patientMonths", p.getIntValue("months"));
                v.put("patientDays", p.getIntValue("days"));
                v.put("status", u.getIntValue("status"));
                users.add(v);
            }
            JSONObject data = new JSONObject(true);
            data.put("followUpVo", vo);
            data.put("followUpUserVoList", users);
            return data;
        });
        // FOLLOWUP_DELETE (and FOLLOW_UP_DELETE): deletes a follow-up or a draft
        s.route("api/doctor/followUp/delete", r -> {
            s.table("bFollowUps").remove(myFollowUp(s, r, r.need("id")));
            return null;
        });
        // DELETEFOLLOWUPUSER: takes one patient out of a follow-up
        s.route("api/doctor/followUp/deleteFollowUpUser", r -> {
            JSONObject f = myFollowUp(s, r, r.need("followUpId"));
            JSONObject p = patientOf(s, r.need("patientId"));
            JSONObject u = followUser(f, p.getString("id"));
            if (u == null) {
                throw err("该患者不在此复诊中");
            }
            list(f, "users").remove(u);
            return null;
        });
    }

    private static JSONObject followRow(JSONObject f) {
        JSONObject v = new JSONObject(true);
        v.put("id", f.getIntValue("id"));
        v.put("name", f.getString("name"));
        v.put("followType", f.getIntValue("followType"));
        v.put("surveyQuestionId", f.getString("surveyQuestionId"));
        v.put("userCount", list(f, "users").size());
        v.put("createTime", String.valueOf(time(f)));
        return v;
    }

    /** The share of the follow-up's patients who answered it, as a fraction ("0.5"; the app scales it to a percent). */
    private static String achieve(JSONObject f) {
        JSONArray users = list(f, "users");
        if (users.isEmpty()) {
            return "0";
        }
        int done = 0;
        for (Object o : users) {
            if (((JSONObject) o).getIntValue("status") == 1) {
                done++;
            }
        }
        return java.math.BigDecimal.valueOf(done).divide(java.math.BigDecimal.valueOf(users.size()), 2, java.math.RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString();
    }

    private static JSONObject followUser(JSONObject f, String patientId) {
        for (Object o : list(f, "users")) {
            if (patientId.equals(((JSONObject) o).getString("patientId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject myFollowUp(BackendServer s, BackendServer.Req r, String id) {
        String me = myId(s, r);
        JSONObject f = first(s, "bFollowUps", x -> id.trim().equals(x.getString("id")) && me.equals(x.getString("doctorId")));
        if (f == null) {
            throw err("复诊不存在");
        }
        return f;
    }

    // ------------------------------------------------------------------------------------------
    // Scheduling: shifts, the visit limit, the month's plans, one day's plan, single and weekly plans

    private static void schedule(BackendServer s) {
        // SHIFTSLIST: the doctor's shifts (each carries the doctor's visit limit)
        s.route("api/doctor/plan/shifts/shiftsList", r -> {
            String me = myId(s, r);
            String limit = planSetting(s, me).getString("hourUpperNum");
            JSONArray list = new JSONArray();
            for (JSONObject sh : myShifts(s, me)) {
                JSONObject v = new JSONObject(true);
                v.put("id", sh.getString("id"));
                v.put("shiftsName", sh.getString("shiftsName"));
                v.put("startTime", sh.getString("startTime"));
                v.put("endTime", sh.getString("endTime"));
                v.put("hourUpperNum", limit);
                list.add(v);
            }
            return list;
        });
        // SETHOURUPPERNUM: the limit of visits per hour
        s.route("api/doctor/plan/shifts/setHourUpperNum", r -> {
            int num = intParam(r, "hourUpperNum", -1);
            if (num <= 0 || num > 999) {
                throw err("请输入预约上限人数");
            }
            planSetting(s, myId(s, r)).put("hourUpperNum", String.valueOf(num));
            return null;
        });
        // SHIFTS_INSERT
        s.route("api/doctor/plan/shifts/insert", r -> {
            String me = myId(s, r);
            JSONObject sh = new JSONObject(true);
            sh.put("id", String.valueOf(s.nextId()));
            sh.put("doctorId", me);
            shiftFields(s, r, sh);
            s.table("bShifts").add(sh);
            return sh.getString("id");
        });
        // SHIFTS_UPDATE
        s.route("api/doctor/plan/shifts/update", r -> {
            JSONObject sh = myShift(s, r, r.need("shiftsId"));
            shiftFields(s, r, sh);
            return null;
        });
        // SHIFTS_DELETE: the shift and the plans made with it
        s.route("api/doctor/plan/shifts/delete", r -> {
            JSONObject sh = myShift(s, r, r.need("shiftsId"));
            s.table("bShifts").remove(sh);
            s.table("bPlans").removeAll(where(s, "bPlans", p -> sh.getString("id").equals(p.getString("shiftsId"))));
            return null;
        });
        // PLANSETLIST: one month (0 this month, -1 the last, 1 the next): planned days and today's plan
        s.route("api/doctor/plan/planSetList", r -> {
            String me = myId(s, r);
            int offset = intParam(r, "month", 0);
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.MONTH, offset);
            int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            JSONArray calendar = new JSONArray();
            for (int d = 1; d <= days; d++) {
                cal.set(Calendar.DAY_OF_MONTH, d);
                String date = fmt(cal.getTimeInMillis(), "yyyy-MM-dd");
                JSONObject plan = planOn(s, me, date);
                JSONObject v = new JSONObject(true);
                v.put("calendar", date);
                v.put("isPlan", plan != null);
                v.put("shiftsName", plan == null ? "" : shiftName(s, plan));
                calendar.add(v);
            }
            JSONObject data = new JSONObject(true);
            JSONObject today = planOn(s, me, fmt(now(), "yyyy-MM-dd"));
            if (today != null) {
                JSONObject sh = shiftOf(s, today);
                JSONObject t = new JSONObject(true);
                t.put("shiftsName", sh == null ? "" : sh.getString("shiftsName"));
                t.put("startTime", sh == null ? "" : sh.getString("startTime"));
                t.put("endTime", sh == null ? "" : sh.getString("endTime"));
                t.put("shiftsId", today.getString("shiftsId"));
                t.put("hourUpperNum", planSetting(s, me).getString("hourUpperNum"));
                data.put("busDoctorPlanTodyVo", t);
            } else {
                data.put("busDoctorPlanTodyVo", null);
            }
            data.put("busDoctorPlanCalendarListVo", calendar);
            return data;
        });
        // FIND_PLAN_DATE: the plan of one day (null when the day is free)
        s.route("api/doctor/plan/findByPlanDate", r -> {
            String date = dateParam(r, "planDate");
            JSONObject plan = planOn(s, myId(s, r), date);
            if (plan == null) {
                return null;
            }
            JSONObject sh = shiftOf(s, plan);
            JSONObject v = new JSONObject(true);
            v.put("planId", plan.getIntValue("id"));
            v.put("planDate", date);
            v.put("shiftsId", plan.getString("shiftsId"));
            v.put("shiftsName", sh == null ? "" : sh.getString("shiftsName"));
            v.put("startTime", sh == null ? "" : sh.getString("startTime"));
            v.put("endTime", sh == null ? "" : sh.getString("endTime"));
            return v;
        });
        // PLANDELETE (UrlConfig's path ends in a space, which the address drops)
        s.route("api/doctor/plan/delete", r -> {
            String me = myId(s, r);
            String id = r.need("id");
            JSONObject plan = first(s, "bPlans", x -> id.trim().equals(x.getString("id")) && me.equals(x.getString("doctorId")));
            if (plan == null) {
                throw err("排班不存在");
            }
            s.table("bPlans").remove(plan);
            return null;
        });
        // INSERTSINGLE: the plan of one day (replaces the day's plan)
        s.route("api/doctor/plan/insertSingle", r -> {
            String me = myId(s, r);
            String date = dateParam(r, "planDate");
            if (date.compareTo(fmt(now(), "yyyy-MM-dd")) < 0) {
                throw err("不能修改过去日期的排班");
            }
            JSONObject sh = myShift(s, r, r.need("shiftsId"));
            putPlan(s, me, date, sh.getString("id"));
            return null;
        });
        // INSERTCYCLE: the same shift on the chosen weekdays ("日,一,...,六") between two dates
        s.route("api/doctor/plan/insertCycle", r -> {
            String me = myId(s, r);
            JSONObject sh = myShift(s, r, r.need("shiftsId"));
            String start = dateParam(r, "startDate");
            String end = dateParam(r, "endDate");
            if (end.compareTo(start) < 0) {
                throw err("结束日期不能早于开始日期");
            }
            Set<Integer> weekdays = new LinkedHashSet<>();
            String week = req(r, "week", "请选择重复的星期");
            String names = "日一二三四五六";
            for (String w : week.split("[,，\\s]+")) {
                String t = w.replace("周", "").replace("星期", "").trim();
                if (t.length() == 1 && names.contains(t)) {
                    weekdays.add(names.indexOf(t) + 1);
                } else if (t.matches("[1-7]")) {
                    weekdays.add(Integer.parseInt(t) % 7 + 1);
                }
            }
            if (weekdays.isEmpty()) {
                throw err("请选择重复的星期");
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(parseDate(start));
            Date last = parseDate(end);
            if ((last.getTime() - cal.getTimeInMillis()) / DAY > 366) {
                throw err("排班周期不能超过一年");
            }
            String today = fmt(now(), "yyyy-MM-dd");
            int count = 0;
            while (!cal.getTime().after(last)) {
                String date = fmt(cal.getTimeInMillis(), "yyyy-MM-dd");
                if (weekdays.contains(cal.get(Calendar.DAY_OF_WEEK)) && date.compareTo(today) >= 0) {
                    putPlan(s, me, date, sh.getString("id"));
                    count++;
                }
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            return count;
        });
    }

    private static void shiftFields(BackendServer s, BackendServer.Req r, JSONObject sh) {
        String name = req(r, "shiftsName", "请输入班次名称");
        String start = req(r, "startTime", "请选择开始时间");
        String end = req(r, "endTime", "请选择结束时间");
        if (!start.matches("\\d{1,2}:\\d{2}(:\\d{2})?") || !end.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) {
            throw err("请选择班次时间");
        }
        if (hm(end).compareTo(hm(start)) <= 0) {
            throw err("结束时间必须晚于开始时间");
        }
        String me = sh.getString("doctorId");
        if (first(s, "bShifts", x -> me.equals(x.getString("doctorId")) && name.equals(x.getString("shiftsName"))
                && !x.getString("id").equals(sh.getString("id"))) != null) {
            throw err("班次名称已存在");
        }
        sh.put("shiftsName", name);
        sh.put("startTime", hm(start));
        sh.put("endTime", hm(end));
    }

    /** "8:00" or "08:00:00" as "08:00". */
    private static String hm(String t) {
        String[] p = t.split(":");
        return String.format("%02d:%s", Integer.parseInt(p[0]), p[1]);
    }

    private static List<JSONObject> myShifts(BackendServer s, String me) {
        List<JSONObject> list = where(s, "bShifts", x -> me.equals(x.getString("doctorId")));
        list.sort(Comparator.comparing(x -> x.getString("startTime")));
        return list;
    }

    private static JSONObject myShift(BackendServer s, BackendServer.Req r, String id) {
        String me = myId(s, r);
        JSONObject sh = first(s, "bShifts", x -> id.trim().equals(x.getString("id")) && me.equals(x.getString("doctorId")));
        if (sh == null) {
            throw err("班次不存在");
        }
        return sh;
    }

    private static JSONObject planSetting(BackendServer s, String me) {
        JSONObject set = first(s, "bPlanSettings", x -> me.equals(x.getString("doctorId")));
        if (set == null) {
            set = new JSONObject(true);
            set.put("doctorId", me);
            set.put("hourUpperNum", "10");
            s.table("bPlanSettings").add(set);
        }
        return set;
    }

    private static JSONObject planOn(BackendServer s, String me, String date) {
        return first(s, "bPlans", x -> me.equals(x.getString("doctorId")) && date.equals(x.getString("planDate")));
    }

    private static JSONObject shiftOf(BackendServer s, JSONObject plan) {
        return first(s, "bShifts", x -> x.getString("id").equals(plan.getString("shiftsId")));
    }

    private static String shiftName(BackendServer s, JSONObject plan) {
        JSONObject sh = shiftOf(s, plan);
        return sh == null ? "" : sh.getString("shiftsName");
    }

    private static void putPlan(BackendServer s, String me, String date, String shiftId) {
        JSONObject plan = planOn(s, me, date);
        if (plan == null) {
            plan = new JSONObject(true);
            plan.put("id", s.nextId());
            plan.put("doctorId", me);
            plan.put("planDate", date);
            s.table("bPlans").add(plan);
        }
        plan.put("shiftsId", shiftId);
    }

    private static String dateParam(BackendServer.Req r, String key) {
        String v = r.need(key).trim();
        return fmt(parseDate(v).getTime(), "yyyy-MM-dd");
    }

    private static Date parseDate(String v) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            return f.parse(v.trim().length() > 10 ? v.trim().substring(0, 10) : v.trim());
        } catch (ParseException e) {
            throw err("日期格式不正确");
        }
    }

    // ------------------------------------------------------------------------------------------
    // Live streaming: the doctor's lives, create, cancel, the anchor room, end, the summary.
    // Lives live in knowLives (seed-home-pages, the knowledge page's list) and bLives (this seed).

    private static void lives(BackendServer s) {
        // LIVE_LIST: the doctor's lives: 0 not ended (booked or on air), 2 ended
        s.route("api/base/live/getLiveListByDoctor", r -> {
            String me = myId(s, r);
            int status = intParam(r, "status", 0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject l : allLives(s)) {
                if (!me.equals(l.getString("doctorId"))) {
                    continue;
                }
                int st = l.getIntValue("liveStatus");
                if (status == 0 ? (st == 0 || st == 1) : st == status) {
                    list.add(l);
                }
            }
            if (status == 0) {
                list.sort(Comparator.comparingLong(CareRoutes::liveStart));
            } else {
                list.sort(Comparator.comparingLong(CareRoutes::liveStart).reversed());
            }
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject l : list) {
                JSONObject v = liveRow(s, l);
                // a booked live not yet near its time can be cancelled (4), not entered
                if (l.getIntValue("liveStatus") == 0 && liveStart(l) - now() > LIVE_OPEN_AHEAD) {
                    v.put("liveStatus", 4);
                }
                views.add(v);
            }
            return page(views, r);
        });
        // LIVE_ADD: type 1 starts now, type 0 books a time ("yyyy-MM-dd HH:mm:ss")
        s.route("api/base/live/create", r -> {
            String me = myId(s, r);
            String title = r.str("title");
            if (empty(title)) {
                throw err("请输入直播标题");
            }
            if (title.trim().length() > 30) {
                throw err("直播标题不能超过30个字");
            }
            int type = intParam(r, "type", 1);
            long start;
            if (type == 0) {
                start = parseTime(r.str("appointmentDate"), -1);
                if (start < 0) {
                    throw err("请选择预约时间");
                }
                if (start < now()) {
                    throw err("预约时间不能早于当前时间");
                }
            } else {
                start = now();
                for (JSONObject l : allLives(s)) {
                    if (me.equals(l.getString("doctorId")) && l.getIntValue("liveStatus") == 1) {
                        throw err("您有正在进行的直播，请先结束");
                    }
                }
            }
            int id = s.nextId();
            JSONObject l = new JSONObject(true);
            l.put("id", id);
            l.put("romNo", "R" + fmt(now(), "yyyyMMdd") + id);
            l.put("title", title.trim());
            l.put("desc", "");
            l.put("coverUrl", "static/live/" + id + ".png");
            l.put("doctorId", me);
            l.put("startTime", start);
            l.put("startDate", fmt(start, "yyyy-MM-dd HH:mm"));
            l.put("liveStatus", 0);
            l.put("liveTime", 0);
            l.put("lookNum", 0);
            l.put("calculationLookNum", 0);
            l.put("fabulousNum", 0);
            l.put("addFlowNum", 0);
            l.put("discussionsNum", 0);
            l.put("followCount", 0);
            l.put("isSave", r.str("isSave") != null && bool(r.str("isSave")));
            l.put("type", type);
            l.put("createTime", now());
            s.table("knowLives").add(l);
            return liveRow(s, l);
        });
        // LIVE_CANCEL: a booked live that has not started
        s.route("api/base/live/cancleLive", r -> {
            JSONObject l = myLive(s, r);
            int st = l.getIntValue("liveStatus");
            if (st == 3) {
                throw err("直播已取消");
            }
            if (st != 0) {
                throw err("直播已开始，无法取消");
            }
            l.put("liveStatus", 3);
            l.put("cancelTime", now());
            return null;
        });
        // LIVE_INFO: the room; the anchor entering a booked live puts it on air
        s.route("api/base/live/getRoomInfo", r -> {
            JSONObject l = live(s, r.need("romNo"));
            if (l.getIntValue("liveStatus") == 3) {
                throw err("直播已取消");
            }
            if (l.getIntValue("liveStatus") == 0 && myId(s, r).equals(l.getString("doctorId"))) {
                l.put("liveStatus", 1);
                l.put("onAirTime", now());
                l.put("startTime", now());
                l.put("startDate", fmt(now(), "yyyy-MM-dd HH:mm"));
                l.put("sessionId", "rtc-" + l.getString("romNo"));
            }
            return liveInfo(s, l);
        });
        // LIVE_END: the anchor ends the live; its length is kept for the summary
        s.route("api/base/live/endLive", r -> {
            JSONObject l = myLive(s, r);
            int st = l.getIntValue("liveStatus");
            if (st == 2) {
                throw err("直播已结束");
            }
            if (st != 1) {
                throw err("直播尚未开始");
            }
            long on = l.getLongValue("onAirTime") > 0 ? l.getLongValue("onAirTime") : liveStart(l);
            l.put("liveStatus", 2);
            l.put("endTime", now());
            l.put("endDate", fmt(now(), "yyyy-MM-dd HH:mm"));
            l.put("liveTime", Math.max(1000, now() - on));
            return null;
        });
        // LIVE_OVER_INFO: the summary of a live
        s.route("api/base/live/getLiveDetailByRomNo", r -> liveInfo(s, live(s, r.need("romNo"))));
    }

    private static List<JSONObject> allLives(BackendServer s) {
        List<JSONObject> list = rows(s, "knowLives");
        list.addAll(rows(s, "bLives"));
        return list;
    }

    private static JSONObject live(BackendServer s, String romNo) {
        for (JSONObject l : allLives(s)) {
            if (romNo.trim().equals(l.getString("romNo"))) {
                return l;
            }
        }
        throw err("直播间不存在");
    }

    private static JSONObject myLive(BackendServer s, BackendServer.Req r) {
        JSONObject l = live(s, r.need("romNo"));
        if (!myId(s, r).equals(l.getString("doctorId"))) {
            throw err("只有主播可以操作该直播");
        }
        return l;
    }

    private static long liveStart(JSONObject l) {
        if (l.getLongValue("startTime") > 0) {
            return l.getLongValue("startTime");
        }
        return parseTime(l.getString("startDate"), 0);
    }

    /** A live as LiveListBean.ListBean reads it. */
    private static JSONObject liveRow(BackendServer s, JSONObject l) {
        JSONObject d = doctorById(s, l.getString("doctorId"));
        JSONObject v = new JSONObject(true);
        v.put("id", l.getIntValue("id"));
        v.put("romNo", l.getString("romNo"));
        v.put("title", l.getString("title"));
        v.put("coverUrl", abs(s, l.getString("coverUrl")));
        v.put("doctorId", num(l.getString("doctorId")));
        v.put("doctorName", d == null ? "" : d.getString("name"));
        v.put("deptName", d == null ? "" : d.getString("deptName"));
        v.put("technicalTitles", d == null ? "" : d.getString("technicalTitles"));
        v.put("startDate", l.getString("startDate"));
        v.put("liveStatus", l.getIntValue("liveStatus"));
        v.put("liveTime", l.getLongValue("liveTime"));
        v.put("lookNum", l.getIntValue("lookNum"));
        v.put("calculationLookNum", l.getIntValue("calculationLookNum"));
        v.put("fabulousNum", l.getIntValue("fabulousNum"));
        return v;
    }

    /** A live as LiveInfoBean reads it. */
    private static JSONObject liveInfo(BackendServer s, JSONObject l) {
        JSONObject v = new JSONObject(true);
        v.put("id", l.getIntValue("id"));
        v.put("romNo", l.getString("romNo"));
        v.put("title", l.getString("title"));
        v.put("desc", l.getString("desc") == null ? "" : l.getString("desc"));
        v.put("coverUrl", abs(s, l.getString("coverUrl")));
        v.put("doctorId", num(l.getString("doctorId")));
        v.put("sessionId", l.getString("sessionId") == null ? "rtc-" + l.getString("romNo") : l.getString("sessionId"));
        v.put("startDate", l.getString("startDate"));
        v.put("endDate", l.getString("endDate") == null ? "" : l.getString("endDate"));
        v.put("liveStatus", l.getIntValue("liveStatus"));
        v.put("liveTime", l.getLongValue("liveTime"));
        v.put("lookNum", l.getIntValue("lookNum"));
        v.put("calculationLookNum", l.getIntValue("calculationLookNum"));
        v.put("fabulousNum", l.getIntValue("fabulousNum"));
        v.put("addFlowNum", l.getIntValue("addFlowNum"));
        v.put("discussionsNum", l.getIntValue("discussionsNum"));
        v.put("followCount", l.getIntValue("followCount"));
        v.put("subscribeUrl", "");
        v.put("isSave", l.getBooleanValue("isSave"));
        return v;
    }

    // ------------------------------------------------------------------------------------------
    // Clinic rooms: the room's home, joined rooms, apply, info, members and invitations,
    // services and fees, income, doctors by profession. Rooms: workRooms (seed-home-pages, read by
    // ROOM_FIND there) and bRooms; members: bRoomMembers (a room's creator always counts).

    private static void clinic(BackendServer s) {
        // ROOM_HOME: a doctor's home / room: the room, follow state, services, doctors, evaluations
        s.route("api/core/room/index", r -> {
            String me = myId(s, r);
            String doctorId = empty(r.str("doctorId")) ? me : r.str("doctorId").trim();
            JSONObject doctor = doctorById(s, doctorId);
            if (doctor == null) {
                throw err("医生不存在");
            }
            JSONObject room = null;
            if (!empty(r.str("roomId"))) {
                room = room(s, r.str("roomId").trim());
                if (room == null) {
                    throw err("诊室不存在");
                }
            }
            if (room == null) {
                room = ownRoom(s, doctorId);
            }
            if (room == null) {
                for (JSONObject m : where(s, "bRoomMembers", x -> doctorId.equals(x.getString("doctorId")))) {
                    room = room(s, m.getString("roomId"));
                    if (room != null) {
                        break;
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            JSONObject info;
            if (room != null) {
                info = roomView(s, room);
            } else {
                info = new JSONObject(true);
                info.put("roomId", "");
                info.put("roomName", doctor.getString("name") + "医生的诊室");
                info.put("logo", abs(s, doctor.getString("avatar")));
                info.put("roomPhone", "");
                info.put("description", extraOf(s, doctorId).getString("speciality"));
            }
            data.put("roomInfo", info);
            data.put("isSelf", me.equals(doctorId));
            data.put("isFollowed", first(s, "knowFollows", f -> me.equals(f.getString("doctorId")) && doctorId.equals(f.getString("targetId"))) != null);
            JSONArray provides = new JSONArray();
            for (JSONObject st : where(s, "workServiceStates", x -> doctorId.equals(x.getString("doctorId"))
                    && x.getIntValue("authStatus") == 1 && !x.getBooleanValue("paused"))) {
                JSONObject cat = first(s, "workServiceCatalog", x -> x.getString("provideId").equals(st.getString("provideId")));
                JSONObject v = new JSONObject(true);
                v.put("provideId", st.getString("provideId"));
                v.put("provideName", cat == null ? "" : cat.getString("name"));
                v.put("amount", st.getString("visitAmount"));
                provides.add(v);
            }
            if (room != null) {
                String roomId = room.getString("roomId");
                for (JSONObject pr : where(s, "bRoomProvides", x -> roomId.equals(x.getString("roomId")) && !x.getBooleanValue("paused"))) {
                    JSONObject fee = roomFee(pr, doctorId);
                    if (fee != null) {
                        JSONObject cat = roomService(s, pr.getString("provideId"));
                        JSONObject v = new JSONObject(true);
                        v.put("provideId", pr.getString("provideId"));
                        v.put("provideName", cat == null ? "" : cat.getString("name"));
                        v.put("amount", fee.getString("visitAmount"));
                        provides.add(v);
                    }
                }
            }
            data.put("provideList", provides);
            JSONArray doctors = new JSONArray();
            if (room != null) {
                for (String id : memberIds(s, room)) {
                    JSONObject d = doctorById(s, id);
                    if (d != null) {
                        doctors.add(roomDoctorRow(s, d, room));
                    }
                }
            } else {
                doctors.add(roomDoctorRow(s, doctor, null));
            }
            data.put("doctorList", doctors);
            List<JSONObject> evaluations = sorted(where(s, "meEvaluations", x -> doctorId.equals(x.getString("doctorId"))
                    && !x.getBooleanValue("hidden")), "createTime");
            JSONArray latest = new JSONArray();
            for (JSONObject e : evaluations.subList(0, Math.min(3, evaluations.size()))) {
                JSONObject v = new JSONObject(true);
                v.put("id", e.getString("id"));
                v.put("username", e.getString("username"));
                v.put("content", e.getString("content"));
                v.put("score", e.getIntValue("score"));
                v.put("tags", list(e, "tags"));
                v.put("hidden", false);
                v.put("createTime", time(e));
                latest.add(v);
            }
            data.put("evaluateList", latest);
            data.put("evaluateCount", evaluations.size());
            // the doctor's room application: 1 approved, 3 refused with the advice, 0 none
            JSONObject own = ownRoom(s, doctorId);
            data.put("authStatus", own == null ? 0 : own.getIntValue("authStatus"));
            data.put("advice", own == null || own.getString("advice") == null ? "" : own.getString("advice"));
            return data;
        });
        // ROOM_DOCTOR: the rooms the doctor has joined (not the one they created)
        s.route("api/core/room/findPageByDoctor", r -> {
            String me = myId(s, r);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : where(s, "bRoomMembers", x -> me.equals(x.getString("doctorId")))) {
                JSONObject room = room(s, m.getString("roomId"));
                if (room != null && !me.equals(room.getString("doctorId"))) {
                    JSONObject v = new JSONObject(true);
                    v.put("roomId", room.getString("roomId"));
                    v.put("roomName", room.getString("roomName"));
                    v.put("logo", abs(s, room.getString("logo")));
                    v.put("masterId", room.getString("doctorId"));
                    list.add(v);
                }
            }
            return page(list, r);
        });
        // ROOM_INSERT: applies for (creates) the doctor's own room
        s.route("api/core/room/insert", r -> {
            String me = myId(s, r);
            JSONObject info = s.doctor(r).getJSONObject("info");
            if (info.getIntValue("authStatus") != 1) {
                throw err("请先完成医生认证");
            }
            if (ownRoom(s, me) != null) {
                throw err("您已创建诊室");
            }
            String name = req(r, "roomName", "请输入诊室名称");
            String phone = req(r, "roomPhone", "请输入诊室电话");
            if (name.length() > 20) {
                throw err("诊室名称不能超过20个字");
            }
            if (!phone.matches("[0-9-]{7,20}")) {
                throw err("请输入正确的诊室电话");
            }
            if (room(s, name, true) != null) {
                throw err("诊室名称已被使用");
            }
            JSONObject room = new JSONObject(true);
            room.put("doctorId", me);
            String roomId;
            do {
                roomId = String.valueOf(s.nextId() + 7000);
            } while (room(s, roomId) != null);
            room.put("roomId", roomId);
            room.put("roomName", name);
            room.put("logo", "");
            room.put("roomPhone", phone);
            room.put("description", r.str("description") == null ? "" : r.str("description").trim());
            room.put("isOfflineStore", r.str("isOfflineStore") != null && bool(r.str("isOfflineStore")));
            room.put("authStatus", 1);
            s.table("workRooms").add(room);
            JSONObject m = new JSONObject(true);
            m.put("roomId", room.getString("roomId"));
            m.put("doctorId", me);
            m.put("isMaster", true);
            s.table("bRoomMembers").add(m);
            return room.getString("roomId");
        });
        // ROOM_UPDATE: name, phone, introduction or logo of the doctor's own room
        s.route("api/core/room/update", r -> {
            JSONObject room = ownRoom(s, myId(s, r));
            if (room == null) {
                throw err("您还没有诊室");
            }
            boolean any = false;
            if (r.str("roomName") != null) {
                if (empty(r.str("roomName"))) {
                    throw err("请输入诊室名称");
                }
                room.put("roomName", r.str("roomName").trim());
                any = true;
            }
            if (r.str("roomPhone") != null) {
                String phone = r.str("roomPhone").trim();
                if (!phone.matches("[0-9-]{7,20}")) {
                    throw err("请输入正确的诊室电话");
                }
                room.put("roomPhone", phone);
                any = true;
            }
            if (r.str("description") != null) {
                if (r.str("description").trim().length() > 500) {
                    throw err("诊室介绍不能超过500个字");
                }
                room.put("description", r.str("description").trim());
                any = true;
            }
            if (r.str("logo") != null) {
                if (empty(r.str("logo"))) {
                    throw err("请上传诊室头像");
                }
                room.put("logo", r.str("logo").trim());
                any = true;
            }
            if (!any) {
                throw err("没有要修改的内容");
            }
            return null;
        });
        // ROOM_DOCTOR_GROUP_LIST: the room's members by department
        s.route("api/core/room/doctor/findRoomDoctorList", r -> {
            JSONObject room = roomFor(s, r, r.str("id"));
            Map<String, JSONArray> byDept = new LinkedHashMap<>();
            for (String id : memberIds(s, room)) {
                JSONObject d = doctorById(s, id);
                if (d == null) {
                    continue;
                }
                JSONObject v = new JSONObject(true);
                v.put("doctorId", d.getString("doctorId"));
                v.put("doctorName", d.getString("name"));
                v.put("avatar", abs(s, d.getString("avatar")));
                v.put("deptName", d.getString("deptName"));
                v.put("technicalTitles", d.getString("technicalTitles"));
                v.put("isMaster", id.equals(room.getString("doctorId")));
                byDept.computeIfAbsent(String.valueOf(d.getString("deptName")), k -> new JSONArray()).add(v);
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONArray> e : byDept.entrySet()) {
                JSONObject g = new JSONObject(true);
                g.put("deptName", e.getKey());
                g.put("num", e.getValue().size());
                g.put("busConsultRoomDoctorVoList", e.getValue());
                list.add(g);
            }
            return list;
        });
        // ROOM_DELETE: the creator removes a member, or a member leaves
        s.route("api/core/room/doctor/delete", r -> {
            String me = myId(s, r);
            JSONObject room = roomFor(s, r, r.str("roomId"));
            String doctorId = r.need("doctorId").trim();
            boolean master = me.equals(room.getString("doctorId"));
            if (doctorId.equals(room.getString("doctorId"))) {
                throw err("诊室创建者不能退出诊室");
            }
            if (!master && !doctorId.equals(me)) {
                throw err("只有诊室创建者可以移除医生");
            }
            JSONObject m = first(s, "bRoomMembers", x -> room.getString("roomId").equals(x.getString("roomId")) && doctorId.equals(x.getString("doctorId")));
            if (m == null) {
                throw err("该医生不在诊室中");
            }
            s.table("bRoomMembers").remove(m);
            for (JSONObject pr : where(s, "bRoomProvides", x -> room.getString("roomId").equals(x.getString("roomId")))) {
                JSONObject fee = roomFee(pr, doctorId);
                if (fee != null) {
                    list(pr, "doctors").remove(fee);
                }
            }
            return null;
        });
        // FIND_DOCTOR_MOBILE: a doctor by phone number
        s.route("api/doctor/doctorInfo/findDoctorByMobile", r -> {
            String mobile = req(r, "mobile", "请输入手机号");
            if (!mobile.matches("1\\d{10}")) {
                throw err("手机号格式不正确");
            }
            JSONObject d = null;
            for (JSONObject row : rows(s, "doctors")) {
                if (mobile.equals(row.getString("mobile"))) {
                    d = doctorById(s, idOf(row.getJSONObject("info")));
                }
            }
            if (d == null) {
                JSONObject c = first(s, "circleDoctors", x -> mobile.equals(x.getString("mobile")));
                d = c == null ? null : doctorById(s, c.getString("doctorId"));
            }
            if (d == null) {
                throw err("该手机号未注册医生账号，无法邀请");
            }
            JSONObject v = new JSONObject(true);
            v.put("doctorId", d.getString("doctorId"));
            v.put("name", d.getString("name"));
            v.put("avatar", abs(s, d.getString("avatar")));
            v.put("technicalTitles", d.getString("technicalTitles"));
            v.put("deptName", d.getString("deptName"));
            v.put("hospitalName", d.getString("hospitalName"));
            v.put("speciality", d.getString("speciality"));
            return v;
        });
        // ROOM_DOCTOR_INVITATION: the creator adds a doctor; the doctor gets a notice
        s.route("api/core/room/doctor/invitation", r -> {
            String me = myId(s, r);
            JSONObject room = roomFor(s, r, r.str("roomId"));
            if (!me.equals(room.getString("doctorId"))) {
                throw err("只有诊室创建者可以邀请医生");
            }
            String doctorId = r.need("doctorId").trim();
            JSONObject d = doctorById(s, doctorId);
            if (d == null) {
                throw err("医生不存在");
            }
            if (isMember(s, room.getString("roomId"), doctorId)) {
                throw err("该医生已在诊室中");
            }
            JSONObject m = new JSONObject(true);
            m.put("roomId", room.getString("roomId"));
            m.put("doctorId", doctorId);
            m.put("isMaster", false);
            s.table("bRoomMembers").add(m);
            JSONObject n = new JSONObject(true);
            n.put("id", String.valueOf(s.nextId()));
            n.put("doctorId", doctorId);
            n.put("noticeType", 3);
            n.put("type", "4");
            n.put("title", room.getString("roomName"));
            JSONObject inviter = doctorById(s, me);
            n.put("content", (inviter == null ? "" : inviter.getString("name")) + "医生邀请您加入“" + room.getString("roomName") + "”。");
            n.put("roomId", room.getString("roomId"));
            n.put("readStatus", 0);
            n.put("createTime", now());
            s.table("bNotices").add(n);
            return null;
        });
        // ROOM_PAGE_DOCTOR_LIST: the doctors of a doctor's room, by profession (101 医生, 102 药师, 103 护士)
        s.route("api/core/room/doctor/pageRoomDoctorList", r -> {
            String doctorId = empty(r.str("doctorId")) ? myId(s, r) : r.str("doctorId").trim();
            JSONObject room = !empty(r.str("roomId")) ? room(s, r.str("roomId").trim()) : null;
            if (room == null) {
                room = ownRoom(s, doctorId);
            }
            if (room == null) {
                JSONObject m = first(s, "bRoomMembers", x -> doctorId.equals(x.getString("doctorId")));
                room = m == null ? null : room(s, m.getString("roomId"));
            }
            String profession = r.str("professionType");
            List<JSONObject> list = new ArrayList<>();
            if (room != null) {
                for (String id : memberIds(s, room)) {
                    JSONObject d = doctorById(s, id);
                    if (d != null && (empty(profession) || profession.trim().equals(d.getString("professionType")))) {
                        list.add(roomDoctorRow(s, d, room));
                    }
                }
            }
            return page(list, r);
        });
        // FINDROOMLIST: the services a room can offer
        s.route("api/doctor/room/provide/open/findRoomList", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject sv : rows(s, "bRoomServices")) {
                JSONObject v = new JSONObject(true);
                v.put("provideId", sv.getString("provideId"));
                v.put("name", sv.getString("name"));
                v.put("description", sv.getString("description"));
                v.put("image", abs(s, sv.getString("image")));
                list.add(v);
            }
            return list;
        });
        // ROOM_INFO: one service of the room: paused or open, and its doctors with their fees
        s.route("api/doctor/room/provide/open/findRoomInfo", r -> {
            JSONObject room = roomFor(s, r, r.str("roomId"));
            JSONObject sv = roomServiceOf(s, r);
            JSONObject pr = roomProvide(s, room, sv.getString("provideId"), false);
            JSONObject v = new JSONObject(true);
            v.put("provideId", sv.getString("provideId"));
            v.put("name", sv.getString("name"));
            v.put("description", sv.getString("description"));
            v.put("image", abs(s, sv.getString("image")));
            v.put("isPaused", pr == null || pr.getBooleanValue("paused"));
            JSONArray doctors = new JSONArray();
            if (pr != null) {
                for (Object o : list(pr, "doctors")) {
                    JSONObject fee = (JSONObject) o;
                    JSONObject d = doctorById(s, fee.getString("doctorId"));
                    if (d != null) {
                        JSONObject x = new JSONObject(true);
                        x.put("doctorId", d.getString("doctorId"));
                        x.put("doctorName", d.getString("name"));
                        x.put("avatar", abs(s, d.getString("avatar")));
                        x.put("deptName", d.getString("deptName"));
                        x.put("technicalTitles", d.getString("technicalTitles"));
                        x.put("visitAmount", fee.getString("visitAmount"));
                        doctors.add(x);
                    }
                }
            }
            v.put("doctorList", doctors);
            return v;
        });
        // ROOM_PROVIDE_OPEN: switches the service on or off (the request names no state: it toggles)
        s.route("api/doctor/room/provide/open/openAndClose", r -> {
            JSONObject room = roomFor(s, r, r.str("roomId"));
            if (!myId(s, r).equals(room.getString("doctorId"))) {
                throw err("只有诊室创建者可以设置服务");
            }
            JSONObject pr = roomProvide(s, room, roomServiceOf(s, r).getString("provideId"), true);
            pr.put("paused", !pr.getBooleanValue("paused"));
            return pr.getBooleanValue("paused") ? "0" : "1";
        });
        // ROOM_DOCTOR_LIST: the room's doctors for one service: chosen or not, with the fee
        s.route("api/doctor/room/provide/open/findDoctorList", r -> {
            JSONObject room = roomFor(s, r, r.str("roomId"));
            JSONObject pr = roomProvide(s, room, roomServiceOf(s, r).getString("provideId"), false);
            JSONArray list = new JSONArray();
            for (String id : memberIds(s, room)) {
                JSONObject d = doctorById(s, id);
                if (d == null) {
                    continue;
                }
                JSONObject fee = pr == null ? null : roomFee(pr, id);
                JSONObject v = new JSONObject(true);
                v.put("doctorId", d.getString("doctorId"));
                v.put("doctorName", d.getString("name"));
                v.put("avatar", abs(s, d.getString("avatar")));
                v.put("deptName", d.getString("deptName"));
                v.put("technicalTitles", d.getString("technicalTitles"));
                v.put("visitAmount", fee == null ? "" : fee.getString("visitAmount"));
                v.put("isChoice", fee != null);
                list.add(v);
            }
            return list;
        });
        // ROOM_INSERT_DOCTOR: the doctors of one service and their fees
        s.route("api/doctor/room/provide/open/insert", r -> {
            JSONObject room = roomFor(s, r, r.str("roomId"));
            if (!myId(s, r).equals(room.getString("doctorId"))) {
                throw err("只有诊室创建者可以设置服务");
            }
            String provideId = roomServiceOf(s, r).getString("provideId");
            JSONArray chosen = arrParam(r, "doctorList");
            if (chosen.isEmpty()) {
                throw err("请至少选择一位医生");
            }
            JSONArray doctors = new JSONArray();
            Set<String> seen = new LinkedHashSet<>();
            for (Object o : chosen) {
                JSONObject c = (JSONObject) o;
                String id = c.getString("doctorId");
                if (empty(id) || !isMember(s, room.getString("roomId"), id.trim())) {
                    throw err("医生不在诊室中");
                }
                if (!seen.add(id.trim())) {
                    continue;
                }
                JSONObject fee = new JSONObject(true);
                fee.put("doctorId", id.trim());
                fee.put("visitAmount", amount(c.getString("visitAmount")));
                doctors.add(fee);
            }
            JSONObject pr = roomProvide(s, room, provideId, true);
            pr.put("doctors", doctors);
            return null;
        });
        // ROOM_INDEX: the room's income of one month ("yyyy-MM")
        s.route("api/doctor/account/roomIndex", r -> {
            String me = myId(s, r);
            String month = empty(r.str("time")) ? fmt(now(), "yyyy-MM") : r.str("time").trim();
            if (!month.matches("\\d{4}-\\d{2}")) {
                throw err("月份格式不正确");
            }
            JSONObject room = ownRoom(s, me);
            int accept = 0;
            int reserve = 0;
            BigDecimal total = BigDecimal.ZERO;
            Map<String, BigDecimal> daily = new java.util.TreeMap<>();
            if (room != null) {
                for (JSONObject in : where(s, "bRoomIncomes", x -> room.getString("roomId").equals(x.getString("roomId")))) {
                    String date = fmt(time(in), "yyyy-MM-dd");
                    if (!date.startsWith(month)) {
                        continue;
                    }
                    if ("reserve".equals(in.getString("kind"))) {
                        reserve++;
                    } else {
                        accept++;
                    }
                    BigDecimal a = new BigDecimal(numberOr(in.getString("amount"), "0"));
                    total = total.add(a);
                    daily.merge(date, a, BigDecimal::add);
                }
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, BigDecimal> e : daily.entrySet()) {
                JSONObject d = new JSONObject(true);
                d.put("date", e.getKey());
                d.put("amount", e.getValue().setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                list.add(d);
            }
            JSONObject data = new JSONObject(true);
            data.put("acceptCount", String.valueOf(accept));
            data.put("reserveCount", String.valueOf(reserve));
            data.put("totalAmount", total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            data.put("dailyList", list);
            return data;
        });
    }

    private static List<JSONObject> allRooms(BackendServer s) {
        List<JSONObject> list = rows(s, "workRooms");
        list.addAll(rows(s, "bRooms"));
        return list;
    }

    private static JSONObject room(BackendServer s, String roomId) {
        return room(s, roomId, false);
    }

    private static JSONObject room(BackendServer s, String key, boolean byName) {
        for (JSONObject room : allRooms(s)) {
            if (key.equals(byName ? room.getString("roomName") : room.getString("roomId"))) {
                return room;
            }
        }
        return null;
    }

    private static JSONObject ownRoom(BackendServer s, String doctorId) {
        for (JSONObject room : allRooms(s)) {
            if (doctorId.equals(room.getString("doctorId"))) {
                return room;
            }
        }
        return null;
    }

    /** The room a request names (roomId, else the doctor's own room); the doctor must be in it. */
    private static JSONObject roomFor(BackendServer s, BackendServer.Req r, String roomId) {
        String me = myId(s, r);
        JSONObject room = empty(roomId) ? ownRoom(s, me) : room(s, roomId.trim());
        if (room == null) {
            throw err(empty(roomId) ? "您还没有诊室" : "诊室不存在");
        }
        if (!isMember(s, room.getString("roomId"), me)) {
            throw err("您不在该诊室中");
        }
        return room;
    }

    private static boolean isMember(BackendServer s, String roomId, String doctorId) {
        JSONObject room = room(s, roomId);
        if (room != null && doctorId.equals(room.getString("doctorId"))) {
            return true;
        }
        return first(s, "bRoomMembers", x -> roomId.equals(x.getString("roomId")) && doctorId.equals(x.getString("doctorId"))) != null;
    }

    /** The room's members, its creator first. */
    private static List<String> memberIds(BackendServer s, JSONObject room) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(room.getString("doctorId"));
        for (JSONObject m : where(s, "bRoomMembers", x -> room.getString("roomId").equals(x.getString("roomId")))) {
            ids.add(m.getString("doctorId"));
        }
        return new ArrayList<>(ids);
    }

    private static JSONObject roomView(BackendServer s, JSONObject room) {
        JSONObject v = new JSONObject(true);
        v.put("roomId", room.getString("roomId"));
        v.put("roomName", room.getString("roomName"));
        v.put("logo", abs(s, room.getString("logo")));
        v.put("roomPhone", room.getString("roomPhone"));
        v.put("description", room.getString("description"));
        return v;
    }

    /** A doctor as RoomAllDoctorBean.ListBean reads it, with the room services they serve. */
    private static JSONObject roomDoctorRow(BackendServer s, JSONObject d, JSONObject room) {
        JSONObject v = new JSONObject(true);
        v.put("doctorId", d.getString("doctorId"));
        v.put("name", d.getString("name"));
        v.put("avatar", abs(s, d.getString("avatar")));
        v.put("deptName", d.getString("deptName"));
        v.put("hospitalName", d.getString("hospitalName"));
        v.put("technicalTitles", d.getString("technicalTitles"));
        v.put("speciality", d.getString("speciality"));
        v.put("professionType", d.getString("professionType"));
        v.put("rest", d.getBooleanValue("rest"));
        JSONArray services = new JSONArray();
        if (room != null) {
            for (JSONObject pr : where(s, "bRoomProvides", x -> room.getString("roomId").equals(x.getString("roomId")) && !x.getBooleanValue("paused"))) {
                JSONObject fee = roomFee(pr, d.getString("doctorId"));
                if (fee != null) {
                    JSONObject cat = roomService(s, pr.getString("provideId"));
                    JSONObject x = new JSONObject(true);
                    x.put("serviceId", pr.getString("provideId"));
                    x.put("serviceName", cat == null ? "" : cat.getString("name"));
                    x.put("visitAmount", fee.getString("visitAmount"));
                    services.add(x);
                }
            }
        }
        v.put("busDoctorProvideOpenDetailsVoList", services);
        return v;
    }

    private static JSONObject roomService(BackendServer s, String provideId) {
        return first(s, "bRoomServices", x -> provideId.equals(x.getString("provideId")));
    }

    private static JSONObject roomServiceOf(BackendServer s, BackendServer.Req r) {
        JSONObject sv = roomService(s, r.need("provideId").trim());
        if (sv == null) {
            throw err("服务不存在");
        }
        return sv;
    }

    private static JSONObject roomProvide(BackendServer s, JSONObject room, String provideId, boolean create) {
        JSONObject pr = first(s, "bRoomProvides", x -> room.getString("roomId").equals(x.getString("roomId")) && provideId.equals(x.getString("provideId")));
        if (pr == null && create) {
            pr = new JSONObject(true);
            pr.put("roomId", room.getString("roomId"));
            pr.put("provideId", provideId);
            pr.put("paused", true);
            pr.put("doctors", new JSONArray());
            s.table("bRoomProvides").add(pr);
        }
        return pr;
    }

    private static JSONObject roomFee(JSONObject provide, String doctorId) {
        for (Object o : list(provide, "doctors")) {
            if (doctorId.equals(((JSONObject) o).getString("doctorId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // The older home pages: activity pop-up, the newest consultation, counts by status

    private static void olderHome(BackendServer s) {
        // HOME_DYNAMIC_ACTION_RED_P: the active pop-up the doctor has not tapped yet (null when none)
        s.route("api/base/activity/jumpWindow/getActJumpWindow", r -> {
            String me = myId(s, r);
            int app = intParam(r, "jumpApp", 1);
            String id = r.str("jumpWindowId");
            for (JSONObject w : sorted(where(s, "bActWindows", x -> x.getIntValue("jumpApp") == app && x.getIntValue("jumpStatus") == 1), "createTime")) {
                if (!empty(id) && !id.equals(w.getString("id"))) {
                    continue;
                }
                if (empty(id) && first(s, "bActClicks", c -> me.equals(c.getString("doctorId")) && w.getString("id").equals(c.getString("windowId"))) != null) {
                    continue;
                }
                return actWindow(s, w);
            }
            return null;
        });
        // HOME_DYNAMIC_ACTION_RED_S: the doctor tapped the pop-up (it is not offered again)
        s.route("api/base/activity/jumpWindow/clickActJumpWindow", r -> {
            String me = myId(s, r);
            String id = r.need("jumpWindowId");
            JSONObject w = first(s, "bActWindows", x -> id.equals(x.getString("id")));
            if (w == null) {
                throw err("活动不存在");
            }
            if (first(s, "bActClicks", c -> me.equals(c.getString("doctorId")) && id.equals(c.getString("windowId"))) == null) {
                JSONObject c = new JSONObject(true);
                c.put("doctorId", me);
                c.put("windowId", id);
                c.put("createTime", now());
                s.table("bActClicks").add(c);
            }
            return actWindow(s, w);
        });
        // NEWESTCONSULT: the newest consultation waiting for the doctor (consultId -1 when none)
        s.route("api/core/consult/newestConsult", r -> {
            String me = myId(s, r);
            List<JSONObject> waiting = sorted(where(s, "workConsults", x -> me.equals(x.getString("doctorId")) && x.getIntValue("consultStatus") == 1), "createTime");
            JSONObject v = new JSONObject(true);
            if (waiting.isEmpty()) {
                v.put("consultId", -1);
                return v;
            }
            JSONObject c = waiting.get(0);
            JSONObject p = patientByKey(s, c.getString("userId"));
            v.put("consultId", num(c.getString("consultId")));
            v.put("userId", c.getString("userId"));
            v.put("patientName", p == null ? "患者" : p.getString("name"));
            v.put("patientGender", p == null ? 0 : p.getIntValue("gender"));
            v.put("patientAge", p == null ? 0 : p.getIntValue("age"));
            v.put("patientMonths", p == null ? 0 : p.getIntValue("months"));
            v.put("patientDays", p == null ? 0 : p.getIntValue("days"));
            v.put("diagnosisType", c.getIntValue("diagnosisType"));
            v.put("disease", c.getString("disease"));
            v.put("consultType", c.getIntValue("consultType"));
            v.put("consultContent", c.getString("consultContent"));
            return v;
        });
        // LISTBYSTATUSCOUNT: waiting, running and booked counts of the doctor
        s.route("api/core/consult/listByStatusCount", r -> {
            String me = myId(s, r);
            JSONObject v = new JSONObject(true);
            v.put("waitCount", where(s, "workConsults", x -> me.equals(x.getString("doctorId")) && x.getIntValue("consultStatus") == 1).size());
            v.put("receivedCount", where(s, "workConsults", x -> me.equals(x.getString("doctorId")) && x.getIntValue("consultStatus") == 2).size());
            v.put("appointmentCount", where(s, "workAppointments", x -> me.equals(x.getString("doctorId")) && x.getIntValue("appointStatus") == 1).size());
            return v;
        });
    }

    private static JSONObject actWindow(BackendServer s, JSONObject w) {
        JSONObject v = new JSONObject(true);
        v.put("id", w.getString("id"));
        v.put("jumpCode", w.getString("jumpCode"));
        v.put("jumpBgImg", abs(s, w.getString("jumpBgImg")));
        v.put("jumpButtonImg", abs(s, w.getString("jumpButtonImg")));
        v.put("jumpButtonEffective", w.getBooleanValue("jumpButtonEffective"));
        v.put("jumpUrl", abs(s, w.getString("jumpUrl")));
        v.put("jumpStatus", w.getIntValue("jumpStatus"));
        v.put("jumpType", w.getIntValue("jumpType"));
        v.put("jumpApp", w.getIntValue("jumpApp"));
        v.put("createTime", fmt(time(w), "yyyy-MM-dd HH:mm:ss"));
        v.put("updateTime", fmt(time(w), "yyyy-MM-dd HH:mm:ss"));
        v.put("isDeleted", false);
        return v;
    }

    // ------------------------------------------------------------------------------------------
    // Shared helpers

    /** A required text parameter, trimmed, or the error envelope with the app's own wording. */
    private static String req(BackendServer.Req r, String key, String message) {
        String v = r.str(key);
        if (empty(v)) {
            throw err(message);
        }
        return v.trim();
    }

    private static BackendServer.ApiError err(String message) {
        return new BackendServer.ApiError(400, message);
    }

    private static String myId(BackendServer s, BackendServer.Req r) {
        return idOf(s.doctor(r).getJSONObject("info"));
    }

    /** A consultation by id (workConsults, seed-home-pages). */
    private static JSONObject consult(BackendServer s, String id) {
        return id == null ? null : first(s, "workConsults", x -> id.trim().equals(x.getString("consultId")));
    }

    /** The consultation the request names (consultId), which must be the signed-in doctor's. */
    private static JSONObject myConsult(BackendServer s, BackendServer.Req r) {
        String me = myId(s, r);
        JSONObject c = consult(s, r.need("consultId"));
        if (c == null) {
            throw err("问诊单不存在");
        }
        if (!me.equals(c.getString("doctorId")) && !list(c, "memberDoctorIds").contains(me)) {
            throw err("该问诊单不属于您");
        }
        return c;
    }

    /** Waiting (1) or running (2). */
    private static boolean isOpen(JSONObject c) {
        int st = c.getIntValue("consultStatus");
        return st == 1 || st == 2;
    }

    /** The newest open consultation of the doctor with a patient (running before waiting). */
    private static JSONObject openConsult(BackendServer s, String me, String userId) {
        JSONObject best = null;
        for (JSONObject c : sorted(where(s, "workConsults", x -> userId.equals(x.getString("userId"))
                && (me.equals(x.getString("doctorId")) || list(x, "memberDoctorIds").contains(me)) && isOpen(x)), "createTime")) {
            if (best == null || (c.getIntValue("consultStatus") == 2 && best.getIntValue("consultStatus") != 2)) {
                best = c;
            }
        }
        return best;
    }

    /** A doctor by id as one flat record: a signed-up account (seed.json) or a colleague (circleDoctors). */
    private static JSONObject doctorById(BackendServer s, String id) {
        if (empty(id)) {
            return null;
        }
        JSONObject v = null;
        for (JSONObject row : rows(s, "doctors")) {
            JSONObject info = row.getJSONObject("info");
            if (id.equals(idOf(info))) {
                v = new JSONObject(true);
                v.put("doctorId", idOf(info));
                v.put("rcId", row.getString("doctorRcId"));
                v.put("name", info.getString("name"));
                v.put("mobile", info.getString("mobile"));
                v.put("avatar", info.getString("avatar"));
                v.put("hospitalName", info.getString("hospitalName"));
                v.put("deptName", info.getString("deptName") != null ? info.getString("deptName") : info.getString("departmentName"));
                v.put("technicalTitles", info.getString("technicalTitles") != null ? info.getString("technicalTitles") : info.getString("professionalName"));
                v.put("professionType", info.getString("professionType") == null ? "101" : info.getString("professionType"));
                v.put("rest", info.getBooleanValue("rest"));
            }
        }
        if (v == null) {
            JSONObject c = first(s, "circleDoctors", x -> id.equals(x.getString("doctorId")));
            if (c == null) {
                return null;
            }
            v = new JSONObject(true);
            v.putAll(c);
        }
        JSONObject extra = extraOf(s, id);
        v.put("speciality", extra.getString("speciality") == null ? "" : extra.getString("speciality"));
        return v;
    }

    private static JSONObject doctorByRcId(BackendServer s, String rcId) {
        for (JSONObject row : rows(s, "doctors")) {
            if (rcId.equals(row.getString("doctorRcId"))) {
                return doctorById(s, idOf(row.getJSONObject("info")));
            }
        }
        JSONObject c = first(s, "circleDoctors", x -> rcId.equals(x.getString("rcId")));
        return c == null ? null : doctorById(s, c.getString("doctorId"));
    }

    private static JSONObject extraOf(BackendServer s, String doctorId) {
        JSONObject e = first(s, "bDoctorExtras", x -> doctorId.equals(x.getString("doctorId")));
        return e == null ? new JSONObject() : e;
    }

    /** The A–Z letter of a patient: the record's letter, else that of a common surname, else "#". */
    private static String letterOf(JSONObject p) {
        String letter = p.getString("letter");
        if (!empty(letter)) {
            return letter.trim().substring(0, 1).toUpperCase(Locale.ROOT);
        }
        String name = String.valueOf(p.getString("name"));
        String surnames = "王W李L张Z刘L陈C杨Y赵Z黄H周Z吴W徐X孙S胡H朱Z高G林L何H郭G马M罗L梁L宋S郑Z谢X韩H唐T冯F于Y董D萧X程C曹C袁Y邓D许X傅F沈S曾Z彭P吕L苏S卢L蒋J蔡C贾J丁D魏W薛X叶Y余Y潘P杜D戴D夏X钟Z汪W田T任R姜J范F方F石S姚Y谭T廖L邹Z熊X金J陆L郝H孔K白B崔C康K毛M邱Q秦Q江J史S顾G侯H邵S孟M龙L万W段D雷L钱Q汤T尹Y黎L易Y常C武W乔Q贺H赖L龚G文W";
        if (!name.isEmpty()) {
            char c = name.charAt(0);
            if (c < 128 && Character.isLetter(c)) {
                return String.valueOf(Character.toUpperCase(c));
            }
            int i = surnames.indexOf(c);
            if (i >= 0 && i % 2 == 0 && i + 1 < surnames.length()) {
                return String.valueOf(surnames.charAt(i + 1));
            }
        }
        return "#";
    }

    /** Newest first by the record's time (createTime, or the seed's relative time). */
    private static List<JSONObject> sorted(List<JSONObject> list, String ignored) {
        List<JSONObject> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparingLong(CareRoutes::time).reversed());
        return copy;
    }

    private static JSONArray list(JSONObject o, String key) {
        JSONArray a = o == null ? null : o.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    /** A list parameter: a JSON array, JSON array text, or comma-separated text. */
    private static JSONArray arrParam(BackendServer.Req r, String key) {
        Object v = r.params.get(key);
        if (v instanceof JSONArray) {
            return (JSONArray) v;
        }
        JSONArray a = new JSONArray();
        if (v instanceof String) {
            String t = ((String) v).trim();
            if (t.startsWith("[")) {
                try {
                    return JSON.parseArray(t);
                } catch (RuntimeException e) {
                    throw err("参数" + key + "不正确");
                }
            }
            for (String part : t.split(",")) {
                if (!part.trim().isEmpty()) {
                    a.add(part.trim());
                }
            }
        } else if (v != null) {
            a.add(v);
        }
        return a;
    }

    /** One page as {"list":[...],"paginator":{...}} (pageNum from 1, 10 a page by default). */
    private static JSONObject page(List<JSONObject> all, BackendServer.Req r) {
        return page(all, Math.max(1, intParam(r, "pageNum", 1)), Math.max(1, intParam(r, "pageSize", 10)));
    }

    private static JSONObject page(List<JSONObject> all, int pageNum, int size) {
        int total = all.size();
        int pages = (total + size - 1) / size;
        int from = Math.min((pageNum - 1) * size, total);
        int to = Math.min(from + size, total);
        JSONObject paginator = new JSONObject(true);
        paginator.put("pageNum", pageNum);
        paginator.put("pageSize", size);
        paginator.put("pages", pages);
        paginator.put("total", total);
        paginator.put("prePage", pageNum > 1 ? pageNum - 1 : 0);
        paginator.put("nextPage", pageNum < pages ? pageNum + 1 : 0);
        paginator.put("firstPage", 1);
        paginator.put("lastPage", Math.max(1, pages));
        paginator.put("startRow", total == 0 ? 0 : from + 1);
        paginator.put("endRow", to);
        paginator.put("isFirstPage", pageNum == 1);
        paginator.put("isLastPage", pageNum >= pages);
        paginator.put("hasPreviousPage", pageNum > 1);
        paginator.put("hasNextPage", pageNum < pages);
        JSONObject data = new JSONObject(true);
        data.put("list", new JSONArray(new ArrayList<>(all.subList(from, to))));
        data.put("paginator", paginator);
        return data;
    }

    private static int intParam(BackendServer.Req r, String key, int fallback) {
        String v = r.str(key);
        if (empty(v)) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw err("参数" + key + "不正确");
        }
    }

    private static String numberOr(String v, String fallback) {
        try {
            new BigDecimal(v.trim());
            return v.trim();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean bool(String v) {
        String t = v == null ? "" : v.trim();
        if ("true".equalsIgnoreCase(t) || "1".equals(t)) {
            return true;
        }
        if ("false".equalsIgnoreCase(t) || "0".equals(t) || t.isEmpty()) {
            return false;
        }
        throw err("参数不正确: " + v);
    }

    /** A fee as "0.00" text, or the error envelope. */
    private static String amount(String v) {
        try {
            BigDecimal d = new BigDecimal(v.trim());
            if (d.signum() < 0 || d.compareTo(new BigDecimal("100000")) > 0) {
                throw new NumberFormatException();
            }
            return d.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            throw err("请输入正确的金额");
        }
    }

    private static String fmt(long millis, String pattern) {
        return millis <= 0 ? "" : new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or epoch millis / seconds; fallback when none fits. */
    private static long parseTime(String v, long fallback) {
        if (empty(v)) {
            return fallback;
        }
        String t = v.trim();
        if (t.matches("\\d{10,13}")) {
            long n = Long.parseLong(t);
            return t.length() == 10 ? n * 1000 : n;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                return f.parse(t).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        return fallback;
    }

    /** The time of a record: createTime, else the seed's relative minutesAgo / daysAgo. */
    private static long time(JSONObject o) {
        if (o.getLongValue("createTime") > 0) {
            return o.getLongValue("createTime");
        }
        if (o.containsKey("minutesAgo")) {
            return now() - o.getLongValue("minutesAgo") * MINUTE;
        }
        if (o.containsKey("daysAgo")) {
            return now() - o.getLongValue("daysAgo") * DAY;
        }
        return 0;
    }

    /** Seed times are relative: made absolute when the server starts. */
    private static void stampTimes(BackendServer s) {
        long now = now();
        for (String table : new String[]{"bConsultCases", "bSummaries", "bFollowUps", "bMedicalRecords", "bNotices",
                "bTemplates", "bHistoryInputs", "bActWindows", "bRoomIncomes", "bLives"}) {
            for (JSONObject o : rows(s, table)) {
                if (!o.containsKey("createTime")) {
                    if (o.containsKey("minutesAgo")) {
                        o.put("createTime", now - o.getLongValue("minutesAgo") * MINUTE);
                    } else if (o.containsKey("daysAgo")) {
                        o.put("createTime", now - o.getLongValue("daysAgo") * DAY);
                    } else if (o.containsKey("startInMinutes")) {
                        o.put("createTime", now);
                    }
                }
            }
        }
        for (JSONObject plan : rows(s, "bPlans")) {
            if (!plan.containsKey("planDate")) {
                plan.put("planDate", fmt(now + plan.getLongValue("dayOffset") * DAY, "yyyy-MM-dd"));
            }
        }
        for (JSONObject l : rows(s, "bLives")) {
            if (!l.containsKey("startTime")) {
                long start = l.containsKey("startInMinutes") ? now + l.getLongValue("startInMinutes") * MINUTE : l.getLongValue("createTime");
                l.put("startTime", start);
                l.put("startDate", fmt(start, "yyyy-MM-dd HH:mm"));
                if (l.getIntValue("liveStatus") == 2 && !l.containsKey("endDate")) {
                    l.put("endDate", fmt(start + l.getLongValue("liveTime"), "yyyy-MM-dd HH:mm"));
                }
            }
        }
    }
}
