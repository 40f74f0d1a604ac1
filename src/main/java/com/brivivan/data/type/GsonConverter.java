/*
 * Parses JSON into the requested type with a Gson built for each call, registering a String
 * adapter, a DataResult instance creator and a Date deserializer. Dates arrive either as
 * "yyyy-MM-dd HH:mm:ss" strings or as numeric seconds. Syntax errors are logged and yield null
 * instead of throwing.
 */
package com.brivivan.data.type;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.brivivan.data.converter.DataResultInstanceCreator;
import com.brivivan.data.converter.StringNullAdapter;
import com.brivivan.data.result.DataResult;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GsonConverter implements Converter {
    private static final String TAG = GsonConverter.class.getSimpleName();

    @Override
    public <T> T convertObject(String string, Type mType) {
        T object = null;
        try {
            // A new Gson is built for every conversion; only JsonSyntaxException is caught, so
            // other runtime exceptions reach the caller.
            object = createGson().fromJson(string, mType);
        }  catch (JsonSyntaxException e) {
            Log.e(TAG, "request: convert object failed", e);
        }
        return object;
    }

    /**
     * SimpleDateFormat is not thread-safe, so parsing locks on this one shared instance; it uses
     * the default time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // Accepts either a formatted date string or a timestamp in seconds
    private static JsonDeserializer<Date> mDateJsonDeserializer = new JsonDeserializer<Date>() {
        @Override
        public Date deserialize(JsonElement json,
                                Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                if (json.isJsonPrimitive()) {
                    JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();
                    if (jsonPrimitive.isString()) {
                        synchronized (dateFormat) {
                            return dateFormat.parse(jsonPrimitive.getAsString());
                        }
                    } else if (jsonPrimitive.isNumber()) {
                        // Numbers are read as seconds; for example, 1700 becomes a Date of
                        // 1,700,000 ms after the epoch.
                        return new Date(jsonPrimitive.getAsLong() * 1000);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Unparseable strings, booleans, and objects or arrays all yield a null Date rather
            // than an error.
            return null;
        }
    };

    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        builder.registerTypeAdapter(DataResult.class, new DataResultInstanceCreator());
        builder.registerTypeAdapter(Date.class, mDateJsonDeserializer);
        return builder.create();
    }
}
