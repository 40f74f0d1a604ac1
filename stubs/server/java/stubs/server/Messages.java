// Backend stand-in (StubServer), messages and settings: conversations and their history (the messages themselves travel
// over the IM SDK; the history is what the IM service keeps of them), notifications, settings, blocks, reports and
// feedback, and the small fixed lists in data/misc.json. With a new note or friend request it pushes the red point of
// its row to the account over the IM service (ImServer), and with a new friendship the change of their chat.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Db.o;
import static stubs.server.Db.page;

final class Messages {
    static final int LIST_MAIN = 1, LIST_ANSWER_MATCH = 2, LIST_STRANGER = 3, LIST_ANONYMOUS = 4;
    static final int NOTE_SYSTEM = 6;
    /** The IM push types the app reads (type in the remote extension), and the red point types of its rows. */
    static final int PUSH_RED_POINT = 160100, PUSH_FRIEND_RELATION = 140102;
    static final int RED_ANSWER_MATCH = 4, RED_SYSTEM = 6, RED_LIKE = 8, RED_FRIEND_REQUEST = 9;
    /** The system notice types (ext.type) the app acts on. */
    static final int NOTICE_OTHER = 0, NOTICE_IMPRESSION_DETAIL = 30001;
    static final String SYSTEM_ACCID = "system";

    static void register(StubServer s) {
        JsonObject misc = StubServer.loadData("misc.json").getAsJsonObject();
        chats(s);
        notifications(s);
        for (String path : new String[]{"/v2/friend/request", "/v1/friend/anonymousRequest"}) {
            StubServer.Handler request = s.handler(path);
            s.route(path, r -> {
                Db.User me = r.me();
                long last = r.db().nextId(); // ids only grow: what this call stores comes after
                Object out = request.handle(r);
                for (Db.FriendRequest q : r.db().requests.values()) {
                    if (q.id > last && q.fromId == me.id) {
                        pushRequest(r.db(), me, r.db().user(q.toId));
                    }
                }
                return out;
            });
        }
        s.route("/v1/setting/list", r -> {
            Db.User me = r.me();
            JsonObject out = new JsonObject();
            me.settings.forEach(out::addProperty);
            out.addProperty("is_bound_weixin", 0);
            return out;
        });
        s.route("/v1/setting/setNotification", r -> {
            Db.User me = r.me();
            String key = r.need("key");
            int value = r.num("value", 0);
            me.settings.put(key, value);
            return o("key", key, "value", value);
        });
        s.route("/v1/setting/setDisturb", r -> {
            r.me().settings.put("disturb", r.num("disturb", 0));
            return o("message", "");
        });
        s.route("/v1/setting/setNearby", r -> {
            r.me().settings.put("nearby", r.num("toggle", 0));
            return o("message", "");
        });
        s.route("/v1/setting/blockedList", r -> {
            Db.User me = r.me();
            List<Object> list = new ArrayList<>();
            for (Db.Block b : Db.reversed(r.db().blocks.values())) {
                if (b.userId == me.id) {
                    list.add(o("id", b.id, "user_id", b.userId, "blocking_user_id", b.blockedId,
                            "user_anonymous", b.anonymous, "blocking_user_anonymous", b.blockedAnonymous,
                            "person", r.db().writer(r.db().user(b.blockedId), b.blockedAnonymous, me),
                            "created_at", b.createdAt));
                }
            }
            return page(list, r);
        });
        s.route("/v1/setting/block", r -> {
            Db.User me = r.me();
            Db.User other;
            int anonymous = 0, blockedAnonymous = 0;
            if ("chat".equals(r.str("source"))) {
                Db.Chat c = chat(r, r.lng("source_id", 0));
                other = r.db().user(c.a == me.id ? c.b : c.a);
                anonymous = blockedAnonymous = c.anonymous;
            } else {
                other = r.person("source_id");
                blockedAnonymous = other.personKey.equals(r.str("source_id")) ? 1 : 0;
            }
            block(r.db(), me, other, anonymous, blockedAnonymous);
            return null;
        });
        s.route("/v1/setting/unblock", r -> {
            Db.User me = r.me();
            long other;
            if (!r.str("chat_id").isEmpty()) {
                Db.Chat c = chat(r, r.lng("chat_id", 0));
                other = c.a == me.id ? c.b : c.a;
            } else {
                Db.User u = r.person("user_id");
                other = u.id;
            }
            r.db().blocks.values().removeIf(b -> b.userId == me.id && b.blockedId == other);
            return null;
        });
        StubServer.Handler report = r -> {
            Db.User me = r.me();
            JsonObject rep = o("source", r.need("source"), "source_id", r.need("source_id"), "type", r.str("type"),
                    "imp_id", r.str("imp_id"), "room_id", r.str("room_id"), "by", me.id, "file", Uploads.single(r, "file"));
            r.db().reports.add(rep);
            long impId = r.lng("imp_id", 0);
            boolean onImpression = "comment".equals(r.str("source")) && r.db().imps.containsKey(impId);
            r.db().notify(me, null, NOTE_SYSTEM, onImpression ? impId : 0,
                    onImpression ? NOTICE_IMPRESSION_DETAIL : NOTICE_OTHER, "Report received",
                    "Thank you. We will look into the " + r.str("source") + " you reported.");
            if ("1".equals(r.str("block")) && "person".equals(r.str("source"))) {
                Db.User other = r.person("source_id");
                block(r.db(), me, other, 0, other.personKey.equals(r.str("source_id")) ? 1 : 0);
            }
            return null;
        };
        s.route("/v1/setting/report", report);
        s.route("/v2/setting/report", report);
        s.route("/v1/setting/addFeedback", r -> {
            r.db().reports.add(o("source", "feedback", "content", r.need("content"), "by", r.me().id));
            return null;
        });
        s.route("/v1/setting/setDeviceToken", r -> {
            r.me().deviceToken = r.need("igt_id");
            return null;
        });
        s.route("/v1/setting/qa", r -> misc.get("qa"));
        s.route("/v1/setting/appShare", r -> misc.get("share"));
        s.route("/v2/discovery/webToolList", r -> misc.get("web_tools"));
        s.route("/v1/app/dynamic", r -> {
            Db.User me = r.me();
            return o("red_spot_total", unread(r.db(), me, -1), "feed", null);
        });
    }

    private static void chats(StubServer s) {
        s.route("/v1/chat/start", r -> {
            Db.User me = r.me();
            Db.User other;
            if (!r.str("imp_id").isEmpty() && !r.str("user_id").isEmpty()) {
                other = r.db().user(r.lng("user_id", 0));
            } else {
                other = r.person("person_id");
            }
            if (other == null || other == me) {
                throw new StubServer.Fail(10126, "person not found");
            }
            if (r.db().blocked(other, me)) {
                throw new StubServer.Fail(10603, "blocked");
            }
            Db.Chat c = chatBetween(r.db(), me, other, r.num("anonymous", 0), r.num("type", 0) == LIST_ANSWER_MATCH ? 2 : 0);
            return r.db().chat(c, me);
        });
        s.route("/v2/chat/list", r -> {
            Db.User me = r.me();
            int code = r.num("list_code", LIST_MAIN);
            List<Object> list = new ArrayList<>();
            int[] counts = new int[6];
            for (Db.Chat c : Db.reversed(r.db().chats.values())) {
                if (c.a != me.id && c.b != me.id) {
                    continue;
                }
                int k = listCode(r.db(), c, me);
                counts[k]++;
                if (k == code) {
                    list.add(r.db().chat(c, me));
                }
            }
            JsonObject p = page(list, r);
            p.add("stranger", category("", counts[LIST_STRANGER]));
            p.add("anonymous", category("", counts[LIST_ANONYMOUS]));
            p.add("question", category("", counts[LIST_ANSWER_MATCH]));
            p.add("imp", category("", 0));
            p.add("red_spots", o("answer_comment", unreadComments(r.db(), me), "friend_request", 0,
                    "answer_match", unread(r.db(), me, Answers.NOTE_MATCH), "notification", unread(r.db(), me, NOTE_SYSTEM),
                    "imp_match", unread(r.db(), me, 5), "normal_chat", 0, "stranger_chat", 0, "anonymous_chat", 0));
            p.addProperty("weixin_bind", false);
            p.add("share", null);
            return p;
        });
        s.route("/v1/chat/show", r -> r.db().chat(chat(r, r.lng("chat_id", 0)), r.me()));
        s.route("/v1/chat/chats", r -> {
            Db.User me = r.me();
            List<Object> list = new ArrayList<>();
            for (String id : r.str("chat_ids").replaceAll("[\\[\\]\" ]", "").split(",")) {
                Db.Chat c = id.isEmpty() ? null : r.db().chats.get(Long.parseLong(id));
                if (c != null && (c.a == me.id || c.b == me.id)) {
                    list.add(r.db().chat(c, me));
                }
            }
            return o("chats", list);
        });
        s.route("/v1/chat/history", r -> {
            Db.User me = r.me();
            Db.Chat c = chat(r, r.lng("chat_id", 0));
            // the chat's messages as the IM service keeps them, newest first: page 1 is the latest; none from before
            // this user cleared the chat
            List<Object> list = new ArrayList<>();
            long cleared = c.clearedTo.getOrDefault(me.id, 0L);
            for (ImServer.Kept k : ImServer.history(r.db().user(c.a).accid, r.db().user(c.b).accid)) {
                Map<String, Object> ext = k.message.getRemoteExtension();
                if (k.id > cleared && ext != null && String.valueOf(c.id).equals(String.valueOf(ext.get("chat_id")))) {
                    list.add(0, message(k, c, me));
                }
            }
            JsonObject p = page(list, r);
            JsonArray newest = p.getAsJsonArray("list"), oldest = new JsonArray();
            for (int i = newest.size() - 1; i >= 0; i--) {
                oldest.add(newest.get(i));
            }
            p.add("list", oldest); // a page reads top to bottom, oldest first
            return p;
        });
        s.route("/v1/chat/getchat", r -> {
            Db.User me = r.me();
            Db.User a = byAccid(r, r.str("send_acc_id")), b = byAccid(r, r.str("receive_acc_id"));
            Db.User other = a == me ? b : a;
            return o("chat", r.db().chat(chatBetween(r.db(), me, other, r.num("anonymous", 0), 0), me));
        });
        s.route("/v1/chat/read", r -> {
            chat(r, r.lng("chat_id", 0)).updatedAt = Db.now();
            return null;
        });
        s.route("/v1/chat/clearchatmessage", r -> {
            Db.Chat c = chat(r, r.lng("chat_id", 0));
            // cleared for this user only, up to the last message kept between the two
            List<ImServer.Kept> kept = ImServer.history(r.db().user(c.a).accid, r.db().user(c.b).accid);
            c.clearedTo.put(r.me().id, kept.isEmpty() ? 0L : kept.get(kept.size() - 1).id);
            return null;
        });
    }

    /** A chat message as the history lists it: type 0 text, 1 image, 2 audio; created_at in seconds. */
    private static JsonObject message(ImServer.Kept k, Db.Chat c, Db.User me) {
        IMMessage m = k.message;
        int type = m.getMsgType() == MsgTypeEnum.image ? 1 : m.getMsgType() == MsgTypeEnum.audio ? 2 : 0;
        String url = m.getAttachment() instanceof ImageAttachment ? ((ImageAttachment) m.getAttachment()).getUrl()
                : m.getAttachment() instanceof AudioAttachment ? ((AudioAttachment) m.getAttachment()).getUrl() : null;
        return o("id", k.id, "chat_id", c.id, "text", m.getContent(), "type", type, "url", url,
                "created_at", m.getTime() / 1000, "is_mine", k.from.equals(me.accid) ? 1 : 0);
    }

    private static void notifications(StubServer s) {
        s.route("/v1/notification/list", r -> {
            Db.User me = r.me();
            int type = r.num("type", 6);
            List<Object> list = new ArrayList<>();
            java.util.Set<Long> liked = new java.util.HashSet<>();
            for (Db.Note n : Db.reversed(r.db().notes.values())) {
                if (n.toId != me.id || n.type != type) {
                    continue;
                }
                Db.User from = r.db().user(n.fromId);
                String icon = from == null ? "" : from.avatar;
                if (type == Impressions.NOTE_LIKE) {
                    Db.Imp i = r.db().imps.get(n.srcId);
                    if (i != null && liked.add(i.id)) {
                        list.add(likes(r.db(), n, i));
                    }
                } else if (type == 5) {
                    list.add(o("id", n.id, "src_id", n.srcId, "icon", icon, "title", n.title, "subtitle", n.text,
                            "data", o(), "updated_at", n.updatedAt));
                } else if (type == NOTE_SYSTEM) {
                    list.add(o("id", n.id, "name", n.title, "title", n.text, "src_id", n.srcId, "src_type", n.srcType,
                            "icon", icon, "unread_count", n.read ? 0 : 1, "updated_at", n.updatedAt,
                            "ext", o("type_id", n.srcId, "type", n.srcType, "link", "")));
                } else {
                    list.add(o("id", n.id, "name", n.title, "title", n.title, "subtitle", n.text, "src_id", n.srcId,
                            "src_type", n.srcType, "icon", icon, "unread_count", n.read ? 0 : 1, "updated_at", n.updatedAt,
                            "ext", o("type_id", n.srcId, "type", n.srcType, "link", "")));
                }
            }
            return page(list, r);
        });
        s.route("/v2/notification/list", r -> {
            Db.User me = r.me();
            List<Object> list = new ArrayList<>();
            for (Db.Note n : Db.reversed(r.db().notes.values())) {
                Db.Comment c = r.db().comments.get(n.srcId);
                if (n.toId != me.id || n.type != Impressions.NOTE_COMMENT || c == null) {
                    continue;
                }
                Db.Imp i = r.db().imps.get(c.impId);
                list.add(o("id", n.id, "src_id", c.impId, "read", n.read,
                        "person", r.db().writer(r.db().user(c.writerId), c.anonymous, me),
                        "data", o("person_id", i == null ? 0 : i.personId, "text", c.text, "imp_id", c.impId,
                                "imp_text", i == null ? "" : i.text, "updated_at", Db.stamp(c.createdAt),
                                "attachment", i == null ? new JsonArray() : Db.attachments(i.attachments, i.id), "url", "")));
            }
            return page(list, r);
        });
        s.route("/v1/notification/read", r -> {
            for (Db.Note n : row(r.db(), note(r, r.lng("noti_id", 0)))) {
                n.read = true;
            }
            return null;
        });
        s.route("/v1/notification/del", r -> {
            r.db().notes.values().removeAll(row(r.db(), note(r, r.lng("nid", 0))));
            return null;
        });
    }

    /** The row of an impression's likes, from its newest like notice: the impression, its likers and the unread likes. */
    private static JsonObject likes(Db db, Db.Note newest, Db.Imp i) {
        int unread = 0;
        for (Db.Note n : row(db, newest)) {
            unread += n.read ? 0 : 1;
        }
        List<Object> likers = new ArrayList<>();
        for (long id : i.likes) {
            likers.add(o("id", db.user(id).personId, "avatar", db.user(id).avatar));
        }
        String cover = "";
        for (Db.Attachment a : i.attachments) {
            cover = cover.isEmpty() && a.type == Uploads.IMAGE ? a.url : cover;
        }
        return o("id", newest.id, "icon", cover, "title", i.text, "unread_count", unread, "src_id", i.id,
                "updated_at", Db.stamp(newest.updatedAt), "data", o("like_num", i.likes.size(), "persons", likers));
    }

    /** The notices one row of the list stands for: a like notice's row holds every like notice of its impression. */
    private static List<Db.Note> row(Db db, Db.Note n) {
        List<Db.Note> row = new ArrayList<>();
        for (Db.Note x : db.notes.values()) {
            if (x == n || n.type == Impressions.NOTE_LIKE && x.toId == n.toId && x.type == n.type && x.srcId == n.srcId) {
                row.add(x);
            }
        }
        return row;
    }

    /** A new note's push: the unread count of its kind, for the kinds that have a row. */
    static void pushNote(Db db, Db.Note n) {
        int red = n.type == Answers.NOTE_MATCH ? RED_ANSWER_MATCH : n.type == Impressions.NOTE_LIKE ? RED_LIKE
                : n.type == NOTE_SYSTEM ? RED_SYSTEM : 0;
        Db.User to = db.user(n.toId);
        if (red != 0 && to != null) {
            pushRedPoint(to, red, unread(db, to, n.type), 0);
        }
    }

    /** A request shows as one point per asking person; one that makes them friends turns their chat real. */
    private static void pushRequest(Db db, Db.User from, Db.User to) {
        pushRedPoint(to, RED_FRIEND_REQUEST, 1, from.personId);
        if (!db.friends(from, to)) {
            return;
        }
        for (Db.Chat c : db.chats.values()) {
            if ((c.a == from.id && c.b == to.id || c.a == to.id && c.b == from.id) && c.anonymous == 0 && c.type == 0) {
                Map<String, Object> change = new HashMap<>();
                change.put("is_friend", 1);
                Map<String, Object> data = new HashMap<>();
                data.put("chat_id", c.id);
                data.put("change_data", change);
                ImServer.send(SYSTEM_ACCID, from.accid, "", push(PUSH_FRIEND_RELATION, data));
                ImServer.send(SYSTEM_ACCID, to.accid, "", push(PUSH_FRIEND_RELATION, data));
            }
        }
    }

    private static void pushRedPoint(Db.User to, int redType, int num, long sourceId) {
        Map<String, Object> data = new HashMap<>();
        data.put("red_spot_type", redType);
        data.put("num", num);
        Map<String, Object> ext = new HashMap<>();
        ext.put("source_id", sourceId);
        data.put("ext", ext);
        ImServer.send(SYSTEM_ACCID, to.accid, "", push(PUSH_RED_POINT, data));
    }

    private static Map<String, Object> push(int type, Map<String, Object> data) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("type", type);
        ext.put("data", data);
        return ext;
    }

    private static void block(Db db, Db.User me, Db.User other, int anonymous, int blockedAnonymous)
            throws StubServer.Fail {
        if (other == me) {
            throw new StubServer.Fail(10603, "cannot block yourself");
        }
        if (!db.blocked(me, other)) {
            Db.Block b = new Db.Block();
            b.id = db.nextId();
            b.userId = me.id;
            b.blockedId = other.id;
            b.anonymous = anonymous;
            b.blockedAnonymous = blockedAnonymous;
            db.blocks.put(b.id, b);
        }
    }

    static Db.Chat chatBetween(Db db, Db.User me, Db.User other, int anonymous, int type) {
        for (Db.Chat c : db.chats.values()) {
            if ((c.a == me.id && c.b == other.id || c.a == other.id && c.b == me.id) && c.anonymous == anonymous
                    && c.type == type) {
                return c;
            }
        }
        Db.Chat c = new Db.Chat();
        c.id = db.nextId();
        c.a = me.id;
        c.b = other.id;
        c.anonymous = anonymous;
        c.type = type;
        db.chats.put(c.id, c);
        return c;
    }

    private static int listCode(Db db, Db.Chat c, Db.User me) {
        if (c.type == 2) {
            return LIST_ANSWER_MATCH;
        }
        if (c.anonymous == 1) {
            return LIST_ANONYMOUS;
        }
        return db.friends(me, db.user(c.a == me.id ? c.b : c.a)) ? LIST_MAIN : LIST_STRANGER;
    }

    private static JsonObject category(String title, int n) {
        return o("title", title, "first_row", n > 0 ? String.valueOf(n) : "", "second_row", "");
    }

    private static Db.Chat chat(StubServer.Req r, long id) throws StubServer.Fail {
        Db.User me = r.me();
        Db.Chat c = r.db().chats.get(id);
        if (c == null || c.a != me.id && c.b != me.id) {
            throw new StubServer.Fail(StubServer.NOT_FOUND, "chat not found");
        }
        return c;
    }

    private static Db.Note note(StubServer.Req r, long id) throws StubServer.Fail {
        Db.Note n = r.db().notes.get(id);
        if (n == null || n.toId != r.me().id) {
            throw new StubServer.Fail(StubServer.NOT_FOUND, "notification not found");
        }
        return n;
    }

    private static Db.User byAccid(StubServer.Req r, String accid) throws StubServer.Fail {
        for (Db.User u : r.db().users.values()) {
            if (u.accid.equals(accid)) {
                return u;
            }
        }
        throw new StubServer.Fail(10126, "person not found");
    }

    private static int unread(Db db, Db.User me, int type) {
        int n = 0;
        for (Db.Note x : db.notes.values()) {
            n += x.toId == me.id && !x.read && (type < 0 || x.type == type) ? 1 : 0;
        }
        return n;
    }

    private static int unreadComments(Db db, Db.User me) {
        int n = 0;
        for (Db.AnswerComment c : db.answerComments.values()) {
            n += !c.read && db.answers.get(c.answerId).userId == me.id ? 1 : 0;
        }
        return n;
    }
}
