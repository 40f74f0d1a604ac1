/*
 * Tests the question picker screen and the presenter behind its recent tab. The UI tests set the
 * tab index in UserConfigSetting before open builds the activity. listOf then finds the page
 * fragment, waits for its adapter to fill and idles the main looper, so rowsOnScreen reads rows
 * that are laid out. The presenter tests skip the screen: Page records what
 * RecentQuestionPresenter passes to the view, and load or a presenter built directly drives the
 * first and next page. All data comes from server calls through People.
 */
package com.renrilin.pyyx.soul;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.answer.SoulQuestionListActivity;
import com.renrilin.pyyx.fragments.answer.AllQuestionFragment;
import com.renrilin.pyyx.fragments.answer.RecentQuestionFragment;
import com.renrilin.pyyx.module.soul_question.SoulQuestionModule;
import com.renrilin.pyyx.presenter.soul_question.IRecentQuestionView;
import com.renrilin.pyyx.presenter.soul_question.RecentQuestionPresenter;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.api.model.SoulQuestion;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13's question picker: its "all" page at a phone's size, each question its own row on screen, where a tap picks a question and closes it. The "recent" tab: the questions a new user has answered, newest first,
 * from questions another user asked on the backend stand-in, each its own row on screen; a lost session reaches the page as a failure message.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionPickerTest {

    @After
    public void clearUser() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    /**
     * Kept as a field because the retry test points the app back at this server's URL.
     */
    private StubServer server;
    private People people;
    /**
     * Every question is asked by this user, so the new user only ever answers someone else's
     * questions.
     */
    private JsonObject asker;

    @Before
    public void setUp() {
        server = Backend.start();
        people = new People(server);
        asker = people.signUp();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theAllPageShowsTheQuestionsAndATapPicksOne() {
        people.ask(asker, "Where would you travel?");
        long asked = people.ask(asker, "What did you eat today?");
        Users.signUp(server, People.phone());
        // Index 0 makes the picker start on the all page; it is set before open so setup sees it.
        UserConfigSetting.setCurrentQuestionTabIndex(0);
        SoulQuestionListActivity picker = open(asked);
        RecyclerView shown = listOf(picker, AllQuestionFragment.class);

        assertTrue(shown.isShown() && shown.getHeight() > 0);
        List<String> rows = rowsOnScreen(shown, R.id.text_question_title); // newest first, above the questions of earlier tests
        // The sublist is capped at rows.size(), so a short list fails the equality instead of
        // throwing.
        assertEquals(java.util.Arrays.asList("What did you eat today?", "Where would you travel?"),
                rows.subList(0, Math.min(2, rows.size())));
        View row = shown.getChildAt(0);
        assertTrue(row.getHeight() > 0);
        assertEquals("What did you eat today?", ((TextView) row.findViewById(R.id.text_question_title)).getText().toString());
        row.performClick();
        // A tap on a row finishes the picker.
        assertTrue(picker.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void recentListsTheQuestionsIAnsweredNewestFirst() {
        long first = people.ask(asker, "What did you eat today?");
        long second = people.ask(asker, "Where would you travel?");
        people.ask(asker, "Which book changed you?");
        String myToken = Users.signUp(server, People.phone()).getToken();
        // tokenUser wraps the token in the shape People.answer takes.
        people.answer(tokenUser(myToken), first, "Noodles");
        people.answer(tokenUser(myToken), second, "Iceland");

        Page page = load();
        // The wait ends on either callback; the lines below expect the list.
        Backend.await(() -> page.questions != null || page.toast != null);
        List<Long> ids = new ArrayList<>();
        for (SoulQuestion q : page.questions) {
            ids.add(q.getId());
        }
        // The second answered comes first, and the third question is missing because it was never
        // answered.
        assertEquals(java.util.Arrays.asList(second, first), ids);

        // Index 1 makes the picker start on the recent tab.
        UserConfigSetting.setCurrentQuestionTabIndex(1);
        RecyclerView shown = listOf(open(first), RecentQuestionFragment.class);
        assertEquals(java.util.Arrays.asList("Where would you travel?", "What did you eat today?"),
                rowsOnScreen(shown, R.id.text_question));
    }

    @Test
    public void aLostSessionIsReportedToThePage() {
        people.ask(asker, "What did you eat today?");
        String myToken = Users.signUp(server, People.phone()).getToken();
        // Logging out on the server makes the token invalid, so the presenter's request fails.
        people.call("/v1/user/logout", myToken);

        Page page = load();
        Backend.await(() -> page.questions != null || page.toast != null);
        // The failure reaches the view only through showToast.
        assertNotNull(page.toast);
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        List<Long> asked = new ArrayList<>();
        // 21 answered questions against a first page of 20 leave exactly one for page 2.
        for (int i = 0; i < 21; i++) {
            asked.add(people.ask(asker, "Question " + i));
        }
        String myToken = Users.signUp(server, People.phone()).getToken();
        for (long id : asked) {
            people.answer(tokenUser(myToken), id, "Yes");
        }
        Page page = new Page();
        RecentQuestionPresenter presenter = new RecentQuestionPresenter(new SoulQuestionModule(), page);
        presenter.loadFirstData();
        Backend.await(() -> page.questions != null);
        assertEquals(20, page.questions.size());

        // Cleared so the final wait only passes on the retried page and not on the first one.
        page.questions = null;
        Backend.pointAppAt("http://127.0.0.1:1"); // the next page's request fails
        presenter.loadNextData();
        // The failed next page is reported through showToast.
        Backend.await(() -> page.toast != null);
        Backend.pointAppAt(server.baseUrl());
        // The retry must ask for page 2 again; a skipped page would return an empty list here.
        presenter.loadNextData();
        Backend.await(() -> page.questions != null);
        assertEquals(1, page.questions.size()); // page 2: the first question answered
        assertEquals(asked.get(0), (Long) page.questions.get(0).getId());
    }

    private static SoulQuestionListActivity open(long questionId) {
        return Robolectric.buildActivity(SoulQuestionListActivity.class,
                SoulQuestionListActivity.createIntent(RuntimeEnvironment.getApplication(), questionId)).setup().get();
    }

    /** The page's list once its rows have come from the backend and are laid out. */
    private static RecyclerView listOf(SoulQuestionListActivity picker, Class<? extends Fragment> page) {
        // The loop keeps the view of the last fragment of the given type; other fragments leave
        // list unchanged.
        RecyclerView list = null;
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            list = page.isInstance(f) ? f.getView().findViewById(R.id.recycler_view) : list;
        }
        // An effectively final copy, so the lambda below can use it.
        RecyclerView shown = list;
        // Waits until the adapter reports more than one item view.
        Backend.await(() -> shown.getAdapter() != null && ((ListRecyclerViewAdapter) shown.getAdapter()).getItemViewCount() > 1);
        // Idling after the data arrives runs the pending layout pass, which gives the rows their
        // positions.
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    /** The titles of the rows wholly within the list's height, top to bottom, each under the one before. */
    private static List<String> rowsOnScreen(RecyclerView list, int titleId) {
        List<String> titles = new ArrayList<>();
        // top is the bottom of the last row accepted, so each accepted row must start at or below
        // it.
        int top = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // With a 640 px list, rows at 0–100 and 100–200 pass, and a row at 600–700 is dropped
            // for ending past 640.
            if (row.getTop() >= top && row.getBottom() <= list.getHeight()) {
                titles.add(((TextView) row.findViewById(titleId)).getText().toString());
                top = row.getBottom();
            }
        }
        return titles;
    }

    /**
     * Only the view receives the results; the presenter is not kept.
     */
    private Page load() {
        Page page = new Page();
        new RecentQuestionPresenter(new SoulQuestionModule(), page).loadFirstData();
        return page;
    }

    private static JsonObject tokenUser(String token) {
        JsonObject user = new JsonObject();
        user.addProperty("token", token);
        return user;
    }

    /**
     * Records the last list and the last message; both stay null until their callbacks run.
     */
    private static final class Page implements IRecentQuestionView {
        List<SoulQuestion> questions;
        String toast;

        @Override
        public void bindQuestions(List<SoulQuestion> list) {
            questions = list;
        }

        @Override
        public void loadComplete(int currentPage, boolean hasNextPage) {
        }

        @Override
        public void showToast(String message) {
            toast = message;
        }
    }
}
