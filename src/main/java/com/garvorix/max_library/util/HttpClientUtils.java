/*
 * Collects a request's parts in insertion-ordered maps, turns them into an OkHttp request in
 * buildRequest, and sends it asynchronously on one client shared by every instance. A GET carries
 * the params in its query and ignores files; a POST becomes a URL-encoded form, or multipart once
 * a file was added. Outcomes reach the callback through deliverSuccess or deliverError. With
 * saveTo set, writeTo streams the body to disk before the path is reported.
 */
package com.garvorix.max_library.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP request of the library, built step by step and sent by build():
 * post(url) or get(url), setHead, addParam (form fields; query parameters for a GET), addFile
 * (makes the POST multipart), saveTo (the body goes to a file instead of to onSuccess), and
 * setCallBack. The answer comes on the main thread: onSuccess with the body (or the saved file's
 * path) for a 2xx status, onError otherwise.
 */
public class HttpClientUtils {

    /**
     * Created lazily by client() and reused, so every request shares one connection pool and the
     * same timeouts.
     */
    private static OkHttpClient sClient;

    private String mUrl;
    private boolean mPost;
    /**
     * LinkedHashMap keeps the order of the calls, so headers, fields and files go out in the order
     * they were added; adding a name again replaces its value.
     */
    private final Map<String, String> mHeads = new LinkedHashMap<>();
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private final Map<String, File> mFiles = new LinkedHashMap<>();
    private File mSaveTo;
    private OnRequestCallBack mCallBack;

    public interface OnRequestCallBack {
        void onSuccess(String json);

        void onError(String errorMsg);
    }

    /**
     * synchronized so two first requests from different threads do not each build a client.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    public HttpClientUtils post(String url) {
        mUrl = url;
        mPost = true;
        return this;
    }

    public HttpClientUtils get(String url) {
        mUrl = url;
        mPost = false;
        return this;
    }

    public HttpClientUtils setHead(String name, String value) {
        // null becomes "" because OkHttp's header and form builders reject null values.
        mHeads.put(name, value == null ? "" : value);
        return this;
    }

    public HttpClientUtils addParam(String name, String value) {
        mParams.put(name, value == null ? "" : value);
        return this;
    }

    /**
     * Files are sent only by a POST; buildRequest ignores them for a GET.
     */
    public HttpClientUtils addFile(String name, File file) {
        mFiles.put(name, file);
        return this;
    }

    /**
     * With a target set, build reports the saved file's path instead of the body text.
     */
    public HttpClientUtils saveTo(File file) {
        mSaveTo = file;
        return this;
    }

    public HttpClientUtils setCallBack(OnRequestCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public void build() {
        Request request;
        try {
            // OkHttp throws IllegalArgumentException for a URL it cannot parse; it is reported
            // through onError like any network failure.
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            deliverError("请求地址错误: " + mUrl);
            return;
        }
        // enqueue runs the call on OkHttp's own threads, so the callbacks below are not on the
        // main thread; deliverSuccess and deliverError post to it.
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(e.getMessage() == null ? "网络异常" : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return for
                // an error status, which releases the connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // Example: a 404 gives "HTTP 404"; the body of a failed answer is never
                        // read.
                        deliverError("HTTP " + response.code());
                        return;
                    }
                    // writeTo finishes before success is delivered, so the path is reported only
                    // once the file is complete.
                    if (mSaveTo != null) {
                        writeTo(body, mSaveTo);
                        deliverSuccess(mSaveTo.getAbsolutePath());
                    } else {
                        // string() reads the whole answer into memory and may throw IOException,
                        // which is caught below.
                        deliverSuccess(body == null ? null : body.string());
                    }
                } catch (IOException e) {
                    deliverError(e.getMessage() == null ? "网络异常" : e.getMessage());
                }
            }
        });
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> head : mHeads.entrySet()) {
            builder.header(head.getKey(), head.getValue());
        }
        if (!mPost) {
            okhttp3.HttpUrl url = okhttp3.HttpUrl.get(mUrl);
            okhttp3.HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                // addQueryParameter encodes names and values, so "a b" is sent as "a%20b".
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        if (mFiles.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, File> file : mFiles.entrySet()) {
                // The extension decides the part's type: "scan.JPG" is lowercased to "scan.jpg"
                // and sent as image/jpeg; any other name goes as application/octet-stream.
                String name = file.getValue().getName().toLowerCase();
                MediaType type = MediaType.get(name.endsWith(".jpg") || name.endsWith(".jpeg")
                        ? "image/jpeg" : "application/octet-stream");
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(type, file.getValue()));
            }
            body = multipart.build();
        }
        return builder.url(mUrl).post(body).build();
    }

    /** Streams body into target through a temporary file, so a broken download leaves no file. */
    private static void writeTo(ResponseBody body, File target) throws IOException {
        File dir = target.getParentFile();
        // two downloads may create the folder at once: only a folder that is still missing fails
        if (dir != null && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        if (body == null) {
            throw new IOException("empty body");
        }
        // The temporary file is made in the target's own folder, so the rename below stays within
        // one file system.
        File part = File.createTempFile(target.getName(), ".part", dir);
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // The partial file is removed before the error is passed on.
            part.delete();
            throw e;
        }
        // Replaces an older copy in one step where the file system allows it.
        if (!part.renameTo(target) && !(target.delete() && part.renameTo(target))) {
            // When neither a plain rename nor delete-then-rename works, the download is dropped
            // and the failure reported.
            part.delete();
            throw new IOException("cannot write " + target);
        }
    }

    private void deliverSuccess(final String json) {
        // Copying the callback into a local means the posted runnable uses the callback that was
        // set when the answer came.
        final OnRequestCallBack callBack = mCallBack;
        if (callBack == null) {
            return;
        }
        // Posting to the main looper lets callers touch views directly inside onSuccess and
        // onError.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(json);
            }
        });
    }

    private void deliverError(final String errorMsg) {
        final OnRequestCallBack callBack = mCallBack;
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(errorMsg);
            }
        });
    }
}
