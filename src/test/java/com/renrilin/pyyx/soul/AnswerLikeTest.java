package com.renrilin.pyyx.soul;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrilin.common.router.AnswerRouter;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.dialog.AccostWhenMatchedDialog;
import com.renrilin.pyyx.greendao.IMMessage;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import activity.AnswerLikeActivity;
import activity.QuestionAnswerChatActivity;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J12: from a question's chat page, the users who liked my answer, and liking one of them back. */
@RunWith(RobolectricTestRunner.class)
public class AnswerLikeTest {

    /**
     * The signed-in user persists in UserPreferences across tests, so it is cleared after each
     * one.
     */
    @After
    public void clearUser() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    @Test
    public void listsWhoLikedMyAnswerAndLikesOneBack() {
        StubServer server = Backend.start();
        People people = new People(server);
        JsonObject asker = people.signUp();
        long question = people.ask(asker, "What did you eat today?");
        JsonObject other = people.signUp();
        people.answer(other, question, "Noodles");
        RecyclerView list = likersOfMyAnswer(server, people, other, question);
        // The one liker row shows other's answer text.
        assertEquals("Noodles", ((TextView) list.getChildAt(0).findViewById(R.id.textContext)).getText().toString());

        // Likes other back from the row's right-hand button.
        list.getChildAt(0).findViewById(R.id.imageRightButton).performClick();
        // Liked both ways now: the row's button is spent once the answer comes back.
        Backend.await(() -> !list.getChildAt(0).findViewById(R.id.imageRightButton).isEnabled());
        // Other's received likes then hold exactly one entry.
        assertEquals(1, likesOf(people, other, question).size());
    }

    @Test
    public void aGreetingTypedWhenMatchedIsSentInTheNewChat() {
        StubServer server = Backend.start();
        People people = new People(server);
        long question = people.ask(people.signUp(), "What did you eat today?");
        JsonObject other = people.signUp();
        people.answer(other, question, "Noodles");
        RecyclerView list = likersOfMyAnswer(server, people, other, question);
        // Liking back makes a match, which opens the greeting dialog awaited below.
        list.getChildAt(0).findViewById(R.id.imageRightButton).performClick();

        // Matched: the greeting typed in the match dialog goes out in the chat, new on this phone.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AccostWhenMatchedDialog);
        Dialog greet = ShadowDialog.getLatestDialog();
        ((EditText) greet.findViewById(R.id.edit_context)).setText("Rice too!");
        greet.findViewById(R.id.button_send).performClick();
        // The greeting counts as sent once any stored IMMessage holds its text; every message is
        // loaded and scanned each time the loop checks.
        Backend.await(() -> {
            for (IMMessage message : PyApplication.daoSession.getIMMessageDao().loadAll()) {
                if ("Rice too!".equals(message.getContent())) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * I answer the question too, other likes my answer, and from the question's chat page I open who liked it:
     * the liker list once it shows its one row.
     */
    private static RecyclerView likersOfMyAnswer(StubServer server, People people, JsonObject other, long question) {
        // Holds only my token, so it can be passed to People calls like the users People.signUp
        // returns.
        JsonObject me = new JsonObject();
        me.addProperty("token", Users.signUp(server, People.phone()).getToken());
        long mine = people.answer(me, question, "Rice");
        // Made with other's token on my answer, this is how other likes it before the pages open.
        people.call("/v4/answer/slide", People.token(other), "answer_id", String.valueOf(mine), "option", "1");

        Application app = RuntimeEnvironment.getApplication();
        AnswerRouter.INSTANCE.goAnswerDetailChat(question, "What did you eat today?");
        // The route starts the chat page asynchronously; peek waits without taking the intent,
        // which the build below takes.
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        QuestionAnswerChatActivity chat = Robolectric.buildActivity(QuestionAnswerChatActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The like icon's text must read "1", other's single like, before it is clicked.
        Backend.await(() -> "1".equals(((TextView) chat.findViewById(R.id.iconLike)).getText().toString()));
        chat.findViewById(R.id.iconLike).performClick();
        // The click starts the likes page at once, so no wait is needed here.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AnswerLikeActivity.class.getName(), opened.getComponent().getClassName());

        AnswerLikeActivity likes = Robolectric.buildActivity(AnswerLikeActivity.class, opened).setup().get();
        ViewPager pager = likes.findViewById(R.id.view_pager);
        // Waits for both of the pager's fragments, then takes the one at the current item, which
        // assumes fragment order matches page order.
        Backend.await(() -> likes.getSupportFragmentManager().getFragments().size() == 2);
        Fragment current = likes.getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
        RecyclerView list = current.getView().findViewById(R.id.recycler_view);
        // Returns only when the list holds exactly one row, so callers can use child 0.
        Backend.await(() -> list.getChildCount() == 1);
        return list;
    }

    /**
     * Raw backend list of likes the given user has received on the question, asked with that
     * user's token.
     */
    private static JsonArray likesOf(People people, JsonObject user, long question) {
        return people.call("/v4/resonance/getfellowmelist", People.token(user), "question_id", String.valueOf(question))
                .getAsJsonObject("data").getAsJsonArray("list");
    }
}
