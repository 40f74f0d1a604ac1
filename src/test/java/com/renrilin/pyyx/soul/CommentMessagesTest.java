package com.renrilin.pyyx.soul;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.answer.AnswerCommentMessageListActivity;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.activities.NotificationActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import activity.AnswerDetailActivity;
import activity.PersonHomePageActivity;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J17: a push about a comment on my answer opens the list of comments on my answers; a comment opens my answer, its
 * commenter's avatar the commenter's page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentMessagesTest {

    @After
    public void clearUser() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    @Test
    public void aPushOpensTheCommentsOnMyAnswers() {
        StubServer server = Backend.start();
        People people = new People(server);
        JsonObject asker = people.signUp();
        long question = people.ask(asker, "What did you eat today?");
        JsonObject other = people.signUp();
        JsonObject me = new JsonObject();
        me.addProperty("token", Users.signUp(server, People.phone()).getToken());
        long mine = people.answer(me, question, "Rice");
        long comment = people.call("/v3/resonance/commentAdd", People.token(other), "answer_id", String.valueOf(mine),
                "content", "With chili?").getAsJsonObject("data").get("id").getAsLong();

        Application app = RuntimeEnvironment.getApplication();
        // The notification of the push opens Main, then the page the push names.
        Intent push = new Intent("com.brivivan.android.action.getui.view").putExtra("KEY_GETUI_MESSAGE",
                new GTTransmitMessage(null, null, "{\"cmd\":\"open\",\"src\":\"answer\"}".getBytes(StandardCharsets.UTF_8)));
        Robolectric.buildActivity(NotificationActivity.class, push).create();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AnswerCommentMessageListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        AnswerCommentMessageListActivity page = Robolectric.buildActivity(AnswerCommentMessageListActivity.class, opened)
                .setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getChildCount() == 1);
        assertEquals("With chili?", ((TextView) list.getChildAt(0).findViewById(R.id.text_content)).getText().toString());
        // The commenter's avatar opens the commenter's page.
        list.getChildAt(0).findViewById(R.id.image_avatar).performClick();
        assertEquals(other.get("person_id").getAsLong(), shadowOf(app).getNextStartedActivity()
                .getLongExtra(PersonHomePageActivity.KEY_PERSON_ID, 0));

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The comment is marked read on the backend.
        Backend.await(() -> read(people, other, mine, comment));
        // My answer opens with its comments, which the page's refresh layout starts loading 400 ms on (the host's
        // clock moves only when told to).
        RecyclerView answer = Robolectric.buildActivity(AnswerDetailActivity.class, detail).setup().get()
                .findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Backend.await(() -> shows(answer, R.id.text_answer_content, "Rice") && shows(answer, R.id.text_content, "With chili?"));
    }

    private static boolean shows(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return true;
            }
        }
        return false;
    }

    private static boolean read(People people, JsonObject user, long answer, long comment) {
        for (com.google.gson.JsonElement c : people.call("/v3/resonance/commentList", People.token(user), "answer_id",
                String.valueOf(answer)).getAsJsonObject("data").getAsJsonArray("list")) {
            if (c.getAsJsonObject().get("id").getAsLong() == comment) {
                return c.getAsJsonObject().get("read").getAsBoolean();
            }
        }
        return false;
    }
}
