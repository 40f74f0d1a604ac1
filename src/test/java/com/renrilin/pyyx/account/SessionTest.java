/*
 * Robolectric tests of how the app starts with a session, loses it and ends it, each run against a
 * stub server that setUp starts anew after clearing the stored user. loggedIn signs a new phone
 * up, logs it in through AccountModule and stores the user and the login flag in UserPreferences.
 * The launcher, the settings screen and route gating all read that same shared state. Tests then
 * drive an activity, a broadcast or a route, take the next started intent with Backend.started,
 * and check both that intent and what UserPreferences holds afterwards.
 */
package com.renrilin.pyyx.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.setting.activity.SettingActivity;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.activity.LauncherActivity;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.module.account.AccountModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * Serves two roles: the broadcast action the app answers with a reset, and the "key_from"
     * extra the launcher reads to decide whether to show its warning.
     */
    private static final String INVALID = "com.renrilin.pyyx.action.ACCOUNT_INVALID";
    private static final String RESET = "com.renrilin.pyyx.action.ACCOUNT_RESET_LOGIN";

    /**
     * Set in every setUp; this class uses it only to sign users up.
     */
    private StubServer server;

    @Before
    public void setUp() {
        UserPreferences.clearCurrentUser(); // a fresh start: no user from another test in this process
        server = Backend.start();
    }

    /** Logs a new user in through the account module and keeps them, as the log-in presenter does. */
    private void loggedIn() {
        String phone = Flow.newPhone();
        // The account must exist on the server first so the login below has credentials to check.
        Flow.signUp(server, phone, "secret1");
        AtomicReference<User> user = new AtomicReference<>();
        // The login answers through a callback; the AtomicReference carries the user out so the
        // test thread can wait for it.
        new AccountModule().login(86L, phone, "secret1", false, new ModuleListener<User>() {
            @Override
            public void onSuccess(User data) {
                user.set(data);
            }

            @Override
            public void onFailure(int code, String message) {
                // A refused login fails the test with the server's own message rather than leaving
                // the wait below to poll on a null user.
                throw new AssertionError(message);
            }
        });
        // Backend.await polls until the callback has filled the reference; only then is there a
        // user to store.
        Backend.await(() -> user.get() != null);
        // The server login alone leaves the app logged out: the stored user and the login flag are
        // what the launcher, settings and route gating read.
        UserPreferences.updateCurrentUser(user.get());
        UserPreferences.setLoginStatus(true);
    }

    /** The log-out request; a second one finds the session gone. */
    private static void logOutOnTheServer() {
        // done stays null until either callback runs, so the wait below ends on success and on
        // failure alike; the second call in a test depends on that.
        AtomicReference<Boolean> done = new AtomicReference<>();
        new AccountModule().logout(new ModuleListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                done.set(true);
            }

            @Override
            public void onFailure(int code, String message) {
                done.set(false);
            }
        });
        Backend.await(() -> done.get() != null);
    }

    /** J01: a logged-in start skips the slides and opens Main, and the launcher closes. */
    @Test
    public void aLoggedInStartOpensMain() {
        loggedIn();
        // setup runs create, start and resume, so the launcher makes its logged-in decision during
        // this call.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Backend.started gives the intent of the activity just started, which must be Main.
        Intent main = Backend.started(MainActivity.class);
        // The launcher finishes itself after starting Main, possibly later than setup returns, so
        // the test waits for it.
        Backend.await(launcher::isFinishing);
        // Built from the launcher's own intent, Main must stay open for the logged-in user rather
        // than sending them away again.
        assertFalse(Robolectric.buildActivity(MainActivity.class, main).setup().get().isFinishing());
    }

    /**
     * No one is logged in here; a launcher opened with key_from set to the invalid action must
     * show its warning dialog as soon as it is set up.
     */
    @Test
    public void theLauncherWarnsOfAnInvalidAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class).putExtra("key_from", INVALID);
        Robolectric.buildActivity(LauncherActivity.class, intent).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J42: the server drops the session; the request filter's broadcast logs the app out to the launcher. */
    @Test
    public void anInvalidSessionResetsToTheLauncher() {
        loggedIn();
        // The first request ends the session on the server.
        logOutOnTheServer();
        // This request carries the dead token; its failure is what the request filter turns into
        // the reset broadcast.
        logOutOnTheServer();

        Intent launcher = Backend.started(LauncherActivity.class);
        // Exactly these two flags: the launcher starts a new task and every earlier screen is
        // cleared, not merely covered.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, launcher.getFlags());
        assertFalse(UserPreferences.isLogin());
        // The reset empties the stored token as well as clearing the login flag.
        assertTrue(TextUtils.isEmpty(UserPreferences.getToken()));
    }

    /** J42: Log out in the settings (a row on screen at a phone's size), confirmed; the app resets to the launcher, logged out. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void logsOutFromTheSettings() {
        loggedIn();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Idling the main looper lets posted layout work finish before visibility on screen is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // getGlobalVisibleRect returns false for a row laid out below the screen, which the
        // phone-sized qualifiers make a real check.
        assertTrue(settings.findViewById(R.id.textLogout).getGlobalVisibleRect(new Rect()));
        // The click opens a MaterialDialog; its positive button confirms the log-out and starts
        // the reset.
        settings.findViewById(R.id.textLogout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // Backend.started fails the test unless the launcher is the next screen.
        Backend.started(LauncherActivity.class);
        assertFalse(UserPreferences.isLogin());
    }

    @Test
    public void anInvalidAccountResetsWithTheWarning() {
        loggedIn();
        // A logged-in app receiving this broadcast resets, and the launcher intent carries the
        // action on as key_from so the warning shows there.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(INVALID));
        assertEquals(INVALID, Backend.started(LauncherActivity.class).getStringExtra("key_from"));
        assertFalse(UserPreferences.isLogin());
    }

    /** Login gating: a route opened while logged out goes to the launcher instead. */
    @Test
    public void routesNeedALogIn() {
        // Nobody is logged in, because setUp cleared the user, so the gated route must lead to the
        // launcher instead of the home screen.
        ARouter.getInstance().build("/main/home").navigation();
        Backend.started(LauncherActivity.class);
        assertFalse(UserPreferences.isLogin());
    }
}
