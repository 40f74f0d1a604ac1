// Backend stand-in (StubServer), praise ("zanzan") beyond sending and listing (People): a user's groups (the group
// of their friends, and any group a praise of theirs names), the questions and the people to choose from, locking a
// praise received, a chat with its anonymous sender, the invitation QR code and share card, leaving a group.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubs.server.Db.o;

final class Praises {
    static final String FRIENDS = "friends";
    private static final JsonObject DATA = StubServer.loadData("praise.json").getAsJsonObject();
    private static final int CHOICES = 4;

    static void register(StubServer s) {
        JsonArray questions = DATA.getAsJsonArray("questions");
        s.route("/v1/zanzan/question", r -> {
            String group = group(r, r.me());
            // The question after the one answered or skipped, from the first again after the last.
            int next = 0;
            for (int i = 0; i < questions.size(); i++) {
                if (questions.get(i).getAsJsonObject().get("id").getAsLong() == r.lng("question_id", 0)) {
                    next = (i + 1) % questions.size();
                }
            }
            JsonObject q = questions.get(next).getAsJsonObject();
            return o("question_id", q.get("id"), "question_content", q.get("content"), "group_id", group,
                    "group_name", name(group));
        });
        s.route("/v1/zanzan/questionitems", r -> {
            Db.User me = r.me();
            List<Db.User> members = members(r.db(), me, group(r, me));
            Collections.shuffle(members);
            List<Object> items = new ArrayList<>();
            for (Db.User u : members.subList(0, Math.min(CHOICES, members.size()))) {
                items.add(item(u, false));
            }
            return items;
        });
        s.route("/v1/zanzan/lock", r -> {
            received(r).locked = r.num("is_lock", 0) == 1;
            return null;
        });
        s.route("/v1/zanzan/startchat", r -> {
            Db.User me = r.me();
            Db.User from = r.db().user(received(r).fromId);
            if (r.db().blocked(from, me)) {
                throw new StubServer.Fail(10603, "blocked");
            }
            return r.db().chat(Messages.chatBetween(r.db(), me, from, 1, 0), me);
        });
        s.route("/v1/zanzan/qrcode", r -> {
            Db.User me = r.me();
            String url = r.db().praiseQrCodes.get(me.id);
            if (url == null || r.num("is_new", 0) == 1) {
                url = People.qrImage(r, invitePath(me) + "&code=" + r.db().nextId());
                r.db().praiseQrCodes.put(me.id, url);
            }
            return o("save_image_url", url);
        });
        s.route("/v1/zanzan/shareinfo", r -> {
            Db.User me = r.me();
            JsonObject share = DATA.getAsJsonObject("share");
            return o("share_url", "", "title", String.format(share.get("title").getAsString(), me.name),
                    "desc", share.get("desc"), "icon", me.avatar, "user_name", "", "path", invitePath(me));
        });
        s.route("/v1/zanzan/deletegroup", r -> {
            Db.User me = r.me();
            r.db().praiseGroupsLeft.add(me.id + ">" + group(r, me));
            return null;
        });
    }

    /** The user's groups, the group of their friends first, less those they left. */
    static List<String> groups(Db db, Db.User me) {
        List<String> groups = new ArrayList<>();
        groups.add(FRIENDS);
        for (Db.Praise p : Db.reversed(db.praises)) {
            if ((p.toId == me.id || p.fromId == me.id) && !groups.contains(p.groupId)) {
                groups.add(p.groupId);
            }
        }
        groups.removeIf(g -> db.praiseGroupsLeft.contains(me.id + ">" + g));
        return groups;
    }

    /** The people a user may pick in a group: their friends, or the others its praises name; none who left it. */
    static List<Db.User> members(Db db, Db.User me, String group) {
        List<Db.User> list = new ArrayList<>();
        if (FRIENDS.equals(group)) {
            list.addAll(People.friendsOf(db, me));
        } else {
            for (Db.Praise p : db.praises) {
                for (Db.User u : new Db.User[]{db.user(p.fromId), db.user(p.toId)}) {
                    if (p.groupId.equals(group) && u != me && !list.contains(u)) {
                        list.add(u);
                    }
                }
            }
        }
        list.removeIf(u -> db.praiseGroupsLeft.contains(u.id + ">" + group));
        return list;
    }

    static String name(String group) {
        return FRIENDS.equals(group) ? DATA.get("friends_group").getAsString() : group;
    }

    static String question(long id) {
        for (JsonElement q : DATA.getAsJsonArray("questions")) {
            if (q.getAsJsonObject().get("id").getAsLong() == id) {
                return q.getAsJsonObject().get("content").getAsString();
            }
        }
        return "";
    }

    static JsonObject item(Db.User u, boolean selected) {
        return o("person_id", u.personId, "name", u.name, "avatar", u.avatar, "is_select", selected);
    }

    /** A praise as its detail shows it; the sender is shown to the person picked only by their sex. */
    static JsonObject detail(Db db, Db.Praise p, Db.User me) {
        List<Object> items = new ArrayList<>();
        for (long id : p.items) {
            items.add(item(db.user(id), id == p.toId));
        }
        Db.User from = db.user(p.fromId);
        return o("id", p.id, "group_id", p.groupId, "group_name", name(p.groupId), "question_id", p.questionId,
                "question_content", question(p.questionId), "select_person_info", db.person(db.user(p.toId), me),
                "zan_person_info", p.fromId == me.id ? db.person(from, me) : o("id", from.personId, "sex", from.sex),
                "items", items, "is_lock", p.locked, "created_at", p.createdAt);
    }

    /** One of the signed-in user's groups, named by group_id. */
    private static String group(StubServer.Req r, Db.User me) throws StubServer.Fail {
        String group = r.need("group_id");
        if (!groups(r.db(), me).contains(group)) {
            throw new StubServer.Fail(StubServer.NOT_FOUND, "group not found");
        }
        return group;
    }

    /** The praise named by id (or zan_id) that the signed-in user received. */
    private static Db.Praise received(StubServer.Req r) throws StubServer.Fail {
        Db.User me = r.me();
        long id = r.lng(r.params.containsKey("zan_id") ? "zan_id" : "id", 0);
        for (Db.Praise p : r.db().praises) {
            if (p.id == id && p.toId == me.id) {
                return p;
            }
        }
        throw new StubServer.Fail(150002, "praise not found");
    }

    private static String invitePath(Db.User me) {
        return String.format(DATA.getAsJsonObject("share").get("path").getAsString(), me.personKey);
    }
}
