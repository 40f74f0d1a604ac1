package com.renrilin.pyyx.soul;

import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrilin.common.router.AnswerRouter;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.widget.PageAlert;
import com.renrilin.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import activity.AnswerDetailActivity;
import activity.MultilAnswerDetailActivity;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J16: an answer's page (route /answer/detail) reads another user's answer and takes my comment, which I then delete;
 * a like there reaches its writer; my own answer can be deleted, after which its page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerDetailTest {

    @After
    public void clearUser() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    private People people;
    private JsonObject other;
    private JsonObject me;
    private long question;
    private long othersAnswer;

    @Before
    public void setUp() {
        StubServer server = Backend.start();
        people = new People(server);
        JsonObject asker = people.signUp();
        question = people.ask(asker, "What did you eat today?");
        other = people.signUp();
        othersAnswer = people.answer(other, question, "Noodles");
        me = new JsonObject();
        me.addProperty("token", Users.signUp(server, People.phone()).getToken());
    }

    @Test
    public void commentsOnAnAnswerAndDeletesTheComment() {
        AnswerDetailActivity page = open(othersAnswer);
        RecyclerView list = commentWithChili(page);
        assertEquals(1, comments().size());

        row(list, R.id.text_content, "With chili?").performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.action_comment_delete), menu.getListView().getAdapter().getItem(0));
        shadowOf(menu.getListView()).performItemClick(0);
        Backend.await(() -> comments().size() == 0 && row(list, R.id.text_content, "With chili?") == null);
    }

    @Test
    public void holdingMyCommentOpensOnlyItsMenu() {
        AnswerDetailActivity page = open(othersAnswer);
        RecyclerView list = commentWithChili(page);
        PageAlert.destroy();

        View comment = row(list, R.id.text_content, "With chili?");
        long down = SystemClock.uptimeMillis();
        comment.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        comment.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.action_comment_delete), menu.getListView().getAdapter().getItem(0));
        Toast shown = ReflectionHelpers.getStaticField(PageAlert.class, "sToast"); // the release must not also tap the row
        assertTrue(shown == null || !page.getString(R.string.your_comment).contentEquals(((TextView) shown.getView()).getText()));
    }

    @Test
    public void likesAnotherUsersAnswer() {
        people.answer(me, question, "Rice");
        AnswerDetailActivity page = open(othersAnswer);
        Backend.await(() -> page.findViewById(R.id.button_like).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.button_like).performClick();
        Backend.await(() -> page.findViewById(R.id.button_like).getVisibility() == View.GONE);
        JsonArray likes = people.call("/v4/resonance/getfellowmelist", People.token(other), "question_id",
                String.valueOf(question)).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals("Rice", likes.get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void deletesMyAnswerAndAnOpenPageOfItCloses() {
        long mine = people.answer(me, question, "Rice");
        AnswerDetailActivity page = open(mine);
        Backend.await(() -> row(page.findViewById(R.id.recycler_view), R.id.text_answer_content, "Rice") != null);

        shadowOf(page).clickMenuItem(R.id.action_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Backend.await(page::isFinishing);
        assertEquals(14001, people.call("/v4/answer/getinfo", People.token(me), "answer_id", String.valueOf(mine))
                .get("code").getAsInt());

        // A page opened on the deleted answer closes itself.
        AnswerDetailActivity stale = open(mine);
        Backend.await(stale::isFinishing);
        assertTrue(stale.isFinishing());
    }

    /** At a phone's size a person's answers, as their home page opens them, show the tapped one above the comment bar. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aPersonsAnswersShowAboveTheCommentBar() {
        String key = other.getAsJsonObject("anonymous_person").get("person_key").getAsString();
        MultilAnswerDetailActivity page = Robolectric.buildActivity(MultilAnswerDetailActivity.class,
                MultilAnswerDetailActivity.createIntent(RuntimeEnvironment.getApplication(), othersAnswer, key)).setup().get();
        View input = page.findViewById(R.id.comment_input);
        Backend.await(() -> input.getVisibility() == View.VISIBLE
                && row(page.findViewById(R.id.recycler_view), R.id.text_answer_content, "Noodles") != null);
        shadowOf(Looper.getMainLooper()).idle();

        View pager = page.findViewById(R.id.detail_view_pager);
        int[] pagerAt = new int[2];
        int[] inputAt = new int[2];
        pager.getLocationInWindow(pagerAt);
        input.getLocationInWindow(inputAt);
        assertTrue(pager.getHeight() > 0 && input.getGlobalVisibleRect(new Rect()));
        assertTrue(inputAt[1] >= pagerAt[1] + pager.getHeight());
    }

    @Test
    public void aPersonsAnswersThatFailToLoadSaySo() {
        String key = other.getAsJsonObject("anonymous_person").get("person_key").getAsString();
        Backend.pointAppAt("http://127.0.0.1:1"); // the person's answers fail to load
        Robolectric.buildActivity(MultilAnswerDetailActivity.class,
                MultilAnswerDetailActivity.createIntent(RuntimeEnvironment.getApplication(), othersAnswer, key)).setup();
        Backend.await(() -> ShadowToast.shownToastCount() > 0);
    }

    private AnswerDetailActivity open(long answerId) {
        AnswerRouter.INSTANCE.goAnswerDetailPage(answerId);
        Application app = RuntimeEnvironment.getApplication();
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(AnswerDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Comments "With chili?" on the answer page once it shows the answer; the page's list, showing the comment. */
    private static RecyclerView commentWithChili(AnswerDetailActivity page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        Backend.await(() -> row(list, R.id.text_answer_content, "Noodles") != null);
        ((EditText) page.findViewById(R.id.edit_comment)).setText("With chili?");
        page.findViewById(R.id.button_send).performClick();
        Backend.await(() -> row(list, R.id.text_content, "With chili?") != null);
        return list;
    }

    private JsonArray comments() {
        return people.call("/v3/resonance/commentList", People.token(me), "answer_id", String.valueOf(othersAnswer))
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    /** The row of the list whose view `id` shows `text`, or null. */
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
