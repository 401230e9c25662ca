package com.lib.net.request;

import com.lib.net.HttpBean;
import com.lib.net.cache.CacheMode;
import com.lib.net.parser.Parser;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Params of one request, made by its Builder.
 */
public class RequestParams implements Params {

    private final String mUrl;
    private final String mMethod;
    private final Map<String, String> mHeaders;
    private final Map<String, Object> mParams;
    private final Map<String, String> mExtras;
    private final Map<String, String> mFiles;
    private final boolean mJson;
    private final Parser mParser;
    private final Type mType;
    private final Class<? extends HttpBean> mEncloseClass;
    private final CacheMode mCacheMode;
    private final boolean mAutoCancel;
    private final boolean mNoRepeat;
    private final Integer mTag;

    private RequestParams(Builder builder) {
        mUrl = builder.url;
        mHeaders = new LinkedHashMap<>(builder.headers);
        mParams = new LinkedHashMap<>(builder.params);
        mExtras = new LinkedHashMap<>(builder.extras);
        mFiles = new LinkedHashMap<>(builder.files);
        mJson = builder.json;
        mParser = builder.parser;
        mType = builder.type;
        mEncloseClass = builder.encloseClass;
        mCacheMode = builder.cacheMode == null ? CacheMode.NO_CACHE : builder.cacheMode;
        mAutoCancel = builder.autoCancel;
        mNoRepeat = builder.noRepeat;
        mTag = builder.tag;
        // Without a forced method, a request that carries params or files is a POST.
        if (builder.method != null) {
            mMethod = builder.method;
        } else if (!mParams.isEmpty() || !mFiles.isEmpty()) {
            mMethod = METHOD_POST;
        } else {
            mMethod = METHOD_GET;
        }
    }

    @Override
    public String url() {
        return mUrl;
    }

    @Override
    public String method() {
        return mMethod;
    }

    @Override
    public Map<String, String> headers() {
        return mHeaders;
    }

    @Override
    public Map<String, Object> params() {
        return mParams;
    }

    @Override
    public Map<String, String> extras() {
        return mExtras;
    }

    @Override
    public Map<String, String> files() {
        return mFiles;
    }

    @Override
    public boolean json() {
        return mJson;
    }

    @Override
    public Parser parser() {
        return mParser;
    }

    @Override
    public Type type() {
        return mType;
    }

    @Override
    public Class<? extends HttpBean> encloseClass() {
        return mEncloseClass;
    }

    @Override
    public CacheMode cacheMode() {
        return mCacheMode;
    }

    @Override
    public boolean autoCancel() {
        return mAutoCancel;
    }

    @Override
    public boolean noRepeat() {
        return mNoRepeat;
    }

    @Override
    public Integer tag() {
        return mTag;
    }

    public static class Builder {

        private String url;
        private String method;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, Object> params = new LinkedHashMap<>();
        private final Map<String, String> extras = new LinkedHashMap<>();
        private final Map<String, String> files = new LinkedHashMap<>();
        private boolean json;
        private Parser parser;
        private Type type;
        private Class<? extends HttpBean> encloseClass;
        private CacheMode cacheMode = CacheMode.NO_CACHE;
        private boolean autoCancel = true;
        private boolean noRepeat;
        private Integer tag;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder post() {
            this.method = METHOD_POST;
            return this;
        }

        public Builder get() {
            this.method = METHOD_GET;
            return this;
        }

        public Builder param(String key, Object value) {
            if (key != null && value != null) {
                params.put(key, value);
            }
            return this;
        }

        public Builder params(Map<String, String> map) {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    param(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /** The params set so far, in the order they were added. */
        public Map<String, Object> getParams() {
            return params;
        }

        public Builder head(String key, String value) {
            if (key != null && value != null) {
                headers.put(key, value);
            }
            return this;
        }

        public Builder heads(Map<String, String> map) {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    head(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public Builder extra(String key, String value) {
            if (key != null && value != null) {
                extras.put(key, value);
            }
            return this;
        }

        public Builder extras(Map<String, String> map) {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    extra(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public Builder file(String name, String path) {
            if (name != null && path != null) {
                files.put(name, path);
            }
            return this;
        }

        public Builder json(boolean useJson) {
            this.json = useJson;
            return this;
        }

        public Builder parser(Parser parser) {
            this.parser = parser;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setEncloseClass(Class<? extends HttpBean> encloseClass) {
            this.encloseClass = encloseClass;
            return this;
        }

        public Builder cacheMode(CacheMode cacheMode) {
            this.cacheMode = cacheMode;
            return this;
        }

        public Builder autoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Builder noRepeat() {
            this.noRepeat = true;
            return this;
        }

        public Builder tag(int tag) {
            this.tag = tag;
            return this;
        }

        public RequestParams build() {
            return new RequestParams(this);
        }
    }
}
