/*
 * Backend stand-in (not app code): the app's HTTP service can't be had, so this small JDK HTTP server
 * answers the paths of UrlConfig that the app's jobs call, on a free 127.0.0.1 port, with its state in
 * memory seeded from stubs/server/seed.json. Every answer is the envelope HttpBean reads:
 * {"code":200,"message":"...","data":...}; errors carry another code (10006/10009: signed in elsewhere).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {

    /** A request as the routes see it: its path, the token header and all parameters (query, form and JSON). */
    public static class Req {
        public final String path;
        public final String token;
        public final JSONObject params;
        public final byte[] body;
        /** The request's headers (for raw paths that read other headers than Authorization). */
        public final com.sun.net.httpserver.Headers headers;

        Req(String path, String token, JSONObject params, byte[] body, com.sun.net.httpserver.Headers headers) {
            this.path = path;
            this.token = token;
            this.params = params;
            this.body = body;
            this.headers = headers;
        }

        /** The first value of a request header (any case), or null. */
        public String header(String name) {
            return headers == null ? null : headers.getFirst(name);
        }

        public String str(String key) {
            return params.getString(key);
        }

        /** The parameter, or the error envelope when it is missing. */
        public String need(String key) {
            String v = params.getString(key);
            if (v == null || v.isEmpty()) {
                throw new ApiError(400, "缺少参数" + key);
            }
            return v;
        }
    }

    /** Answered as an error envelope with its code and message. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Route {
        Object handle(Req req);
    }

    /** What a raw path answers: its content type and bytes, sent as they are (no envelope). */
    public static class Raw {
        public final String type;
        public final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    public interface RawRoute {
        Raw handle(Req req);
    }

    /** Raw paths (files to download, web pages): answer the path and every path below it, without a token. */
    private final Map<String, RawRoute> rawRoutes = new HashMap<>();

    private final Map<String, Route> routes = new HashMap<>();
    /** Paths that answer without a signed-in token. */
    private final java.util.Set<String> open = new java.util.HashSet<>();
    /** The state: the seed file, changed by the requests. */
    public final JSONObject db;
    /** Sign-in codes sent by SMS_SEND, by phone number. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Valid session tokens → the doctor's phone number. */
    public final Map<String, String> sessions = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private HttpServer server;

    public BackendServer() {
        db = readSeed();
        Routes.install(this);
    }

    /** The seed files stubs/server/seed*.json (one per area), from the project folder (Maven's working directory). */
    private static JSONObject readSeed() {
        JSONObject all = new JSONObject();
        File[] files = new File("stubs/server").listFiles((dir, name) -> name.startsWith("seed") && name.endsWith(".json"));
        if (files == null || files.length == 0) {
            throw new IllegalStateException("stubs/server/seed.json not found from " + new File(".").getAbsolutePath());
        }
        java.util.Arrays.sort(files);
        for (File f : files) {
            try {
                all.putAll(JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new IllegalStateException(f + " unreadable", e);
            }
        }
        return all;
    }

    public void route(String path, Route route) {
        routes.put(normalize(path), route);
    }

    public void openRoute(String path, Route route) {
        route(path, route);
        open.add(normalize(path));
    }

    public void rawRoute(String path, RawRoute route) {
        rawRoutes.put(normalize(path), route);
    }

    /** The raw route of the longest matching path (static/upload before static). */
    private RawRoute rawRouteOf(String path) {
        Map.Entry<String, RawRoute> best = null;
        for (Map.Entry<String, RawRoute> e : rawRoutes.entrySet()) {
            if ((path.equals(e.getKey()) || path.startsWith(e.getKey() + "/"))
                    && (best == null || e.getKey().length() > best.getKey().length())) {
                best = e;
            }
        }
        return best == null ? null : best.getValue();
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    public JSONArray table(String name) {
        JSONArray t = db.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            db.put(name, t);
        }
        return t;
    }

    /** Starts on a free 127.0.0.1 port and returns the root address ("http://127.0.0.1:port/"). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            // answers still on their way reach the app inside the test that asked for them
            settle();
            server.stop(0);
            settle();
        }
    }

    /** Runs the app's main looper for a moment, so that replies delivered to it are handled now. */
    private static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    static String normalize(String path) {
        String p = path.trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        int q = p.indexOf('?');
        return q >= 0 ? p.substring(0, q) : p;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        // "//api/..." (a host address ending in "/" joined with a path starting with "/") would read
        // as an authority: the path is taken from the request line as it came.
        String uri = ex.getRequestURI().toString();
        String path = uri.startsWith("//")
                ? normalize(URLDecoder.decode(uri.split("[?#]", 2)[0], StandardCharsets.UTF_8))
                : normalize(ex.getRequestURI().getPath());
        JSONObject params = new JSONObject();
        addForm(params, ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.contains("json") || text.startsWith("{")) {
            if (text.startsWith("{")) {
                params.putAll(JSON.parseObject(text));
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            addForm(params, text);
        }
        String token = ex.getRequestHeaders().getFirst("Authorization");
        Req req = new Req(path, token, params, body, ex.getRequestHeaders());
        RawRoute rawRoute = routes.containsKey(path) ? null : rawRouteOf(path);
        if (rawRoute != null) {
            Raw raw;
            try {
                raw = rawRoute.handle(req);
            } catch (ApiError e) {
                raw = null;
            }
            byte[] out = raw == null ? "not found".getBytes(StandardCharsets.UTF_8) : raw.body;
            ex.getResponseHeaders().set("Content-Type", raw == null ? "text/plain;charset=utf-8" : raw.type);
            if ("HEAD".equals(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(out.length));
                ex.sendResponseHeaders(raw == null ? 404 : 200, -1);
                ex.close();
                return;
            }
            ex.sendResponseHeaders(raw == null ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
            return;
        }
        JSONObject envelope = new JSONObject();
        int status = 200;
        Route route = routes.get(path);
        try {
            if (route == null) {
                status = 404;
                throw new ApiError(404, "no such path: " + path);
            }
            if (!open.contains(path) && (token == null || !sessions.containsKey(token))) {
                throw new ApiError(10006, "您的账号已在其他设备登录，请重新登录");
            }
            Object data = route.handle(req);
            envelope.put("code", 200);
            envelope.put("message", "success");
            envelope.put("data", data);
        } catch (ApiError e) {
            envelope.put("code", e.code);
            envelope.put("message", e.getMessage());
        }
        byte[] out = JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void addForm(JSONObject params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The signed-in doctor of a request. */
    public JSONObject doctor(Req req) {
        String mobile = sessions.get(req.token);
        for (Object o : table("doctors")) {
            JSONObject d = (JSONObject) o;
            if (d.getString("mobile").equals(mobile)) {
                return d;
            }
        }
        throw new ApiError(10009, "账号不存在");
    }
}
