/*
 * Parses JSON into the given class with one Gson instance shared by every call.
 */
package com.rentefen.huantaionline.utils.json;

import com.google.gson.Gson;

public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
