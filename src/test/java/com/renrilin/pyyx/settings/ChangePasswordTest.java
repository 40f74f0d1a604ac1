package com.renrilin.pyyx.settings;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renrilin.common.router.UserRouter;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ChangePasswordActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.RouterReset;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.module.account.AccountModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @BeforeClass
    public static void freshRouter() {
        RouterReset.clear();
    }

    @After
    public void clearRouter() {
        RouterReset.clear();
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    private StubServer server;
    private String phone;

    @Before
    public void setUp() {
        server = Backend.start();
        phone = Accounts.newPhone();
        Accounts.signUp(server, phone, "old-pass");
    }

    private Activity submit(String oldPassword, String password, String confirm) {
        return submit(new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class), oldPassword, password, confirm);
    }

    private Activity submit(Intent intent, String oldPassword, String password, String confirm) {
        Activity activity = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_user_old_password)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.edit_user_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.edit_confirm_user_new_password)).setText(confirm);
        activity.findViewById(R.id.change_password_btn).performClick();
        return activity;
    }

    private static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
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
        return outcome.get().isEmpty() ? null : outcome.get();
    }

    @Test
    public void changesThePasswordAndLogsInWithTheNewOne() {
        // the settings page's "change password" row
        UserRouter.INSTANCE.goChangePassWordPage();
        // the router's login interceptor runs on its own thread, then starts the page on the main one
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), intent.getComponent().getClassName());

        Activity activity = submit(intent, "old-pass", "new-pass", "new-pass");
        Backend.await(activity::isFinishing);

        assertNull(login("new-pass"));
        assertEquals("wrong password", login("old-pass"));
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        Activity activity = submit("not-it", "new-pass", "new-pass");
        Backend.await(() -> "wrong password".equals(lastToast()));

        assertFalse(activity.isFinishing());
        assertNull(login("old-pass"));
    }

    @Test
    public void newPasswordMustMatchAndHaveAValidLength() {
        Activity activity = submit("old-pass", "new-pass", "other-pass");
        assertEquals(activity.getString(R.string.toast_passwords_not_match), lastToast());
        assertTrue(((EditText) activity.findViewById(R.id.edit_user_new_password)).getText().toString().isEmpty());

        activity = submit("old-pass", "abc", "abc");
        assertEquals(activity.getString(R.string.toast_password_length_invalid), lastToast());

        assertNull(login("old-pass"));
    }
}
