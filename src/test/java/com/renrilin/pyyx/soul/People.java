/*
 * Plays other users of the stub server over plain HTTP, the way another phone would. signUp asks
 * the server for a verification code, reads that code back from the server and signs up with it.
 * ask and answer post a question or an answer as a given user and return the new id. All of them
 * go through call, which form-encodes name/value pairs, sends the session token in a header when
 * one is given and returns the parsed JSON envelope.
 */
package com.renrilin.pyyx.soul;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubs.server.StubServer;

/**
 * Other users of the backend stand-in, reached over its HTTP API as another phone would: they sign up, ask
 * questions and answer them, so the app under test meets data it did not make.
 */
final class People {
    /**
     * Counter shared by every instance and test in the JVM; added to the clock, it gives two calls
     * in the same microsecond different numbers.
     */
    private static int sPhone;

    private final StubServer server;

    People(StubServer server) {
        this.server = server;
    }

    /** Signs a new user up and returns the server's user object (with its session token). */
    JsonObject signUp() {
        String phone = phone();
        call("/v1/user/verifycode", null, "phone", phone, "area_code", "86");
        // The code is read from the stub server's record of the last code sent to this phone, so
        // verifycode must run first.
        return call("/v1/user/signup", null, "phone", phone, "area_code", "86", "password", "secret1",
                "verify_code", server.lastCode(phone)).getAsJsonObject("data");
    }

    /** A phone number no earlier user of this backend has. */
    static String phone() {
        // Microseconds plus the counter, cut to eight digits and zero-padded after 139: with
        // 123456789012 µs and a counter of 1, the sum 123456789013 leaves 56789013, giving
        // 13956789013.
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + ++sPhone) % 100000000L);
    }

    long ask(JsonObject user, String name) {
        // Returns the id from the data object of the envelope; answer below does the same for the
        // new answer.
        return call("/v3/resonance/questionAdd", token(user), "name", name).getAsJsonObject("data").get("id").getAsLong();
    }

    long answer(JsonObject user, long questionId, String content) {
        return call("/v4/answer/add", token(user), "question_id", String.valueOf(questionId), "content", content,
                "anonymous", "0").getAsJsonObject("data").get("id").getAsLong();
    }

    static String token(JsonObject user) {
        return user.get("token").getAsString();
    }

    /** Posts a form and returns the whole envelope (code, message, data). */
    JsonObject call(String path, String token, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            // params must come in name/value pairs, so ("phone", p, "area_code", "86") becomes
            // phone=p&area_code=86; only the values are URL-encoded as UTF-8.
            for (int i = 0; i < params.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Calls without a token, such as those in signUp, send no session header.
            if (token != null) {
                c.setRequestProperty("PYYX-SESSID", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // HttpURLConnection throws IOException here for an error status, which surfaces as the
            // IllegalStateException below.
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
            }
            // The whole body is parsed as one JSON object; a body that is not an object throws.
            return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        } catch (IOException e) {
            // I/O failures are rethrown unchecked, so the helpers and the tests need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }
}
