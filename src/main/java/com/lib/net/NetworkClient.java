/*
 * Wraps an OkHttpClient built from Builder settings: timeouts in seconds, a cookie jar, optional
 * TLS factory, trust manager and hostname verifier, and a network interceptor. Besides creating
 * calls, it cancels or finds calls by comparing a tag against the requests in both the
 * dispatcher's running and queued lists. CookieManager keeps one "name=value" string per URL
 * string in memory. That map is loaded from the matcher's CookiePersist when the manager is
 * created, and written back there as JSON whenever a response cookie is accepted. For each
 * request, every stored entry whose host matches the request host, ignoring case, is parsed back
 * into a cookie.
 */
package com.lib.net;

import com.google.gson.reflect.TypeToken;
import com.lib.net.cookie.CookieMatcher;
import com.lib.net.cookie.CookiePersist;
import com.lib.utils.GsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkClient {

    private OkHttpClient mClient;
    private CookieManager mCookieManager;

    /**
     * Passes each request through unchanged and returns the response as it came.
     */
    static class LogInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            return response;
        }
    }

    private NetworkClient(Builder builder) {

        // A null matcher gives a jar that stores nothing from responses and loads nothing
        // persisted.
        mCookieManager = new CookieManager(builder.mCookieMatcher);

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder().connectTimeout(builder.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.SECONDS)
                .cookieJar(mCookieManager);

        // Both the socket factory and the trust manager are required. If only one is given,
        // OkHttp's default TLS setup is kept.
        if (builder.mSSLSocketFactory != null && builder.mX509TrustManager != null) {
            okBuilder.sslSocketFactory(builder.mSSLSocketFactory, builder.mX509TrustManager);
        }
        if (builder.mHostnameVerifier != null) {
            okBuilder.hostnameVerifier(builder.mHostnameVerifier);
        }

        // A network interceptor runs only for requests that actually reach the network, including
        // redirects and retries.
        okBuilder.addNetworkInterceptor(builder.logInterceptor);

        mClient = okBuilder.build();

    }


    /**
     * 清除coookie
     */
    public void clearCookie() {
        // Empties only the in-memory map. Nothing is written to CookiePersist here.
        mCookieManager.clear();
    }


    public Call newCall(Request request) {
        return mClient.newCall(request);
    }

    public void cancelAll() {
        mClient.dispatcher().cancelAll();
    }
    public void cancel(Object tag) {
        // A null tag returns early, because the comparison below calls tag.equals.
        if (tag == null){
            return ;
        }
        // Running and queued calls are checked separately, so a call that is waiting is cancelled
        // as well as one that has started.
        cancel(tag, mClient.dispatcher().runningCalls());
        cancel(tag, mClient.dispatcher().queuedCalls());
    }

    private void cancel(Object tag, List<Call> calls) {
        for (Call call : calls) {
            // Tags are compared with equals. An Integer tag therefore matches any request whose
            // tag is an equal Integer.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public boolean contain(Object tag) {
        if (tag == null){
            return false;
        }
        // Running calls are checked first, and the queued list is scanned only if none of them
        // match.
        if (contain(tag, mClient.dispatcher().runningCalls())) {
            return true;
        }
        return contain(tag, mClient.dispatcher().queuedCalls());

    }

    private boolean contain(Object tag, List<Call> calls) {
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {

        /**
         * All three timeouts are in seconds: 10 for connect, 30 for write and 30 for read, unless
         * overridden.
         */
        private static final int DEFAULT_CONNECT_TIMEOUT = 10;
        private static final int DEFAULT_WRITE_TIMEOUT = 30;
        private static final int DEFAULT_READ_TIMEOUT = 30;
        private int writeTimeout = DEFAULT_WRITE_TIMEOUT;
        private int readTimeout = DEFAULT_READ_TIMEOUT;
        private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        private CookieMatcher mCookieMatcher;

        private X509TrustManager mX509TrustManager;
        private SSLSocketFactory mSSLSocketFactory;
        private HostnameVerifier mHostnameVerifier;
        private LogInterceptor logInterceptor;

        public Builder writeTimeout(int time) {
            this.writeTimeout = time;
            return this;
        }

        public Builder readTimeout(int time) {
            this.readTimeout = time;
            return this;
        }

        public Builder connectTimeout(int time) {
            this.connectTimeout = time;
            return this;
        }

        public Builder cookieMatcher(CookieMatcher cookieMatcher) {
            this.mCookieMatcher = cookieMatcher;
            return this;
        }

        public Builder sSLSocketFactory(SSLSocketFactory SSLSocketFactory) {
            mSSLSocketFactory = SSLSocketFactory;
            return this;
        }

        public Builder x509TrustManager(X509TrustManager X509TrustManager) {
            mX509TrustManager = X509TrustManager;
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.mHostnameVerifier = hostnameVerifier;
            return this;
        }

        public NetworkClient build() {
            // A new interceptor is created each time build is called, so clients built from one
            // Builder do not share it.
            this.logInterceptor = new LogInterceptor();
            return new NetworkClient(this);
        }
    }

    private static class CookieManager implements CookieJar {

        private CookieMatcher mCookieMatcher;
        private Map<String, String> cache;

        CookieManager(CookieMatcher cookieMatcher) {
            mCookieMatcher = cookieMatcher;
            cache = new HashMap<>();
            CookiePersist cookiePersist = getCookiePersist();
            // Persisted cookies are loaded only when a matcher exists and it supplies a
            // CookiePersist.
            if (cookiePersist != null) {
                CookieBean.fill(cookiePersist.load(), cache);
            }
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

            if (mCookieMatcher == null) return;

            boolean save = false;
            for (Cookie cookie : cookies) {
                if (mCookieMatcher.save(url, cookie)) {
                    save = true;
                    // The key is the full URL string, so a later accepted cookie from the same URL
                    // replaces the earlier one. Example: if one response sets sid and uid and both
                    // are accepted, only the uid string stays under that URL.
                    cache.put(url.toString(), cookie.name() + "=" + cookie.value());
                }
            }
            // The persisted copy is rewritten only when at least one cookie was accepted from this
            // response.
            if (save && getCookiePersist() != null) {
                getCookiePersist().save(CookieBean.format(cache));
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {

            List<Cookie> cookies = new ArrayList<>();
            for (Map.Entry<String, String> entry : cache.entrySet()) {
                // Keys that are null or cannot be parsed are skipped. Matching uses the host only,
                // so entries saved from any path or scheme of that host are sent.
                HttpUrl origin = entry.getKey() != null ? HttpUrl.parse(entry.getKey()) : null;
                if (origin == null || !origin.host().equalsIgnoreCase(url.host())) {
                    continue;
                }
                // The stored string is parsed against the request URL. Entries that OkHttp rejects
                // for that URL come back as null and are skipped.
                Cookie cookie = Cookie.parse(url, entry.getValue());
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
            return cookies;
        }

        private CookiePersist getCookiePersist() {
            return mCookieMatcher != null ? mCookieMatcher.persist() : null;
        }

        public synchronized void clear() {
            cache.clear();
        }
    }

    private static class CookieBean {
        private String url;
        private String value;

        public CookieBean(Map.Entry<String, String> entry) {
            url = entry.getKey();
            value = entry.getValue();
        }


        /**
         * Serializes each map entry as an object holding url and value, and returns the list as a
         * JSON array string.
         */
        public static String format(Map<String, String> cookie) {

            List<CookieBean> cookieBeans = new ArrayList<>();

            for (Map.Entry<String, String> entry : cookie.entrySet()) {
                cookieBeans.add(new CookieBean(entry));
            }

            return GsonUtils.toJsonString(cookieBeans);
        }

        public static void fill(String cache, Map<String, String> cookie) {
            // A null persisted string leaves the map empty. Otherwise each stored entry is put
            // into the map, and an entry with a key already present replaces it.
            if (cache == null){
                return;
            }
            Type type = TypeToken.getParameterized(List.class, CookieBean.class).getType();
            List<CookieBean> cookieBeans = GsonUtils.fromJsonString(cache, type);
            for (CookieBean bean : cookieBeans) {
                cookie.put(bean.url, bean.value);
            }
        }
    }

}
