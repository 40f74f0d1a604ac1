/*
 * Robolectric tests of the password-reset screen against the stub server. Each test starts with no
 * current user and a new phone signed up with secret1, and opens the screen with that phone and
 * its area code as extras. fill types the code and both passwords, then taps submit. login asks
 * the AccountModule whether a password is accepted, which is how the tests check that the stored
 * password changed or stayed.
 */
package com.renrilin.pyyx.account;

import android.content.Intent;
import android.widget.EditText;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.activity.ForgetPasswordActivity;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.module.account.AccountModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    private StubServer server;
    private String phone;

    @Before
    public void setUp() {
        UserPreferences.clearCurrentUser(); // a fresh start: no user from another test in this process
        // Must start before the sign-up, which talks to this server.
        server = Backend.start();
        phone = Flow.newPhone();
        Flow.signUp(server, phone, "secret1");
    }

    private ForgetPasswordActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class)
                .putExtra("USER_PHONE_NUMBER", phone).putExtra("USER_AREA_CODE", 86L);
        // setup() runs the activity through create, start and resume, so its views exist for
        // findViewById.
        return Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
    }

    private static void fill(ForgetPasswordActivity screen, String code, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.user_verify_code)).setText(code);
        ((EditText) screen.findViewById(R.id.edit_user_new_password)).setText(password);
        ((EditText) screen.findViewById(R.id.edit_confirm_user_new_password)).setText(confirm);
        // Only taps the button; anything asynchronous has to be awaited by the caller.
        screen.findViewById(R.id.forget_password_btn).performClick();
    }

    /** The result of a log-in through the account module: null when it worked, else the server's message. */
    private String login(String password) {
        AtomicReference<String> outcome = new AtomicReference<>();
        new AccountModule().login(86L, phone, password, false, new ModuleListener<User>() {
            @Override
            public void onSuccess(User user) {
                outcome.set("");
            }

            @Override
            public void onFailure(int code, String message) {
                outcome.set(message);
            }
        });
        Backend.await(() -> outcome.get() != null);
        // Maps the empty-string success marker back to null, so assertNull reads as an accepted
        // password.
        return outcome.get().isEmpty() ? null : outcome.get();
    }

    /** J09: a code to the phone, a new password twice; the old password stops working. */
    @Test
    public void resetsThePasswordWithTheSmsCode() {
        ForgetPasswordActivity screen = open();
        screen.findViewById(R.id.get_verifica_code_btn).performClick();
        // Sending the code is asynchronous, so the code is read from the server only once it has
        // recorded one.
        Backend.await(() -> server.lastCode(phone) != null);
        fill(screen, server.lastCode(phone), "newpass1", "newpass1");

        // The screen finishing shows the reset went through; only then are the toast and both
        // passwords checked.
        Backend.await(screen::isFinishing);
        assertEquals(screen.getString(R.string.toast_reset_password_succeeded), Flow.lastToast());
        assertNull(login("newpass1"));
        // The old password is now refused with the server's own message text.
        assertEquals("wrong password", login("secret1"));
    }

    @Test
    public void refusesMismatchedPasswordsBeforeAsking() {
        ForgetPasswordActivity screen = open();
        // The code is never checked here, because the mismatch stops the form before any request,
        // so a made-up code is enough.
        fill(screen, "1234", "newpass1", "newpass2");
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.toast_passwords_not_match), Flow.lastToast());
        // After a mismatch the screen clears the first password field.
        assertEquals("", ((EditText) screen.findViewById(R.id.edit_user_new_password)).getText().toString());
        // The old password still logs in, so the password did not change.
        assertNull(login("secret1"));
    }
}
