package com.renrilin.pyyx.soul;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MainActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import fragment.SoulAnswerContainerFragment;
import fragment.SoulChatFragment;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /**
     * At a phone's size Main shows tab 0's page above one bar of its four tabs and the add button; the page's own
     * bar (filter, question tabs, card-mode switch) is on screen above its question lists.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void mainShowsItsFirstTabAboveTheTabBar() {
        Users.signUp(Backend.start(), People.phone());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            page = f instanceof SoulAnswerContainerFragment ? f.getView() : page;
        }
        assertTrue(page.isShown() && page.getHeight() > 0);
        View indicator = page.findViewById(R.id.tabIndicator);
        for (int id : new int[]{R.id.icon_filter, R.id.tabIndicator, R.id.icon_slide}) {
            assertTrue(page.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
        assertTrue(page.findViewById(R.id.view_pager).getTop() >= indicator.getBottom());
        int barTop = main.findViewById(R.id.main_pager).getBottom();
        for (int id : new int[]{R.id.layout_question_answer, R.id.layout_impression, R.id.layout_add, R.id.layout_chat,
                R.id.layout_avatar}) {
            View tab = main.findViewById(id);
            assertTrue(tab.isShown() && tab.getHeight() > 0 && tab.getWidth() > 0);
            assertEquals(barTop, ((View) tab.getParent()).getTop());
        }
        controller.pause().stop().destroy();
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

    /**
     * At a phone's size the card page of a question with an answer shows the answer's card. Dragged far to the left
     * and let go, the card slides out: its vote is sent and the page, with no card left, shows its empty text.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theCardPageShowsAnAnswersCardThatADragSlidesAway() {
        StubServer server = Backend.start();
        People people = new People(server);
        JsonObject asker = people.signUp();
        long question = people.ask(asker, "Where would you travel?");
        people.answer(asker, question, "Iceland");
        JsonObject me = new JsonObject();
        me.addProperty("token", Users.signUp(server, People.phone()).getToken());
        people.answer(me, question, "Rome"); // the server takes votes only from those who answered

        CardSlideActivity page = Robolectric.buildActivity(CardSlideActivity.class, CardSlideActivity.createIntent(
                RuntimeEnvironment.getApplication(), question, "Where would you travel?")).setup().get();
        ViewGroup slider = page.findViewById(R.id.card_slider);
        Backend.await(() -> slider.getVisibility() == View.VISIBLE && slider.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(slider.isShown() && slider.getHeight() > 0 && slider.getChildAt(0).getHeight() > 0);
        // The card's body (a tap opens the answer) and its writer's row (a tap opens their page) have room on it.
        View card = slider.getChildAt(slider.getChildCount() - 1);
        View owner = card.findViewById(R.id.layout_answer_owner);
        assertTrue(card.findViewById(R.id.layout_container).getHeight() > 0 && owner.getHeight() > 0);
        assertTrue(owner.getGlobalVisibleRect(new Rect()));

        // Down, moves of a twentieth of the width each, up; then frames, whose draw steps the settle.
        long t = SystemClock.uptimeMillis();
        float y = card.getTop() + card.getHeight() / 2f;
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            float x = slider.getWidth() * (10 - Math.min(i, 9)) / 20f;
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, action, x, y, 0));
        }
        Canvas canvas = new Canvas(Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            slider.draw(canvas);
        }
        TextView empty = page.findViewById(R.id.text_empty);
        Backend.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, slider.getVisibility());
    }

    private static Fragment page(FragmentManager children) {
        return children.findFragmentById(R.id.layout_soul_answer_content);
    }
}
