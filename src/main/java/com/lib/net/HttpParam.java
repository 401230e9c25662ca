/*
 * Fluent request description that collects a host, a path and options into a
 * RequestParams.Builder. By default it uses the BaseUrlConfig root host, a JsonParser and HttpBean
 * as the enclosing response class. Setters change shared builder state and return this for
 * chaining. getParams joins host and path through UrlFormatter, stores the result both as the url
 * and as an extra, and builds the Params. Calls that read that state, tag() and getParams, should
 * therefore come after the values they depend on are set.
 */
package com.lib.net;

import com.google.gson.reflect.TypeToken;
import com.lib.config.BaseUrlConfig;
import com.lib.net.cache.CacheMode;
import com.lib.net.parser.JsonParser;
import com.lib.net.parser.Parser;
import com.lib.net.request.Params;
import com.lib.net.request.RequestParams;
import com.lib.net.util.UrlFormatter;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class HttpParam {

    private String host ;
    private String path ;
    private RequestParams.Builder mBuilder;

    /**
     * Every constructor runs this first, so the default host, parser and enclose class are in
     * place before any path or host override.
     */
    public HttpParam() {
        host = BaseUrlConfig.URL_ROOT;
        mBuilder = new RequestParams.Builder().parser(new JsonParser()).setEncloseClass(HttpBean.class);
    }

    public HttpParam(String path) {
        this();
        this.path = path;
    }
    public HttpParam(String host, String path) {
        this();
        this.host=host;
        this.path = path;
    }

    public HttpParam host(String host) {
        this.host = host;
        return this;
    }

    /**
     * 传入路径
     */
    public HttpParam path(String path) {
        this.path = path;
        return this;
    }

    public HttpParam params(Map<String, String> map) {
        mBuilder.params(map);
        return this;
    }

    /**
     * Null values are dropped, so no key is added for them. head and extra below also turn the
     * value into a string with String.valueOf.
     */
    public HttpParam param(String key, Object value) {
        if (value != null) {
            mBuilder.param(key, value);
        }
        return this;
    }

    public HttpParam head(String key, Object value) {
        if (value != null) {
            mBuilder.head(key, String.valueOf(value));
        }
        return this;
    }

    public HttpParam heads(Map<String, String> map) {
        mBuilder.heads(map);
        return this;
    }


    public HttpParam extra(String key, Object value) {
        if (value != null) {
            mBuilder.extra(key, String.valueOf(value));
        }
        return this;
    }

    public HttpParam extras(Map<String, String> maps) {
        mBuilder.extras(maps);
        return this;
    }

    public HttpParam cacheMode(CacheMode cacheMode) {
        mBuilder.cacheMode(cacheMode);
        return this;
    }

    public HttpParam autoCancel(boolean b) {
        mBuilder.autoCancel(b);
        return this;
    }

    public HttpParam noRepeat() {
        mBuilder.noRepeat();
        return this;
    }

    public HttpParam disableIntercept() {
        mBuilder.extra("ParamExtraConstants.DISABLE_INTERCEPT", "true");
        return this;
    }

    public HttpParam tag(int tag) {
        mBuilder.tag(tag);
        return this;
    }
    public HttpParam json(boolean useJson) {
        mBuilder.json(useJson);
        return this;
    }
    /**
     * 设定tag，默认为 path 与各参数值拼接后的 hashCode
     */
    public HttpParam tag() {
        // Reads the parameters present at call time, so call this after adding them. Example: path
        // "a" with parameter values 1 and 2 gives the hashCode of "a12", with values appended in
        // the map's iteration order. With no path set, the tag is left as it is.
        Map<String, Object> params = mBuilder.getParams();
        if (path == null) {
            return this;
        }
        if (params.size() == 0) {
            tag(path.hashCode());
        } else {
            Collection<Object> values = params.values();
            StringBuilder builder = new StringBuilder(path);
            for (Object obj : values) {
                builder.append(obj);
            }
            tag(builder.toString().hashCode());
        }
        return this;
    }

    /**
     * 设置不需加票据
     */
    public HttpParam noTicket() {
        // Goes through extra, so the boolean is stored as the string "true".
        extra("ParamExtraConstants.NO_TICKET", true);
        return this;
    }

    public HttpParam parser(Parser parser) {
        mBuilder.parser(parser);
        return this;
    }

    /**
     * 用于 Json 解析成 JavaBean
     */
    public HttpParam type(Type type) {
        mBuilder.setType(type);
        return this;
    }

    /**
     * 用于 Json 解析成 JavaBean列表
     */
    public HttpParam listType(Class cls) {
        // Example: listType(Foo.class) sets the parse type to List<Foo>.
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        mBuilder.setType(type);
        return this;
    }
    /**
     * 添加一个文件
     */

    public HttpParam file(String fileName, String filePath) {
        mBuilder.file(fileName, filePath);
        return this;
    }
    /**
     * 强制设置为 POST
     */

    public HttpParam post() {
        mBuilder.post();
        return this;
    }

    /**
     * 强制设置为 GET
     */

    public HttpParam get() {
        mBuilder.get();
        return this;
    }
    public Params getParams() {
        // The same joined url is also stored as an extra. Each call builds from the same shared
        // builder, so later calls see any changes made in between.
        String url = UrlFormatter.getUrl(host, path);
        return mBuilder.url(url).extra("ParamExtraConstants.url", url).build();
    }
}
