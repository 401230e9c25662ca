/*
 * Keeps one Gson instance for the app and wraps its parsing so syntax errors are logged and come
 * back as null instead of being thrown.
 */
package com.lib.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * JSON text to and from objects with one shared Gson.
 */
public class GsonUtils {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    /** Null for null or unreadable text. */
    public static <T> T fromJsonString(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            Logger.e("GsonUtils: unreadable json for " + cls.getSimpleName() + ": " + json);
            return null;
        }
    }

    /** Null for null or unreadable text. */
    public static <T> T fromJsonString(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Logger.e("GsonUtils: unreadable json for " + type + ": " + json);
            return null;
        }
    }
}
