/*
 * Turns a request's Params into an OkHttp call and routes its outcome. request() runs the
 * before-request listeners, skips a repeat while an equal noRepeat request is in flight, builds
 * either a GET query or a POST body (form, JSON, or multipart with upload progress), and enqueues
 * the call. The OkHttp callback frees the repeat key, merges the request's extras with the
 * answer's headers, reads the body and parses it, with JsonParser as the default parser. Errors go
 * to ResponseHandler.deliverError and successes to deliverSuccess. All tasks share three static
 * structures: the listener list, the set of in-flight repeat keys, and a 64-entry LRU of last good
 * bodies used by REQUEST_FAILED_READ_CACHE.
 */
package com.lib.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lib.net.cache.CacheMode;
import com.lib.net.callback.INetHandler;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.BusinessError;
import com.lib.net.error.Error;
import com.lib.net.parser.JsonParser;
import com.lib.net.parser.Parser;
import com.lib.net.request.Params;
import com.lib.net.response.ResponseHandler;
import com.lib.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * One request to the app's service: {@code HttpTask.with(tag).param(httpParam).netHandle(screen)
 * .request(callback)}. The tag is what the request is made for (a screen, or any object); it tags
 * the OkHttp call, and an Activity or Fragment tag that is gone by the time the answer comes drops
 * the answer. The request runs on OkHttp's threads; the outcome reaches the handler and the
 * callback on the main thread (see ResponseHandler). Before it is sent, each registered
 * BeforeRequestListener may add headers and params.
 */
public class HttpTask {

    /** Extra holding the request's full address. */
    public static final String EXTRA_URL = "ParamExtraConstants.url";
    /** Extra "true": the before-request listeners (the auth ticket) are skipped. */
    public static final String EXTRA_NO_TICKET = "ParamExtraConstants.NO_TICKET";
    /** Extra "true": the response interceptors are skipped. */
    public static final String EXTRA_DISABLE_INTERCEPT = "ParamExtraConstants.DISABLE_INTERCEPT";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");
    /**
     * Upper bound of sCache; once a put makes the map exceed 64 entries, the least recently used
     * body is dropped.
     */
    private static final int CACHE_SIZE = 64;

    /**
     * Runs on the calling thread just before a request is sent.
     */
    public interface BeforeRequestListener {
        void beforeRequest(Params params);
    }

    /**
     * Copy-on-write, so a listener can be registered on one thread while request() iterates the
     * list on another without a ConcurrentModificationException.
     */
    private static final List<BeforeRequestListener> sBeforeRequestListeners = new CopyOnWriteArrayList<>();
    /**
     * Repeat keys of noRepeat requests between send and answer; each exit path (a bad URL,
     * onFailure, onResponse) removes the key again.
     */
    private static final Set<Integer> sRunning = Collections.synchronizedSet(new HashSet<Integer>());
    /**
     * The true flag makes the map access-ordered, so get() also reorders entries; that is why even
     * reads go through the synchronized wrapper.
     */
    private static final Map<String, String> sCache = Collections.synchronizedMap(
            new LinkedHashMap<String, String>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                    return size() > CACHE_SIZE;
                }
            });
    /**
     * Volatile so the double-checked creation in getClient() publishes a fully built client to
     * other threads.
     */
    private static volatile NetworkClient sClient;

    private final Object mTag;
    private HttpParam mHttpParam;
    private INetHandler mNetHandler;

    private HttpTask(Object tag) {
        mTag = tag;
    }

    public static HttpTask with(Object tag) {
        return new HttpTask(tag);
    }

    public static void registerBeforeRequestListener(BeforeRequestListener listener) {
        if (listener != null) {
            sBeforeRequestListeners.add(listener);
        }
    }

    /** The client all requests go through; made with the default timeouts on first use. */
    public static NetworkClient getClient() {
        if (sClient == null) {
            synchronized (HttpTask.class) {
                if (sClient == null) {
                    sClient = new NetworkClient.Builder().build();
                }
            }
        }
        return sClient;
    }

    /**
     * Only requests issued after this call use the new client.
     */
    public static void setClient(NetworkClient client) {
        sClient = client;
    }

    /** Cancels every running or waiting request made with this tag. */
    public static void cancel(Object tag) {
        getClient().cancel(tag);
    }

    public HttpTask param(HttpParam httpParam) {
        mHttpParam = httpParam;
        return this;
    }

    public HttpTask netHandle(INetHandler netHandler) {
        mNetHandler = netHandler;
        return this;
    }

    public <T> void request(final SimpleCallback<T> callback) {
        if (mHttpParam == null) {
            throw new IllegalStateException("HttpTask.request() needs param(HttpParam) first");
        }
        final Params params = mHttpParam.getParams();
        // Listeners run before the repeat and cache keys are computed, so params they add become
        // part of both keys.
        if (!"true".equals(params.extras().get(EXTRA_NO_TICKET))) {
            for (BeforeRequestListener listener : sBeforeRequestListeners) {
                listener.beforeRequest(params);
            }
        }
        // Set.add returns false when the key is already present, which is how a second equal
        // request is dropped; it gets no callback at all.
        final Integer repeatKey = params.noRepeat() ? repeatKey(params) : null;
        if (repeatKey != null && !sRunning.add(repeatKey)) {
            Logger.d("HttpTask: skipped a repeated request to " + params.url());
            return;
        }
        // Precedence: the type set on Params, else the callback's T, else String when there is no
        // callback.
        final Type type = params.type() != null ? params.type()
                : callback != null ? callback.getType() : String.class;
        final INetHandler netHandler = mNetHandler;
        final Object tag = mTag;

        Request request;
        try {
            // HttpUrl.get throws on a malformed address; that is reported as a network error, and
            // the repeat key is released so a later retry isn't blocked.
            request = buildRequest(params, netHandler).newBuilder().tag(tag).build();
        } catch (RuntimeException e) {
            if (repeatKey != null) {
                sRunning.remove(repeatKey);
            }
            Error error = new Error(Error.NETWORK_ERROR, "请求地址无效: " + params.url());
            error.initCause(e);
            // The extras are copied so the map handed to the handler and callback is detached from
            // the live Params map.
            ResponseHandler.deliverError(tag, params, netHandler, callback, error, new LinkedHashMap<>(params.extras()));
            return;
        }
        // Progress is only shown once the request has been built, so a bad address never shows it.
        if (netHandler != null) {
            ResponseHandler.runOnMain(new Runnable() {
                @Override
                public void run() {
                    netHandler.showProgress();
                }
            });
        }
        Logger.d("HttpTask: " + request.method() + " " + request.url());
        // A null key turns off both storing the body and the fallback to it.
        final String cacheKey = params.cacheMode() != CacheMode.NO_CACHE ? cacheKey(params) : null;

        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (repeatKey != null) {
                    sRunning.remove(repeatKey);
                }
                // Only a transport failure, an unreadable body or a non-2xx status falls back to
                // the cache; a parse or business error does not.
                Map<String, String> extras = new LinkedHashMap<>(params.extras());
                if (fromCache(cacheKey, params, type, tag, netHandler, callback, extras)) {
                    return;
                }
                Logger.e("HttpTask: " + params.url() + " failed: " + e);
                ResponseHandler.deliverError(tag, params, netHandler, callback, Error.network(e), extras);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (repeatKey != null) {
                    sRunning.remove(repeatKey);
                }
                // Answer headers are put after the extras, so a header with the same name
                // overwrites the extra.
                Map<String, String> headers = new LinkedHashMap<>(params.extras());
                Headers responseHeaders = response.headers();
                for (int i = 0; i < responseHeaders.size(); i++) {
                    headers.put(responseHeaders.name(i), responseHeaders.value(i));
                }
                String body;
                // Try-with-resources closes the body on both paths; a missing body reads as empty
                // text.
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody != null ? responseBody.string() : "";
                } catch (IOException e) {
                    if (fromCache(cacheKey, params, type, tag, netHandler, callback, headers)) {
                        return;
                    }
                    ResponseHandler.deliverError(tag, params, netHandler, callback, Error.network(e), headers);
                    return;
                }
                if (!response.isSuccessful()) {
                    if (fromCache(cacheKey, params, type, tag, netHandler, callback, headers)) {
                        return;
                    }
                    Logger.e("HttpTask: " + params.url() + " answered HTTP " + response.code());
                    // envelopeMessage may return null; Error.http then uses its default text
                    // containing the status.
                    ResponseHandler.deliverError(tag, params, netHandler, callback,
                            Error.http(response.code(), envelopeMessage(body), body), headers);
                    return;
                }
                Parser parser = params.parser() != null ? params.parser() : new JsonParser();
                try {
                    Object data = parser.parse(body, params, type);
                    // Only a body that parsed without error is stored; a business-error body
                    // throws before this line and never replaces a good one.
                    if (cacheKey != null) {
                        sCache.put(cacheKey, body);
                    }
                    ResponseHandler.deliverSuccess(tag, params, netHandler, callback, data, headers);
                } catch (BusinessError e) {
                    Logger.d("HttpTask: " + params.url() + " business error " + e.getCode() + " " + e.getMessage());
                    ResponseHandler.deliverError(tag, params, netHandler, callback, e, headers);
                } catch (Error e) {
                    Logger.e("HttpTask: " + params.url() + " unreadable answer: " + body);
                    ResponseHandler.deliverError(tag, params, netHandler, callback, e, headers);
                }
            }
        });
    }

    /** Answers from the last good body of the same request, when the request keeps one. */
    private static <T> boolean fromCache(String cacheKey, Params params, Type type, Object tag,
                                         INetHandler netHandler, SimpleCallback<T> callback,
                                         Map<String, String> headers) {
        // Without caching enabled, or in any other mode, the caller goes on to deliver its own
        // error.
        if (cacheKey == null || params.cacheMode() != CacheMode.REQUEST_FAILED_READ_CACHE) {
            return false;
        }
        String body = sCache.get(cacheKey);
        if (body == null) {
            return false;
        }
        Parser parser = params.parser() != null ? params.parser() : new JsonParser();
        try {
            // The stored text is parsed again with the current type; if that fails, false lets the
            // caller report the original failure.
            Object data = parser.parse(body, params, type);
            ResponseHandler.deliverSuccess(tag, params, netHandler, callback, data, headers);
            return true;
        } catch (Error e) {
            return false;
        }
    }

    /**
     * Returns the "message" field of a JSON object body, and null for non-JSON text, arrays, or a
     * missing field.
     */
    private static String envelopeMessage(String body) {
        try {
            Object parsed = JSON.parse(body);
            if (parsed instanceof JSONObject) {
                return ((JSONObject) parsed).getString("message");
            }
        } catch (RuntimeException ignored) {
            // not JSON
        }
        return null;
    }

    /**
     * An explicit tag makes all requests with that tag count as equal whatever their params;
     * otherwise the hash of the cache key is used.
     */
    private static Integer repeatKey(Params params) {
        if (params.tag() != null) {
            return params.tag();
        }
        return cacheKey(params).hashCode();
    }

    /**
     * E.g. GET to /list with page 1 gives the key "GET /list {"page":1}", so two requests
     * differing only in a param value get different keys.
     */
    private static String cacheKey(Params params) {
        return params.method() + " " + params.url() + " " + JSON.toJSONString(params.params());
    }

    private static Request buildRequest(Params params, INetHandler netHandler) {
        HttpUrl url = HttpUrl.get(params.url());
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : params.headers().entrySet()) {
            // Null names or values are skipped, since OkHttp's header builder rejects them.
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            builder.header(entry.getKey(), headerValue(entry.getValue()));
        }
        // Any method other than exactly "GET" is sent as a POST.
        if (Params.METHOD_GET.equals(params.method())) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, Object> entry : params.params().entrySet()) {
                // addQueryParameter percent-encodes both name and value.
                urlBuilder.addQueryParameter(entry.getKey(), text(entry.getValue()));
            }
            builder.url(urlBuilder.build()).get();
        } else {
            builder.url(url).post(body(params, netHandler));
        }
        return builder.build();
    }

    private static RequestBody body(Params params, INetHandler netHandler) {
        // Files take precedence: with any file the body is multipart, even when json() is true,
        // and each param becomes a text part.
        if (!params.files().isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.params().entrySet()) {
                multipart.addFormDataPart(entry.getKey(), text(entry.getValue()));
            }
            for (Map.Entry<String, String> entry : params.files().entrySet()) {
                File file = new File(entry.getValue());
                // The file is only opened when the body is written, so a missing path surfaces
                // later as an IOException in onFailure, not here.
                RequestBody fileBody = RequestBody.create(FILE_TYPE, file);
                if (netHandler != null) {
                    // The progress wrapper is only added when there is a handler to report to.
                    fileBody = new ProgressBody(fileBody, entry.getValue(), netHandler);
                }
                multipart.addFormDataPart(entry.getKey(), file.getName(), fileBody);
            }
            return multipart.build();
        }
        if (params.json()) {
            return RequestBody.create(JSON_TYPE, JSON.toJSONString(params.params()));
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.params().entrySet()) {
            form.add(entry.getKey(), text(entry.getValue()));
        }
        return form.build();
    }

    /** Text of a param value: plain values as they are, anything else as JSON. */
    private static String text(Object value) {
        // E.g. 5 gives "5" and true gives "true", while a list like [1,2] or a bean is sent as its
        // JSON text.
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum) {
            return String.valueOf(value);
        }
        return JSON.toJSONString(value);
    }

    /** OkHttp takes printable ASCII header values only; anything else is sent URL-encoded. */
    private static String headerValue(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A control character other than tab, or anything from DEL upward, triggers encoding
            // of the whole value; e.g. "x y\n" becomes "x+y%0A".
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                try {
                    return URLEncoder.encode(value, "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java runtime must support, so this branch is not
                    // expected to run.
                    return "";
                }
            }
        }
        return value;
    }

    /**
     * A file part that reports how much of it has been written.
     */
    private static class ProgressBody extends RequestBody {

        private final RequestBody mDelegate;
        private final String mPath;
        private final INetHandler mHandler;

        ProgressBody(RequestBody delegate, String path, INetHandler handler) {
            mDelegate = delegate;
            mPath = path;
            mHandler = handler;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total is read once per write; an unknown length of -1 leaves the percent at 0.
            final long total = contentLength();
            // A new counting sink is made per writeTo call, so the count starts at zero again if
            // OkHttp writes the body a second time.
            Sink counting = new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // The bytes are passed on first, so the count only covers what actually
                    // reached the underlying sink.
                    super.write(source, byteCount);
                    written += byteCount;
                    final long done = written;
                    // E.g. a total of 2000 bytes with 500 written gives 25.0; each write posts one
                    // update to the main thread.
                    final float percent = total > 0 ? done * 100f / total : 0f;
                    ResponseHandler.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.update(done, total, percent, mPath);
                        }
                    });
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            mDelegate.writeTo(buffered);
            // The flush pushes the last buffered bytes through the counting sink, so the final
            // update reports the full length before writeTo returns.
            buffered.flush();
        }
    }
}
