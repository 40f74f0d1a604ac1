/*
 * Hosts the soul answer container fragment in a bare AppCompatActivity and checks its chat page
 * against data created through People. The single test adds one question through People.ask and
 * one with category_id 2, answers each as a different user, then walks the pager. It covers the
 * all list, the category filter, the recent list, and finally a tap that starts the chat screen.
 * list waits until the wanted child fragment has a view, find looks it up among the chat
 * fragment's children, and names reads each row's name text.
 */
package com.renrilin.pyyx.soul;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import activity.QuestionAnswerChatActivity;
import fragment.AllQuestionListFragment;
import fragment.RecentQuestionListFragment;
import fragment.SoulAnswerContainerFragment;
import fragment.SoulChatFragment;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10: tab 0's soul chat lists the questions the backend holds, by category (the filter) and the ones I answered
 * (recent); a question opens its chat page.
 */
@RunWith(RobolectricTestRunner.class)
public class SoulChatTest {

    @After
    public void clearUser() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    @Test
    public void browsesQuestionsByCategoryAndRecentAndOpensOne() {
        StubServer server = Backend.start();
        People people = new People(server);
        JsonObject asker = people.signUp();
        long life = people.ask(asker, "What did you eat today?");
        // Added by a direct call so that it can carry category_id 2.
        long love = people.call("/v3/resonance/questionAdd", People.token(asker), "name", "Who was your first love?",
                "category_id", "2").getAsJsonObject("data").get("id").getAsLong();
        people.answer(asker, life, "Noodles");
        JsonObject me = new JsonObject();
        me.addProperty("token", Users.signUp(server, People.phone()).getToken());
        // This answer is mine, so the recent list should show this one question only.
        people.answer(me, love, "Nobody");
        UserConfigSetting.setSoulChatGuided();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SoulAnswerContainerFragment tab = new SoulAnswerContainerFragment();
        // commitNow adds the fragment at once, so its child fragments can be looked up on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        SoulChatFragment chat = (SoulChatFragment) tab.getChildFragmentManager().findFragmentById(R.id.layout_soul_answer_content);
        ViewPager pager = chat.getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(0);
        RecyclerView all = list(chat, AllQuestionListFragment.class);
        // Newest first: my questions lead the list the backend shares with other tests.
        Backend.await(() -> names(all).size() > 1 && names(all).subList(0, 2).equals(
                java.util.Arrays.asList("Who was your first love?", "What did you eat today?")));

        chat.getView().findViewById(R.id.icon_filter).performClick();
        RecyclerView categories = chat.getView().findViewById(R.id.recycler_view_category);
        Backend.await(() -> categories.getChildCount() == 3);
        // Picks the second category; the wait below expects the list to refill without "What did
        // you eat today?".
        categories.getChildAt(1).findViewById(R.id.text_question_type).performClick();
        Backend.await(() -> !names(all).isEmpty() && !names(all).contains("What did you eat today?"));
        assertEquals("Who was your first love?", names(all).get(0));

        pager.setCurrentItem(1);
        RecyclerView recent = list(chat, RecentQuestionListFragment.class);
        Backend.await(() -> recent.getChildCount() == 1);

        // After the filter, the first row of the all list is the love question.
        all.getChildAt(0).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(QuestionAnswerChatActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent carries the question id under question_id; the default of 0 would
        // fail the check.
        assertEquals(love, opened.getLongExtra("question_id", 0));
    }

    private static RecyclerView list(SoulChatFragment chat, Class<? extends Fragment> type) {
        // The pager may create its pages later, so the wait lasts until the fragment exists and
        // has a view.
        Backend.await(() -> find(chat, type) != null && find(chat, type).getView() != null);
        return find(chat, type).getView().findViewById(R.id.recycler_view);
    }

    private static Fragment find(SoulChatFragment chat, Class<? extends Fragment> type) {
        // Returns the first child fragment of the type, or null when the pager has not made it
        // yet.
        for (Fragment f : chat.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.text_name);
            // String.valueOf turns a null text into "null" instead of throwing.
            names.add(String.valueOf(((TextView) name).getText()));
        }
        return names;
    }
}
