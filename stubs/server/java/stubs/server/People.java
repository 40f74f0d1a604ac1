// Backend stand-in (StubServer), people: profiles, anonymous identity, person lists and home page, regions, client
// config and app version, friends and friend requests, visitors and contacts.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubs.server.Db.o;
import static stubs.server.Db.page;

/**
 * Registers the people, friends, praise, region, config and version routes on a StubServer, each
 * answering from the shared in-memory Db through the request helper and turning users into JSON
 * with person() and page(). The region, config, version and misc JSON files are read once, when
 * register runs, and the handlers keep using those loaded copies. Region ids from the nested area
 * lists are collected recursively into db.regionNames. A friend request stores a "from>to"
 * person-id follow string together with a FriendRequest record. Viewing someone else's profile or
 * home page adds a Visit, and anonymous home views add none.
 */
final class People {

    static void register(StubServer s) {
        JsonObject regions = StubServer.loadData("regions.json").getAsJsonObject();
        JsonObject config = StubServer.loadData("config.json").getAsJsonObject();
        JsonObject version = StubServer.loadData("app_version.json").getAsJsonObject();
        JsonObject misc = StubServer.loadData("misc.json").getAsJsonObject();
        regionNames(regions.getAsJsonArray("area_list"), s.db.regionNames);
        JsonObject country = regions.getAsJsonObject("dynamic_location").getAsJsonObject("country");
        s.db.regionNames.put(country.get("id").getAsString(), country.get("name").getAsString());

        s.route("/v1/person/getprofile", r -> {
            Db.User me = r.me();
            if (r.str("person_id").isEmpty()) {
                return r.str("fields").contains("anonymous_person") ? r.db().user(me) : r.db().person(me, me);
            }
            Db.User u = r.person("person_id");
            visit(r.db(), me, u);
            return r.db().person(u, me);
        });
        s.route("/v1/person/finishprofile", r -> {
            Db.User me = r.me();
            if (!"7502".equals(r.str("pass"))) {
                editProfile(r, me, true);
            }
            me.state = 2;
            return r.db().person(me, me);
        });
        s.route("/v1/person/update", r -> {
            Db.User me = r.me();
            editProfile(r, me, false);
            return r.db().person(me, me);
        });
        s.route("/v1/user/detect", r -> {
            r.me();
            if (Uploads.single(r, "file") == null) {
                throw new StubServer.Fail(StubServer.EMPTY_FIELD, "file is empty");
            }
            return o("avatar_is_audit", 1);
        });
        s.route("/v1/person/userInfo", r -> {
            Db.User me = r.me();
            int friends = friendsOf(r.db(), me).size(), onApp = 0;
            for (JsonElement c : me.contacts) {
                onApp += c.isJsonObject() && r.db().byPhone(phoneOf(c)) != null ? 1 : 0;
            }
            return o("phone", Long.parseLong(me.phone.replaceAll("\\D", "0")), "area_code", me.areaCode,
                    "friend_num", friends, "contacts_num", me.contacts.size(), "contacts_user_num", onApp, "is_bind_wx", false);
        });
        s.route("/v1/person/im", r -> {
            Db.User me = r.me();
            return o("accid", me.accid, "token", me.imToken);
        });
        s.route("/v1/person/getAnonymousData", r -> r.db().anonymousPerson(r.me()));
        s.route("/v1/person/setAnonymousData", r -> {
            Db.User me = r.me();
            me.anonName = r.need("name");
            me.anonSaved = true;
            return r.db().anonymousPerson(me);
        });
        s.route("/v1/person/getRandName", r -> {
            JsonArray names = misc.getAsJsonArray("rand_names");
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Math.max(1, r.num("size", 1)); i++) {
                list.add(names.get((int) (Math.random() * names.size())));
            }
            return o("list", list);
        });
        s.route("/v1/person/search", r -> {
            Db.User me = r.me();
            String key = r.str("key");
            List<Object> found = new ArrayList<>();
            for (Db.User u : r.db().users.values()) {
                if (u != me && u.stealth == 0 && !u.name.isEmpty() && u.name.contains(key)) {
                    found.add(r.db().person(u, me));
                }
            }
            JsonObject p = page(found, r);
            p.addProperty("total", found.size());
            p.addProperty("key", key);
            p.addProperty("title", "");
            p.addProperty("icon", "");
            p.add("hot_search", new JsonArray());
            p.add("also", new JsonArray());
            return p;
        });
        s.route("/v1/person/list", r -> page(others(r, false), r));
        s.route("/v1/person/liker", r -> {
            Db.User me = r.me();
            Db.Imp imp = r.db().imps.get(r.lng("target_id", 0));
            List<Object> list = new ArrayList<>();
            if (imp != null) {
                for (long id : imp.likes) {
                    list.add(r.db().person(r.db().user(id), me));
                }
            }
            return page(list, r);
        });
        StubServer.Handler likers = r -> {
            Db.User me = r.me();
            List<Object> list = new ArrayList<>();
            int max = 0;
            for (Db.User u : r.db().users.values()) {
                int n = 0;
                for (Db.Imp i : r.db().imps.values()) {
                    n += i.personId == me.personId && i.likes.contains(u.id) ? 1 : 0;
                }
                if (n > 0) {
                    list.add(o("id", u.personId, "user_id", u.id, "name", u.name, "avatar", u.avatar, "autograph", "",
                            "like_num", n, "last_like_time", Db.now()));
                    max = Math.max(max, n);
                }
            }
            JsonObject p = page(list, r);
            p.addProperty("max_like_num", max);
            return p;
        };
        s.route("/v1/person/likerlist", likers);
        s.route("/person/liker_list", likers);
        s.route("/v6/person/home", r -> {
            Db.User me = r.me();
            Db.User u = r.person("person_id");
            // Opened by a person key: the anonymous identity, with what it wrote.
            boolean anonymous = u != me && u.personKey.equals(r.str("person_id"));
            if (!anonymous) {
                visit(r.db(), me, u);
            }
            List<Object> items = homeItems(r, me, u, anonymous);
            JsonObject p = page(items, r);
            JsonObject person = r.db().person(u, me);
            person.addProperty("person_key", u.personKey); // the page opens its anonymous answers and request by it
            if (anonymous) { // named and pictured as that identity; the id stays, the app starts the anonymous chat with it
                person.addProperty("name", u.anonName);
                person.addProperty("avatar", "");
            }
            p.add("person", person);
            p.add("stat", o("same", false, "is_mine", u == me, "anonymous", anonymous, "total_num", items.size(),
                    "zan_count", 0, "all_question_count", r.db().questions.size(), "is_show_qr", u == me ? 1 : 0,
                    "level_id", 0));
            p.add("tips", o("footer_tips", "", "level_lock_msg", "", "anonymous_lock_msg", ""));
            p.addProperty("blocking", r.db().blocked(me, u) ? 1 : 0);
            return p;
        });
        s.route("/v1/homeindex/move", r -> {
            r.me();
            return null;
        });
        s.route("/v1/person/gethomeshare", r -> {
            Db.User me = r.me();
            Db.User u = r.person("person_id");
            List<Object> items = homeItems(r, me, u, false);
            return o("list", items, "person", r.db().person(u, me), "more_num", Math.max(0, items.size() - 8),
                    "qr_code", qrImage(r, "pages/home?person_id=" + u.personId));
        });
        s.route("/v1/person/getWeAppQrCode", r -> o("qr_code", qrImage(r, r.need("weapp"))));
        s.route("/v3/person/setNotLike", r -> {
            r.me().notLiked.add(r.person("person_id").id);
            return null;
        });
        s.route("/v4/person/recommend", r -> {
            JsonObject p = page(others(r, true), r);
            p.addProperty("word_desc", "");
            p.addProperty("yiguan_desc", "");
            p.addProperty("switch_for_ab", 0);
            p.addProperty("can_change", true);
            return p;
        });
        s.route("/v5/person/nearby", r -> {
            List<Object> list = new ArrayList<>();
            for (Object p : others(r, true)) {
                if (r.db().byPerson(((JsonObject) p).get("id").getAsString()).settings.get("nearby") == 1) {
                    ((JsonObject) p).addProperty("title", "");
                    list.add(p);
                }
            }
            return page(list, r);
        });
        s.route("/v1/person/friends", r -> {
            Db.User me = r.me();
            List<Object> list = new ArrayList<>();
            for (Db.User u : friendsOf(r.db(), me)) {
                list.add(r.db().person(u, me));
            }
            return page(list, r);
        });
        s.route("/v1/region/area", r -> regions);
        s.route("/v1/region/dynamiclocation", r -> regions.get("dynamic_location"));
        s.route("/v1/user/addVisit", r -> {
            Db.User me = r.me();
            Db.User u = r.str("src_type").equals("1") ? r.db().byPerson(r.str("src_id")) : null;
            if (u != null) {
                visit(r.db(), me, u);
            }
            return null;
        });
        s.route("/v1/person/stealth", r -> {
            r.me().stealth = r.num("stealth", 0);
            return null;
        });
        s.route("/v1/config/list", r -> {
            JsonObject out = new JsonObject();
            JsonElement fields = r.json("fields");
            String f = fields == null ? "client" : fields.toString();
            for (String k : new String[]{"client", "banner"}) {
                if (f.contains(k)) {
                    out.add(k, config.get(k));
                }
            }
            out.add("home_new_version", config.get("home_new_version"));
            return out;
        });
        // Praise ("zanzan"): groups, sending, and the like messages of a group or at me.
        s.route("/v1/zanzan/add", r -> {
            Db.User me = r.me();
            Db.User to = r.person("select_person_id");
            Db.Praise p = new Db.Praise();
            p.id = r.db().nextId();
            p.fromId = me.id;
            p.toId = to.id;
            p.groupId = r.need("group_id");
            p.questionId = r.lng("question_id", 0);
            if (!Praises.groups(r.db(), me).contains(p.groupId) || !Praises.members(r.db(), me, p.groupId).contains(to)) {
                throw new StubServer.Fail(StubServer.NOT_FOUND, "not in this group");
            }
            JsonElement items = r.json("items");
            for (JsonElement i : items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
                Db.User u = r.db().byPerson(i.getAsJsonObject().get("person_id").getAsString());
                if (u != null && !p.items.contains(u.id)) {
                    p.items.add(u.id);
                }
            }
            if (!p.items.contains(to.id)) {
                p.items.add(to.id);
            }
            r.db().praises.add(p);
            return o("list", Praises.detail(r.db(), p, me).get("items"));
        });
        s.route("/v1/zanzan/groups", r -> {
            Db.User me = r.me();
            List<Object> list = new ArrayList<>();
            for (String g : Praises.groups(r.db(), me)) {
                int n = 0;
                for (Db.Praise p : r.db().praises) {
                    n += p.toId == me.id && p.groupId.equals(g) ? 1 : 0;
                }
                list.add(o("group_id", g, "group_name", Praises.name(g), "zan_count", n));
            }
            return page(list, r);
        });
        s.route("/v1/zanzan/messages", r -> {
            Db.User me = r.me();
            return praiseMessages(r, me, r.num("type", 1) == 2);
        });
        s.route("/v1/zanzan/readmessage", r -> {
            Db.User me = r.me();
            long id = r.lng("message_id", 0);
            for (Db.Praise p : r.db().praises) {
                if (p.id == id && p.toId == me.id) {
                    p.read = true;
                }
            }
            return praiseMessages(r, me, true);
        });
        s.route("/v1/zanzan/achievements", r -> {
            Db.User me = r.me();
            Db.User u = r.db().byPerson(r.str("person_id"));
            Db.User owner = u != null ? u : r.person("person_key");
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Db.Praise p : r.db().praises) {
                if (p.toId == owner.id && (!p.locked || owner == me)) {
                    counts.merge(Praises.question(p.questionId), 1, Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
            ranked.sort((a, b) -> b.getValue() - a.getValue());
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : ranked) {
                list.add(o("num", e.getValue(), "content", e.getKey(), "top", list.size() + 1, "icon", ""));
            }
            return page(list, r);
        });
        s.route("/v1/zanzan/detail", r -> {
            Db.User me = r.me();
            long id = r.lng("id", 0);
            for (Db.Praise p : r.db().praises) {
                if (p.id == id && p.locked && p.toId != me.id) {
                    throw new StubServer.Fail(StubServer.NOT_FOUND, "praise locked");
                }
                if (p.id == id && (p.toId == me.id || p.fromId == me.id)) {
                    return Praises.detail(r.db(), p, me);
                }
            }
            throw new StubServer.Fail(150002, "praise not found");
        });
        s.route("/v1/app/update", r -> s.release() != null ? s.release() : version.get("update"));
        s.route("/v1/setting/versions", r -> version.get("versions"));
        s.route("/v1/photo/getsliceword", r -> misc.get("slice_words"));
        friends(s);
    }

    private static void friends(StubServer s) {
        s.route("/v2/friend/request", r -> {
            Db.User me = r.me();
            Db.User to = r.person(r.params.containsKey("from_id") ? "from_id" : "person_id");
            return request(r, me, to);
        });
        s.route("/v1/friend/anonymousRequest", r -> {
            Db.User me = r.me();
            Db.User to = r.person("person_key");
            request(r, me, to);
            return o("person_id", to.personId, "result", 1);
        });
        s.route("/v1/friend/myrequests", r -> {
            Db.User me = r.me();
            List<Object> list = new ArrayList<>();
            for (Db.FriendRequest q : Db.reversed(r.db().requests.values())) {
                if (q.toId == me.id) {
                    Db.User from = r.db().user(q.fromId);
                    list.add(o("id", q.id, "title", from.name, "text", q.text, "from", fromName(q.from),
                            "type", q.from, "state", r.db().friends(me, from) ? 1 : 0, "add_time", Db.stamp(q.addTime),
                            "sender", r.db().person(from, me), "receiver", r.db().person(me, me),
                            "title_highlight", new JsonArray(), "from_highlight", new JsonArray()));
                }
            }
            return page(list, r);
        });
        s.route("/v1/friend/followMe", r -> {
            Db.User me = r.me();
            List<Object> list = new ArrayList<>();
            for (Db.FriendRequest q : Db.reversed(r.db().requests.values())) {
                Db.User from = r.db().user(q.fromId);
                if (q.toId == me.id && r.db().follows(from, me)) {
                    list.add(o("id", q.id, "person", r.db().person(from, me), "from", fromName(q.from),
                            "from_id", q.from, "title", from.name, "description", q.text, "read", false, "image", "",
                            "updated_at", Db.stamp(q.addTime), "relation", r.db().relation(me, from), "answer_id", 0,
                            "answer_have_voice", false));
                }
            }
            return page(list, r);
        });
        s.route("/v1/friend/deleteRequest", r -> {
            Db.FriendRequest q = r.db().requests.get(r.lng("id", 0));
            if (q == null || q.toId != r.me().id) {
                throw new StubServer.Fail(StubServer.NOT_FOUND, "request not found");
            }
            r.db().requests.remove(q.id);
            return null;
        });
        s.route("/v1/friend/clearMyRequests", r -> {
            long me = r.me().id;
            r.db().requests.values().removeIf(q -> q.toId == me);
            return null;
        });
        s.route("/v1/friend/delete", r -> {
            Db.User me = r.me();
            Db.User u = r.person("person_id");
            r.db().follows.remove(me.personId + ">" + u.personId);
            r.db().follows.remove(u.personId + ">" + me.personId);
            return o("relation", r.db().relation(me, u), "message", "", "preson_id", u.personId);
        });
        s.route("/v1/friend/mylist", r -> {
            Db.User me = r.me();
            int type = r.num("type", 1);
            List<Object> list = new ArrayList<>();
            for (Db.User u : r.db().users.values()) {
                if (u != me && (type == 2 ? r.db().follows(u, me) : r.db().follows(me, u))) {
                    list.add(r.db().person(u, me));
                }
            }
            return page(list, r);
        });
        s.route("/v1/friend/commonfriends", r -> {
            Db.User me = r.me();
            Db.User u = r.person("person_id");
            List<Object> list = new ArrayList<>();
            for (Db.User f : friendsOf(r.db(), me)) {
                if (r.db().friends(u, f)) {
                    list.add(r.db().person(f, me));
                }
            }
            return page(list, r);
        });
        s.route("/v1/recommend/person", r -> {
            Db.User me = r.me();
            List<Object> list = new ArrayList<>();
            for (JsonElement c : me.contacts) {
                Db.User u = c.isJsonObject() ? r.db().byPhone(phoneOf(c)) : null;
                if (u != null && u != me && !r.db().follows(me, u)) {
                    list.add(r.db().person(u, me));
                }
            }
            return page(list, r);
        });
        s.route("/v1/friend/onlineFriendNum", r -> friendsOf(r.db(), r.me()).size());
        s.route("/v1/access/list", r -> {
            Db.User me = r.me();
            List<Object> list = new ArrayList<>();
            List<Long> seen = new ArrayList<>();
            for (Db.Visit v : Db.reversed(r.db().visits)) {
                if (v.ownerId == me.id && !seen.contains(v.visitorId)) {
                    seen.add(v.visitorId);
                    JsonObject p = r.db().person(r.db().user(v.visitorId), me);
                    p.addProperty("last_access_time", v.at);
                    list.add(p);
                }
            }
            return page(list, r);
        });
        s.route("/v1/user/uploadcontacts", r -> {
            Db.User me = r.me();
            JsonElement c = r.json("contacts");
            if (c == null || !c.isJsonArray()) {
                throw new StubServer.Fail(StubServer.EMPTY_FIELD, "contacts is empty");
            }
            me.contacts.clear();
            c.getAsJsonArray().forEach(me.contacts::add);
            return null;
        });
    }

    /** A request is a follow; a request answered back makes the two friends. */
    private static JsonObject request(StubServer.Req r, Db.User me, Db.User to) throws StubServer.Fail {
        if (to == me) {
            throw new StubServer.Fail(10603, "cannot add yourself");
        }
        if (r.db().blocked(to, me)) {
            throw new StubServer.Fail(10603, "blocked");
        }
        r.db().follows.add(me.personId + ">" + to.personId);
        Db.FriendRequest q = new Db.FriendRequest();
        q.id = r.db().nextId();
        q.fromId = me.id;
        q.toId = to.id;
        q.from = r.num("from", 0);
        q.text = r.str("text");
        r.db().requests.put(q.id, q);
        return o("relation", r.db().relation(me, to), "message", "", "preson_id", to.personId);
    }

    /** The name of a request's source, by its FriendRequestFromType code. */
    private static String fromName(int from) {
        switch (from) {
            case 1: return "印象首页";
            case 3: return "印象探索";
            case 5: return "视频";
            case 6: return "Chat add friend";
            case 7: return "Contact";
            case 8: return "WeChat";
            case 10: return "匿名拉人";
            case 12: return "Neighbor";
            case 13: return "新好友";
            default: return "Other";
        }
    }

    static List<Db.User> friendsOf(Db db, Db.User me) {
        List<Db.User> list = new ArrayList<>();
        for (Db.User u : db.users.values()) {
            if (u != me && db.friends(me, u)) {
                list.add(u);
            }
        }
        return list;
    }

    /** Other people with a finished profile, filtered by sex and age when asked. */
    private static List<Object> others(StubServer.Req r, boolean filter) throws StubServer.Fail {
        Db.User me = r.me();
        int sex = r.num("sex", -1), min = r.num("min_age", 0), max = r.num("max_age", -1);
        List<Object> list = new ArrayList<>();
        for (Db.User u : r.db().users.values()) {
            int age = Db.age(u.birthday);
            if (u == me || u.state != 2 || u.stealth == 1 || me.notLiked.contains(u.id) || r.db().blocked(me, u)
                    || filter && (sex >= 0 && u.sex != sex || age < min || max >= 0 && age > max)) {
                continue;
            }
            list.add(r.db().person(u, me));
        }
        return list;
    }

    /** A home page's tags and answers, as its grid and the share picture show them; an anonymous one's answers. */
    private static List<Object> homeItems(StubServer.Req r, Db.User me, Db.User u, boolean anonymous) {
        List<Object> items = new ArrayList<>();
        for (Db.Tag t : r.db().tags.values()) {
            if (t.personId == u.personId && !anonymous && (u == me || !t.selfVisible)) {
                items.add(o("id", t.id, "type", 0, "object_id", t.id, "num", r.db().impCount(t), "level", 0,
                        "is_anonymous", 0, "self_visible", t.selfVisible ? 1 : 0, "can_edit", u == me, "title", t.name,
                        "image", ""));
            }
        }
        for (Db.Answer a : r.db().answers.values()) {
            if (a.userId == u.id && (anonymous ? a.anonymous == 1 : a.anonymous == 0 || u == me)) {
                items.add(o("id", a.id, "type", 1, "object_id", a.questionId, "num", 0, "level", 0,
                        "is_anonymous", a.anonymous, "self_visible", 0, "can_edit", u == me,
                        "title", r.db().questions.get(a.questionId).name, "image", ""));
            }
        }
        return items;
    }

    private static void regionNames(JsonArray areas, Map<String, String> names) {
        for (JsonElement e : areas) {
            JsonObject a = e.getAsJsonObject();
            names.put(a.get("id").getAsString(), a.get("description").getAsString());
            regionNames(a.getAsJsonArray("data"), names);
        }
    }

    /** Stand-in for the mini-program code service: a PNG grid drawn from the page path's hash, served at its URL. */
    static String qrImage(StubServer.Req r, String path) throws StubServer.Fail {
        BufferedImage img = new BufferedImage(21, 21, BufferedImage.TYPE_INT_RGB);
        int h = path.hashCode();
        for (int y = 0; y < 21; y++) {
            for (int x = 0; x < 21; x++) {
                h = h * 31 + x * 7 + y;
                img.setRGB(x, y, (h >>> 16 & 1) == 1 ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new StubServer.Fail(10002, e.getMessage());
        }
        String name = r.db().nextId() + "-qr.png";
        r.db().files.put(name, out.toByteArray());
        return r.fileUrl(name);
    }

    private static void visit(Db db, Db.User me, Db.User u) {
        if (me != u) {
            Db.Visit v = new Db.Visit();
            v.visitorId = me.id;
            v.ownerId = u.id;
            db.visits.add(v);
        }
    }

    private static String phoneOf(JsonElement contact) {
        JsonObject c = contact.getAsJsonObject();
        for (String k : new String[]{"phone", "mobile", "number"}) {
            if (c.has(k)) {
                return c.get(k).getAsString();
            }
        }
        return "";
    }

    private static void editProfile(StubServer.Req r, Db.User me, boolean required) throws StubServer.Fail {
        String avatar = Uploads.single(r, "file");
        if (required) {
            r.need("fullname");
            r.need("sex");
            r.need("birthday");
            if (avatar == null) {
                throw new StubServer.Fail(StubServer.EMPTY_FIELD, "file is empty");
            }
        }
        if (avatar != null) {
            me.avatar = avatar;
            me.avatarRejected = false;
        }
        if (!r.str("fullname").isEmpty()) {
            me.name = r.str("fullname");
        }
        if (!r.str("anonymous_name").isEmpty()) {
            me.anonName = r.str("anonymous_name");
        }
        me.sex = r.num("sex", me.sex);
        if (!r.str("birthday").isEmpty()) {
            me.birthday = r.str("birthday");
        }
        for (String k : new String[]{"country", "province", "city", "district"}) {
            if (r.params.containsKey(k)) {
                String v = r.str(k);
                switch (k) {
                    case "country": me.country = v; break;
                    case "province": me.province = v; break;
                    case "city": me.city = v; break;
                    default: me.district = v;
                }
            }
        }
    }

    private static JsonObject praiseMessages(StubServer.Req r, Db.User me, boolean atMe) {
        List<Object> list = new ArrayList<>();
        boolean unread = false;
        for (Db.Praise p : Db.reversed(r.db().praises)) {
            unread |= p.toId == me.id && !p.read;
            if (p.toId == me.id || (!atMe && p.fromId == me.id && !p.locked)) {
                Db.User from = r.db().user(p.fromId), to = r.db().user(p.toId);
                list.add(o("id", p.id, "zan_id", p.id, "group_id", p.groupId, "question_id", p.questionId,
                        "select_person_id", to.personId, "group_name", Praises.name(p.groupId),
                        "question_content", Praises.question(p.questionId),
                        "select_person_info", r.db().person(to, me), "zan_person_info", r.db().person(from, me),
                        "is_read", p.toId != me.id || p.read, "created_at", p.createdAt));
            }
        }
        JsonObject page = page(list, r);
        page.addProperty("at_me_red_point", unread);
        return page;
    }
}
