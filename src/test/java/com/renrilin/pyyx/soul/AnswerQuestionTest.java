/*
 * Checks the answer editor end to end against a stub server. setUp has one user ask two questions
 * and answer the first, then signs a second user up through People and makes them the app's
 * current user, so every test answers as me. The text tests open QuestionAnswerActivity or its
 * edit subclass through open, fill the field with type and press the done menu item. They wait for
 * the activity to finish, then read the stored answer back from the server's question list through
 * questionJson, question and myAnswer. The voice test instead drives the record icon with touch
 * events and checks the views it changes.
 */
package com.renrilin.pyyx.soul;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.answer.QuestionAnswerActivity;
import com.renrilin.pyyx.activities.answer.QuestionAnswerEditActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.user.api.model.SoulQuestion;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.widget.MyToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14/J15: a new user answers two questions another user asked (the empty one is refused), reads the answers back and
 * edits one, through the app's answer editor against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionTest {

    /**
     * Clears the current user that setUp stored, so it does not reach the next test.
     */
    @After
    public void clearUser() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    /**
     * Shared by question and myAnswer to turn server JSON into the app's models; date strings are
     * parsed with the pattern given here.
     */
    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * These fields are filled anew by setUp before each test: the People client, my server user
     * object and the ids of the two questions.
     */
    private People people;
    private JsonObject me;
    private long first;
    private long second;

    @Before
    public void setUp() {
        // MyToast reuses one toast; under the host it may still belong to an earlier test's app.
        ReflectionHelpers.setStaticField(MyToast.class, "sToast", null);
        StubServer server = Backend.start();
        people = new People(server);
        JsonObject asker = people.signUp();
        first = people.ask(asker, "What did you eat today?");
        second = people.ask(asker, "Where would you travel?");
        people.answer(asker, first, "Noodles");
        me = people.signUp();
        // Mapping my server user object to User and storing it makes me the app's current user, so
        // the editor and the People calls made with my token act on one account.
        UserPreferences.updateCurrentUser(GSON.fromJson(me, User.class));
    }

    @Test
    public void answersTwoQuestionsRefusingAnEmptyAnswer() {
        QuestionAnswerActivity editor = open(QuestionAnswerActivity.createPublishIntent(
                RuntimeEnvironment.getApplication(), question(first)));
        // With the field still empty, done must show the empty-answer toast and keep the editor
        // open, and the server must still report the question unanswered.
        shadowOf(editor).clickMenuItem(R.id.action_done);
        assertEquals(editor.getString(R.string.answer_content_empty), latestToast());
        assertFalse(editor.isFinishing());
        assertFalse(question(first).isAnswered());

        type(editor, "Rice with eggs");
        shadowOf(editor).clickMenuItem(R.id.action_done);
        // Awaited rather than asserted, because the editor finishes only some time after done is
        // pressed.
        Backend.await(editor::isFinishing);

        // The second answer goes through the overload that names the answer-chat page as its
        // origin, so both ways of opening the editor are covered.
        QuestionAnswerActivity next = open(QuestionAnswerActivity.createPublishIntent(
                RuntimeEnvironment.getApplication(), question(second), QuestionAnswerActivity.FromPage.ANSWER_CHAT_PAGE));
        type(next, "Iceland");
        shadowOf(next).clickMenuItem(R.id.action_done);
        Backend.await(next::isFinishing);

        assertEquals("Rice with eggs", myAnswer(first).getContent());
        assertEquals("Iceland", myAnswer(second).getContent());
    }

    @Test
    public void editsMyAnswer() {
        QuestionAnswerActivity editor = open(QuestionAnswerActivity.createPublishIntent(
                RuntimeEnvironment.getApplication(), question(first)));
        type(editor, "Rice");
        shadowOf(editor).clickMenuItem(R.id.action_done);
        Backend.await(editor::isFinishing);

        SoulAnswer answer = myAnswer(first);
        // Answer lists hand the editor answers with their question; the question list gives it apart.
        answer.setQuestion(question(first));
        // open picks QuestionAnswerEditActivity from the intent's component, and the editor must
        // start out showing the stored text.
        QuestionAnswerActivity edit = open(QuestionAnswerEditActivity.createIntent(RuntimeEnvironment.getApplication(), answer));
        assertEquals("Rice", ((EditText) edit.findViewById(R.id.edit_content)).getText().toString());
        type(edit, "Rice and soup");
        shadowOf(edit).clickMenuItem(R.id.action_done);
        Backend.await(edit::isFinishing);

        assertEquals("Rice and soup", myAnswer(first).getContent());
        // The id is unchanged, so the edit updated the existing answer instead of adding a new
        // one.
        assertEquals(answer.getId(), myAnswer(first).getId());
    }

    /** At a phone's size the editor shows the answer field, and a finished recording its player and delete icon. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theVoiceRecorderShowsItIsRecordingUntilReleased() {
        // Granted up front, so the press below finds the microphone permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        QuestionAnswerActivity editor = open(QuestionAnswerActivity.createPublishIntent(
                RuntimeEnvironment.getApplication(), question(first)));
        View record = editor.findViewById(R.id.icon_start_record_audio);
        TextView hint = editor.findViewById(R.id.text_audio_hint);
        // Touch events with zero times and coordinates are enough for the icon; the hint is
        // awaited rather than asserted at once, since it may appear only after posted work runs.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Backend.await(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(editor.getString(R.string.audio_recording), hint.getText().toString());
        assertTrue(record.isSelected());

        // Releasing the icon must hide the hint, clear the icon's selected state and show the
        // audio layout.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Backend.await(() -> hint.getVisibility() == View.GONE);
        assertFalse(record.isSelected());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_audio).getVisibility()); // the recording to play
        // Draining the main looper lets layout run, so the sizes and visible rectangles below are
        // measured at the configured phone size.
        shadowOf(Looper.getMainLooper()).idle();
        View field = editor.findViewById(R.id.edit_content);
        View delete = editor.findViewById(R.id.icon_delete);
        // The text field must keep a height and stay on screen next to the audio layout, and the
        // delete icon must be visible as well.
        assertTrue(field.getHeight() > 0 && field.getGlobalVisibleRect(new Rect()));
        assertTrue(delete.getGlobalVisibleRect(new Rect()));
        delete.performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.layout_audio).getVisibility());
    }

    /**
     * Robolectric builds an activity from its class, so the class is chosen from the intent's
     * component: the edit subclass when the intent names it, the publish editor otherwise. setup
     * then takes it to resumed.
     */
    private static QuestionAnswerActivity open(Intent intent) {
        Class<? extends QuestionAnswerActivity> type = QuestionAnswerEditActivity.class.getName()
                .equals(intent.getComponent().getClassName()) ? QuestionAnswerEditActivity.class : QuestionAnswerActivity.class;
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(QuestionAnswerActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.edit_content)).setText(text);
    }

    /**
     * Reads the text of the most recent toast's view, which must be a TextView.
     */
    private static String latestToast() {
        return String.valueOf(((TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    /** The question as the server shows it to me now. */
    private JsonObject questionJson(long id) {
        // Asked with my token on every call, so answered and answer reflect my state at that
        // moment.
        for (JsonElement q : people.call("/v4/resonance/getquestionlist", People.token(me))
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if (q.getAsJsonObject().get("id").getAsLong() == id) {
                return q.getAsJsonObject();
            }
        }
        // A missing id fails the test with the id in the message.
        throw new AssertionError("no question " + id);
    }

    private SoulQuestion question(long id) {
        return GSON.fromJson(questionJson(id), SoulQuestion.class);
    }

    /**
     * Fails unless the server marks the question answered for me, then maps its answer object.
     */
    private SoulAnswer myAnswer(long questionId) {
        JsonObject q = questionJson(questionId);
        assertTrue(q.get("answered").getAsBoolean());
        return GSON.fromJson(q.get("answer"), SoulAnswer.class);
    }
}
