/*
 * Backend stand-in (not app code): the OCR and model service of the scanning SDK part
 * (com.garvorix.max_library), under the paths the SDK appends to Api.API_BASE_URL_2. Its answers
 * are not the app's envelope but the service's own {"success":bool,"msg":"...","data":...}, so the
 * paths are raw routes. It recognises nothing: it checks the SDK token (header "token"), the
 * merchant number and the JPEG it receives, keeps each call in the table "ocrRequests", and answers
 * in the shape the screens read: data names the picture it got and echoes the fields sent with it
 * (a list for multiple_invoice). Valid tokens and the model files are in seed-ocr.json.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

final class OcrRoutes {

    private static final String[] SERVICES = {"live_detect", "id_verify", "idcard_ocr", "vehicle_certificate_ocr",
            "driving_license_ocr", "driver_license_ocr", "vin_ocr", "plate_ocr", "bank_card_ocr", "invoice_ocr",
            "multiple_invoice", "bank_slips_ocr"};

    private OcrRoutes() {
    }

    static void install(BackendServer s) {
        // the current model version and where its files are
        s.rawRoute("gauss/sdk/getModelVersion.json", r -> {
            JSONObject answer = new JSONObject(true);
            if (merchantOf(s, r.header("token")) == null) {
                answer.put("success", false);
                answer.put("msg", "token无效");
                return json(answer);
            }
            JSONObject models = s.db.getJSONObject("sdkModels");
            JSONObject data = new JSONObject(true);
            data.put("version", models.getString("version"));
            JSONArray list = new JSONArray();
            for (Object o : models.getJSONArray("models")) {
                String name = ((JSONObject) o).getString("name");
                JSONObject m = new JSONObject(true);
                m.put("name", name);
                m.put("url", "gauss/sdk/model/" + name);
                m.put("md5", md5(modelBytes(models.getString("version"), name)));
                list.add(m);
            }
            data.put("models", list);
            answer.put("success", true);
            answer.put("msg", "success");
            answer.put("data", data);
            return json(answer);
        });
        // a model file (GET with the token); an unknown token or file is not found
        s.rawRoute("gauss/sdk/model", r -> {
            if (merchantOf(s, r.header("token")) == null) {
                throw new BackendServer.ApiError(404, "token无效");
            }
            JSONObject models = s.db.getJSONObject("sdkModels");
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            for (Object o : models.getJSONArray("models")) {
                if (name.equals(((JSONObject) o).getString("name"))) {
                    JSONObject served = new JSONObject(true);
                    served.put("name", name);
                    served.put("token", r.header("token"));
                    s.table("sdkModelDownloads").add(served);
                    // No real model file is served: the bytes are 64 copies of a text line built
                    // from the name and version, which is why the md5 that getModelVersion reports
                    // matches this download.
                    return new BackendServer.Raw("application/octet-stream", modelBytes(models.getString("version"), name));
                }
            }
            throw new BackendServer.ApiError(404, "no such model");
        });
        for (String service : SERVICES) {
            s.rawRoute("gauss/api/" + service + ".json", r -> json(recognize(s, service, r)));
        }
    }

    private static JSONObject recognize(BackendServer s, String service, BackendServer.Req r) {
        JSONObject answer = new JSONObject(true);
        Map<String, Object> parts = multipart(r);
        String token = r.header("token");
        String merchant = merchantOf(s, token);
        Object image = parts.get("image");
        String fail = null;
        int[] size = image instanceof byte[] ? jpegSize((byte[]) image) : null;
        if (merchant == null) {
            fail = "token无效";
        } else if (!merchant.equals(parts.get("platform_no"))) {
            fail = "商户号不匹配";
        } else if (!(image instanceof byte[]) || ((byte[]) image).length == 0) {
            fail = "未收到图片";
        } else if (size == null) {
            fail = "图片格式错误";
        } else if ("id_verify".equals(service) && (empty(parts.get("name")) || empty(parts.get("idno")))) {
            fail = "缺少姓名或身份证号";
        }
        JSONObject call = new JSONObject(true);
        call.put("service", service);
        call.put("token", token);
        for (Map.Entry<String, Object> e : parts.entrySet()) {
            if (e.getValue() instanceof String) {
                call.put(e.getKey(), e.getValue());
            }
        }
        call.put("imageBytes", image instanceof byte[] ? ((byte[]) image).length : 0);
        if (size != null) {
            call.put("imageWidth", size[0]);
            call.put("imageHeight", size[1]);
        }
        call.put("success", fail == null);
        s.table("ocrRequests").add(call);
        if (fail != null) {
            answer.put("success", false);
            answer.put("msg", fail);
            answer.put("data", null);
            return answer;
        }
        JSONObject data = new JSONObject(true);
        data.put("request_id", String.valueOf(s.nextId()));
        data.put("image_width", size[0]);
        data.put("image_height", size[1]);
        for (String field : new String[]{"name", "idno", "server_name", "outside_no", "device_id"}) {
            if (!empty(parts.get(field))) {
                data.put(field, parts.get(field));
            }
        }
        answer.put("success", true);
        answer.put("msg", "success");
        if ("multiple_invoice".equals(service)) {
            JSONArray list = new JSONArray();
            list.add(data);
            answer.put("data", list);
        } else {
            answer.put("data", data);
        }
        return answer;
    }

    /** The merchant number an SDK token was issued to, or null for an unknown token. */
    private static String merchantOf(BackendServer s, String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Object o : s.table("sdkTokens")) {
            JSONObject t = (JSONObject) o;
            if (token.equals(t.getString("token"))) {
                return t.getString("platformNo");
            }
        }
        return null;
    }

    /** The parts of a multipart/form-data body: text fields as String, files as byte[]. */
    private static Map<String, Object> multipart(BackendServer.Req r) {
        Map<String, Object> parts = new LinkedHashMap<>();
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            parts.putAll(r.params);
            return parts;
        }
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int contentStart = headEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // CRLF before the next delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, contentStart, contentEnd);
            String name = attribute(head, "name");
            if (name != null) {
                parts.put(name, attribute(head, "filename") != null ? content : new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        for (String piece : head.split("[;\r\n]")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Width and height from a JPEG's frame header, or null when the bytes are not a JPEG. */
    static int[] jpegSize(byte[] b) {
        if (b.length < 4 || (b[0] & 0xff) != 0xff || (b[1] & 0xff) != 0xd8) {
            return null;
        }
        int i = 2;
        while (i + 9 < b.length) {
            if ((b[i] & 0xff) != 0xff) {
                return null;
            }
            int marker = b[i + 1] & 0xff;
            if (marker == 0xff) {
                i++;
                continue;
            }
            int length = ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
            boolean frame = marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc;
            if (frame) {
                int height = ((b[i + 5] & 0xff) << 8) | (b[i + 6] & 0xff);
                int width = ((b[i + 7] & 0xff) << 8) | (b[i + 8] & 0xff);
                return width > 0 && height > 0 ? new int[]{width, height} : null;
            }
            if (marker == 0xda || length < 2) {
                return null;
            }
            i += 2 + length;
        }
        return null;
    }

    /** The bytes of a model file: made from its version and name, so each version has its own. */
    private static byte[] modelBytes(String version, String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] line = ("gauss-model " + name + " v" + version + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < 64; i++) {
            out.write(line, 0, line.length);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean empty(Object v) {
        return v == null || !(v instanceof String) || ((String) v).isEmpty();
    }

    private static BackendServer.Raw json(JSONObject answer) {
        return new BackendServer.Raw("application/json;charset=utf-8",
                JSON.toJSONString(answer, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue)
                        .getBytes(StandardCharsets.UTF_8));
    }
}
