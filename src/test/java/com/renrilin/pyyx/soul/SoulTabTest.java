package com.renrilin.pyyx.soul;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.answer.CardSlideActivity;
import com.renrilin.pyyx.fragments.answer.CardSlideFragment;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fragment.SoulAnswerContainerFragment;
import fragment.SoulChatFragment;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Main tab 0: the soul chat page (new mode) by default; its slide button and the card page's switch change the mode.
 * The card page (J13) with no answers left to slide still shows its question.
 */
@RunWith(RobolectricTestRunner.class)
public class SoulTabTest {

    @After
    public void clearUser() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    @Test
    public void showsTheSoulChatAndSwitchesToTheCardsAndBack() {
        People people = new People(Backend.start());
        JsonObject asker = people.signUp();
        people.answer(asker, people.ask(asker, "What did you eat today?"), "Noodles");
        UserPreferences.updateCurrentUser(AnswerQuestionTest.GSON.fromJson(people.signUp(), User.class));
        UserPreferences.setLoginStatus(true);

        // Hosted as MainActivity hosts it at position 0 (MainActivity itself also builds the other tabs, not all in yet).
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SoulAnswerContainerFragment tab = new SoulAnswerContainerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        FragmentManager children = tab.getChildFragmentManager();
        assertTrue(page(children) instanceof SoulChatFragment);

        page(children).getView().findViewById(R.id.icon_slide).performClick();
        Backend.await(() -> page(children) instanceof CardSlideFragment);
        assertFalse(UserConfigSetting.isSoulAnswerNewMode());

        page(children).getView().findViewById(R.id.text_switch).performClick();
        Backend.await(() -> page(children) instanceof SoulChatFragment);
        assertTrue(UserConfigSetting.isSoulAnswerNewMode());
    }

    @Test
    public void theCardPageOfAQuestionWithoutAnswersShowsItsQuestionAndNoCards() {
        StubServer server = Backend.start();
        People people = new People(server);
        long question = people.ask(people.signUp(), "What did you eat today?");
        Users.signUp(server, People.phone());

        // As a push about a question opens its cards.
        CardSlideActivity page = Robolectric.buildActivity(CardSlideActivity.class, CardSlideActivity.createIntent(
                RuntimeEnvironment.getApplication(), question, "What did you eat today?")).setup().get();
        TextView empty = page.findViewById(R.id.text_empty);
        Backend.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("What did you eat today?", ((TextView) page.findViewById(R.id.text_question_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.card_slider).getVisibility());
    }

    private static Fragment page(FragmentManager children) {
        return children.findFragmentById(R.id.layout_soul_answer_content);
    }
}
