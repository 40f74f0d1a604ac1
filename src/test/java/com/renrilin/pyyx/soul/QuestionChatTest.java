/*
 * Exercises the question chat screen against the local server that Backend starts. setUp creates
 * an asker, one question and another user's answer "Noodles", plus a user from Users.signUp whose
 * token is copied into me. Each test answers as me or does not, then opens the screen through
 * open(), which routes through AnswerRouter and builds the activity from the started intent. It
 * waits with Backend.await until rows appear, then acts on them. Results are checked on screen and
 * also on the server through likesOfOther.
 */
package com.renrilin.pyyx.soul;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrilin.common.router.AnswerRouter;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.answer.QuestionAnswerEditActivity;
import com.renrilin.pyyx.fragments.dialog.ImageAlertDialog;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import activity.QuestionAnswerChatActivity;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11: a question's chat page (route /answer/answerChatDetail) shows other users' answers from the backend stand-in;
 * liking one records my vote, but only once I have answered the question myself.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionChatTest {

    @After
    public void clearUser() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    /**
     * Makes users, questions and answers through server calls. It is rebuilt for each test on the
     * one server that Backend.start keeps.
     */
    private People people;
    /**
     * Writer of "Noodles", the row every test expects to see; likesOfOther reads likes with this
     * user's token.
     */
    private JsonObject other;
    /**
     * Holds only a token property, which is all that People.answer and People.token read of a user
     * here.
     */
    private JsonObject me;
    /**
     * Id of the question every test opens; open() routes to it and likesOfOther filters by it.
     */
    private long question;

    @Before
    public void setUp() {
        // The server is shared with earlier tests, so the tests key on this question's id rather
        // than on totals.
        StubServer server = Backend.start();
        people = new People(server);
        JsonObject asker = people.signUp();
        question = people.ask(asker, "What did you eat today?");
        other = people.signUp();
        people.answer(other, question, "Noodles");
        // Only the token of this user is carried into me; the User object is not kept.
        User user = Users.signUp(server, People.phone());
        me = new JsonObject();
        me.addProperty("token", user.getToken());
    }

    /** At a phone's size the answer shows in its bubble beside the writer's avatar. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void readsAnotherUsersAnswerAndLikesIt() {
        // Answering first is what lets the later like go through; the next test covers the case
        // without it.
        people.answer(me, question, "Rice");
        QuestionAnswerChatActivity page = open();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // One row, although two answers exist: the list shows the other user's answer and not my
        // own "Rice".
        Backend.await(() -> list.getChildCount() == 1);
        assertEquals("Noodles", ((TextView) list.getChildAt(0).findViewById(R.id.textContext)).getText().toString());
        View bubble = list.getChildAt(0).findViewById(R.id.layoutContent);
        // A non-zero height only proves layout because the Config qualifiers give the screen a
        // real size.
        assertTrue(bubble.getHeight() > 0 && bubble.findViewById(R.id.textContext) != null);

        // imageRightButton is the row's like control; a like that succeeds disables it, and the
        // next wait polls for exactly that.
        list.getChildAt(0).findViewById(R.id.imageRightButton).performClick();
        Backend.await(() -> !list.getChildAt(0).findViewById(R.id.imageRightButton).isEnabled());
        // The other user now sees that I like their answer.
        assertEquals(1, likesOfOther().size());
        // The like appears as my answer's content, so the server links the like to my answer on
        // the same question.
        assertEquals("Rice", likesOfOther().get(0).getAsJsonObject().get("content").getAsString());
    }

    /** At a phone's size the request to answer first is a dialog wide enough to read, with its two buttons. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLikeBeforeAnsweringAsksForMyAnswerFirst() {
        QuestionAnswerChatActivity page = open();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.imageRightButton).performClick();
        Backend.await(() -> !page.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof ImageAlertDialog);
        View dialog = page.getSupportFragmentManager().getFragments().get(0).getView();
        // At 360dp and xxhdpi (3x), widthPixels is 1080, so the dialog must be wider than 540 px.
        assertTrue(dialog.getWidth() > dialog.getResources().getDisplayMetrics().widthPixels / 2);
        // getGlobalVisibleRect returns true only when some part of the positive button lies on
        // screen.
        assertTrue(dialog.findViewById(R.id.button_positive).getGlobalVisibleRect(new Rect()));
        // Nothing reached the server: the other user still has no likes.
        assertEquals(0, likesOfOther().size());
    }

    @Test
    public void myAnswerOpensInTheEditorFromTheQuestionPage() {
        people.answer(me, question, "Rice");
        QuestionAnswerChatActivity page = open();
        Backend.await(() -> ((RecyclerView) page.findViewById(R.id.recyclerView)).getChildCount() == 1);

        // The tap only records a started intent in the shadow; nothing runs until the editor is
        // built from it below.
        page.findViewById(R.id.textAnswerQuestion).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(QuestionAnswerEditActivity.class.getName(), edit.getComponent().getClassName());
        // Building the editor from that same intent shows the intent carries enough for the editor
        // to prefill "Rice".
        QuestionAnswerEditActivity editor = Robolectric.buildActivity(QuestionAnswerEditActivity.class, edit).setup().get();
        assertEquals("Rice", ((EditText) editor.findViewById(R.id.edit_content)).getText().toString());
    }

    /** Women's answers, picked while the first answers are still on their way, are all the list shows. */
    @Test
    public void answersPickedByTheirWritersSexDuringTheFirstLoadAreOnlyTheirs() {
        // The two writers get different sex values, so a sex filter can split "Noodles" from
        // "Rice".
        people.call("/v1/person/update", People.token(other), "sex", "1");
        JsonObject woman = people.signUp();
        people.call("/v1/person/update", People.token(woman), "sex", "0");
        people.answer(woman, question, "Rice");
        AnswerRouter.INSTANCE.goAnswerDetailChat(question, "What did you eat today?");
        Application app = RuntimeEnvironment.getApplication();
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // create().start().resume() without visible(), so the filter is picked while the first
        // load is still pending, which is the case under test.
        ActivityController<QuestionAnswerChatActivity> screen = Robolectric.buildActivity(
                QuestionAnswerChatActivity.class, shadowOf(app).getNextStartedActivity()).create().start().resume();

        shadowOf(screen.get()).clickMenuItem(R.id.action_filter);
        // The filter's choices are read from the latest dialog's own list, cast to MaterialDialog.
        RecyclerView sexes = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        sexes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)); // Robolectric lays no dialog out
        sexes.layout(0, 0, 480, 800);
        sexes.getChildAt(0).performClick(); // Female
        UserConfigSetting.clear(); // the choice stays in this test's settings file
        // visible() attaches and lays out the window so the list can report its children.
        RecyclerView list = screen.visible().get().findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() == 1);
        assertEquals("Rice", ((TextView) list.getChildAt(0).findViewById(R.id.textContext)).getText().toString());
    }

    /** A straight swipe up at the list's end brings the next answer. */
    @Test
    public void aSwipeUpAtTheEndShowsTheNextAnswer() {
        // A second answer from a fresh user gives the list one more answer to bring in.
        people.answer(people.signUp(), question, "Rice");
        QuestionAnswerChatActivity page = open();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() == 1);

        // If the list were 640 px tall, y would be 639 and the finger would end at 439.
        int y = list.getHeight() - 1; // below the answer shown
        for (int[] at : new int[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 100},
                {MotionEvent.ACTION_UP, y - 200}}) {
            // The arguments are down time, event time, action, x, y and meta state; x stays at 10,
            // so the drag is vertical.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, at[0], 10, at[1], 0));
        }
        // The second row is the other new answer.
        Backend.await(() -> list.getChildCount() == 2);
    }

    private QuestionAnswerChatActivity open() {
        // The screen is started through the router, so the test reads its intent from the shadow
        // application and builds the activity with the extras the router set.
        AnswerRouter.INSTANCE.goAnswerDetailChat(question, "What did you eat today?");
        Application app = RuntimeEnvironment.getApplication();
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(QuestionAnswerChatActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
    }

    /** The answers whose writers like the other user's answer, as the other user's phone lists them. */
    private JsonArray likesOfOther() {
        // Read with the other user's token and filtered by question_id, so only likes on this
        // question count.
        return people.call("/v4/resonance/getfellowmelist", People.token(other), "question_id", String.valueOf(question))
                .getAsJsonObject("data").getAsJsonArray("list");
    }
}
