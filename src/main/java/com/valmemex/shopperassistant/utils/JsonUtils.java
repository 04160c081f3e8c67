/*
 * Wraps one shared Gson instance. toJson serialises any object, and fromJson returns null instead
 * of throwing when the text cannot be parsed into the class.
 */
package com.valmemex.shopperassistant.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson 序列化工具（fromJson 宽松解析，出错返回 null）
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
