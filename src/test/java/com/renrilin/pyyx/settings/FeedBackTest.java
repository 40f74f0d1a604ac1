/*
 * Tests feedback on two screens. From the FAQ page, at a phone's screen size, the footer row below
 * the questions must be visible and must open FeedBackActivity, where submitting text finishes the
 * page. Separately, the form's submit menu item must track whether the text is empty. A user is
 * cleared after each test.
 */
package com.renrilin.pyyx.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.setting.activity.FeedBackActivity;
import com.renrilin.pyyx.setting.activity.QuestionActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.UserPreferences;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {


    @After
    public void clearRouter() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    /** The FAQ page's feedback row, on screen below the questions at a phone's size, opens the feedback form. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sendsFeedbackFromTheFaqPage() {
        StubServer server = Backend.start();
        String phone = Accounts.newPhone();
        Accounts.signUp(server, phone, "pass-word");

        Activity faq = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) faq.findViewById(R.id.question_list);
        // The adapter is set only once the questions have loaded, so the test polls until it
        // exists.
        Backend.await(() -> list.getAdapter() != null); // the questions' answer may come after the first frame
        // the footer row, below the questions
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // Running the main looper lets pending layout work finish before the visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        // getGlobalVisibleRect returns false when the row lies off screen at this size.
        assertTrue(footer.getGlobalVisibleRect(new Rect()));
        footer.performClick();
        Intent next = shadowOf(faq).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());

        Activity feedBack = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        ((EditText) feedBack.findViewById(R.id.edit_feed_back)).setText("the app is slow");
        shadowOf(feedBack).clickMenuItem(R.id.action_submit);
        // The form finishes only after the submission succeeds.
        Backend.await(feedBack::isFinishing);
    }

    @Test
    public void submitIsOffWhileTheFeedbackIsEmpty() {
        // No sign-up is done here, because only the menu's enabled state is checked.
        Activity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText text = feedBack.findViewById(R.id.edit_feed_back);
        assertFalse(submit(feedBack).isEnabled());

        text.setText("slow");
        assertTrue(submit(feedBack).isEnabled());
        text.setText("");
        assertFalse(submit(feedBack).isEnabled());
    }

    /**
     * Each call runs onPrepareOptionsMenu again, so the returned item reflects the text as it is
     * right now.
     */
    private static MenuItem submit(Activity activity) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.action_submit);
    }
}
