package com.renrilin.pyyx.soul;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.fragments.answer.CardSlideFragment;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.User;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fragment.SoulAnswerContainerFragment;
import fragment.SoulChatFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Main tab 0: the soul chat page (new mode) by default; its slide button and the card page's switch change the mode. */
@RunWith(RobolectricTestRunner.class)
public class SoulTabTest {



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

    private static Fragment page(FragmentManager children) {
        return children.findFragmentById(R.id.layout_soul_answer_content);
    }
}
