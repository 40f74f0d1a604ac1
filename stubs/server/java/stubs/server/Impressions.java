// Backend stand-in (StubServer), tags and impressions: a person's tags, impressions written under them with likes and
// comments, feeds and searches over them, and the book/movie subjects (from data/subjects.json).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import static stubs.server.Db.o;
import static stubs.server.Db.page;

final class Impressions {
    static final int NOTE_COMMENT = 1, NOTE_LIKE = 2;
    private static JsonArray subjects;

    static void register(StubServer s) {
        subjects = StubServer.loadData("subjects.json").getAsJsonArray();
        tags(s);
        s.route("/v2/impression/add", r -> {
            Db.User me = r.me();
            Db.User owner = r.person("person_id");
            Db.Imp i = new Db.Imp();
            i.id = r.db().nextId();
            i.writerId = me.id;
            i.personId = owner.personId;
            write(r, i);
            r.db().imps.put(i.id, i);
            return r.db().imp(i, me);
        });
        s.route("/v2/impression/update", r -> {
            Db.User me = r.me();
            Db.Imp i = imp(r);
            if (i.writerId != me.id) {
                throw new StubServer.Fail(10603, "no permission");
            }
            Set<String> keep = new LinkedHashSet<>(java.util.Arrays.asList(r.str("attach_ids").split(",")));
            i.attachments.removeIf(a -> !keep.contains(String.valueOf(a.id)));
            write(r, i);
            return r.db().imp(i, me);
        });
        s.route("/v2/impression/getinfo", r -> {
            Db.User me = r.me();
            Db.Imp i = imp(r);
            i.views++;
            JsonObject shown = r.db().imp(i, me);
            shown.addProperty("is_share", true);
            shown.addProperty("qr_code", People.qrImage(r, "pages/impression?imp_id=" + i.id));
            return shown;
        });
        s.route("/v2/impression/delete", r -> {
            Db.User me = r.me();
            Db.Imp i = imp(r);
            if (i.writerId != me.id && i.personId != me.personId) {
                throw new StubServer.Fail(10603, "no permission");
            }
            r.db().imps.remove(i.id);
            r.db().comments.values().removeIf(c -> c.impId == i.id);
            return null;
        });
        s.route("/v1/impression/like", r -> {
            Db.User me = r.me();
            Db.Imp i = imp(r);
            if (!i.likes.remove(me.id)) {
                i.likes.add(me.id);
                Db.User owner = r.db().byPerson(String.valueOf(i.personId));
                r.db().notify(owner, me, NOTE_LIKE, i.id, 1, me.name, i.text);
            }
            return null;
        });
        s.route("/v1/impression/report", r -> report(r, "impression", r.need("imp_id")));
        s.route("/v1/impression/move", r -> {
            Db.User me = r.me();
            Db.Imp i = imp(r);
            Db.Tag t = r.db().tags.get(r.lng("tag_id", 0));
            if (t == null || t.personId != i.personId || i.personId != me.personId && i.writerId != me.id) {
                throw new StubServer.Fail(10603, "no permission");
            }
            i.tagId = t.id;
            return null;
        });
        s.route("/v1/impression/byPerson", r -> {
            Db.User me = r.me();
            Db.User owner = r.person("person_id");
            long tagId = r.lng("tag_id", 0);
            List<Object> list = new ArrayList<>();
            for (Db.Imp i : Db.reversed(r.db().imps.values())) {
                if (i.personId == owner.personId && (tagId <= 0 || i.tagId == tagId)) {
                    list.add(r.db().imp(i, me));
                }
            }
            JsonObject p = page(list, r);
            Db.Tag t = r.db().tags.get(tagId);
            p.add("tag", t == null ? null : r.db().tag(t, me));
            p.add("person", r.db().person(owner, me));
            p.addProperty("is_show_qr", 0);
            return p;
        });
        s.route("/v1/impression/idsByPersonTag", r -> {
            Db.User owner = r.person("person_id");
            long tagId = r.lng("tag_id", 0);
            return ids(r, i -> i.personId == owner.personId && i.tagId == tagId);
        });
        s.route("/v1/impression/idsByTag", r -> {
            long tagId = r.lng("tag_id", 0);
            return ids(r, i -> i.tagId == tagId);
        });
        s.route("/v1/impression/idsByHotTag", r -> {
            Db.Tag t = r.db().tags.get(r.lng("tag_id", 0));
            return ids(r, i -> t != null && r.db().tags.get(i.tagId).name.equals(t.name));
        });
        s.route("/v1/impression/list", r -> {
            JsonObject p = feed(r);
            p.addProperty("wechat_bind", false);
            return p;
        });
        s.route("/v1/feed/index", r -> {
            JsonObject p = feed(r);
            p.addProperty("wechat_bind", false);
            return p;
        });
        s.route("/v1/impression/search", r -> {
            Db.User me = r.me();
            String key = r.str("key");
            List<Object> list = new ArrayList<>();
            for (Db.Imp i : Db.reversed(r.db().imps.values())) {
                if (!key.isEmpty() && (i.text.contains(key) || r.db().tags.get(i.tagId).name.contains(key))) {
                    list.add(r.db().imp(i, me));
                }
            }
            return search(page(list, r), key, list.size());
        });
        s.route("/v1/impression/imptop", r -> {
            Db.User me = r.me();
            List<Db.Imp> all = new ArrayList<>(r.db().imps.values());
            all.sort(Comparator.comparingInt((Db.Imp i) -> -i.likes.size()).thenComparingLong(i -> -i.createdAt));
            List<Object> list = new ArrayList<>();
            for (Db.Imp i : all) {
                list.add(r.db().imp(i, me));
            }
            r.params.putIfAbsent("page", r.str("init"));
            return page(list, r);
        });
        s.route("/v1/impression/getPhoto", r -> {
            Db.Tag t = r.db().tags.get(r.lng("tag_id", 0));
            if (t == null) {
                throw new StubServer.Fail(StubServer.NOT_FOUND, "tag not found");
            }
            for (Db.Imp i : r.db().imps.values()) {
                for (Db.Attachment a : i.attachments) {
                    if (i.tagId == t.id && a.type == Uploads.IMAGE && a.width > 0) {
                        return r.db().files.get(a.url.substring(a.url.lastIndexOf('/') + 1));
                    }
                }
            }
            return card(t.name);
        });
        comments(s);
        s.route("/v1/search/index", r -> {
            String key = r.str("key"), type = r.str("type");
            List<Object> list = new ArrayList<>();
            for (JsonElement e : subjects) {
                JsonObject x = e.getAsJsonObject();
                if ((type.isEmpty() || type.equals(x.get("type").getAsString())) && x.get("title").getAsString().contains(key)) {
                    list.add(subjectView(x));
                }
            }
            return page(list, r);
        });
        s.route("/v2/impression/bookfilminfo", r -> {
            JsonObject x = find(r.lng("subject_id", 0), r.str("type"));
            if (x == null) {
                throw new StubServer.Fail(StubServer.NOT_FOUND, "subject not found");
            }
            return x;
        });
    }

    private static void tags(StubServer s) {
        s.route("/v1/person/tags", r -> {
            Db.User me = r.me();
            Db.User u = r.person("person_id");
            List<Object> list = new ArrayList<>();
            for (Db.Tag t : r.db().tags.values()) {
                if (t.personId == u.personId) {
                    list.add(r.db().tag(t, me));
                }
            }
            return o("person_id", u.personId, "list", list);
        });
        s.route("/v1/tag/add", r -> {
            Db.User u = tagOwner(r);
            return r.db().tag(r.db().addTag(u.personId, r.need("tag_name"), r.num("type", 0)), r.me());
        });
        s.route("/v1/tag/batchadd", r -> {
            Db.User u = tagOwner(r);
            JsonElement names = r.json("tag_names");
            if (names == null || !names.isJsonArray() || names.getAsJsonArray().size() == 0) {
                throw new StubServer.Fail(StubServer.EMPTY_FIELD, "tag_names is empty");
            }
            for (JsonElement n : names.getAsJsonArray()) {
                r.db().addTag(u.personId, n.getAsString(), 0);
            }
            return null;
        });
        s.route("/v1/tag/changepersontag", r -> {
            Db.User u = tagOwner(r);
            Db.Tag t = r.db().tags.get(r.lng("tag_id", 0));
            if (t == null || t.personId != u.personId) {
                throw new StubServer.Fail(StubServer.NOT_FOUND, "tag not found");
            }
            t.name = r.need("tag_name");
            t.updatedAt = Db.now();
            return r.db().tag(t, r.me());
        });
        s.route("/v1/tag/delete", r -> {
            Db.User u = tagOwner(r);
            Db.Tag t = r.db().tags.get(r.lng("tag_id", 0));
            if (t == null || t.personId != u.personId) {
                throw new StubServer.Fail(StubServer.NOT_FOUND, "tag not found");
            }
            r.db().tags.remove(t.id);
            r.db().imps.values().removeIf(i -> i.tagId == t.id);
            return null;
        });
        s.route("/v1/tag/suggest", r -> {
            Db.User u = r.person("person_id");
            List<Object> hot = new ArrayList<>();
            for (String name : popularNames(r.db())) {
                hot.add(o("name", name, "has", r.db().tagOf(u.personId, name) == null ? 0 : 1));
            }
            return o("person_id", u.personId, "list", java.util.Collections.singletonList(o("title", "", "tags", hot)));
        });
        s.route("/v1/tag/search", r -> {
            r.me();
            if (r.params.containsKey("content")) {
                String content = r.str("content");
                List<Object> list = new ArrayList<>();
                for (Db.Tag t : distinct(r.db())) {
                    if (t.name.contains(content)) {
                        list.add(o("id", t.id, "tag_name", t.name, "use_num", uses(r.db(), t.name)));
                    }
                }
                return list;
            }
            String key = r.str("key");
            List<Object> list = new ArrayList<>();
            for (Db.Tag t : distinct(r.db())) {
                if (t.name.contains(key)) {
                    list.add(r.db().tag(t, r.me()));
                }
            }
            return search(page(list, r), key, list.size());
        });
        s.route("/v1/tag/matchedtaginfo", r -> {
            Db.User u = r.person("person_id");
            // No tag_name asks for all of the person's tags; a name sent empty is still refused.
            String name = r.params.containsKey("tag_name") ? r.need("tag_name") : "";
            List<Object> list = new ArrayList<>();
            for (Db.Tag t : r.db().tags.values()) {
                if (t.personId == u.personId && t.name.contains(name)) {
                    list.add(o("id", t.id, "name", t.name, "imp_num", r.db().impCount(t)));
                }
            }
            return o("tag_name", name, "has_tag", r.db().tagOf(u.personId, name) == null ? 0 : 1, "list", list);
        });
        s.route("/v1/tag/recommend", r -> {
            Db.User me = r.me();
            List<Object> list = new ArrayList<>();
            for (Db.Tag t : distinct(r.db())) {
                if (r.db().tagOf(me.personId, t.name) == null) {
                    list.add(o("id", t.id, "title", t.name, "sub_title", uses(r.db(), t.name) + ""));
                }
            }
            boolean newUser = true;
            for (Db.Imp i : r.db().imps.values()) {
                newUser &= i.writerId != me.id;
            }
            return o("list", list, "new_user", newUser);
        });
        s.route("/v1/tag/visit", r -> {
            Db.User me = r.me();
            Db.Tag t = r.db().tags.get(r.lng("tag_id", 0));
            if (t == null) {
                throw new StubServer.Fail(StubServer.NOT_FOUND, "tag not found");
            }
            Db.User owner = r.db().byPerson(String.valueOf(t.personId));
            List<Object> list = new ArrayList<>();
            List<Long> seen = new ArrayList<>();
            int today = 0;
            for (Db.Visit v : Db.reversed(r.db().visits)) {
                if (v.ownerId == owner.id && !seen.contains(v.visitorId)) {
                    seen.add(v.visitorId);
                    list.add(r.db().person(r.db().user(v.visitorId), me));
                    today += Db.now() - v.at < 86400 ? 1 : 0;
                }
            }
            JsonObject p = page(list, r);
            p.addProperty("total", list.size());
            p.addProperty("today", today);
            return p;
        });
        s.route("/v1/tag/impsHot", r -> {
            Db.User me = r.me();
            Db.Tag t = r.db().tags.get(r.lng("tag_id", 0));
            List<Db.Imp> all = new ArrayList<>();
            for (Db.Imp i : r.db().imps.values()) {
                if (t != null && r.db().tags.get(i.tagId).name.equals(t.name)) {
                    all.add(i);
                }
            }
            all.sort(Comparator.comparingInt(i -> -i.likes.size()));
            List<Object> list = new ArrayList<>();
            for (Db.Imp i : all) {
                list.add(r.db().imp(i, me));
            }
            return page(list, r);
        });
        s.route("/v1/recommend/hotlabel", r -> {
            List<Object> list = new ArrayList<>();
            for (Db.Tag t : distinct(r.db())) {
                list.add(o("id", t.id, "tag_name", t.name));
            }
            return page(list, r);
        });
        s.route("/v1/discovery/index", r -> {
            Db.User me = r.me();
            List<Object> list = new ArrayList<>();
            for (Db.Tag t : distinct(r.db())) {
                JsonObject v = r.db().tag(t, me);
                JsonArray imps = new JsonArray();
                for (Db.Imp i : r.db().imps.values()) {
                    if (r.db().tags.get(i.tagId).name.equals(t.name)) {
                        imps.add(r.db().imp(i, me));
                    }
                }
                v.add("impressions", imps);
                list.add(v);
            }
            return page(list, r);
        });
    }

    private static void comments(StubServer s) {
        s.route("/v1/impcomment/add", r -> {
            Db.User me = r.me();
            Db.Imp i = imp(r);
            Db.Comment c = new Db.Comment();
            c.id = r.db().nextId();
            c.impId = i.id;
            c.writerId = me.id;
            c.text = r.need("text");
            c.anonymous = r.num("anonymous", 0);
            c.replyId = r.lng("comment_id", 0);
            r.db().comments.put(c.id, c);
            Db.Comment reply = r.db().comments.get(c.replyId);
            r.db().notify(r.db().byPerson(String.valueOf(i.personId)), me, NOTE_COMMENT, c.id, 1, me.name, c.text);
            if (reply != null) {
                r.db().notify(r.db().user(reply.writerId), me, NOTE_COMMENT, c.id, 1, me.name, c.text);
            }
            return r.db().comment(c, me);
        });
        s.route("/v1/impcomment/delete", r -> {
            Db.User me = r.me();
            Db.Comment c = r.db().comments.get(r.lng("comment_id", 0));
            if (c == null) {
                throw new StubServer.Fail(StubServer.NOT_FOUND, "comment not found");
            }
            Db.Imp i = r.db().imps.get(c.impId);
            if (c.writerId != me.id && (i == null || i.personId != me.personId)) {
                throw new StubServer.Fail(10603, "no permission");
            }
            r.db().comments.remove(c.id);
            return null;
        });
        s.route("/v1/impcomment/like", r -> {
            Db.User me = r.me();
            Db.Comment c = r.db().comments.get(r.lng("comment_id", 0));
            if (c == null) {
                throw new StubServer.Fail(StubServer.NOT_FOUND, "comment not found");
            }
            if (!c.likes.remove(me.id)) {
                c.likes.add(me.id);
            }
            return null;
        });
        s.route("/v2/impcomment/list", r -> {
            Db.User me = r.me();
            Db.Imp i = imp(r);
            List<Object> list = new ArrayList<>();
            for (Db.Comment c : r.db().comments.values()) {
                if (c.impId == i.id) {
                    list.add(r.db().comment(c, me));
                }
            }
            JsonObject p = page(list, r);
            p.addProperty("comment_num", list.size());
            return p;
        });
    }

    static JsonObject subject(long id, String type) {
        JsonObject x = find(id, type);
        return x == null ? null : subjectView(x);
    }

    private static JsonObject find(long id, String type) {
        for (JsonElement e : subjects) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("id").getAsLong() == id && (type.isEmpty() || type.equals(x.get("type").getAsString()))) {
                return x;
            }
        }
        return null;
    }

    private static JsonObject subjectView(JsonObject x) {
        JsonObject v = x.deepCopy();
        v.remove("actors");
        v.remove("detailed_desc");
        return v;
    }

    private static Db.Imp imp(StubServer.Req r) throws StubServer.Fail {
        Db.Imp i = r.db().imps.get(r.lng("imp_id", 0));
        if (i == null) {
            throw new StubServer.Fail(10305, "impression deleted");
        }
        return i;
    }

    /** The fields of an impression shared by add and update; a tag is made from tag_name when tag_id is not given. */
    private static void write(StubServer.Req r, Db.Imp i) throws StubServer.Fail {
        List<Db.Attachment> files = Uploads.attachments(r, "file", r.json("voice_len"));
        i.attachments.addAll(files);
        i.text = r.str("text");
        if (i.text.trim().isEmpty() && i.attachments.isEmpty()) {
            throw new StubServer.Fail(StubServer.EMPTY_FIELD, "text is empty");
        }
        i.anonymous = r.num("anonymous", i.anonymous);
        Db.Tag t = r.lng("tag_id", 0) > 0 ? r.db().tags.get(r.lng("tag_id", 0)) : null;
        if (t == null && !r.str("tag_name").isEmpty()) {
            t = r.db().addTag(i.personId, r.str("tag_name"), 0);
        }
        if (t == null && i.tagId == 0) {
            throw new StubServer.Fail(StubServer.EMPTY_FIELD, "tag_name is empty");
        }
        if (t != null) {
            i.tagId = t.id;
            t.updatedAt = Db.now();
        }
        i.subjectId = r.lng("subject_id", i.subjectId);
        i.subjectType = r.params.getOrDefault("subject_type", i.subjectType);
    }

    /** Tags are added to oneself or to a friend. */
    private static Db.User tagOwner(StubServer.Req r) throws StubServer.Fail {
        Db.User me = r.me();
        Db.User u = r.str("person_id").isEmpty() ? me : r.person("person_id");
        if (u != me && !r.db().friends(me, u)) {
            throw new StubServer.Fail(10603, "no permission");
        }
        return u;
    }

    private static JsonObject ids(StubServer.Req r, java.util.function.Predicate<Db.Imp> keep) throws StubServer.Fail {
        Db.User me = r.me();
        List<Object> list = new ArrayList<>();
        for (Db.Imp i : Db.reversed(r.db().imps.values())) {
            if (keep.test(i)) {
                list.add(i.id);
            }
        }
        Db.Tag t = r.db().tags.get(r.lng("tag_id", 0));
        return o("tag", t == null ? null : r.db().tag(t, me), "total_num", list.size(), "list", list);
    }

    /** Impressions about or by people I follow, and my own. */
    private static JsonObject feed(StubServer.Req r) throws StubServer.Fail {
        Db.User me = r.me();
        List<Object> list = new ArrayList<>();
        for (Db.Imp i : Db.reversed(r.db().imps.values())) {
            Db.User owner = r.db().byPerson(String.valueOf(i.personId)), writer = r.db().user(i.writerId);
            if (owner == me || writer == me || r.db().follows(me, owner) || i.anonymous == 0 && r.db().follows(me, writer)) {
                list.add(r.db().imp(i, me));
            }
        }
        return page(list, r);
    }

    private static JsonObject search(JsonObject p, String key, int total) {
        p.addProperty("title", "");
        p.add("hot_search", new JsonArray());
        p.add("also", new JsonArray());
        p.addProperty("icon", "");
        p.addProperty("total", total);
        p.addProperty("key", key);
        return p;
    }

    private static Object report(StubServer.Req r, String source, String id) throws StubServer.Fail {
        r.me();
        r.db().reports.add(o("source", source, "source_id", id, "type", r.str("type"), "by", r.me().id));
        return null;
    }

    /** One tag per name, the first made. */
    private static List<Db.Tag> distinct(Db db) {
        List<Db.Tag> out = new ArrayList<>();
        Set<String> names = new LinkedHashSet<>();
        for (Db.Tag t : db.tags.values()) {
            if (names.add(t.name)) {
                out.add(t);
            }
        }
        out.sort(Comparator.comparingInt(t -> -uses(db, t.name)));
        return out;
    }

    private static List<String> popularNames(Db db) {
        List<String> names = new ArrayList<>();
        for (Db.Tag t : distinct(db)) {
            names.add(t.name);
        }
        return names.subList(0, Math.min(20, names.size()));
    }

    private static int uses(Db db, String name) {
        int n = 0;
        for (Db.Tag t : db.tags.values()) {
            n += t.name.equals(name) ? 1 : 0;
        }
        return n;
    }

    /** A plain PNG card for a tag that has no picture of its own. */
    private static byte[] card(String name) throws StubServer.Fail {
        BufferedImage img = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.95f)));
        g.fillRect(0, 0, 600, 600);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new StubServer.Fail(500, e.getMessage());
        }
        return out.toByteArray();
    }
}
