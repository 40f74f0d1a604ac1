/*
 * Wraps Gson to turn JSON text or trees into typed objects or a JsonObject, and objects back into
 * JSON. The parsing methods catch JsonSyntaxException, print it, and return null instead of
 * throwing. The typed parsers and toJson share one Gson instance that is created lazily on first
 * use.
 */
package com.renrilin.pyyx.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JSONUtils {

    private static Gson gson;

    private static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * A null or empty string returns null without calling Gson.
     */
    @Nullable
    public static <T> T parseJSONObject(String json, Class<T> clazz) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return getGson().fromJson(json, clazz);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * This overload takes a Type, so generic targets such as a List of a model class, usually
     * built with a Gson TypeToken, can be parsed.
     */
    @Nullable
    public static <T> T parseJSONObject(String json, Type clazz) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return getGson().fromJson(json, clazz);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Converts a tree that has already been parsed; a null element returns null.
     */
    public static <T> T parseJSONObject(JsonElement json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return getGson().fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the text parses to something that is not an object. For example, "[1,2]"
     * parses to an array and gives null.
     */
    public static JsonObject parseJSONObject(String json) {
        JsonParser parser = new JsonParser();
        try {
            JsonElement element = parser.parse(json);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object object) {
        return getGson().toJson(object);
    }
}
