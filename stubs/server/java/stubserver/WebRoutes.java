/*
 * Backend stand-in (not app code): the paths the web pages' bridge reaches besides the pages
 * themselves: the upload the Qiniu stand-in sends files to (the cloud can't be reached here; files
 * are then served under the UPLOADTOKEN address, static/upload/<key>), WX_PAY (a WeChat pay
 * order for an order number; it stays unpaid until WeChat says otherwise), BUYDRUGSUB (the
 * drugs a page commits for a prescription request) and the short-link service the SMS invite
 * calls (BaseUrlConfig.SHORT_URL_HOST).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

final class WebRoutes {

    private WebRoutes() {
    }

    static void install(BackendServer s) {
        // the short-link service: a short address for the invite page's long one
        s.openRoute("short/create", r -> {
            JSONObject link = new JSONObject(true);
            link.put("url", r.need("url"));
            link.put("shortUrl", s.url() + "s/" + Integer.toString(s.nextId(), 36));
            s.table("shortLinks").add(link);
            return link.getString("shortUrl");
        });
        // the Qiniu stand-in's upload: the file's bytes as the body, key and token in the query
        s.openRoute("api/base/qiniu/upload", r -> {
            String key = r.need("key");
            String token = r.need("token");
            if (!token.startsWith("upload-")) {
                throw new BackendServer.ApiError(401, "上传凭证无效");
            }
            if (r.body == null || r.body.length == 0) {
                throw new BackendServer.ApiError(400, "文件为空");
            }
            JSONObject file = new JSONObject(true);
            file.put("key", key);
            file.put("token", token);
            file.put("size", r.body.length);
            file.put("bytes", r.body);
            s.table("webUploads").add(file);
            JSONObject data = new JSONObject(true);
            data.put("key", key);
            data.put("hash", Integer.toHexString(java.util.Arrays.hashCode(r.body)));
            return data;
        });
        s.rawRoute("static/upload", r -> {
            String key = r.path.substring(r.path.lastIndexOf('/') + 1);
            for (Object o : s.table("webUploads")) {
                JSONObject f = (JSONObject) o;
                if (key.equals(f.getString("key"))) {
                    return new BackendServer.Raw("application/octet-stream", (byte[]) f.get("bytes"));
                }
            }
            return new BackendServer.Raw("text/plain;charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
        });
        // WX_PAY: the WeChat pay order (prepay) for an order number, unpaid until WeChat answers
        s.route("api/base/pay/doWxPay", r -> {
            String orderNo = r.need("orderNo");
            JSONObject pay = new JSONObject(true);
            pay.put("doctorMobile", s.sessions.get(r.token));
            pay.put("orderNo", orderNo);
            pay.put("couponId", r.str("couponId"));
            pay.put("source", r.str("source"));
            pay.put("prepayid", "wx" + s.nextId());
            pay.put("payStatus", "unpaid");
            s.table("webPayOrders").add(pay);
            JSONObject data = new JSONObject(true);
            data.put("appid", "wx-app");
            data.put("partnerid", "1900000109");
            data.put("prepayid", pay.getString("prepayid"));
            data.put("noncestr", Long.toHexString(System.nanoTime()));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("sign", Integer.toHexString((orderNo + pay.getString("prepayid")).hashCode()));
            return data;
        });
        // BUYDRUGSUB: the drugs chosen on the pharmacy page for a prescription request
        s.route("api/core/prescription/pharmacy", r -> {
            String id = r.need("id");
            JSONArray drugs = r.params.getJSONArray("drugDtoList");
            if (drugs == null || drugs.isEmpty()) {
                throw new BackendServer.ApiError(400, "请选择药品");
            }
            JSONObject order = new JSONObject(true);
            order.put("doctorMobile", s.sessions.get(r.token));
            order.put("requestId", id);
            order.put("drugs", drugs);
            s.table("webDrugPurchases").add(order);
            return null;
        });
    }
}
