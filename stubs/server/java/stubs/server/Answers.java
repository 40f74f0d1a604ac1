// Backend stand-in (StubServer), soul questions and answers: categories and the answer tag tree (data/questions.json),
// questions, answers with attachments, slide votes and mutual matches, answer comments, and share data.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Db.o;
import static stubs.server.Db.page;

final class Answers {
    static final int NOTE_MATCH = 4, CHAT_ANSWER_MATCH = 2, ANSWER_FIRST = 14008, ANSWER_GONE = 14001;

    static void register(StubServer s) {
        JsonObject data = StubServer.loadData("questions.json").getAsJsonObject();
        JsonArray categories = data.getAsJsonArray("categories");
        s.route("/v3/resonance/category", r -> o("list", categories));
        s.route("/v4/resonance/category", r -> o("list", categories));
        s.route("/v3/resonance/tagtree", r -> o("list", data.get("tag_tree")));
        s.route("/v1/resonance/getanswercase", r -> data.get("answer_cases"));
        s.route("/v3/resonance/questionAdd", r -> {
            Db.User me = r.me();
            Db.Question q = new Db.Question();
            q.id = r.db().nextId();
            q.name = r.need("name");
            q.categoryId = r.lng("category_id", categories.get(0).getAsJsonObject().get("id").getAsLong());
            q.creatorId = me.id;
            r.db().questions.put(q.id, q);
            return r.db().question(q, me);
        });
        s.route("/v4/resonance/getquestionlist", r -> page(questions(r, r.lng("category_id", 0)), r));
        s.route("/v4/resonance/myQuestions", r -> {
            long cat = r.lng("category_id", 0);
            JsonElement category = null;
            for (JsonElement c : categories) {
                category = c.getAsJsonObject().get("id").getAsLong() == cat ? c : category;
            }
            return o("list", questions(r, cat), "category", category, "my_progress", progress(r));
        });
        s.route("/v3/resonance/taskhistorylist", r -> {
            Db.User me = r.me();
            List<Object> list = new ArrayList<>();
            for (Db.Answer a : Db.reversed(r.db().answers.values())) {
                if (a.userId == me.id) {
                    list.add(r.db().question(r.db().questions.get(a.questionId), me));
                }
            }
            return page(list, r);
        });
        s.route("/v4/answer/add", r -> {
            Db.User me = r.me();
            Db.Question q = question(r, r.lng("question_id", 0));
            if (r.db().answerOf(q, me) != null) {
                throw new StubServer.Fail(10603, "already answered");
            }
            Db.Answer a = new Db.Answer();
            a.id = r.db().nextId();
            a.questionId = q.id;
            a.userId = me.id;
            write(r, a);
            r.db().answers.put(a.id, a);
            return r.db().answer(a, me, true);
        });
        s.route("/v4/answer/update", r -> {
            Db.User me = r.me();
            Db.Answer a = mine(r);
            java.util.Set<String> keep = new java.util.HashSet<>(java.util.Arrays.asList(r.str("attach_ids").split(",")));
            a.attachments.removeIf(t -> !keep.contains(String.valueOf(t.id)));
            write(r, a);
            a.updatedAt = Db.now();
            return r.db().answer(a, me, true);
        });
        s.route("/v4/answer/delete", r -> {
            Db.Answer a = mine(r);
            r.db().answers.remove(a.id);
            r.db().answerComments.values().removeIf(c -> c.answerId == a.id);
            return null;
        });
        s.route("/v4/answer/getinfo", r -> r.db().answer(answer(r, r.lng("answer_id", 0)), r.me(), true));
        s.route("/v1/answer/getquestionanswerinfo", r -> {
            Db.User me = r.me();
            Db.Answer a = answer(r, r.lng("answer_id", 0));
            return o("question", r.db().question(r.db().questions.get(a.questionId), me), "answer", r.db().answer(a, me, false));
        });
        s.route("/v1/answer/getmyanswerids", r -> {
            Db.User u = r.str("person_id").isEmpty() ? r.me() : r.person("person_id");
            List<Object> ids = new ArrayList<>();
            for (Db.Answer a : Db.reversed(r.db().answers.values())) {
                if (a.userId == u.id && (a.anonymous == 0 || u == r.me())) {
                    ids.add(a.id);
                }
            }
            return o("list", ids);
        });
        s.route("/v4/resonance/getslideanswerlist", r -> {
            Db.User me = r.me();
            Db.Question q = r.lng("question_id", 0) > 0 ? question(r, r.lng("question_id", 0))
                    : r.db().questions.get(r.lng("next_question_id", 0));
            // The page always shows a question: the next one with answers left to slide, else the first.
            q = q != null ? q : nextQuestion(r, 0);
            q = q != null || r.db().questions.isEmpty() ? q : r.db().questions.values().iterator().next();
            if (q == null) {
                throw new StubServer.Fail(StubServer.NOT_FOUND, "no questions yet");
            }
            List<Object> list = new ArrayList<>();
            for (Db.Answer a : others(r, q)) {
                if (!a.votes.containsKey(me.id)) {
                    list.add(r.db().answer(a, me, false));
                }
            }
            Db.Question next = nextQuestion(r, q.id);
            Db.Answer mine = r.db().answerOf(q, me);
            return o("list", list, "question_data", r.db().question(q, me),
                    "my_answer", mine == null ? null : r.db().answer(mine, me, false), "my_progress", progress(r),
                    "slide_plan", null, "next_question_id", next == null ? 0 : next.id, "share", null,
                    "tips", new JsonArray(), "dislike_tip", "");
        });
        s.route("/v4/answer/slide", r -> {
            Db.User me = r.me();
            Db.Answer a = answer(r, r.lng("answer_id", 0));
            if (a.userId == me.id) {
                throw new StubServer.Fail(10603, "cannot vote on your own answer");
            }
            if (r.db().answerOf(r.db().questions.get(a.questionId), me) == null) {
                throw new StubServer.Fail(ANSWER_FIRST, "answer the question first");
            }
            a.votes.put(me.id, r.num("option", 0) == 1 ? 1 : 0);
            boolean bingo = r.db().bingo(a, me);
            Db.User owner = r.db().user(a.userId);
            if (bingo) { // a match for both of them, each notice naming the other person (its row opens a chat with them)
                String question = r.db().questions.get(a.questionId).name;
                r.db().notify(owner, me, NOTE_MATCH, me.personId, 2, me.name, question);
                r.db().notify(me, owner, NOTE_MATCH, owner.personId, 2, owner.name, question);
                Messages.chatBetween(r.db(), me, owner, 1, CHAT_ANSWER_MATCH);
            }
            return o("bingo", bingo, "person", bingo ? r.db().writer(owner, a.anonymous, me) : null);
        });
        s.route("/v4/resonance/getanswerlist", r -> {
            Db.User me = r.me();
            Db.Question q = r.lng("question_id", 0) > 0 ? question(r, r.lng("question_id", 0))
                    : r.db().questions.get(answer(r, r.lng("answer_id", 0)).questionId);
            List<Object> list = new ArrayList<>();
            for (Db.Answer a : others(r, q)) {
                list.add(r.db().answer(a, me, false));
            }
            Db.Answer mine = r.db().answerOf(q, me);
            return o("question", r.db().question(q, me), "scroll_time", 4,
                    "my_answer", mine == null ? null : r.db().answer(mine, me, false), "list", list);
        });
        s.route("/v4/resonance/getfellowmelist", r -> {
            Db.User me = r.me();
            long id = r.lng("question_id", 0);
            List<Object> list = new ArrayList<>();
            // Without a question id: those who liked any of my answers.
            for (Db.Question q : id > 0 ? java.util.Collections.singletonList(question(r, id)) : r.db().questions.values()) {
                Db.Answer mine = r.db().answerOf(q, me);
                for (Db.Answer a : others(r, q)) {
                    if (mine != null && Integer.valueOf(1).equals(mine.votes.get(a.userId))) {
                        list.add(r.db().answer(a, me, false));
                    }
                }
            }
            return page(list, r);
        });
        s.route("/v3/resonance/resonanceme", r -> resonance(r, true));
        s.route("/v3/resonance/myresonance", r -> resonance(r, false));
        s.route("/v3/resonance/myAnswers", r -> {
            Db.User me = r.me();
            List<Object> list = new ArrayList<>();
            for (Db.Answer a : Db.reversed(r.db().answers.values())) {
                if (a.userId == me.id) {
                    list.add(r.db().answer(a, me, true));
                }
            }
            return page(list, r);
        });
        comments(s);
        s.route("/v3/resonance/answerreport", r -> {
            r.db().reports.add(o("source", "answer", "source_id", answer(r, r.lng("answer_id", 0)).id,
                    "type", r.str("type"), "by", r.me().id));
            return null;
        });
        s.route("/v1/answer/getanswershare", r -> {
            Db.Answer a = answer(r, r.lng("answer_id", 0));
            return o("qr_code", People.qrImage(r, "pages/answer?answer_id=" + a.id));
        });
        s.route("/v1/answer/getquestionshare", r -> {
            Db.User me = r.me();
            Db.Question q = question(r, r.lng("question_id", 0));
            return o("list", shared(r, me), "question_data", r.db().question(q, me),
                    "qr_code", People.qrImage(r, "pages/question?question_id=" + q.id));
        });
        s.route("/v1/answer/getshareanswerimg", r -> {
            Db.User me = r.me();
            Db.Question q = question(r, r.lng("question_id", 0));
            return o("share_url", "", "title", q.name, "desc", "", "icon", "", "user_name", me.name, "path", "");
        });
    }

    private static void comments(StubServer s) {
        s.route("/v3/resonance/commentList", r -> {
            Db.User me = r.me();
            Db.Answer a = answer(r, r.lng("answer_id", 0));
            List<Object> list = new ArrayList<>();
            for (Db.AnswerComment c : r.db().answerComments.values()) {
                if (c.answerId == a.id) {
                    list.add(r.db().answerComment(c, me));
                }
            }
            return page(list, r);
        });
        s.route("/v3/resonance/commentAdd", r -> {
            Db.User me = r.me();
            Db.Answer a = answer(r, r.lng("answer_id", 0));
            Db.AnswerComment c = new Db.AnswerComment();
            c.id = r.db().nextId();
            c.answerId = a.id;
            c.userId = me.id;
            c.content = r.need("content");
            c.anonymous = r.num("is_anonymous", 0);
            c.replyId = r.lng("comment_id", 0);
            c.read = a.userId == me.id;
            r.db().answerComments.put(c.id, c);
            return r.db().answerComment(c, me);
        });
        s.route("/v3/resonance/commentDelete", r -> {
            Db.User me = r.me();
            Db.AnswerComment c = comment(r);
            if (c.userId != me.id && r.db().answers.get(c.answerId).userId != me.id) {
                throw new StubServer.Fail(10603, "no permission");
            }
            r.db().answerComments.remove(c.id);
            return null;
        });
        s.route("/v3/resonance/commentAll", r -> {
            Db.User me = r.me();
            List<Object> list = new ArrayList<>();
            for (Db.AnswerComment c : Db.reversed(r.db().answerComments.values())) {
                Db.Answer a = r.db().answers.get(c.answerId);
                Db.AnswerComment reply = r.db().answerComments.get(c.replyId);
                if (c.userId != me.id && (a.userId == me.id || reply != null && reply.userId == me.id)) {
                    list.add(r.db().answerComment(c, me));
                }
            }
            return page(list, r);
        });
        s.route("/v3/resonance/delreadstatus", r -> {
            r.me();
            comment(r).read = true;
            return null;
        });
        s.route("/v1/resonance/reportComment", r -> {
            r.db().reports.add(o("source", "answer_comment", "source_id", comment(r).id, "type", r.str("type"),
                    "by", r.me().id));
            return null;
        });
    }

    private static Db.Question question(StubServer.Req r, long id) throws StubServer.Fail {
        Db.Question q = r.db().questions.get(id);
        if (q == null) {
            throw new StubServer.Fail(StubServer.NOT_FOUND, "question not found");
        }
        return q;
    }

    private static Db.Answer answer(StubServer.Req r, long id) throws StubServer.Fail {
        Db.Answer a = r.db().answers.get(id);
        if (a == null) {
            throw new StubServer.Fail(ANSWER_GONE, "answer deleted");
        }
        return a;
    }

    private static Db.Answer mine(StubServer.Req r) throws StubServer.Fail {
        Db.Answer a = answer(r, r.lng("answer_id", 0));
        if (a.userId != r.me().id) {
            throw new StubServer.Fail(10603, "no permission");
        }
        return a;
    }

    private static Db.AnswerComment comment(StubServer.Req r) throws StubServer.Fail {
        Db.AnswerComment c = r.db().answerComments.get(r.lng("comment_id", 0));
        if (c == null) {
            throw new StubServer.Fail(StubServer.NOT_FOUND, "comment not found");
        }
        return c;
    }

    private static void write(StubServer.Req r, Db.Answer a) throws StubServer.Fail {
        a.attachments.addAll(Uploads.attachments(r, "file", r.json("voice_len")));
        a.content = r.str("content");
        if (a.content.trim().isEmpty() && a.attachments.isEmpty()) {
            throw new StubServer.Fail(StubServer.EMPTY_FIELD, "content is empty");
        }
        a.anonymous = r.num("anonymous", a.anonymous);
        JsonElement tagIds = r.json("tag_tree_ids");
        if (tagIds != null && tagIds.isJsonArray()) {
            a.tagTreeIds = tagIds;
        }
    }

    private static List<Object> questions(StubServer.Req r, long category) throws StubServer.Fail {
        Db.User me = r.me();
        List<Object> list = new ArrayList<>();
        // Newest first.
        for (Db.Question q : Db.reversed(r.db().questions.values())) {
            if (category <= 0 || q.categoryId == category) {
                list.add(r.db().question(q, me));
            }
        }
        return list;
    }

    /** Other users' answers to the question, filtered by the sex param when given. */
    private static List<Db.Answer> others(StubServer.Req r, Db.Question q) throws StubServer.Fail {
        Db.User me = r.me();
        int sex = r.num("sex", -1);
        List<Db.Answer> list = new ArrayList<>();
        for (Db.Answer a : r.db().answers.values()) {
            Db.User u = r.db().user(a.userId);
            if (a.questionId == q.id && u != me && (sex < 0 || u.sex == sex) && !r.db().blocked(me, u)) {
                list.add(a);
            }
        }
        return list;
    }

    /** The first question after `after` that has answers by others I have not voted on. */
    private static Db.Question nextQuestion(StubServer.Req r, long after) throws StubServer.Fail {
        Db.User me = r.me();
        for (Db.Question q : r.db().questions.values()) {
            if (q.id == after) {
                continue;
            }
            for (Db.Answer a : others(r, q)) {
                if (!a.votes.containsKey(me.id)) {
                    return q;
                }
            }
        }
        return null;
    }

    private static JsonObject progress(StubServer.Req r) throws StubServer.Fail {
        Db.User me = r.me();
        int done = 0;
        for (Db.Answer a : r.db().answers.values()) {
            done += a.userId == me.id ? 1 : 0;
        }
        int total = r.db().questions.size();
        return o("total_num", total, "completed_num", done, "level", 1, "finish", total > 0 && done >= total ? 1 : 0,
                "read_num", 0, "get_read_num", 0);
    }

    /** resonanceme: others' answers whose writers liked my answer; myresonance: answers I liked. */
    private static JsonObject resonance(StubServer.Req r, boolean toMe) throws StubServer.Fail {
        Db.User me = r.me();
        List<Object> list = new ArrayList<>();
        for (Db.Answer a : Db.reversed(r.db().answers.values())) {
            if (a.userId == me.id) {
                continue;
            }
            Db.Answer mine = r.db().answerOf(r.db().questions.get(a.questionId), me);
            boolean hit = toMe ? mine != null && Integer.valueOf(1).equals(mine.votes.get(a.userId))
                    : Integer.valueOf(1).equals(a.votes.get(me.id));
            if (hit) {
                list.add(r.db().answer(a, me, true));
            }
        }
        return page(list, r);
    }

    private static List<Object> shared(StubServer.Req r, Db.User me) throws StubServer.Fail {
        List<Object> list = new ArrayList<>();
        JsonElement ids = r.json("answer_ids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                list.add(r.db().answer(answer(r, id.getAsLong()), me, false));
            }
        }
        return list;
    }
}
