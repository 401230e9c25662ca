/*
 * Backend stand-in (not app code): the paths of com.lib.config.UrlConfig that the jobs of the main
 * screen, the knowledge page, the workbench ("room"), the circle page and the me page call,
 * computed from the server's state (seed-home-pages.json plus the doctors of seed.json) and the
 * request. Lists show what the requests changed: praise and follow toggle, an accepted pool order
 * leaves the pool and joins the doctor's waiting list, switches read back what was set, a deleted
 * friend leaves the colleague list. Paged lists answer {"list":[...],"paginator":{...}} as the
 * callers read them. Images named "static/..." in the seed are served by this server itself.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Adds to the given BackendServer the handlers behind the app's main, knowledge, workbench, circle
 * and me screens; they read and change the server's shared JSON tables in place. install runs
 * once, before any request: it first turns the seed's relative minutesAgo and startInMinutes into
 * createTime and startTime, then rebuilds every doctor's open-service list from workServiceStates,
 * and only then registers the routes. Handlers that act for the signed-in doctor get the id
 * through info and idOf from s.doctor(r), filter rows with where and first, and return new view
 * objects built from them. Time-sorted lists come newest first through sorted, and paged ones go
 * through page. Changes to a service's state call syncProvideList, so the doctor's profile list
 * keeps matching workServiceStates.
 */
final class HomePagesRoutes {

    /** The tables of this file that carry "minutesAgo" (createTime is set from it when loaded). */
    private static final String[] TIMED_TABLES = {"knowArticles", "knowVerifyLogs", "workConsults",
            "workAppointments", "workCardPurchases", "meAccountLogs", "meEvaluations"};

    /** Consult states: 1 待接诊, 2 已接诊, 4/10 已完成, 5/6/9 已退诊 (see CommonUtil.getConsultStatusStr). */
    private static final Set<Integer> FINISHED = new HashSet<>(Arrays.asList(4, 10));
    private static final Set<Integer> REFUNDED = new HashSet<>(Arrays.asList(5, 6, 9));

    /** Points a forwarded share earns (H5SHARE). */
    private static final int SHARE_SCORE = 5;

    private HomePagesRoutes() {
    }

    static void install(BackendServer s) {
        stampTimes(s);
        for (JSONObject d : rows(s, "doctors")) {
            syncProvideList(s, idOf(d.getJSONObject("info")));
        }
        files(s);
        mainScreen(s);
        knowledge(s);
        workbench(s);
        circle(s);
        mePage(s);
    }

    // ------------------------------------------------------------------------------------------
    // Files served as they are: images, the app update, the e-signature certificate page

    private static void files(BackendServer s) {
        s.rawRoute("static", r -> new BackendServer.Raw("image/png", png(r.path)));
        s.rawRoute("download", r -> {
            String file = r.path.substring(r.path.lastIndexOf('/') + 1);
            for (JSONObject v : rows(s, "appVersions")) {
                if (file.equals(v.getString("fileName"))) {
                    return new BackendServer.Raw("application/vnd.android.package-archive", apk(v));
                }
            }
            throw new BackendServer.ApiError(404, "no such file");
        });
        // FREEMARKER: the certificate page the web container opens (BaseUrlConfig.WEB_URL + path)
        s.rawRoute("api/base/electronicSignature/freemarker/certificate", r -> {
            JSONObject sign = first(s, "meSignatures", x -> eq(x.getString("doctorId"), r.str("targetId")));
            JSONObject doctor = doctorById(s, r.str("targetId"));
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<title>电子签名证书</title></head><body>");
            if (sign == null) {
                html.append("<h3>电子签名证书</h3><p>暂无电子签名证书</p>");
            } else {
                html.append("<h3>电子签名证书</h3>")
                        .append("<p>签名人：").append(esc(sign.getString("name"))).append("</p>")
                        .append("<p>身份证号：").append(esc(mask(sign.getString("idCard")))).append("</p>")
                        .append("<p>手机号：").append(esc(mask(sign.getString("mobile")))).append("</p>")
                        .append("<p>执业机构：").append(esc(doctor == null ? "" : doctor.getString("hospitalName"))).append("</p>")
                        .append("<p>签发时间：").append(date(sign.getLongValue("createTime"), "yyyy-MM-dd HH:mm")).append("</p>")
                        .append("<img alt=\"签名\" src=\"").append(esc(abs(s, sign.getString("electronicSignatureUrl"))))
                        .append("\"/>");
            }
            html.append("</body></html>");
            return new BackendServer.Raw("text/html;charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    // ------------------------------------------------------------------------------------------
    // Main screen: version check, friend-request badge, push registration id

    private static void mainScreen(BackendServer s) {
        // CHECK_VERSION: the newest version of the app type and platform, with its download address
        s.openRoute("api/base/sysVersion/start", r -> {
            JSONObject latest = null;
            for (JSONObject v : versions(s, r)) {
                if (latest == null || compareVersion(v.getString("version"), latest.getString("version")) > 0) {
                    latest = v;
                }
            }
            if (latest == null) {
                return null;
            }
            JSONObject data = new JSONObject(true);
            data.put("version", latest.getString("version"));
            data.put("description", latest.getString("description"));
            data.put("downloadPath", s.url() + "download/" + latest.getString("fileName"));
            data.put("forceUpdate", latest.getBooleanValue("forceUpdate"));
            return data;
        });
        // FRIEND_COUNT_APPLY
        s.route("api/user/userFriend/countApply", r -> {
            String me = myId(s, r);
            JSONObject data = new JSONObject();
            data.put("countApply", where(s, "circleFriendApplies",
                    a -> me.equals(a.getString("doctorId")) && a.getIntValue("status") == 0).size());
            return data;
        });
        // SAVE_RID
        s.route("api/base/mob/push/saveRid", r -> {
            String rid = r.need("rid");
            String me = myId(s, r);
            JSONObject row = first(s, "pushRids", x -> me.equals(x.getString("doctorId")));
            if (row == null) {
                row = new JSONObject();
                row.put("doctorId", me);
                s.table("pushRids").add(row);
            }
            row.put("rid", rid);
            row.put("updateTime", now());
            return null;
        });
    }

    // ------------------------------------------------------------------------------------------
    // Knowledge page: columns, articles (praise, follow), lives, banner, red dot, doctor header

    private static void knowledge(BackendServer s) {
        // FIND_COLUMN_LIST (the path has the double slash the app writes)
        s.route("api/base//kng/column/findColumnList", r -> {
            String parent = r.str("parentId") == null ? "1" : r.str("parentId");
            JSONArray list = new JSONArray();
            for (JSONObject c : rows(s, "knowColumns")) {
                if (parent.equals(c.getString("parentId"))) {
                    JSONObject v = new JSONObject(true);
                    v.put("id", c.getIntValue("id"));
                    v.put("columnName", c.getString("columnName"));
                    v.put("authorStatus", c.getBooleanValue("authorStatus"));
                    JSONArray children = new JSONArray();
                    for (Object o : arr(c, "children")) {
                        JSONObject ch = (JSONObject) o;
                        JSONObject cv = new JSONObject(true);
                        cv.put("id", ch.getIntValue("id"));
                        cv.put("columnName", ch.getString("columnName"));
                        children.add(cv);
                    }
                    v.put("children", children);
                    list.add(v);
                }
            }
            return list;
        });
        // RED_POINT: whether the doctor has unread messages
        s.route("api/base/message/isMessage", r -> {
            String me = myId(s, r);
            return !where(s, "knowMessages", m -> me.equals(m.getString("doctorId")) && !m.getBooleanValue("read")).isEmpty();
        });
        // DOCTOR_INDEX: the doctor's head and today's figures
        s.route("api/doctor/doctorIndex/index", r -> {
            JSONObject info = info(s, r);
            String me = idOf(info);
            long today = startOfToday();
            List<JSONObject> mine = where(s, "workConsults", c -> me.equals(c.getString("doctorId")));
            Set<String> users = new HashSet<>();
            int finished = 0;
            int waiting = 0;
            int todayCount = 0;
            for (JSONObject c : mine) {
                users.add(c.getString("userId"));
                int st = c.getIntValue("consultStatus");
                if (FINISHED.contains(st)) {
                    finished++;
                }
                if (st == 1) {
                    waiting++;
                }
                if (c.getLongValue("createTime") >= today || c.getLongValue("acceptTime") >= today) {
                    todayCount++;
                }
            }
            double income = 0;
            for (JSONObject l : where(s, "meAccountLogs", l -> me.equals(l.getString("doctorId")))) {
                if (l.getLongValue("createTime") >= today && l.getDoubleValue("operateMoney") > 0) {
                    income += l.getDoubleValue("operateMoney");
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("name", info.getString("name"));
            data.put("avatar", abs(s, info.getString("avatar")));
            data.put("finishedCount", finished);
            data.put("userCount", users.size());
            data.put("waitCount", waiting);
            data.put("waitFollowUpCount", 0);
            data.put("userFollowCount", where(s, "knowFollows", f -> me.equals(f.getString("targetId"))).size());
            data.put("totalAmount", (int) Math.round(income));
            data.put("consultNum", todayCount);
            return data;
        });
        // LOG_LIST: the doctors most recently certified (the text banner)
        s.route("api/doctor/doctorInfo/latestDoctorVerifyLogList", r -> {
            List<JSONObject> logs = sorted(rows(s, "knowVerifyLogs"), "createTime");
            JSONArray list = new JSONArray();
            for (JSONObject l : logs) {
                JSONObject d = doctorById(s, l.getString("doctorId"));
                if (d != null) {
                    JSONObject v = new JSONObject(true);
                    v.put("doctorId", num(d.getString("doctorId")));
                    v.put("name", d.getString("name"));
                    v.put("avatar", abs(s, d.getString("avatar")));
                    v.put("technicalTitles", d.getString("technicalTitles"));
                    v.put("hospitalName", d.getString("hospitalName"));
                    v.put("deptName", d.getString("deptName"));
                    list.add(v);
                }
            }
            return list;
        });
        // ARTICLE_SELECT_PAGE: a column's articles (its sub-columns' too), newest first, tops first
        s.route("api/base/article/selectPage", r -> {
            String me = myId(s, r);
            String column = r.str("columnId");
            Set<String> columns = columnAndChildren(s, column);
            String keyword = r.str("keyword");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : articles(s)) {
                if ((columns == null || columns.contains(a.getString("columnId"))) && matches(a, keyword)) {
                    list.add(articleView(s, a, me));
                }
            }
            return page(list, r);
        });
        // SELECT_ARTICLE_PAGE: a doctor's own articles, optionally of one type
        s.route("api/base/article/selectArticlePage", r -> {
            String me = myId(s, r);
            String doctorId = empty(r.str("doctorId")) ? me : r.str("doctorId");
            String type = r.str("articleType");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : articles(s)) {
                if (doctorId.equals(a.getString("authorId")) && (empty(type) || type.equals(a.getString("articleType")))) {
                    list.add(articleView(s, a, me));
                }
            }
            return page(list, r);
        });
        // DOCTOR_ARTICLE_INDEX: the head of a doctor's article page
        s.route("api/base/article/doctorArticleIndex", r -> {
            String me = myId(s, r);
            String doctorId = empty(r.str("doctorId")) ? me : r.str("doctorId");
            JSONObject d = doctorById(s, doctorId);
            if (d == null) {
                throw new BackendServer.ApiError(400, "医生不存在");
            }
            int published = 0;
            int praised = 0;
            for (JSONObject a : rows(s, "knowArticles")) {
                if (doctorId.equals(a.getString("authorId"))) {
                    published++;
                    praised += a.getIntValue("praiseCount");
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("doctorId", num(doctorId));
            data.put("name", d.getString("name"));
            data.put("avatar", abs(s, d.getString("avatar")));
            data.put("deptName", d.getString("deptName"));
            data.put("hospitalName", d.getString("hospitalName"));
            data.put("isSelf", me.equals(doctorId));
            data.put("isFriend", isFriend(s, me, doctorId));
            data.put("isFollowed", isFollowing(s, me, doctorId));
            data.put("publishCount", published);
            data.put("followCount", where(s, "knowFollows", f -> doctorId.equals(f.getString("targetId"))).size());
            data.put("praiseCount", praised);
            return data;
        });
        // PRAISE: toggles the doctor's praise of an article
        s.route("api/base/article/praise", r -> {
            String me = myId(s, r);
            String id = r.need("id");
            JSONObject a = first(s, "knowArticles", x -> id.equals(x.getString("id")));
            if (a == null) {
                throw new BackendServer.ApiError(400, "文章不存在");
            }
            JSONObject praise = first(s, "knowPraises", p -> me.equals(p.getString("doctorId")) && id.equals(p.getString("articleId")));
            boolean praised;
            if (praise != null) {
                s.table("knowPraises").remove(praise);
                a.put("praiseCount", Math.max(0, a.getIntValue("praiseCount") - 1));
                praised = false;
            } else {
                praise = new JSONObject();
                praise.put("doctorId", me);
                praise.put("articleId", id);
                s.table("knowPraises").add(praise);
                a.put("praiseCount", a.getIntValue("praiseCount") + 1);
                praised = true;
            }
            JSONObject data = new JSONObject(true);
            data.put("isPraise", praised);
            data.put("praiseCount", a.getIntValue("praiseCount"));
            return data;
        });
        // FOLLOW: toggles following a doctor
        s.route("api/user/follow/follow", r -> {
            String me = myId(s, r);
            String target = r.need("targetId");
            int type = intParam(r, "targetType", 1);
            if (me.equals(target)) {
                throw new BackendServer.ApiError(400, "不能关注自己");
            }
            if (doctorById(s, target) == null) {
                throw new BackendServer.ApiError(400, "医生不存在");
            }
            JSONObject follow = first(s, "knowFollows", f -> me.equals(f.getString("doctorId")) && target.equals(f.getString("targetId")));
            boolean following;
            if (follow != null) {
                s.table("knowFollows").remove(follow);
                following = false;
            } else {
                follow = new JSONObject();
                follow.put("doctorId", me);
                follow.put("targetId", target);
                follow.put("targetType", type);
                s.table("knowFollows").add(follow);
                following = true;
            }
            JSONObject data = new JSONObject();
            data.put("isFollowed", following);
            return data;
        });
        // H5SHARE: points for a forwarded share
        s.route("api/core/score/completeScore", r -> {
            String nid = r.need("nid");
            JSONObject account = account(s, myId(s, r));
            account.put("scoreAmount", String.valueOf(intOf(account.getString("scoreAmount")) + SHARE_SCORE));
            JSONObject log = new JSONObject();
            log.put("doctorId", myId(s, r));
            log.put("nid", nid);
            log.put("score", SHARE_SCORE);
            log.put("createTime", now());
            s.table("meScoreLogs").add(log);
            JSONObject data = new JSONObject();
            data.put("score", SHARE_SCORE);
            return data;
        });
        // LIVE_LIST_HOME: lives by status (0 预告, 1 直播中, 2 已结束), optionally by title
        s.route("api/base/live/getList", r -> {
            String status = r.str("status");
            String title = r.str("title");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject l : rows(s, "knowLives")) {
                if ((empty(status) || status.equals(l.getString("liveStatus")))
                        && (empty(title) || l.getString("title").contains(title))) {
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
                    list.add(v);
                }
            }
            return page(list, r);
        });
    }

    private static List<JSONObject> articles(BackendServer s) {
        List<JSONObject> list = sorted(rows(s, "knowArticles"), "createTime");
        list.sort(Comparator.comparing((JSONObject a) -> !a.getBooleanValue("isTop")));
        return list;
    }

    /** The column and its sub-columns, or null (every column) for none or "-1". */
    private static Set<String> columnAndChildren(BackendServer s, String column) {
        if (empty(column) || "-1".equals(column)) {
            return null;
        }
        Set<String> set = new HashSet<>();
        set.add(column);
        for (JSONObject c : rows(s, "knowColumns")) {
            if (column.equals(c.getString("id"))) {
                for (Object o : arr(c, "children")) {
                    set.add(((JSONObject) o).getString("id"));
                }
            }
        }
        return set;
    }

    private static boolean matches(JSONObject a, String keyword) {
        return empty(keyword) || a.getString("name").contains(keyword) || String.valueOf(a.getString("content")).contains(keyword);
    }

    /** An article as TopicBean reads it, with the asking doctor's praise and follow state. */
    private static JSONObject articleView(BackendServer s, JSONObject a, String me) {
        String id = a.getString("id");
        String author = a.getString("authorId");
        JSONObject d = doctorById(s, author);
        JSONObject v = new JSONObject(true);
        v.put("id", id);
        v.put("name", a.getString("name"));
        v.put("content", a.getString("content"));
        v.put("cover", abs(s, a.getString("cover")));
        v.put("articleType", a.getString("articleType"));
        v.put("jumpurl", a.getString("jumpurl"));
        v.put("publish", date(a.getLongValue("createTime"), "yyyy-MM-dd HH:mm"));
        v.put("userId", author);
        v.put("hits", a.getIntValue("hits"));
        v.put("commentCount", a.getIntValue("commentCount"));
        v.put("praiseCount", a.getIntValue("praiseCount"));
        v.put("isTop", a.getBooleanValue("isTop"));
        v.put("isPraise", first(s, "knowPraises", p -> me.equals(p.getString("doctorId")) && id.equals(p.getString("articleId"))) != null);
        v.put("isFollowDoctor", isFollowing(s, me, author));
        JSONArray pics = new JSONArray();
        for (Object o : arr(a, "imageUrl")) {
            JSONObject pic = new JSONObject();
            pic.put("pic", abs(s, ((JSONObject) o).getString("pic")));
            pics.add(pic);
        }
        v.put("imageUrl", pics);
        JSONObject authorInfo = new JSONObject(true);
        authorInfo.put("doctorId", author);
        authorInfo.put("doctorName", d == null ? "" : d.getString("name"));
        authorInfo.put("doctorAvatar", d == null ? "" : abs(s, d.getString("avatar")));
        authorInfo.put("deptName", d == null ? "" : d.getString("deptName"));
        authorInfo.put("technicalTitles", d == null ? "" : d.getString("technicalTitles"));
        v.put("authorInfo", authorInfo);
        return v;
    }

    private static boolean isFollowing(BackendServer s, String me, String target) {
        return first(s, "knowFollows", f -> me.equals(f.getString("doctorId")) && eq(target, f.getString("targetId"))) != null;
    }

    // ------------------------------------------------------------------------------------------
    // Workbench: consultations, the order pool, records, services and switches, income

    private static void workbench(BackendServer s) {
        // ROOM_FIND: the doctor's clinic room (roomInfo null when there is none)
        s.route("api/core/room/findInfo", r -> {
            String me = myId(s, r);
            JSONObject room = first(s, "workRooms", x -> me.equals(x.getString("doctorId")));
            JSONObject data = new JSONObject();
            if (room != null) {
                JSONObject v = new JSONObject(true);
                v.put("roomId", room.getString("roomId"));
                v.put("roomName", room.getString("roomName"));
                v.put("logo", abs(s, room.getString("logo")));
                v.put("roomPhone", room.getString("roomPhone"));
                v.put("description", room.getString("description"));
                data.put("roomInfo", v);
            } else {
                data.put("roomInfo", null);
            }
            return data;
        });
        // LISTBYSTATUS: the doctor's consultations to take or to finish (1 and 2), or of one status
        s.route("api/core/consult/listByStatus", r -> {
            String me = myId(s, r);
            String status = r.str("consultStatus");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : consults(s, c -> me.equals(c.getString("doctorId")))) {
                int st = c.getIntValue("consultStatus");
                if (empty(status) ? (st == 1 || st == 2) : status.equals(String.valueOf(st))) {
                    list.add(consultView(s, c));
                }
            }
            return page(list, r);
        });
        // DOCHISTORYCONSULT: the doctor's earlier consultations (neither waiting nor running)
        s.route("api/core/consult/docHistoryConsult", r -> {
            String me = myId(s, r);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : consults(s, c -> me.equals(c.getString("doctorId")))) {
                int st = c.getIntValue("consultStatus");
                if (st != 1 && st != 2) {
                    list.add(consultView(s, c));
                }
            }
            return page(list, r);
        });
        // POOL: consultations no doctor was named for, still waiting
        s.route("api/core/consult/listByUnspecified", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : consults(s, c -> empty(c.getString("doctorId")) && c.getIntValue("consultStatus") == 1)) {
                list.add(consultView(s, c));
            }
            return page(list, r);
        });
        // CONSULT_ACCEPT: takes a consultation (from the pool, or one waiting for this doctor)
        s.route("api/core/consult/accept", r -> {
            String me = myId(s, r);
            String id = r.need("consultId");
            JSONObject c = first(s, "workConsults", x -> id.equals(x.getString("consultId")));
            if (c == null) {
                throw new BackendServer.ApiError(400, "问诊单不存在");
            }
            String owner = c.getString("doctorId");
            if (!empty(owner) && !me.equals(owner)) {
                throw new BackendServer.ApiError(400, "该问诊单已被其他医生接诊");
            }
            if (c.getIntValue("consultStatus") != 1) {
                throw new BackendServer.ApiError(400, "该问诊单已接诊，请勿重复操作");
            }
            c.put("doctorId", me);
            c.put("consultStatus", 2);
            c.put("acceptTime", now());
            return null;
        });
        // DOCTOR's services: MAPLISTBYDOCTOR
        s.route("api/doctor/provide/open/mapListByDoctor", r -> {
            String me = myId(s, r);
            JSONArray notAppoint = new JSONArray();
            JSONArray appoint = new JSONArray();
            for (JSONObject cat : rows(s, "workServiceCatalog")) {
                JSONObject st = serviceState(s, me, cat.getString("provideId"), false);
                JSONObject v = new JSONObject(true);
                v.put("provideId", cat.getString("provideId"));
                v.put("name", cat.getString("name"));
                v.put("description", cat.getString("description"));
                v.put("descriptionInfo", cat.getString("descriptionInfo"));
                v.put("image", abs(s, cat.getString("image")));
                v.put("authStatus", st.getIntValue("authStatus"));
                v.put("isPaused", st.getBooleanValue("paused"));
                v.put("visitAmount", st.getString("visitAmount"));
                (cat.getBooleanValue("appoint") ? appoint : notAppoint).add(v);
            }
            JSONObject data = new JSONObject(true);
            data.put("notAppointList", notAppoint);
            data.put("appointList", appoint);
            return data;
        });
        // PROVIDE_INFO
        s.route("api/doctor/provide/open/findByProvideId", r -> {
            String me = myId(s, r);
            JSONObject cat = catalog(s, r.need("provideId"));
            JSONObject st = serviceState(s, me, cat.getString("provideId"), false);
            JSONObject data = new JSONObject(true);
            data.put("serviceId", intOf(cat.getString("provideId")));
            data.put("serviceName", cat.getString("name"));
            data.put("serviceDescription", cat.getString("description"));
            data.put("serviceDescriptionInfo", cat.getString("descriptionInfo"));
            data.put("serviceImage", abs(s, cat.getString("image")));
            data.put("visitAmount", st.getString("visitAmount"));
            data.put("visitNum", st.getString("visitNum"));
            data.put("authStatus", st.getIntValue("authStatus"));
            data.put("reason", st.getString("reason"));
            data.put("isPaused", st.getBooleanValue("paused"));
            return data;
        });
        // PROVIDE_INSERT: applies for a service (appointment services with their fee: 审核中), or
        // pauses / resumes one that is open
        s.route("api/doctor/provide/open/insert", r -> {
            String me = myId(s, r);
            JSONObject cat = catalog(s, r.need("provideId"));
            JSONObject st = serviceState(s, me, cat.getString("provideId"), true);
            int status = st.getIntValue("authStatus");
            if (status == 1) {
                st.put("paused", !st.getBooleanValue("paused"));
            } else if (status == 3) {
                throw new BackendServer.ApiError(400, "服务正在审核，请耐心等待");
            } else if (cat.getBooleanValue("appoint")) {
                st.put("visitAmount", amount(r.need("visitAmount")));
                st.put("authStatus", 3);
                st.put("reason", "");
                st.put("paused", false);
            } else {
                st.put("authStatus", 1);
                st.put("reason", "");
                st.put("paused", false);
            }
            syncProvideList(s, me);
            return null;
        });
        // PROVIDE_UPDETE: the fee or the number of visits of an open service
        s.route("api/doctor/provide/open/update", r -> {
            String me = myId(s, r);
            JSONObject cat = catalog(s, r.need("provideId"));
            JSONObject st = serviceState(s, me, cat.getString("provideId"), true);
            if (st.getIntValue("authStatus") != 1) {
                throw new BackendServer.ApiError(400, "服务未开通");
            }
            String fee = r.str("visitAmount");
            String count = r.str("visitNum");
            if (empty(fee) && empty(count)) {
                throw new BackendServer.ApiError(400, "缺少参数visitAmount");
            }
            if (!empty(fee)) {
                st.put("visitAmount", amount(fee));
            }
            if (!empty(count)) {
                if (!count.trim().matches("\\d{1,4}")) {
                    throw new BackendServer.ApiError(400, "请输入正确的接诊人数");
                }
                st.put("visitNum", count.trim());
            }
            syncProvideList(s, me);
            return null;
        });
        // FETCH_SERVICE_ALL_STATUS: the state of the video consultation (remote consultations)
        s.route("api/doctor/provide/open/findAuthStatus", r ->
                serviceState(s, myId(s, r), "19", false).getIntValue("authStatus"));
        // UPDATE_OPEN_STATUS: openType 1 toggles tripartite consultations, 2 referrals
        s.route("api/doctor/doctorInfo/updateOpenStatus", r -> {
            JSONObject info = info(s, r);
            String type = r.need("openType");
            String key;
            if ("1".equals(type)) {
                key = "tripartiteOpen";
            } else if ("2".equals(type)) {
                key = "transferOpen";
            } else {
                throw new BackendServer.ApiError(400, "openType不正确");
            }
            info.put(key, !info.getBooleanValue(key));
            JSONObject data = new JSONObject();
            data.put(key, info.getBooleanValue(key));
            return data;
        });
        // PROVIDE_VOICE_SWITCH_STATUS / PROVIDE_VOICE_REMIND
        s.route("api/doctor/getDoctorNoticeStatus", r -> {
            JSONObject data = new JSONObject();
            data.put("noticeOpenStatus", switches(s, myId(s, r)).getBooleanValue("noticeOpen"));
            return data;
        });
        s.route("api/doctor/modifyNoticeStatus", r -> {
            switches(s, myId(s, r)).put("noticeOpen", bool(r.need("isOpen")));
            return null;
        });
        // PROVIDE_AHELP_SWITCH_STATUS / PROVIDE_ASSISTAIN_STATUS
        s.route("api/doctor/assistant/doctor/relation/getAssistantStatus", r -> {
            JSONObject data = new JSONObject();
            data.put("isOpen", switches(s, myId(s, r)).getBooleanValue("assistantOpen"));
            return data;
        });
        s.route("api/doctor/assistant/doctor/relation/OpenAndClose", r -> {
            switches(s, myId(s, r)).put("assistantOpen", bool(r.need("isOpen")));
            return null;
        });
        // FIND_ROB_INFO / SET_ROB_INFO: the departments whose pool orders the doctor takes (and
        // the diagnoses, which are stored only)
        s.route("api/doctor/rob/set/findInfo", r -> {
            JSONObject info = info(s, r);
            String me = idOf(info);
            String own = ownDept(s, info);
            JSONArray list = new JSONArray();
            if (own != null) {
                list.add(deptView(s, own, true));
            }
            JSONObject set = first(s, "workRobSettings", x -> me.equals(x.getString("doctorId")));
            if (set != null) {
                for (Object o : arr(set, "deptIds")) {
                    if (!String.valueOf(o).equals(own) && dept(s, String.valueOf(o)) != null) {
                        list.add(deptView(s, String.valueOf(o), false));
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("deptList", list);
            return data;
        });
        s.route("api/doctor/rob/set/setRobInfo", r -> {
            String me = myId(s, r);
            JSONArray sets = r.params.getJSONArray("busDoctorRobSetList");
            if (sets == null) {
                throw new BackendServer.ApiError(400, "缺少参数busDoctorRobSetList");
            }
            JSONArray ids = new JSONArray();
            JSONArray diseases = new JSONArray();
            for (Object o : sets) {
                JSONObject item = (JSONObject) o;
                if (item.getIntValue("type") == 1) {
                    diseases.addAll(arr(item, "typeId"));
                }
                if (item.getIntValue("type") == 2) {
                    for (Object id : arr(item, "typeId")) {
                        String dept = String.valueOf(id);
                        if (dept(s, dept) == null) {
                            throw new BackendServer.ApiError(400, "科室不存在");
                        }
                        if (!ids.contains(dept)) {
                            ids.add(dept);
                        }
                    }
                }
            }
            JSONObject set = first(s, "workRobSettings", x -> me.equals(x.getString("doctorId")));
            if (set == null) {
                set = new JSONObject();
                set.put("doctorId", me);
                s.table("workRobSettings").add(set);
            }
            set.put("deptIds", ids);
            set.put("diseaseIds", diseases);
            return null;
        });
        // ROOM_FINDCONSULTNUM / ROOM_CONSULT_LIST: the consultation records by tab
        // (0 全部, 1 待接诊, 2 已完成, 3 已退诊); isTripartite lists the three-party ones
        s.route("api/core/room/findConsultNum", r -> {
            String me = myId(s, r);
            List<JSONObject> mine = consults(s, c -> me.equals(c.getString("doctorId")));
            JSONObject data = new JSONObject(true);
            data.put("total", mine.size());
            data.put("receiveNum", (int) mine.stream().filter(c -> tabOf(c) == 1).count());
            data.put("completedNum", (int) mine.stream().filter(c -> tabOf(c) == 2).count());
            data.put("refundNum", (int) mine.stream().filter(c -> tabOf(c) == 3).count());
            return data;
        });
        s.route("api/core/room/findConsultVoList", r -> {
            String me = myId(s, r);
            int tab = intParam(r, "searchConsultStatus", 0);
            boolean tripartite = "true".equals(r.str("isTripartite"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : consults(s, c -> me.equals(c.getString("doctorId")))) {
                if ((tab == 0 || tabOf(c) == tab) && (!tripartite || c.getBooleanValue("tripartite"))) {
                    JSONObject p = patient(s, c.getString("userId"));
                    JSONObject v = new JSONObject(true);
                    v.put("consultId", c.getString("consultId"));
                    v.put("patientName", p.getString("name"));
                    v.put("patientGender", String.valueOf(p.getIntValue("gender")));
                    v.put("patientAge", p.getIntValue("age"));
                    v.put("patientMonths", p.getIntValue("months"));
                    v.put("patientDays", p.getIntValue("days"));
                    v.put("consultType", c.getIntValue("consultType"));
                    v.put("consultStatus", c.getIntValue("consultStatus"));
                    v.put("doctorName", doctorName(s, me));
                    v.put("operationAmount", c.getString("operationAmount"));
                    v.put("createTime", c.getLongValue("createTime"));
                    list.add(v);
                }
            }
            return page(list, r);
        });
        // CARD_PURCHASE: the service cards bought from the doctor
        s.route("api/core/card/user/findCardPurchaseLogPageListByDoctorID", r -> {
            String me = myId(s, r);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : sorted(where(s, "workCardPurchases", x -> me.equals(x.getString("doctorId"))), "createTime")) {
                JSONObject v = new JSONObject(true);
                v.put("id", p.getString("id"));
                v.put("cardName", p.getString("cardName"));
                v.put("cardPrice", p.getString("cardPrice"));
                v.put("purchaseStatus", p.getIntValue("purchaseStatus"));
                v.put("purchaseTime", p.getLongValue("createTime"));
                v.put("logId", p.getString("id"));
                list.add(v);
            }
            return page(list, r);
        });
        // CONSULTTRANSFORM_LIST: referrals in (1) or out (2), a plain list
        s.route("api/core/consultTransform/list", r -> {
            String me = myId(s, r);
            String type = r.need("transformType");
            JSONArray list = new JSONArray();
            for (JSONObject t : where(s, "workTransforms", x -> me.equals(x.getString("doctorId")) && type.equals(x.getString("transformType")))) {
                JSONObject c = first(s, "workConsults", x -> eq(x.getString("consultId"), t.getString("consultId")));
                if (c == null) {
                    continue;
                }
                JSONObject p = patient(s, c.getString("userId"));
                JSONObject v = new JSONObject(true);
                v.put("consultId", c.getString("consultId"));
                v.put("transformType", t.getIntValue("transformType"));
                v.put("targetDoctorName", doctorName(s, t.getString("targetDoctorId")));
                v.put("patientName", p.getString("name"));
                v.put("patientGender", String.valueOf(p.getIntValue("gender")));
                v.put("patientAge", p.getIntValue("age"));
                v.put("consultContent", c.getString("consultContent"));
                v.put("consultStatus", c.getIntValue("consultStatus"));
                v.put("consultType", c.getIntValue("consultType"));
                v.put("createTime", c.getLongValue("createTime"));
                list.add(v);
            }
            return list;
        });
        // APPOINTMENT_LIST: reservations by state (1 已预约, 2 已就诊, 3 已退号)
        s.route("api/core/consult/appointment/pageList", r -> {
            String me = myId(s, r);
            String status = r.str("consultStatus");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : sorted(where(s, "workAppointments", x -> me.equals(x.getString("doctorId"))), "createTime")) {
                if (empty(status) || status.equals(a.getString("appointStatus"))) {
                    JSONObject p = patient(s, a.getString("userId"));
                    JSONObject v = new JSONObject(true);
                    v.put("id", a.getString("id"));
                    v.put("patientName", p.getString("name"));
                    v.put("patientGender", String.valueOf(p.getIntValue("gender")));
                    v.put("patientAge", p.getIntValue("age"));
                    v.put("patientMonths", p.getIntValue("months"));
                    v.put("patientDays", p.getIntValue("days"));
                    v.put("consultContent", a.getString("consultContent"));
                    v.put("consultType", a.getIntValue("consultType"));
                    v.put("createTime", a.getLongValue("createTime"));
                    v.put("waitTime", Math.max(0, a.getLongValue("startTime") - now()));
                    list.add(v);
                }
            }
            return page(list, r);
        });
        // ASSISTANT_ORDER_RECODE: consultations an assistant took for the doctor
        s.route("api/core/consult/assistantConsultList", r -> {
            String doctorId = empty(r.str("doctorId")) ? myId(s, r) : r.str("doctorId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : consults(s, c -> doctorId.equals(c.getString("doctorId")) && c.getBooleanValue("byAssistant"))) {
                JSONObject p = patient(s, c.getString("userId"));
                JSONObject v = new JSONObject(true);
                v.put("consultId", c.getString("consultId"));
                v.put("patientName", p.getString("name"));
                v.put("patientGender", p.getIntValue("gender"));
                v.put("patientAge", p.getIntValue("age"));
                v.put("consultType", c.getIntValue("consultType"));
                v.put("consultStatus", c.getIntValue("consultStatus"));
                v.put("doctorName", doctorName(s, doctorId));
                v.put("createTime", c.getLongValue("createTime"));
                list.add(v);
            }
            return page(list, r);
        });
        // HELPER_RELATION_CHOOSE_DOCTOR_LIST: the doctors the signed-in assistant is linked to
        s.route("api/doctor/assistant/doctor/relation/pageList", r -> {
            String me = myId(s, r);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject l : where(s, "workAssistantLinks", x -> me.equals(x.getString("assistantId")))) {
                JSONObject d = doctorById(s, l.getString("doctorId"));
                if (d == null) {
                    continue;
                }
                JSONObject v = new JSONObject(true);
                v.put("doctorId", d.getString("doctorId"));
                v.put("doctorName", d.getString("name"));
                v.put("avatar", abs(s, d.getString("avatar")));
                v.put("deptName", d.getString("deptName"));
                v.put("technicalTitles", d.getString("technicalTitles"));
                v.put("open", l.getBooleanValue("open"));
                list.add(v);
            }
            return page(list, r);
        });
        // ACCOUNT_INDEX / MY_BALANCE / FINDLOGS: the doctor's income
        s.route("api/doctor/account/index", r -> {
            JSONObject a = account(s, myId(s, r));
            JSONObject data = new JSONObject(true);
            data.put("usableAmount", a.getString("usableAmount"));
            data.put("profitAmount", a.getString("profitAmount"));
            data.put("personalAmount", a.getString("personalAmount"));
            data.put("roomAmount", a.getString("roomAmount"));
            data.put("dailyList", arr(a, "dailyList"));
            return data;
        });
        s.route("api/doctor/account/myBalance", r -> {
            JSONObject a = account(s, myId(s, r));
            JSONObject data = new JSONObject(true);
            data.put("scoreAmount", a.getString("scoreAmount"));
            data.put("cashAmount", a.getString("cashAmount"));
            return data;
        });
        s.route("api/doctor/account/findLogs", r -> {
            String me = myId(s, r);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject l : sorted(where(s, "meAccountLogs", x -> me.equals(x.getString("doctorId"))), "createTime")) {
                JSONObject v = new JSONObject(true);
                v.put("id", l.getString("id"));
                v.put("operateName", l.getString("operateName"));
                v.put("operateMoney", l.getDoubleValue("operateMoney"));
                v.put("createTime", l.getLongValue("createTime"));
                list.add(v);
            }
            return page(list, r);
        });
    }

    /** The consultations that pass the test, newest first. */
    private static List<JSONObject> consults(BackendServer s, Predicate<JSONObject> test) {
        return sorted(where(s, "workConsults", test), "createTime");
    }

    /** A consultation as ConsultBean.ListBean reads it. */
    private static JSONObject consultView(BackendServer s, JSONObject c) {
        JSONObject p = patient(s, c.getString("userId"));
        JSONObject v = new JSONObject(true);
        v.put("consultId", c.getString("consultId"));
        v.put("userId", c.getString("userId"));
        v.put("groupId", c.getString("groupId"));
        v.put("patientName", p.getString("name"));
        v.put("patientGender", p.getIntValue("gender"));
        v.put("patientAge", p.getIntValue("age"));
        v.put("patientMonths", p.getIntValue("months"));
        v.put("patientDays", p.getIntValue("days"));
        v.put("consultContent", c.getString("consultContent"));
        JSONArray images = new JSONArray();
        for (Object o : arr(c, "consultImages")) {
            images.add(abs(s, String.valueOf(o)));
        }
        v.put("consultImages", images);
        v.put("consultType", c.getIntValue("consultType"));
        v.put("consultStatus", c.getIntValue("consultStatus"));
        v.put("diagnosisType", c.getIntValue("diagnosisType"));
        v.put("disease", c.getString("disease"));
        v.put("operationAmount", c.getString("operationAmount"));
        v.put("createTime", c.getLongValue("createTime"));
        v.put("waitTime", Math.max(0, now() - c.getLongValue("createTime")));
        v.put("transform", c.getBooleanValue("transform"));
        return v;
    }

    /** The record tab of a consultation: 1 待接诊, 2 已完成, 3 已退诊, 0 otherwise. */
    private static int tabOf(JSONObject c) {
        int st = c.getIntValue("consultStatus");
        if (st == 1) {
            return 1;
        }
        if (FINISHED.contains(st)) {
            return 2;
        }
        return REFUNDED.contains(st) ? 3 : 0;
    }

    private static JSONObject patient(BackendServer s, String userId) {
        JSONObject p = first(s, "workPatients", x -> eq(userId, x.getString("userId")));
        if (p == null) {
            p = new JSONObject();
            p.put("userId", userId);
            p.put("name", "患者");
        }
        return p;
    }

    private static JSONObject catalog(BackendServer s, String provideId) {
        JSONObject cat = first(s, "workServiceCatalog", x -> provideId.equals(x.getString("provideId")));
        if (cat == null) {
            throw new BackendServer.ApiError(400, "服务不存在");
        }
        return cat;
    }

    /** The doctor's state of a service; a service never applied for is 未开启 (0). */
    private static JSONObject serviceState(BackendServer s, String me, String provideId, boolean create) {
        JSONObject st = first(s, "workServiceStates", x -> me.equals(x.getString("doctorId")) && provideId.equals(x.getString("provideId")));
        if (st == null) {
            st = new JSONObject();
            st.put("doctorId", me);
            st.put("provideId", provideId);
            st.put("authStatus", 0);
            st.put("paused", false);
            st.put("visitAmount", "");
            st.put("visitNum", "");
            st.put("reason", "");
            if (create) {
                s.table("workServiceStates").add(st);
            }
        }
        return st;
    }

    /** Keeps DOCTORINFO's list of open services in step with the service states. */
    private static void syncProvideList(BackendServer s, String doctorId) {
        for (JSONObject d : rows(s, "doctors")) {
            JSONObject info = d.getJSONObject("info");
            if (doctorId.equals(idOf(info))) {
                JSONArray list = new JSONArray();
                for (JSONObject cat : rows(s, "workServiceCatalog")) {
                    JSONObject st = serviceState(s, doctorId, cat.getString("provideId"), false);
                    if (st.getIntValue("authStatus") == 1 && !st.getBooleanValue("paused")) {
                        JSONObject v = new JSONObject(true);
                        v.put("provideId", cat.getString("provideId"));
                        v.put("provideName", cat.getString("name"));
                        v.put("amount", st.getString("visitAmount"));
                        list.add(v);
                    }
                }
                info.put("busDoctorProvideOpenDetailsVoList", list);
            }
        }
    }

    private static JSONObject switches(BackendServer s, String me) {
        JSONObject sw = first(s, "workSwitches", x -> me.equals(x.getString("doctorId")));
        if (sw == null) {
            sw = new JSONObject();
            sw.put("doctorId", me);
            sw.put("noticeOpen", false);
            sw.put("assistantOpen", false);
            s.table("workSwitches").add(sw);
        }
        return sw;
    }

    private static JSONObject dept(BackendServer s, String typeId) {
        return first(s, "workDepts", x -> typeId.equals(x.getString("typeId")));
    }

    /** The department of the doctor's own profile, by name. */
    private static String ownDept(BackendServer s, JSONObject info) {
        String name = info.getString("deptName") != null ? info.getString("deptName") : info.getString("departmentName");
        JSONObject d = first(s, "workDepts", x -> eq(name, x.getString("typeName")));
        return d == null ? null : d.getString("typeId");
    }

    private static JSONObject deptView(BackendServer s, String typeId, boolean own) {
        JSONObject v = new JSONObject(true);
        v.put("typeId", typeId);
        v.put("typeName", dept(s, typeId).getString("typeName"));
        v.put("isOneself", own);
        return v;
    }

    /** The doctor's account; a doctor without one has an empty one. */
    private static JSONObject account(BackendServer s, String me) {
        JSONObject a = first(s, "meAccounts", x -> me.equals(x.getString("doctorId")));
        if (a == null) {
            a = new JSONObject();
            a.put("doctorId", me);
            for (String k : new String[]{"usableAmount", "profitAmount", "personalAmount", "roomAmount", "cashAmount"}) {
                a.put(k, "0.00");
            }
            a.put("scoreAmount", "0");
            a.put("dailyList", new JSONArray());
            s.table("meAccounts").add(a);
        }
        return a;
    }

    // ------------------------------------------------------------------------------------------
    // Circle page: colleagues, friend requests, groups, IM user and group info

    private static void circle(BackendServer s) {
        // GROUP_FRIEND_LIST: the doctor's friends by initial (A–Z, then #)
        s.route("api/user/userFriend/doctorGroupFriendList", r -> {
            String me = myId(s, r);
            Map<String, JSONArray> groups = new TreeMap<>(Comparator.comparing((String k) -> "#".equals(k)).thenComparing(k -> k));
            for (JSONObject f : where(s, "circleFriends", x -> me.equals(x.getString("doctorId")))) {
                JSONObject d = doctorById(s, f.getString("friendId"));
                if (d == null) {
                    continue;
                }
                JSONObject v = new JSONObject(true);
                v.put("friendUserId", d.getString("rcId"));
                v.put("nickname", d.getString("name"));
                v.put("mobile", d.getString("mobile"));
                v.put("avatar", abs(s, d.getString("avatar")));
                v.put("professionType", d.getString("professionType"));
                groups.computeIfAbsent(letterOf(d), k -> new JSONArray()).add(v);
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
                JSONObject g = new JSONObject(true);
                g.put("groupName", e.getKey());
                g.put("friendList", e.getValue());
                list.add(g);
            }
            return list;
        });
        // DELETE_FRIEND: by the friend's IM id (or doctor id); both sides lose the friendship
        s.route("api/user/userFriend/deleteFriend", r -> {
            String me = myId(s, r);
            String friend = r.need("friendUserId");
            JSONObject d = doctorByRcId(s, friend);
            String friendId = d != null ? d.getString("doctorId") : friend;
            JSONObject link = first(s, "circleFriends", x -> me.equals(x.getString("doctorId")) && friendId.equals(x.getString("friendId")));
            if (link == null) {
                throw new BackendServer.ApiError(400, "对方不是您的好友");
            }
            s.table("circleFriends").removeIf(o -> {
                JSONObject x = (JSONObject) o;
                return (me.equals(x.getString("doctorId")) && friendId.equals(x.getString("friendId")))
                        || (friendId.equals(x.getString("doctorId")) && me.equals(x.getString("friendId")));
            });
            return null;
        });
        // DOCTOR_MY_GROUP: the doctor's groups, a plain list
        s.route("api/doctor/doctorgroup/myGroup", r -> {
            String doctorId = empty(r.str("doctorId")) ? myId(s, r) : r.str("doctorId");
            JSONArray list = new JSONArray();
            for (JSONObject g : rows(s, "circleGroups")) {
                if (arr(g, "memberIds").contains(doctorId)) {
                    JSONObject v = new JSONObject(true);
                    v.put("groupId", g.getString("groupId"));
                    v.put("imGroupId", g.getString("imGroupId"));
                    v.put("groupName", g.getString("groupName"));
                    v.put("groupLogo", abs(s, g.getString("groupLogo")));
                    list.add(v);
                }
            }
            return list;
        });
        // USERINFO: a patient (source 1) or a doctor (source 2) by IM id
        s.route("api/base/im/userInfo", r -> {
            String rcId = r.need("targetRcId");
            JSONObject v = new JSONObject(true);
            JSONObject p = first(s, "workPatients", x -> rcId.equals(x.getString("userId")));
            if (p != null) {
                v.put("targetId", p.getString("userId"));
                v.put("name", p.getString("name"));
                v.put("avatar", abs(s, p.getString("avatar")));
                v.put("source", 1);
                v.put("rcId", rcId);
                v.put("userToUser", false);
                return v;
            }
            JSONObject d = doctorByRcId(s, rcId);
            if (d == null) {
                throw new BackendServer.ApiError(400, "用户不存在");
            }
            v.put("targetId", d.getString("doctorId"));
            v.put("name", d.getString("name"));
            v.put("avatar", abs(s, d.getString("avatar")));
            v.put("deptName", d.getString("deptName"));
            v.put("source", 2);
            v.put("rcId", rcId);
            v.put("userToUser", false);
            v.put("professionType", d.getString("professionType"));
            return v;
        });
        // BASEIMINFO: a group by IM id: a doctors' group, or a consultation's group
        s.route("api/base/im/group/groupInfo", r -> {
            String rcId = r.need("targetRcId");
            JSONObject v = new JSONObject(true);
            JSONObject g = first(s, "circleGroups", x -> rcId.equals(x.getString("imGroupId")));
            if (g != null) {
                v.put("groupId", g.getString("imGroupId"));
                v.put("groupName", g.getString("groupName"));
                v.put("groupAvatar", abs(s, g.getString("groupLogo")));
                return v;
            }
            JSONObject c = first(s, "workConsults", x -> rcId.equals(x.getString("groupId")));
            if (c == null) {
                throw new BackendServer.ApiError(400, "群组不存在");
            }
            JSONObject p = patient(s, c.getString("userId"));
            v.put("groupId", c.getString("groupId"));
            v.put("groupName", p.getString("name") + "的问诊");
            v.put("groupAvatar", abs(s, p.getString("avatar")));
            return v;
        });
    }

    private static boolean isFriend(BackendServer s, String me, String other) {
        return first(s, "circleFriends", x -> me.equals(x.getString("doctorId")) && eq(other, x.getString("friendId"))) != null;
    }

    // ------------------------------------------------------------------------------------------
    // Me page: avatar, upload token, e-signature, version log, evaluations, SMS code check

    private static void mePage(BackendServer s) {
        // DOCOTOR_AVATAR
        s.route("api/doctor/doctorInfo/updateAvatar", r -> {
            info(s, r).put("avatar", r.need("avatar"));
            return null;
        });
        // UPLOADTOKEN: where uploads go and the token for them
        s.route("api/base/qiniu/uploadToken", r -> {
            JSONObject data = new JSONObject(true);
            data.put("url", s.url() + "static/upload");
            data.put("token", "upload-" + myId(s, r) + "-" + s.nextId());
            return data;
        });
        // ELECTRONICSIGNATURE_FIND: the doctor's signature, null while there is none
        s.route("api/base/electronicSignature/find", r -> {
            String me = myId(s, r);
            JSONObject sign = first(s, "meSignatures", x -> me.equals(x.getString("doctorId")));
            if (sign == null) {
                return null;
            }
            JSONObject v = new JSONObject(true);
            v.put("electronicSignatureUrl", abs(s, sign.getString("electronicSignatureUrl")));
            v.put("name", sign.getString("name"));
            v.put("idCard", sign.getString("idCard"));
            v.put("mobile", sign.getString("mobile"));
            return v;
        });
        // ELECTRONICSIGNATURE: stores the signature and marks the doctor as signed
        s.route("api/base/electronicSignature/submit", r -> {
            JSONObject info = info(s, r);
            String me = idOf(info);
            String url = r.need("electronicSignatureUrl");
            String name = r.need("name");
            String card = r.need("idCard").trim();
            String mobile = r.need("mobile").trim();
            if (!card.matches("\\d{17}[\\dXx]")) {
                throw new BackendServer.ApiError(400, "身份证号格式不正确");
            }
            if (!mobile.matches("1\\d{10}")) {
                throw new BackendServer.ApiError(400, "手机号格式不正确");
            }
            JSONObject sign = first(s, "meSignatures", x -> me.equals(x.getString("doctorId")));
            if (sign == null) {
                sign = new JSONObject(true);
                sign.put("doctorId", me);
                s.table("meSignatures").add(sign);
            }
            sign.put("electronicSignatureUrl", url);
            sign.put("name", name);
            sign.put("idCard", card.toUpperCase());
            sign.put("mobile", mobile);
            for (String k : new String[]{"country", "province", "city", "address"}) {
                sign.put(k, r.str(k));
            }
            sign.put("createTime", now());
            info.put("signatureAuth", true);
            return null;
        });
        // CHECKCODE: whether the SMS code sent to the mobile is right (it is used up)
        s.route("api/base/smsCode/checkCode", r -> {
            String mobile = r.need("mobile");
            String code = r.need("code");
            if (!code.equals(s.smsCodes.get(mobile))) {
                throw new BackendServer.ApiError(400, "验证码错误");
            }
            s.smsCodes.remove(mobile);
            return null;
        });
        // VERSION_RECORD_LOG: the versions of the app, newest first
        s.route("api/base/sysVersion/getVersionList", r -> {
            List<JSONObject> all = versions(s, r);
            all.sort((a, b) -> compareVersion(b.getString("version"), a.getString("version")));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject v : all) {
                JSONObject o = new JSONObject(true);
                o.put("id", v.getString("id"));
                o.put("version", v.getString("version"));
                // VersionFunUsageAdapter reads updateTime as milliseconds (Long.parseLong)
                String time = v.getString("updateTime");
                if (time != null && time.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    // (noon UTC: the same calendar day in every time zone the app may run in)
                    time = String.valueOf(java.time.LocalDate.parse(time)
                            .atTime(12, 0).toInstant(java.time.ZoneOffset.UTC).toEpochMilli());
                }
                o.put("updateTime", time);
                o.put("content", v.getString("content"));
                list.add(o);
            }
            return page(list, r);
        });
        // EVALUATE_LIST / GROUPSCORE / UPDATEHIDDEN: the patients' evaluations
        // (score 3 满意, 2 一般, 1 不满意, 4 系统默认; -1 all)
        s.route("api/doctor/evaluate/pageList", r -> {
            String me = myId(s, r);
            int score = intParam(r, "score", -1);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject e : sorted(where(s, "meEvaluations", x -> me.equals(x.getString("doctorId"))), "createTime")) {
                if (score == -1 || e.getIntValue("score") == score) {
                    JSONObject v = new JSONObject(true);
                    v.put("id", e.getString("id"));
                    v.put("username", e.getString("username"));
                    v.put("content", e.getString("content"));
                    v.put("score", e.getIntValue("score"));
                    v.put("tags", arr(e, "tags"));
                    v.put("hidden", e.getBooleanValue("hidden"));
                    v.put("createTime", e.getLongValue("createTime"));
                    list.add(v);
                }
            }
            return page(list, r);
        });
        s.route("api/doctor/evaluate/groupScore", r -> {
            String me = myId(s, r);
            List<JSONObject> mine = where(s, "meEvaluations", x -> me.equals(x.getString("doctorId")));
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            counts.put(-1, mine.size());
            for (int score : new int[]{3, 2, 1, 4}) {
                counts.put(score, (int) mine.stream().filter(e -> e.getIntValue("score") == score).count());
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                JSONObject v = new JSONObject(true);
                v.put("score", e.getKey());
                v.put("number", e.getValue());
                list.add(v);
            }
            return list;
        });
        s.route("api/doctor/evaluate/updateHidden", r -> {
            String me = myId(s, r);
            String id = r.need("id");
            boolean hidden = bool(r.need("isHidden"));
            JSONObject e = first(s, "meEvaluations", x -> me.equals(x.getString("doctorId")) && id.equals(x.getString("id")));
            if (e == null) {
                throw new BackendServer.ApiError(400, "评价不存在");
            }
            e.put("hidden", hidden);
            return null;
        });
    }

    private static List<JSONObject> versions(BackendServer s, BackendServer.Req r) {
        String type = r.str("appType") == null ? "1" : r.str("appType");
        String platform = r.str("platform") == null ? "android" : r.str("platform");
        return where(s, "appVersions", v -> type.equals(v.getString("appType")) && platform.equalsIgnoreCase(v.getString("platform")));
    }

    /** Compares dotted versions number by number ("1.10.0" &gt; "1.9", "1.0" = "1.0.0"). */
    static int compareVersion(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? intOf(x[i].replaceAll("\\D", "")) : 0;
            int q = i < y.length ? intOf(y[i].replaceAll("\\D", "")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------------------------------
    // Helpers

    private static JSONObject info(BackendServer s, BackendServer.Req r) {
        return s.doctor(r).getJSONObject("info");
    }

    static String idOf(JSONObject info) {
        String id = info.getString("doctorId");
        return id != null ? id : info.getString("id");
    }

    private static String myId(BackendServer s, BackendServer.Req r) {
        return idOf(info(s, r));
    }

    /** A doctor by id, a signed-up account (seed.json) or a colleague, as one flat record. */
    private static JSONObject doctorById(BackendServer s, String id) {
        if (id == null) {
            return null;
        }
        for (JSONObject d : rows(s, "doctors")) {
            if (id.equals(idOf(d.getJSONObject("info")))) {
                return accountView(d);
            }
        }
        return first(s, "circleDoctors", x -> id.equals(x.getString("doctorId")));
    }

    private static JSONObject doctorByRcId(BackendServer s, String rcId) {
        for (JSONObject d : rows(s, "doctors")) {
            if (rcId.equals(d.getString("doctorRcId"))) {
                return accountView(d);
            }
        }
        return first(s, "circleDoctors", x -> rcId.equals(x.getString("rcId")));
    }

    private static JSONObject accountView(JSONObject d) {
        JSONObject info = d.getJSONObject("info");
        JSONObject v = new JSONObject(true);
        v.put("doctorId", idOf(info));
        v.put("rcId", d.getString("doctorRcId"));
        v.put("name", info.getString("name"));
        v.put("mobile", info.getString("mobile"));
        v.put("avatar", info.getString("avatar"));
        v.put("hospitalName", info.getString("hospitalName"));
        v.put("deptName", info.getString("deptName") != null ? info.getString("deptName") : info.getString("departmentName"));
        v.put("technicalTitles", info.getString("technicalTitles") != null ? info.getString("technicalTitles") : info.getString("professionalName"));
        v.put("professionType", info.getString("professionType"));
        return v;
    }

    private static String doctorName(BackendServer s, String id) {
        JSONObject d = doctorById(s, id);
        return d == null ? "" : d.getString("name");
    }

    /** The A–Z group of a doctor: the seed's letter, else the initial of a common surname, else "#". */
    private static String letterOf(JSONObject d) {
        String letter = d.getString("letter");
        if (!empty(letter)) {
            return letter.toUpperCase();
        }
        String name = String.valueOf(d.getString("name"));
        String surnames = "王W李L张Z刘L陈C杨Y赵Z黄H周Z吴W徐X孙S胡H朱Z高G林L何H郭G马M罗L梁L宋S郑Z谢X韩H唐T冯F于Y董D萧X程C曹C袁Y邓D许X傅F沈S曾Z彭P吕L苏S卢L蒋J蔡C贾J丁D魏W薛X叶Y阎Y余Y潘P杜D戴D夏X钟Z汪W田T任R姜J范F方F石S姚Y谭T廖L邹Z熊X金J陆L郝H孔K白B崔C康K毛M邱Q秦Q江J史S顾G侯H邵S孟M龙L万W段D雷L钱Q汤T尹Y黎L易Y常C武W乔Q贺H赖L龚G文W";
        if (!name.isEmpty()) {
            char c = name.charAt(0);
            if (Character.isLetter(c) && c < 128) {
                return String.valueOf(Character.toUpperCase(c));
            }
            int i = surnames.indexOf(c);
            if (i >= 0 && i + 1 < surnames.length()) {
                return String.valueOf(surnames.charAt(i + 1));
            }
        }
        return "#";
    }

    static List<JSONObject> rows(BackendServer s, String table) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : s.table(table)) {
            list.add((JSONObject) o);
        }
        return list;
    }

    static List<JSONObject> where(BackendServer s, String table, Predicate<JSONObject> test) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : rows(s, table)) {
            if (test.test(o)) {
                list.add(o);
            }
        }
        return list;
    }

    static JSONObject first(BackendServer s, String table, Predicate<JSONObject> test) {
        for (JSONObject o : rows(s, table)) {
            if (test.test(o)) {
                return o;
            }
        }
        return null;
    }

    /** Newest first by the given time field. */
    private static List<JSONObject> sorted(List<JSONObject> list, String timeKey) {
        List<JSONObject> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue(timeKey)).reversed());
        return copy;
    }

    private static JSONArray arr(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    /** One page of a list, as {"list":[...],"paginator":{...}} (pageNum from 1, pageSize 10 by default). */
    private static JSONObject page(List<JSONObject> all, BackendServer.Req r) {
        int size = Math.max(1, intParam(r, "pageSize", 10));
        int pageNum = Math.max(1, intParam(r, "pageNum", 1));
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
            throw new BackendServer.ApiError(400, "参数" + key + "不正确");
        }
    }

    static int intOf(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A numeric id as a number (the beans read doctor ids as long), else as it is. */
    static Object num(String id) {
        try {
            return Long.parseLong(id);
        } catch (RuntimeException e) {
            return id;
        }
    }

    private static boolean bool(String v) {
        if ("true".equalsIgnoreCase(v.trim()) || "1".equals(v.trim())) {
            return true;
        }
        if ("false".equalsIgnoreCase(v.trim()) || "0".equals(v.trim())) {
            return false;
        }
        throw new BackendServer.ApiError(400, "参数不正确: " + v);
    }

    /** A fee as "0.00" text, or the error envelope. */
    private static String amount(String v) {
        try {
            double d = Double.parseDouble(v.trim());
            if (d < 0 || d > 100000) {
                throw new NumberFormatException();
            }
            return String.format("%.2f", d);
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(400, "请输入正确的金额");
        }
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String date(long millis, String pattern) {
        return millis <= 0 ? "" : new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Seed times are relative ("minutesAgo", "startInMinutes"): made absolute when the server starts. */
    private static void stampTimes(BackendServer s) {
        long now = now();
        for (String table : TIMED_TABLES) {
            for (JSONObject o : rows(s, table)) {
                if (o.containsKey("minutesAgo") && !o.containsKey("createTime")) {
                    o.put("createTime", now - o.getLongValue("minutesAgo") * 60_000L);
                }
                if (o.containsKey("startInMinutes") && !o.containsKey("startTime")) {
                    o.put("startTime", now + o.getLongValue("startInMinutes") * 60_000L);
                }
            }
        }
    }

    /** A seed image name ("static/...") as an address on this server; anything else as it is. */
    static String abs(BackendServer s, String url) {
        if (url != null && url.startsWith("static/")) {
            return s.url() + url;
        }
        return url;
    }

    private static String mask(String v) {
        if (v == null || v.length() < 8) {
            return v;
        }
        return v.substring(0, 3) + "****" + v.substring(v.length() - 4);
    }

    private static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A small picture for any "static/..." name, its colour taken from the name. */
    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The update package of a version: an archive naming the version, large enough to show progress. */
    private static byte[] apk(JSONObject version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("META-INF/version.txt"));
            zip.write(("version=" + version.getString("version") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("assets/payload.bin"));
            byte[] block = new byte[4096];
            for (int i = 0; i < block.length; i++) {
                block[i] = (byte) (i * 31);
            }
            for (int i = 0; i < 64; i++) {
                zip.write(block);
            }
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
