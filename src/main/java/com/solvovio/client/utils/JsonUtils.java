package com.solvovio.client.utils;

import com.google.gson.Gson;

/**
 * Gson round trips, used to turn the maps Gson gives for untyped fields back into beans.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson2(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson3(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
