// Stand-in for the app's own backend (not available): a stateful in-memory HTTP server on 127.0.0.1 that answers the
// /vN/... endpoints the app's request layers call, in the app's {code,message,time,data} envelope.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    interface Handler {
        Object handle(Req r) throws Fail;
    }

    /** A business error, answered with HTTP 200 and this code. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int INVALID_SESSION = 10106;
    static final int EMPTY_FIELD = 10001;
    static final int NOT_FOUND = 10003;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final Db db = new Db();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        Accounts.register(s);
        People.register(s);
        Praises.register(s);
        Impressions.register(s);
        Answers.register(s);
        Messages.register(s);
        Uploads.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verify code issued to this phone number, or null. */
    public String lastCode(String phone) {
        synchronized (db) {
            return db.codes.get(phone);
        }
    }

    /** Stand-in for avatar moderation: this phone's avatar is rejected until a new one is uploaded. */
    public void rejectAvatar(String phone) {
        synchronized (db) {
            db.byPhone(phone).avatarRejected = true;
        }
    }

    /** Stand-in for moderation: this phone's tag of that name is seen by its owner only (a private tag). */
    public void hideTag(String phone, String tagName) {
        synchronized (db) {
            db.tagOf(db.byPhone(phone).personId, tagName).selfVisible = true;
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server at " + s.baseUrl());
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(Uploads.FILES)) {
                Uploads.serveFile(this, ex, path.substring(Uploads.FILES.length()));
                return;
            }
            Req r = new Req(this, ex);
            Handler h = routes.get(path);
            JsonObject env = new JsonObject();
            if (h == null) {
                env.addProperty("code", 404);
                env.addProperty("message", "no such endpoint: " + path);
            } else {
                try {
                    Object data;
                    boolean rejected;
                    synchronized (db) {
                        data = h.handle(r);
                        Db.User me = db.sessions.get(r.token);
                        rejected = me != null && me.avatarRejected;
                    }
                    if (data instanceof byte[]) {
                        send(ex, "image/png", (byte[]) data);
                        return;
                    }
                    env.addProperty("code", 0);
                    env.addProperty("message", "");
                    env.add("data", data == null ? new JsonObject() : GSON.toJsonTree(data));
                    if (rejected) {
                        env.add("data_ext", Db.o("avatar_is_audit", 0)); // asks the app for a new avatar
                    }
                } catch (Fail f) {
                    env.addProperty("code", f.code);
                    env.addProperty("message", f.getMessage());
                }
            }
            env.addProperty("time", System.currentTimeMillis() / 1000);
            send(ex, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject env = new JsonObject();
            env.addProperty("code", 500);
            env.addProperty("message", String.valueOf(e));
            env.addProperty("time", System.currentTimeMillis() / 1000);
            send(ex, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: params from the query and the form or multipart body, uploaded files, and the session. */
    static final class Req {
        final StubServer server;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final String token;

        Req(StubServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.path = ex.getRequestURI().getPath();
            String t = ex.getRequestHeaders().getFirst("PYYX-SESSID");
            this.token = t == null ? "" : t;
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                Uploads.parseMultipart(body, type, params, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                params.put(k, v);
            }
        }

        Db db() {
            return server.db;
        }

        String str(String k) {
            String v = params.get(k);
            return v == null ? "" : v;
        }

        String need(String k) throws Fail {
            String v = str(k).trim();
            if (v.isEmpty()) {
                throw new Fail(EMPTY_FIELD, k + " is empty");
            }
            return v;
        }

        long lng(String k, long def) {
            try {
                return Long.parseLong(str(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int num(String k, int def) {
            return (int) lng(k, def);
        }

        int page() {
            return Math.max(1, num("page", 1));
        }

        JsonElement json(String k) {
            String v = str(k);
            if (v.isEmpty()) {
                return null;
            }
            try {
                return JsonParser.parseString(v);
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** The signed-in user, or a 10106 failure the app treats as an invalid session. */
        Db.User me() throws Fail {
            Db.User u = token.isEmpty() ? null : db().sessions.get(token);
            if (u == null) {
                throw new Fail(INVALID_SESSION, "login invalid");
            }
            return u;
        }

        /** A user named by a person id or a person key; `k` defaults to person_id. */
        Db.User person(String k) throws Fail {
            Db.User u = db().byPerson(str(k));
            if (u == null) {
                throw new Fail(10126, "person not found");
            }
            return u;
        }

        String fileUrl(String name) {
            return server.baseUrl() + Uploads.FILES + name;
        }
    }

    static JsonElement loadData(String file) {
        InputStream in = StubServer.class.getResourceAsStream("/stubs/server/data/" + file);
        if (in == null) {
            throw new IllegalStateException("missing data file " + file);
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /** The handler of a path, for a later register to add to it. */
    Handler handler(String path) {
        return routes.get(path);
    }

    private JsonObject release;

    /** Publishes a new app version with its apk: from then on /v1/app/update offers it, forced or optional. */
    public void release(long versionCode, String versionName, boolean forced, String description, byte[] apk) {
        String name = "pyyx-" + versionName + ".apk";
        JsonObject r = new JsonObject();
        r.addProperty("type", forced ? 1 : 0);
        r.addProperty("last_version_code", versionCode);
        r.addProperty("last_version_name", versionName);
        r.addProperty("file", baseUrl() + Uploads.FILES + name);
        r.addProperty("description", description);
        synchronized (db) {
            db.files.put(name, apk);
            release = r;
        }
    }

    /** The last version published with release(), or null. */
    JsonObject release() {
        return release;
    }
}
