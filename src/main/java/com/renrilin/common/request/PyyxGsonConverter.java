/*
 * Turns JSON text into objects using a Gson instance with custom handling for strings, DataResult
 * and dates. convertObject builds a fresh instance on each call through createGson, which other
 * code can also call to get the same setup.
 */
package com.renrilin.common.request;

import android.util.Log;

import com.brivivan.data.converter.StringNullAdapter;
import com.brivivan.data.type.Converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import request.DataResult;

public class PyyxGsonConverter implements Converter {

    private static final String TAG = PyyxGsonConverter.class.getSimpleName();

    /**
     * SimpleDateFormat is not thread-safe, so each parse locks on this shared instance; text is
     * read in the device's default time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static JsonDeserializer<Date> mDateJsonDeserializer = (json, typeOfT, context) -> {
        try {
            if (json.isJsonPrimitive()) {
                JsonPrimitive primitive = json.getAsJsonPrimitive();
                if (primitive.isString()) {
                    synchronized (dateFormat) {
                        return dateFormat.parse(primitive.getAsString());
                    }
                } else if (primitive.isNumber()) {
                    // Numbers are taken as seconds since the epoch, e.g. 1500000000 becomes
                    // 1500000000000 ms.
                    return new Date(primitive.getAsLong() * 1000L);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Non-primitive JSON, booleans and unparseable strings all yield a null Date rather than
        // failing the whole parse.
        return null;
    };

    @Override
    public <T> T convertObject(String content, Type type) {
        Gson gson = createGson();

        T object = null;
        try {
            // Any exception during parsing is logged and null is returned, so callers must handle
            // a null result for bad input.
            object = gson.fromJson(content, type);
        } catch (Exception e) {
            Log.e(TAG, "PyyxGsonConverter convert object failed", e);
        }
        return object;
    }

    public static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
        gsonBuilder.registerTypeAdapter(DataResult.class, new DataResultInstanceCreator());
        gsonBuilder.registerTypeAdapter(Date.class, mDateJsonDeserializer);
        return gsonBuilder.create();
    }
}
