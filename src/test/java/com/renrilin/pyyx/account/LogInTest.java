/*
 * Robolectric tests of the log-in screens against the stub server. They cover password and SMS
 * log-in from the launcher, where finished and unfinished profiles land, form checks, and the
 * area-code chooser with its country list and search. Each test starts signed out with a new phone
 * signed up with secret1; a user counts as finished only after finishProfile. Robolectric records
 * the next activity but does not launch it, so each one is built by hand from the intent
 * Backend.started returns. Helpers lay screens out at phone size and walk the view tree to read
 * the rows a list shows.
 */
package com.renrilin.pyyx.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.AddressActivity;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.activity.LauncherActivity;
import com.renrilin.pyyx.user.activity.LoginActivity;
import com.renrilin.pyyx.user.activity.ProfileAddActivity;
import com.renrilin.pyyx.user.activity.SmsLoginActivity;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.module.profile.ProfileModule;
import com.renrilin.pyyx.user.module.account.AccountModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.widget.LoadingProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogInTest {
    private StubServer server;
    private String phone;

    @Before
    public void setUp() {
        UserPreferences.clearCurrentUser(); // a fresh start: no user from another test in this process
        server = Backend.start();
        phone = Flow.newPhone();
        Flow.signUp(server, phone, "secret1");
    }

    private LoginActivity loginFromLauncher() {
        // The launcher is built first so that its log-in link starts LoginActivity the way a user
        // would reach it.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.text_login_remind).performClick();
        return Robolectric.buildActivity(LoginActivity.class, Backend.started(LoginActivity.class)).setup().get();
    }

    /** Finishes the new user's profile through the profile screen's module, logged in for the request. */
    private void finishProfile() throws IOException {
        // A small temp file gives the profile request an avatar to upload.
        File avatar = File.createTempFile("avatar", ".jpg");
        Files.write(avatar.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        AtomicReference<User> user = new AtomicReference<>();
        new AccountModule().login(86L, phone, "secret1", false, new ModuleListener<User>() {
            @Override
            public void onSuccess(User data) {
                user.set(data);
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(message);
            }
        });
        Backend.await(() -> user.get() != null);
        // Stored as the current user so the profile request runs as this user.
        UserPreferences.updateCurrentUser(user.get());
        AtomicReference<String> done = new AtomicReference<>();
        // Sends the profile with the avatar. Success moves the user out of the unfinished state
        // that sendsAnUnfinishedProfileToProfileAdd depends on.
        new ProfileModule().finishProfile("Lin", 1, avatar, "1990-01-01", null, new ModuleListener<Person>() {
            @Override
            public void onSuccess(Person person) {
                done.set("");
            }

            @Override
            public void onFailure(int code, String message) {
                done.set(message);
            }
        });
        Backend.await(() -> done.get() != null);
        assertEquals("", done.get());
        // Cleared again, so each test's own log-in starts signed out and goes through the screens.
        UserPreferences.clearCurrentUser();
    }

    private static void submit(Activity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.user_phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        // R.id.button is the submit button; the form check test also reads whether it is enabled.
        login.findViewById(R.id.button).performClick();
    }

    /** J07: the launcher's Log in, phone and password, then Main; the next visit has them filled in. */
    @Test
    public void logsInWithThePasswordAndRemembersTheForm() throws IOException {
        // Without a finished profile, this log-in would land on ProfileAddActivity instead of
        // Main.
        finishProfile();
        LoginActivity login = loginFromLauncher();
        submit(login, phone, "secret1");

        // Main being started shows the log-in reply was handled, so the stored log-in state can be
        // read now.
        Backend.started(MainActivity.class);
        assertTrue(UserPreferences.isLogin());
        assertTrue(login.isFinishing());

        // A new LoginActivity built without an intent; its fields can only come from what the
        // earlier log-in saved.
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(phone, ((EditText) again.findViewById(R.id.user_phone_number)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.user_password)).getText().toString());
    }

    @Test
    public void refusesAWrongPasswordAndAnEmptyPhone() {
        LoginActivity login = loginFromLauncher();
        // The server's refusal appears as a window alert, not a toast, so lastAlert is polled
        // until it shows.
        submit(login, phone, "wrong-one");
        Backend.await(() -> Flow.lastAlert() != null);
        assertEquals("wrong password", Flow.lastAlert());
        assertFalse(UserPreferences.isLogin());

        // The same screen is reused after the alert. An empty phone is caught on the screen, so no
        // request is made and nothing needs awaiting.
        submit(login, "", "secret1");
        assertFalse(login.findViewById(R.id.button).isEnabled());
        assertEquals(login.getString(R.string.toast_invalid_phone_numbers), Flow.lastToast());
    }

    /** A user who signed up but never finished the profile is sent to complete it instead of Main. */
    @Test
    public void sendsAnUnfinishedProfileToProfileAdd() {
        LoginActivity login = loginFromLauncher();
        submit(login, phone, "secret1");
        Backend.started(ProfileAddActivity.class); // the stand-in's new users are in REGISTER state until then
        // The log-in does not count while the profile is unfinished.
        assertFalse(UserPreferences.isLogin());
    }

    /** J08: SMS log-in from the log-in screen with the code the stand-in sent. */
    @Test
    public void logsInWithAnSmsCode() throws IOException {
        finishProfile();
        logInBySms();

        Backend.started(MainActivity.class);
        assertTrue(UserPreferences.isLogin());
    }

    /** SMS log-in of a user who never finished the profile opens the profile screen with no loading left showing. */
    @Test
    public void smsLogInOfAnUnfinishedProfileLeavesNoLoadingShowing() {
        logInBySms();

        Backend.started(ProfileAddActivity.class);
        // Reads the dialog's private static field by reflection; null means no loading dialog is
        // still held.
        assertNull(ReflectionHelpers.getStaticField(LoadingProgressDialog.class, "mLoadingProgressDialog"));
    }

    /** From the launcher's log-in screen, logs in by SMS with the code the stand-in sent. */
    private void logInBySms() {
        LoginActivity login = loginFromLauncher();
        // This tap records the SMS screen's start, and that intent builds the screen.
        login.findViewById(R.id.text_sms_login).performClick();
        Activity sms = Robolectric.buildActivity(SmsLoginActivity.class, Backend.started(SmsLoginActivity.class)).setup().get();
        ((EditText) sms.findViewById(R.id.editPhoneNumber)).setText(phone);
        // Asks for a code, which the server records for this phone; the test then types that code
        // into the code field.
        sms.findViewById(R.id.textViewValidCode).performClick();
        Backend.await(() -> server.lastCode(phone) != null);
        ((EditText) sms.findViewById(R.id.editPassword)).setText(server.lastCode(phone));
        sms.findViewById(R.id.buttonLogin).performClick();
    }

    /** Lays a screen out at a phone's size; Robolectric draws nothing on its own. */
    private static void layOut(Activity screen) {
        View content = screen.findViewById(android.R.id.content);
        // EXACTLY specs force a 1080 by 1920 pixel size, so lists measure and create the rows that
        // fit on screen.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Without measure and layout, a list has no child views and countryRows would find
        // nothing.
        content.layout(0, 0, 1080, 1920);
    }

    /** The texts a country row shows, for each row of the list that is laid out. */
    private static List<List<String>> countryRows(View list) {
        List<List<String>> rows = new ArrayList<>();
        collectRows(list, rows);
        return rows;
    }

    private static void collectRows(View view, List<List<String>> rows) {
        // A row is found by its country_name view, and its texts are gathered from the parent,
        // which is the whole row; the walk does not go deeper once a row is found.
        if (view.getId() == R.id.country_name) {
            List<String> shown = new ArrayList<>();
            collectTexts((View) view.getParent(), shown);
            rows.add(shown);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    private static void collectTexts(View view, List<String> shown) {
        // A hidden view and everything under it are skipped. For example, a row holding a name, a
        // code and a hidden text gives just the name and code.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            shown.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    /** The area code: the country list's rows show a name and its code; a search by name picks one for the form. */
    @Test
    public void choosesTheAreaCodeFromTheCountryList() {
        LoginActivity login = loginFromLauncher();
        login.findViewById(R.id.textViewAreaCode).performClick();
        // The chooser is started for a result; its intent builds AddressActivity and later routes
        // the result back.
        ShadowActivity.IntentForResult chooser = shadowOf(login).getNextStartedActivityForResult();
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, chooser.intent).setup().get();
        layOut(address);
        List<List<String>> rows = countryRows(address.findViewById(R.id.countries_listview));
        assertFalse(rows.isEmpty());
        // The first row is the first hot area, shown as its name and area code.
        assertEquals(Arrays.asList("中国", "+86"), rows.get(0));

        // Opens search mode, whose matches go to search_list_view rather than the country list.
        address.findViewById(R.id.top_bar_action_layout).performClick();
        ((EditText) address.findViewById(R.id.search_context_tv)).setText("中国香");
        // Laid out again so that the search list creates its rows.
        layOut(address);
        ListView found = address.findViewById(R.id.search_list_view);
        // The text has exactly one match, shown as its name and code.
        assertEquals(Arrays.asList(Arrays.asList("中国香港", "+852")), countryRows(found));
        // Tapping the match finishes the chooser with that choice as its result.
        found.performItemClick(found.getChildAt(0), 0, 0);

        assertTrue(address.isFinishing());
        // Robolectric does not deliver results by itself, so the chooser's result is handed back
        // to the log-in screen here.
        shadowOf(login).receiveResult(chooser.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("+852", ((TextView) login.findViewById(R.id.textViewAreaCode)).getText().toString());
    }

    /** The area code: once a search is left by the back arrow, a tap on the country list picks the row tapped. */
    @Test
    public void afterASearchIsLeftTheCountryListPicksTheRowTapped() {
        LoginActivity login = loginFromLauncher();
        login.findViewById(R.id.textViewAreaCode).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(login).getNextStartedActivityForResult();
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, chooser.intent).setup().get();
        address.findViewById(R.id.top_bar_action_layout).performClick();
        // topBarBack is called directly, with a null view.
        address.topBarBack(null); // the back arrow leaves the search for the country list
        layOut(address);
        ((StickyListHeadersListView) address.findViewById(R.id.countries_listview)).getWrappedList()
                .performItemClick(null, 0, 0); // the first hot area

        // Position 0 of the wrapped list is its first row, so the result must carry that row's
        // code, not one from the search that was left.
        shadowOf(login).receiveResult(chooser.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("+86", ((TextView) login.findViewById(R.id.textViewAreaCode)).getText().toString());
    }

    /** The area code: a shortened search finds again the countries that the longer text left out. */
    @Test
    public void aShortenedSearchFindsTheCountriesItMatches() {
        LoginActivity login = loginFromLauncher();
        login.findViewById(R.id.textViewAreaCode).performClick();
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        address.findViewById(R.id.top_bar_action_layout).performClick();
        EditText search = address.findViewById(R.id.search_context_tv);
        search.setText("中国香");
        // The second setText shortens the search, so the results must widen again rather than
        // filter the earlier, narrower matches.
        search.setText("中国");
        layOut(address);
        // The expected rows are every country matching the shorter text, in list order, each with
        // its code.
        assertEquals(Arrays.asList(Arrays.asList("中国", "+86"), Arrays.asList("中国香港", "+852"),
                Arrays.asList("中国澳门", "+853"), Arrays.asList("中国台湾", "+886")),
                countryRows(address.findViewById(R.id.search_list_view)));
    }
}
