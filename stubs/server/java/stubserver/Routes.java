/*
 * Backend stand-in (not app code): the paths of com.lib.config.UrlConfig that the app's jobs call,
 * computed from the server's state and the request.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class Routes {

    private Routes() {
    }

    static void install(BackendServer s) {
        signIn(s);
        HomePagesRoutes.install(s);
        CareRoutes.install(s);
        WebRoutes.install(s);
        OcrRoutes.install(s);
    }

    /** SMS_SEND, LOGIN (1: phone and code, 2: one-tap operator token), DOCTORINFO; REFRESH_TOKEN is in CareRoutes. */
    private static void signIn(BackendServer s) {
        s.openRoute("api/base/smsCode/sendCode", r -> {
            String mobile = r.need("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new BackendServer.ApiError(400, "手机号格式不正确");
            }
            // No SMS is sent here; the code is computed from mobile.hashCode(), so a given number
            // always gets the same six-digit code, from 100000 to 999999, and login with that code
            // removes it.
            s.smsCodes.put(mobile, String.valueOf(100000 + Math.abs(mobile.hashCode() % 900000)));
            return null;
        });
        s.openRoute("api/doctor/login", r -> {
            String mobile;
            if ("2".equals(r.str("loginType"))) {
                // the one-tap stand-in's operator token names the SIM's number
                String token = r.need("loginToken");
                if (!token.startsWith("jverify:")) {
                    throw new BackendServer.ApiError(400, "一键登录失败");
                }
                mobile = token.substring("jverify:".length());
            } else {
                mobile = r.need("mobile");
                String code = s.smsCodes.get(mobile);
                if (code == null || !code.equals(r.str("code"))) {
                    throw new BackendServer.ApiError(400, "验证码错误");
                }
                s.smsCodes.remove(mobile);
            }
            JSONObject doctor = null;
            for (Object o : s.table("doctors")) {
                if (mobile.equals(((JSONObject) o).getString("mobile"))) {
                    doctor = (JSONObject) o;
                }
            }
            if (doctor == null) {
                throw new BackendServer.ApiError(400, "该手机号未注册医生账号");
            }
            String token = UUID.randomUUID().toString();
            s.sessions.put(token, mobile);
            doctor.put("rcToken", "rc-" + doctor.getString("doctorRcId") + "-" + s.nextId());
            JSONObject login = new JSONObject();
            login.put("token", token);
            login.put("doctorRcId", doctor.getString("doctorRcId"));
            login.put("rcToken", doctor.getString("rcToken"));
            login.put("isAssistant", doctor.getBooleanValue("isAssistant"));
            login.put("isCompileBasicInfo", true);
            return login;
        });
        s.route("api/doctor/doctorInfo/findInfo", r -> s.doctor(r).getJSONObject("info"));
    }
}
