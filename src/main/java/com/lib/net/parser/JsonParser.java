package com.lib.net.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.google.gson.Gson;
import com.lib.net.HttpBean;
import com.lib.net.error.BusinessError;
import com.lib.net.error.Error;
import com.lib.net.request.Params;

import java.lang.reflect.Type;

/**
 * Reads a JSON answer. With an enclose class (the envelope, HttpBean) the body is read as the
 * envelope: a code other than success becomes a BusinessError carrying the envelope's code and
 * message and the whole body; otherwise its data is read into the callback's type. Without one
 * the whole body is read into that type. A String type gets text data as it is and any other
 * JSON value as its JSON text.
 */
public class JsonParser implements Parser {

    @Override
    public Object parse(String body, Params params, Type type) throws Error {
        Class<? extends HttpBean> encloseClass = params != null ? params.encloseClass() : null;
        if (encloseClass == null) {
            return convert(body, type, body);
        }
        HttpBean bean;
        try {
            JSONObject object = JSON.parseObject(body, Feature.OrderedField);
            if (object == null) {
                throw Error.parse(body, null);
            }
            bean = object.toJavaObject(encloseClass);
            // The data stays the parsed JSON value (object, array, text or number).
            bean.setData(object.get("data"));
            if (!object.containsKey("code")) {
                throw Error.parse(body, null);
            }
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw Error.parse(body, e);
        }
        if (!bean.isSuccess()) {
            String message = bean.getMessage();
            if (message == null || message.isEmpty()) {
                message = "请求失败(" + bean.getCode() + ")";
            }
            throw new BusinessError(bean.getCode(), message, body);
        }
        return convert(bean.getData(), type, body);
    }

    /**
     * Turns a parsed JSON value (or JSON text) into type.
     */
    static Object convert(Object data, Type type, String body) throws Error {
        if (data == null) {
            return null;
        }
        if (type == null || type == Object.class) {
            return data;
        }
        try {
            if (type == String.class || type == CharSequence.class) {
                return data instanceof String ? data : JSON.toJSONString(data);
            }
            String json = data instanceof String ? (String) data : JSON.toJSONString(data);
            if (json.isEmpty()) {
                return null;
            }
            return innerClass(type) ? new Gson().fromJson(json, type) : JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            throw Error.parse(body, e);
        }
    }

    /**
     * A screen's own non-static bean class (e.g. HistoryEditInputActivity.HistoryListBean): fastjson
     * cannot create one without its outer instance, Gson can.
     */
    private static boolean innerClass(Type type) {
        return type instanceof Class && ((Class<?>) type).isMemberClass()
                && !java.lang.reflect.Modifier.isStatic(((Class<?>) type).getModifiers());
    }
}
