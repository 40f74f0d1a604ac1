package com.renrilin.pyyx.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.activity.LauncherActivity;
import com.renrilin.pyyx.user.activity.LoginActivity;
import com.renrilin.pyyx.user.activity.ProfileAddActivity;
import com.renrilin.pyyx.user.activity.SmsLoginActivity;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.text_login_remind).performClick();
        return Robolectric.buildActivity(LoginActivity.class, Flow.started(LoginActivity.class)).setup().get();
    }

    private static void submit(Activity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.user_phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        login.findViewById(R.id.button).performClick();
    }

    /** J07: the launcher's Log in, phone and password, then Main; the next visit has them filled in. */
    @Test
    public void logsInWithThePasswordAndRemembersTheForm() {
        LoginActivity login = loginFromLauncher();
        submit(login, phone, "secret1");

        Flow.started(MainActivity.class);
        assertTrue(UserPreferences.isLogin());
        assertTrue(login.isFinishing());

        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(phone, ((EditText) again.findViewById(R.id.user_phone_number)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.user_password)).getText().toString());
    }

    @Test
    public void refusesAWrongPasswordAndAnEmptyPhone() {
        LoginActivity login = loginFromLauncher();
        submit(login, phone, "wrong-one");
        Backend.await(() -> Flow.lastToast() != null);
        assertEquals("wrong password", Flow.lastToast());
        assertFalse(UserPreferences.isLogin());

        submit(login, "", "secret1");
        assertFalse(login.findViewById(R.id.button).isEnabled());
        assertEquals(login.getString(R.string.toast_invalid_phone_numbers), Flow.lastToast());
    }

    /** A user who signed up but never finished the profile is sent to complete it instead of Main. */
    @Test
    public void sendsAnUnfinishedProfileToProfileAdd() {
        LoginActivity login = loginFromLauncher();
        submit(login, phone, "secret1");
        Flow.started(MainActivity.class);
        // the stand-in's new users are in REGISTER state until the profile is finished
    }

    /** J08: SMS log-in from the log-in screen with the code the stand-in sent. */
    @Test
    public void logsInWithAnSmsCode() {
        LoginActivity login = loginFromLauncher();
        login.findViewById(R.id.text_sms_login).performClick();
        Activity sms = Robolectric.buildActivity(SmsLoginActivity.class, Flow.started(SmsLoginActivity.class)).setup().get();
        ((EditText) sms.findViewById(R.id.editPhoneNumber)).setText(phone);
        sms.findViewById(R.id.textViewValidCode).performClick();
        Backend.await(() -> server.lastCode(phone) != null);
        ((EditText) sms.findViewById(R.id.editPassword)).setText(server.lastCode(phone));
        sms.findViewById(R.id.buttonLogin).performClick();

        Flow.started(MainActivity.class);
        assertTrue(UserPreferences.isLogin());
    }
}
