/*
 * Opens links the way the system delivers them: a VIEW intent to LauncherActivity, then the
 * MainActivity the launcher started. The assertions read the next activity that Main's link
 * handling started, through Backend.started. Scheme checks that don't need a screen call
 * SchemeManager directly with an AppStartAction. Each test first signs up a user, and the user is
 * cleared afterwards.
 */
package com.renrilin.pyyx.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.activities.PyyxWebViewActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.activity.LauncherActivity;
import com.renrilin.pyyx.user.scheme.SchemeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import activity.PersonHomePageActivity;
import scheme.AppStartAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Deep links (J02) as the host delivers them: a VIEW intent with a pyyx link to the launcher, which opens Main, whose
 * scheme handling (SchemeManager with an AppStartAction) follows the link. Web links open the web view (J04).
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @After
    public void clearRouter() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    @Before
    public void setUp() {
        Accounts.signUp(Backend.start(), Accounts.newPhone(), "pass-word");
    }

    /** Opens the link from outside the app and returns the started Main. */
    private static void open(String link) {
        // setClass makes the intent explicit, so it reaches the launcher no matter how the link
        // would otherwise resolve.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(),
                LauncherActivity.class);
        Robolectric.buildActivity(LauncherActivity.class, view).setup();
        // Main is built from the intent the launcher started, so the link data reaches Main's
        // scheme handling.
        Robolectric.buildActivity(MainActivity.class, Backend.started(MainActivity.class)).setup();
    }

    @Test
    public void personHomePageLinkOpensThatPerson() {
        open("pyyx://app/impression/homepage?person_id=42");
        Intent next = Backend.started(PersonHomePageActivity.class);
        // The person_id query parameter arrives as a long extra. The default of -1 makes a missing
        // extra fail the check.
        assertEquals(42L, next.getLongExtra(PersonHomePageActivity.KEY_PERSON_ID, -1L));
    }

    @Test
    public void messageAndImpressionLinksSwitchMainsTab() {
        open("pyyx://app/im/session");
        // The message link always selects tab 2. The impression link takes its tab from its
        // position parameter, 1 in this case.
        assertEquals(2, Backend.started(MainActivity.class).getIntExtra(MainActivity.ACTIVE_POSITION, -1));

        open("pyyx://app/impression/main?position=1");
        assertEquals(1, Backend.started(MainActivity.class).getIntExtra(MainActivity.ACTIVE_POSITION, -1));
    }

    @Test
    public void otherSchemesAreNotHandled() {
        // Both an unknown scheme and a null link return false.
        assertFalse(SchemeManager.INSTANCE.schemeAction("ftp://example.com/file", new AppStartAction(RuntimeEnvironment.getApplication())));
        assertFalse(SchemeManager.INSTANCE.schemeAction(null, new AppStartAction(RuntimeEnvironment.getApplication())));
    }

    /** J04: the web view loads the page with the app's request headers, without the session id. */
    @Test
    public void webLinkOpensTheWebViewWithTheAppsHeaders() {
        // An https link is handled, and it starts PyyxWebViewActivity.
        assertTrue(SchemeManager.INSTANCE.schemeAction("https://example.com/page", new AppStartAction(RuntimeEnvironment.getApplication())));
        Activity page = Robolectric.buildActivity(PyyxWebViewActivity.class, Backend.started(PyyxWebViewActivity.class)).setup().get();

        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://example.com/page", shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        // The page sends the app's version header but no session header.
        assertEquals("3.0.4", headers.get("PYYX-APP-VERSION"));
        assertFalse(headers.containsKey("PYYX-SESSID"));
    }
}
