/*
 * Drives the settings screen and the pages it opens under Robolectric, with a user signed up on
 * the backend that Backend.start brings up. setUp builds SettingActivity fresh for each test. A
 * test clicks a row, then either takes the intent that the click started and builds the next
 * activity from it, or polls with Backend.await until an asynchronous result appears. The current
 * user lives in UserPreferences and persists across tests in the process, so it is cleared after
 * each one.
 */
package com.renrilin.pyyx.settings;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.setting.activity.AboutActivity;
import com.renrilin.pyyx.setting.activity.SettingActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J41: the settings page's About and upload-log rows; J04: the user web view. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Rebuilt in every setUp and taken through setup(), so each test clicks rows on a created,
     * started and resumed page.
     */
    private Activity settings;

    @Before
    public void setUp() {
        // The account is created before the activity is built, so the settings page is created
        // after the sign-up.
        Accounts.signUp(Backend.start(), Accounts.newPhone(), "pass-word");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void clearUser() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    @Test
    public void aboutShowsTheInstalledVersion() {
        settings.findViewById(R.id.textAbout).performClick();
        // The About page starts straight from the click, so the intent can be taken at once;
        // getNextStartedActivity also consumes it.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());

        // Built from the very intent the settings page sent, so any extras it set reach the About
        // page.
        Activity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        // Expects the literal prefix, a space, then version_format filled with "3.0.4";
        // UpdateTest's tearDown publishes that same version as the installed one.
        assertEquals("印象 " + about.getString(R.string.version_format, "3.0.4"),
                ((TextView) about.findViewById(R.id.text_current_version)).getText().toString());
    }

    /** J04: About's terms link opens the terms page in the user web view, through its route. */
    @Test
    public void aboutsTermsLinkOpensTheTermsPage() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView terms = about.findViewById(R.id.text_user_protocol);
        // Collects every ClickableSpan over the whole text; the count check below fails if the
        // text gains or loses a link.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(terms);
        // The route starts the page asynchronously, so the test polls with peek, which leaves the
        // intent queued, and then takes it with getNextStartedActivity.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals(about.getString(R.string.activity_user_protocol), page.getTitle().toString());
        // The page's WebView must have loaded exactly this URL, and the title check above must
        // also hold.
        assertEquals("http://app.example/usertermplaintext.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The app's own log files, zipped and sent to the backend. */
    @Test
    public void uploadsTheLog() {
        settings.findViewById(R.id.textUploadLog).performClick();
        // Both conditions must hold: a toast with other text, such as an earlier one, keeps the
        // loop waiting.
        Backend.await(() -> ShadowToast.getLatestToast() != null
                && "上传成功".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
    }
}
