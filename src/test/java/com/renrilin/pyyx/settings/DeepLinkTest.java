package com.renrilin.pyyx.settings;

import android.app.Activity;
import android.content.Intent;

import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.RouterReset;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.scheme.SchemeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import activity.PersonHomePageActivity;
import scheme.AppStartAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Deep links (J02) through MainActivity's scheme handling: SchemeManager with an AppStartAction on the activity. (MainActivity
 * itself does not start on the host yet: its tab 3's head binds an avatar view that still carries its data-binding tag.)
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @BeforeClass
    public static void freshRouter() {
        RouterReset.clear();
    }

    @After
    public void clearRouter() {
        RouterReset.clear();
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    @Before
    public void setUp() {
        Accounts.signUp(Backend.start(), Accounts.newPhone(), "pass-word");
    }

    /** What MainActivity.schemeAction does with the link of the intent it was started by. */
    private Intent open(String link) {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SchemeManager.INSTANCE.schemeAction(link, new AppStartAction(main)));
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void personHomePageLinkOpensThatPerson() {
        Intent next = open("pyyx://app/impression/homepage?person_id=42");
        assertEquals(PersonHomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42L, next.getLongExtra(PersonHomePageActivity.KEY_PERSON_ID, -1L));
    }

    @Test
    public void messageAndImpressionLinksSwitchMainsTab() {
        Intent next = open("pyyx://app/im/session");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(MainActivity.ACTIVE_POSITION, -1));

        next = open("pyyx://app/impression/main?position=1");
        assertEquals(1, next.getIntExtra(MainActivity.ACTIVE_POSITION, -1));
    }

    @Test
    public void otherSchemesAreNotHandled() {
        assertFalse(SchemeManager.INSTANCE.schemeAction("ftp://example.com/file", new AppStartAction(RuntimeEnvironment.getApplication())));
        assertFalse(SchemeManager.INSTANCE.schemeAction(null, new AppStartAction(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void webLinkOpensTheWebView() {
        Intent next = open("https://example.com/page");
        assertEquals("https://example.com/page", next.getStringExtra("url"));
    }
}
