// In-memory store of the backend stand-in (StubServer): every record the endpoints write, and the JSON views of them
// with the keys the app's model classes read.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Db {
    static final int PAGE_SIZE = 20;

    private long ids = 1000;

    final Map<String, String> codes = new HashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Tag> tags = new LinkedHashMap<>();
    final Map<Long, Imp> imps = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Long, Question> questions = new LinkedHashMap<>();
    final Map<Long, Answer> answers = new LinkedHashMap<>();
    final Map<Long, AnswerComment> answerComments = new LinkedHashMap<>();
    final Map<Long, FriendRequest> requests = new LinkedHashMap<>();
    final Map<Long, Chat> chats = new LinkedHashMap<>();
    final Map<Long, Note> notes = new LinkedHashMap<>();
    final Map<Long, Block> blocks = new LinkedHashMap<>();
    final List<Visit> visits = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** "a>b" for person a following person b. */
    final Set<String> follows = new HashSet<>();

    long nextId() {
        return ++ids;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String stamp(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    static final class User {
        long id, personId;
        String phone, password, token = "";
        int areaCode = 86, state = 1, sex = -1, stealth;
        boolean anonSaved, avatarRejected;
        String name = "", birthday = "", avatar = "", anonName = "", personKey = "";
        String country = "", province = "", city = "", district = "";
        String accid = "", imToken = "", deviceToken = "";
        final Map<String, Integer> settings = new LinkedHashMap<>();
        final Set<Long> notLiked = new HashSet<>();
        final List<JsonElement> contacts = new ArrayList<>();
        long createdAt = now();
    }

    static final class Tag {
        long id, personId, createdAt = now(), updatedAt = now();
        String name;
        int type;
        /** Seen by its owner only (self_visible), as set by StubServer.hideTag. */
        boolean selfVisible;
    }

    static final class Attachment {
        long id;
        int type, width, height;
        String url;
        long voiceLength;
    }

    static final class Imp {
        long id, personId, writerId, tagId, createdAt = now(), subjectId;
        String text = "", subjectType = "";
        int anonymous;
        List<Attachment> attachments = new ArrayList<>();
        final Set<Long> likes = new HashSet<>();
        int views;
    }

    static final class Comment {
        long id, impId, writerId, replyId, createdAt = now();
        String text = "";
        int anonymous;
        final Set<Long> likes = new HashSet<>();
    }

    static final class Question {
        long id, categoryId, creatorId;
        String name;
    }

    static final class Answer {
        long id, questionId, userId, updatedAt = now();
        String content = "";
        int anonymous;
        List<Attachment> attachments = new ArrayList<>();
        JsonElement tagTreeIds = new JsonArray();
        /** user id to option: 1 like, 0 dislike. */
        final Map<Long, Integer> votes = new LinkedHashMap<>();
    }

    static final class AnswerComment {
        long id, answerId, userId, replyId, createdAt = now();
        String content = "";
        int anonymous;
        boolean read;
    }

    static final class FriendRequest {
        long id, fromId, toId, addTime = now();
        int from;
        String text = "";
    }

    static final class Chat {
        long id, a, b, updatedAt = now(), createdAt = now();
        int anonymous, type;
        /** Per user who cleared the chat, the id of the last kept message then: their history starts after it. */
        final Map<Long, Long> clearedTo = new HashMap<>();
    }

    static final class Note {
        long id, toId, fromId, srcId, updatedAt = now();
        int type, srcType;
        String title = "", text = "";
        boolean read;
    }

    static final class Block {
        long id, userId, blockedId, createdAt = now();
        int anonymous, blockedAnonymous;
    }

    static final class Visit {
        long visitorId, ownerId, at = now();
    }

    User newUser(String phone, int areaCode, String password) {
        User u = new User();
        u.id = nextId();
        u.personId = nextId();
        u.phone = phone;
        u.areaCode = areaCode;
        u.password = password;
        u.personKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        u.accid = "acc" + u.id;
        u.imToken = UUID.randomUUID().toString();
        for (String k : new String[]{"new_imp", "new_tag", "chat_message", "participate_imp", "notification_sound"}) {
            u.settings.put(k, 1);
        }
        u.settings.put("disturb", 0);
        u.settings.put("nearby", 1);
        users.put(u.id, u);
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** By person id, user id or person key. */
    User byPerson(String idOrKey) {
        for (User u : users.values()) {
            if (String.valueOf(u.personId).equals(idOrKey) || u.personKey.equals(idOrKey)) {
                return u;
            }
        }
        for (User u : users.values()) {
            if (String.valueOf(u.id).equals(idOrKey)) {
                return u;
            }
        }
        return null;
    }

    User user(long id) {
        return users.get(id);
    }

    String session(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(u.token, u);
        return u.token;
    }

    boolean follows(User a, User b) {
        return follows.contains(a.personId + ">" + b.personId);
    }

    boolean friends(User a, User b) {
        return follows(a, b) && follows(b, a);
    }

    String relation(User me, User other) {
        if (me == null || me == other) {
            return "none";
        }
        boolean out = follows(me, other), in = follows(other, me);
        return out && in ? "friend" : out ? "following" : in ? "fans" : "none";
    }

    boolean blocked(User a, User b) {
        for (Block k : blocks.values()) {
            if (k.userId == a.id && k.blockedId == b.id) {
                return true;
            }
        }
        return false;
    }

    Tag tagOf(long personId, String name) {
        for (Tag t : tags.values()) {
            if (t.personId == personId && t.name.equals(name)) {
                return t;
            }
        }
        return null;
    }

    Tag addTag(long personId, String name, int type) {
        Tag t = tagOf(personId, name);
        if (t == null) {
            t = new Tag();
            t.id = nextId();
            t.personId = personId;
            t.name = name;
            t.type = type;
            tags.put(t.id, t);
        }
        return t;
    }

    void notify(User to, User from, int type, long srcId, int srcType, String title, String text) {
        if (to == null || to == from) {
            return;
        }
        Note n = new Note();
        n.id = nextId();
        n.toId = to.id;
        n.fromId = from == null ? 0 : from.id;
        n.type = type;
        n.srcId = srcId;
        n.srcType = srcType;
        n.title = title;
        n.text = text;
        notes.put(n.id, n);
        Messages.pushNote(this, n);
    }

    // ---- JSON views ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) {
                a.add(el(x));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** The {page,has_more,list} shape, PAGE_SIZE (or `limit`) a page. */
    static JsonObject page(List<?> all, StubServer.Req r) {
        int size = r.num("limit", PAGE_SIZE) > 0 ? r.num("limit", PAGE_SIZE) : PAGE_SIZE;
        int p = r.page(), from = Math.min(all.size(), (p - 1) * size), to = Math.min(all.size(), from + size);
        return o("page", p, "has_more", to < all.size(), "list", new ArrayList<Object>(all.subList(from, to)));
    }

    static <T> List<T> reversed(java.util.Collection<T> c) {
        List<T> l = new ArrayList<>(c);
        java.util.Collections.reverse(l);
        return l;
    }

    /** Region ids to names, from data/regions.json. */
    final Map<String, String> regionNames = new HashMap<>();

    JsonObject location(User u) {
        String country = region(u.country), province = region(u.province), city = region(u.city);
        String district = region(u.district);
        // Named as the app's area picker names a place: by its last two levels.
        String area = !u.district.isEmpty() ? (city.isEmpty() ? province : city) + " " + district
                : !u.city.isEmpty() ? (province.isEmpty() ? country : province) + " " + city
                : !u.province.isEmpty() ? country + " " + province : country;
        return o("country", o("id", u.country, "name", country), "province", o("id", u.province, "name", province),
                "city", o("id", u.city, "name", city), "district", o("id", u.district, "name", district),
                "area", area.trim());
    }

    private String region(String id) {
        return regionNames.getOrDefault(id, id);
    }

    static int age(String birthday) {
        try {
            int year = Integer.parseInt(birthday.substring(0, 4));
            return Math.max(0, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - year);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * A named person as I see them. The key (the address of their anonymous identity) comes with my own person only: the
     * app opens a person's page by the key it holds. Someone in stealth is not online to others.
     */
    JsonObject person(User u, User me) {
        JsonObject p = o("id", u.personId, "person_id", u.personId, "user_id", u.id,
                "name", u.name, "anonymous_name", u.anonName, "sex", u.sex, "birthday", u.birthday,
                "avatar", u.avatar, "avatar_is_audit", u.avatarRejected ? 0 : 1, "age", age(u.birthday), "address", location(u),
                "text", "", "distance", "", "dist", "", "constellation", "", "friend_desc", "",
                "is_app_user", true, "is_reg_app", true, "online", u == me || u.stealth == 0 ? 1 : 0, "last_activity", "",
                "stealth", u.stealth, "relation", relation(me, u), "can_request", me != null && me != u && !follows(me, u),
                "already_apply_friend", me != null && follows(u, me)); // they asked me: "wants to know me"
        if (u == me) {
            p.addProperty("person_key", u.personKey);
        }
        return p;
    }

    JsonObject anonymousPerson(User u) {
        return o("person_key", u.personKey, "name", u.anonName, "avatar", "", "sex", u.sex, "age", age(u.birthday),
                "distance", "", "online", 1, "last_activity", "", "saved", u.anonSaved, "stealth", u.stealth);
    }

    /** The writer of anonymous content: only the anonymous identity. */
    JsonObject writer(User u, int anonymous, User me) {
        if (anonymous == 0 || u == me) {
            return person(u, me);
        }
        return o("id", -1, "person_key", u.personKey, "name", u.anonName, "anonymous_name", u.anonName, "sex", u.sex,
                "avatar", "", "relation", "none");
    }

    JsonObject user(User u) {
        return o("id", u.id, "person_id", u.personId, "token", u.token, "area_code", u.areaCode, "name", u.name,
                "state", u.state, "person", person(u, u), "sex", u.sex, "birthday", u.birthday, "avatar", u.avatar,
                "age", String.valueOf(age(u.birthday)), "area", location(u).get("area"), "address", location(u),
                "bind_weixin", false, "anonymous_person", anonymousPerson(u));
    }

    static JsonArray attachments(List<Attachment> list, long ownerId) {
        JsonArray a = new JsonArray();
        for (Attachment t : list) {
            a.add(o("id", t.id, "imp_id", ownerId, "user_id", 0, "type", t.type, "url", t.url, "width", t.width,
                    "height", t.height, "whratio", t.height == 0 ? 1.0 : (double) t.width / t.height,
                    "voice_length", t.voiceLength));
        }
        return a;
    }

    int impCount(Tag t) {
        int n = 0;
        for (Imp i : imps.values()) {
            n += i.tagId == t.id ? 1 : 0;
        }
        return n;
    }

    JsonObject tag(Tag t, User me) {
        User owner = byPerson(String.valueOf(t.personId));
        boolean mine = owner != null && owner == me;
        return o("id", t.id, "name", t.name, "desc", "", "imp_num", impCount(t), "imp_updated_at", t.updatedAt,
                "created_at", t.createdAt, "updated_at", t.updatedAt, "type", t.type, "url", "", "more_imps", false,
                "want_to_see_num", "0", "can_edit", mine, "is_invite", 0, "self_visible", t.selfVisible ? 1 : 0, "top", 0);
    }

    JsonObject imp(Imp i, User me) {
        User owner = byPerson(String.valueOf(i.personId)), writer = user(i.writerId);
        Tag t = tags.get(i.tagId);
        List<Object> said = new ArrayList<>(); // a feed row shows the last three
        for (Comment c : comments.values()) {
            if (c.impId == i.id) {
                said.add(comment(c, me));
            }
        }
        JsonArray likers = new JsonArray();
        for (Long id : i.likes) {
            likers.add(person(user(id), me));
        }
        boolean mine = me != null && (me == writer || me == owner);
        return o("id", i.id, "tag_id", i.tagId, "text", i.text, "anonymous", i.anonymous,
                "person", owner == null ? null : person(owner, me), "writer", writer(writer, i.anonymous, me),
                "owner_person_id", i.personId, "write_person_id", writer.personId, "person_id", i.personId,
                "user_id", writer.id, "tag", t == null ? null : tag(t, me), "attachments", attachments(i.attachments, i.id),
                "like_num", i.likes.size(), "liked", me != null && i.likes.contains(me.id),
                "self_like_num", me != null && i.likes.contains(me.id) ? 1 : 0, "like_persons", likers,
                "comment_num", said.size(), "comments", said.subList(Math.max(0, said.size() - 3), said.size()),
                "view_num", i.views, "created_at", i.createdAt,
                "subject", i.subjectId == 0 ? null : Impressions.subject(i.subjectId, i.subjectType),
                "can_edit", me == writer, "can_delete", mine, "can_move", mine,
                "self_visible", t != null && t.selfVisible ? 1 : 0, "top", 0, "hide_comments", 0, "state", 1);
    }

    JsonObject comment(Comment c, User me) {
        Comment reply = comments.get(c.replyId);
        return o("id", c.id, "imp_id", c.impId, "text", c.text, "anonymous", c.anonymous,
                "writer", writer(user(c.writerId), c.anonymous, me),
                "at_user", reply == null ? o("id", 0, "name", "") : writer(user(reply.writerId), reply.anonymous, me),
                "reply_comment_id", c.replyId, "like_num", c.likes.size(), "liked", me != null && c.likes.contains(me.id),
                "self_like_num", 0, "chat_id", 0, "created_at", c.createdAt, "updated_at", c.createdAt);
    }

    int answerNum(Question q) {
        int n = 0;
        for (Answer a : answers.values()) {
            n += a.questionId == q.id ? 1 : 0;
        }
        return n;
    }

    Answer answerOf(Question q, User u) {
        for (Answer a : answers.values()) {
            if (a.questionId == q.id && a.userId == u.id) {
                return a;
            }
        }
        return null;
    }

    JsonObject question(Question q, User me) {
        return question(q, me, true);
    }

    /** A question, with my answer to it when withAnswer (an answer's own question leaves it out). */
    JsonObject question(Question q, User me, boolean withAnswer) {
        Answer mine = me == null ? null : answerOf(q, me);
        return o("id", q.id, "name", q.name, "category_id", q.categoryId, "type", 0, "anonymous", 0,
                "answered", mine != null, "answer", mine == null || !withAnswer ? null : answer(mine, me, false),
                "answer_num", String.valueOf(answerNum(q)), "no_read_num", 0, "trigger_num", 0, "resonance_me_num", 0,
                "read", 1, "level_id", 1, "is_voice", 1);
    }

    boolean bingo(Answer a, User me) {
        Answer mine = me == null ? null : answerOf(questions.get(a.questionId), me);
        return mine != null && mine != a && Integer.valueOf(1).equals(a.votes.get(me.id))
                && Integer.valueOf(1).equals(mine.votes.get(a.userId));
    }

    /** An answer with its question; the question carries my own answer when questionWithAnswer. */
    JsonObject answer(Answer a, User me, boolean questionWithAnswer) {
        User owner = user(a.userId);
        int yes = 0;
        for (int v : a.votes.values()) {
            yes += v;
        }
        boolean voice = false;
        for (Attachment t : a.attachments) {
            voice |= t.type == 2;
        }
        Question q = questions.get(a.questionId);
        return o("id", a.id, "question_id", a.questionId, "question", question(q, me, questionWithAnswer),
                "content", a.content, "person_id", owner.personId, "person", writer(owner, a.anonymous, me),
                "anonymous", a.anonymous, "attachment", attachments(a.attachments, a.id), "tag_tree_ids", a.tagTreeIds,
                "yes_num", yes, "no_num", a.votes.size() - yes, "view_num", 0, "bingo", bingo(a, me), "bingo_num", 0,
                "is_yes", me != null && Integer.valueOf(1).equals(a.votes.get(me.id)), "is_mine", me == owner ? 1 : 0,
                "is_slide", me != null && a.votes.containsKey(me.id), "is_voice", voice ? 1 : 0, "locked", false,
                "is_share", true, "state", 1, "updated_at", stamp(a.updatedAt), "last_activity", "");
    }

    JsonObject answerComment(AnswerComment c, User me) {
        User u = user(c.userId);
        AnswerComment reply = answerComments.get(c.replyId);
        User ru = reply == null ? null : user(reply.userId);
        return o("id", c.id, "answer_id", c.answerId, "answerId", c.answerId, "content", c.content,
                "is_anonymous", c.anonymous, "person_id", u.personId, "person", writer(u, c.anonymous, me),
                "reply_person_id", ru == null ? 0 : ru.personId,
                "reply_person", ru == null ? null : writer(ru, reply.anonymous, me), "reply_comment_id", c.replyId,
                "chat_id", 0, "is_mine", u == me ? 1 : 0, "read", c.read, "type", 0, "created_at", stamp(c.createdAt),
                "created_time", c.createdAt, "answer_data", answer(answers.get(c.answerId), me, true));
    }

    JsonObject chatUser(User u, int anonymous) {
        return o("user_id", u.id, "person_id", anonymous == 1 ? -1 : u.personId,
                "person_key", anonymous == 1 ? u.personKey : null, // an anonymous chat's people are addressed by key
                "name", anonymous == 1 ? u.anonName : u.name, "avatar", anonymous == 1 ? "" : u.avatar, "sex", u.sex,
                "age", age(u.birthday), "im_accid", u.accid, "anonymous", anonymous);
    }

    JsonObject chat(Chat c, User me) {
        User other = user(c.a == me.id ? c.b : c.a);
        return o("id", c.id, "anonymous", c.anonymous, "me", chatUser(me, c.anonymous), "with", chatUser(other, c.anonymous),
                "last_message", null, "is_friend", friends(me, other) ? 1 : 0, "blocked", blocked(other, me) ? 1 : 0,
                "blocking", blocked(me, other) ? 1 : 0, "am_i_stranger", follows(other, me) ? 0 : 1,
                "chat_type", c.type, "created_at", c.createdAt, "updated_at", c.updatedAt);
    }

    /** Praises ("zanzan"): a sender picks a person for a question in a group. */
    final List<Praise> praises = new ArrayList<>();
    /** Each user's praise invitation QR code URL; "user id>group id" for a group the user left. */
    final Map<Long, String> praiseQrCodes = new HashMap<>();
    final Set<String> praiseGroupsLeft = new HashSet<>();

    static final class Praise {
        long id, fromId, toId, questionId, createdAt = now();
        String groupId;
        boolean read, locked;
        /** The person ids the sender chose from. */
        final List<Long> items = new ArrayList<>();
    }
}
