/*
 * Stand-in for the Qiniu cloud storage SDK's UploadManager (the SDK itself is the real one; its
 * cloud can't be reached here): put sends the file to the backend stand-in
 * (BaseUrlConfig.URL_ROOT + "api/base/qiniu/upload", the key and upload token in the query, the
 * bytes as the body) on a worker thread, and hands the answer to the completion handler on the
 * main thread: status 200 with the stored key, or the backend's error (status 4xx) or -1 when it
 * can't be reached.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.lib.config.BaseUrlConfig;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class UploadManager {

    private static final String UPLOAD_PATH = "api/base/qiniu/upload";

    public UploadManager() {
    }

    public UploadManager(Configuration config) {
    }

    public void put(final File file, final String key, final String token, final UpCompletionHandler handler,
                    UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info;
            JSONObject answer = null;
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                info = send(bytes, key, token);
                answer = info.response;
            } catch (Exception e) {
                info = ResponseInfo.create(null, ResponseInfo.InvalidFile, null, null, null, null, null, null, 0, 0, 0,
                        String.valueOf(e.getMessage()), UpToken.NULL, file.length());
            }
            final ResponseInfo result = info;
            final JSONObject response = answer;
            new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, result, response));
        }, "qiniu-upload").start();
    }

    private static ResponseInfo send(byte[] bytes, String key, String token) {
        String root = BaseUrlConfig.URL_ROOT.endsWith("/") ? BaseUrlConfig.URL_ROOT : BaseUrlConfig.URL_ROOT + "/";
        long start = System.currentTimeMillis();
        try {
            URL url = new URL(root + UPLOAD_PATH + "?key=" + URLEncoder.encode(key, "UTF-8")
                    + "&token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                if (in != null) {
                    in.transferTo(buf);
                }
            }
            JSONObject envelope = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            int code = envelope.optInt("code");
            long duration = System.currentTimeMillis() - start;
            if (code == 200) {
                return ResponseInfo.create(envelope.optJSONObject("data"), 200, "stand-in-" + start, null, null,
                        url.getHost(), url.getPath(), null, url.getPort(), duration, bytes.length, null, UpToken.NULL,
                        bytes.length);
            }
            return ResponseInfo.create(null, code, "stand-in-" + start, null, null, url.getHost(), url.getPath(), null,
                    url.getPort(), duration, 0, envelope.optString("message"), UpToken.NULL, bytes.length);
        } catch (Exception e) {
            return ResponseInfo.create(null, ResponseInfo.NetworkError, null, null, null, null, null, null, 0,
                    System.currentTimeMillis() - start, 0, String.valueOf(e.getMessage()), UpToken.NULL, bytes.length);
        }
    }
}
