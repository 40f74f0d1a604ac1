/*
 * Converts between JSON and Java strings for Gson so that a parsed String field is never null.
 * read peeks at the next token and picks how to consume it. write always emits a JSON string
 * value.
 */
package com.brivivan.data.converter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for String fields: a JSON null reads and writes as "", and a number or boolean
 * reads as its text.
 */
public class StringNullAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value == null ? "" : value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return "";
        }
        if (token == JsonToken.BOOLEAN) {
            return String.valueOf(in.nextBoolean());
        }
        // A NUMBER token comes back as its text, so 12 becomes "12". An object or array token
        // makes nextString throw IllegalStateException.
        return in.nextString();
    }
}
