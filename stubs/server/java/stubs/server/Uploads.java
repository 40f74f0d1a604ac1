// Backend stand-in (StubServer), uploads: multipart parsing, zips of images and voice unpacked into attachments, the
// stored files served back at /files/<name>, and the log and photo upload endpoints.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import static stubs.server.Db.o;

final class Uploads {
    static final String FILES = "/files/";
    static final int IMAGE = 1, VOICE = 2;

    static void register(StubServer s) {
        s.route("/v1/stat/log", r -> {
            r.me();
            store(r, "file_info");
            r.db().reports.add(o("kind", "log", "cause", r.str("cause"), "log_info", r.str("log_info")));
            return null;
        });
        s.route("/v1/stat/clientlog", r -> {
            store(r, "file");
            return null;
        });
        s.route("/v1/analytics/index", r -> {
            r.db().reports.add(o("kind", "analytics", "data", r.str("data")));
            return null;
        });
        s.route("/v2/photo/add", r -> {
            r.me();
            List<Db.Attachment> list = attachments(r, "file", null);
            if (list.isEmpty()) {
                throw new StubServer.Fail(StubServer.EMPTY_FIELD, "file is empty");
            }
            List<Object> out = new ArrayList<>();
            for (Db.Attachment a : list) {
                out.add(o("client_photo_id", a.id, "photo_hash", a.url.substring(a.url.lastIndexOf('/') + 1)));
            }
            return o("list", out);
        });
        s.route("/v1/photo/update", r -> {
            r.me();
            return o("client_photo_id", r.lng("client_photo_id", 0), "photo_hash", r.need("photo_hash"));
        });
        s.route("/v1/photo/gethotphotolist", r -> {
            r.me();
            String tag = r.str("tag");
            List<Object> list = new ArrayList<>();
            for (Db.Imp i : Db.reversed(r.db().imps.values())) {
                String name = r.db().tags.get(i.tagId).name;
                for (Db.Attachment a : i.attachments) {
                    if (a.type == IMAGE && name.contains(tag)) {
                        list.add(o("tag", name, "img_url", a.url, "imp_id", i.id));
                    }
                }
            }
            return Db.page(list, r);
        });
    }

    static void serveFile(StubServer s, HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (s.db) {
            data = s.db.files.get(name);
        }
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg"
                : name.endsWith(".aac") ? "audio/aac" : "application/octet-stream";
        StubServer.send(ex, type, data);
    }

    /** Stores one uploaded file as-is; its URL, or null when there is none. */
    static String single(StubServer.Req r, String key) {
        byte[] data = r.files.get(key);
        if (data == null || data.length == 0) {
            return null;
        }
        return r.fileUrl(put(r.db(), r.params.getOrDefault(key + ".filename", "file"), data));
    }

    private static void store(StubServer.Req r, String key) {
        single(r, key);
    }

    /** The uploaded zip (or single file) unpacked into image and voice attachments. */
    static List<Db.Attachment> attachments(StubServer.Req r, String key, JsonElement voiceLen) throws StubServer.Fail {
        List<Db.Attachment> out = new ArrayList<>();
        byte[] data = r.files.get(key);
        if (data == null || data.length == 0) {
            return out;
        }
        if (data.length > 1 && data[0] == 'P' && data[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                ZipEntry e;
                while ((e = zip.getNextEntry()) != null) {
                    if (!e.isDirectory()) {
                        out.add(attachment(r, e.getName(), StubServer.readAll(zip), voiceLen));
                    }
                }
            } catch (IOException e) {
                throw new StubServer.Fail(10002, "bad zip: " + e.getMessage());
            }
        } else {
            out.add(attachment(r, r.params.getOrDefault(key + ".filename", "file"), data, voiceLen));
        }
        return out;
    }

    private static Db.Attachment attachment(StubServer.Req r, String name, byte[] data, JsonElement voiceLen) {
        Db.Attachment a = new Db.Attachment();
        a.id = r.db().nextId();
        String base = name.substring(name.lastIndexOf('/') + 1);
        a.url = r.fileUrl(put(r.db(), base, data));
        BufferedImage img = null;
        try {
            img = ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException | RuntimeException ignored) {
            // not an image the JDK reads
        }
        boolean voice = base.matches(".*\\.(aac|amr|mp3|m4a|wav|pcm)");
        a.type = voice ? VOICE : IMAGE;
        if (img != null) {
            a.width = img.getWidth();
            a.height = img.getHeight();
        }
        if (voice && voiceLen != null && voiceLen.isJsonObject()) {
            JsonObject lens = voiceLen.getAsJsonObject();
            a.voiceLength = lens.has(base) ? lens.get(base).getAsLong() : 0;
        }
        return a;
    }

    private static String put(Db db, String name, byte[] data) {
        String stored = db.nextId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        db.files.put(stored, data);
        return stored;
    }

    /** Fields go into params; each file part goes into files, its file name into params as key.filename. */
    static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, byte[]> files) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        byte[] delim = ("--" + (semi < 0 ? boundary : boundary.substring(0, semi))).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] part = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    files.put(name, part);
                    params.put(name + ".filename", filename);
                } else {
                    params.put(name, new String(part, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
