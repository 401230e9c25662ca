package com.lib.net.request;

import com.lib.net.HttpBean;
import com.lib.net.cache.CacheMode;
import com.lib.net.parser.Parser;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Everything one request is made of. headers(), params() and extras() are live maps: a
 * BeforeRequestListener may add to them before the request is sent.
 */
public interface Params {

    String METHOD_GET = "GET";
    String METHOD_POST = "POST";

    String url();

    /** GET or POST. */
    String method();

    Map<String, String> headers();

    Map<String, Object> params();

    /** Values that travel with the request inside the app only and are never sent. */
    Map<String, String> extras();

    /** Form field name to file path, sent as multipart. */
    Map<String, String> files();

    /** True to send the params as one JSON object body. */
    boolean json();

    Parser parser();

    /** The type the answer's data is read into, or null to take the callback's. */
    Type type();

    Class<? extends HttpBean> encloseClass();

    CacheMode cacheMode();

    /** True to drop the answer when the screen that asked for it is gone. */
    boolean autoCancel();

    /** True to skip the request while an equal one (same tag) is running. */
    boolean noRepeat();

    /** The request's tag, or null when none was set. */
    Integer tag();
}
