package com.drariren.doctor.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class JsonUtils {
    /**
     * One Gson instance is shared by every call in this class.
     */
    private static Gson mGson = new Gson();
    /**
     * 将实体类序列化为json
     * 
     * @param obj
     * @return
     */
    public static <T> String serialize(T obj) {
        return mGson.toJson(obj);
    }

    /**
     * 将json反序列化为实体类
     * 
     * @param json
     * @param type
     * @return
     * @throws JsonSyntaxException
     */
    public static <T> T deserialize(String json, Class<T> type) throws JsonSyntaxException {
        return mGson.fromJson(json, type);
    }

    /**
     * 将json转化为实体类列表
     * 
     * @param jsonString
     * @param cls
     * @return
     * @throws JsonSyntaxException
     */
    public static <T> List<T> deserializeList(String jsonString, Class<T[]> cls)
            throws JsonSyntaxException {
        // cls must be an array class such as Foo[].class. Arrays.asList returns a fixed-size list
        // backed by that array, so add and remove throw.
        T[] array = mGson.fromJson(jsonString, cls);
        return Arrays.asList(array);
    }

    /**
     * 将jsonObj转化为实体对象
     * 
     * @param jsonObj
     * @param cls
     * @return
     * @throws JsonSyntaxException
     */
    public static <T> T deserialize(JsonObject jsonObj, Class<T> cls) throws JsonSyntaxException {
        return mGson.fromJson(jsonObj, cls);
    }

    /**
     * 将json按指定类型反序列化
     * 
     * @param json
     * @param typeOfT
     * @param <T>
     * @return
     * @throws com.google.gson.JsonSyntaxException
     */
    public static <T> T deserialize(String json, Type typeOfT) throws JsonSyntaxException {
        // Use this overload for generic targets such as a TypeToken for List<Foo>, because a Class
        // object cannot carry type arguments.
        return mGson.fromJson(json, typeOfT);
    }
}
