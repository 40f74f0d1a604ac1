package com.renrilin.pyyx.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.setting.activity.FeedBackActivity;
import com.renrilin.pyyx.setting.activity.QuestionActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.RouterReset;
import com.renrilin.pyyx.user.UserPreferences;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @BeforeClass
    public static void freshRouter() {
        RouterReset.clear();
    }

    @After
    public void clearRouter() {
        RouterReset.clear();
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    @Test
    public void sendsFeedbackFromTheFaqPage() {
        StubServer server = Backend.start();
        String phone = Accounts.newPhone();
        Accounts.signUp(server, phone, "pass-word");

        Activity faq = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) faq.findViewById(R.id.question_list);
        // the footer row, below the questions
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Intent next = shadowOf(faq).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());

        Activity feedBack = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        ((EditText) feedBack.findViewById(R.id.edit_feed_back)).setText("the app is slow");
        shadowOf(feedBack).clickMenuItem(R.id.action_submit);
        Backend.await(feedBack::isFinishing);
    }

    @Test
    public void submitIsOffWhileTheFeedbackIsEmpty() {
        Activity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText text = feedBack.findViewById(R.id.edit_feed_back);
        assertFalse(submit(feedBack).isEnabled());

        text.setText("slow");
        assertTrue(submit(feedBack).isEnabled());
        text.setText("");
        assertFalse(submit(feedBack).isEnabled());
    }

    private static MenuItem submit(Activity activity) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.action_submit);
    }
}
