package com.renrilin.pyyx.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.activity.ProfileAddActivity;
import com.renrilin.pyyx.user.activity.SignupActivity;
import com.renrilin.pyyx.user.activity.VerifyMobileActivity;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private StubServer server;

    @Before
    public void setUp() {
        UserPreferences.clearCurrentUser(); // a fresh start: no user from another test in this process
        server = Backend.start();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** J05: phone and password, the code the stand-in sent, then the profile screen (J06). */
    @Test
    public void signsANewPhoneUp() {
        String phone = Flow.newPhone();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ((EditText) signup.findViewById(R.id.user_phone_number)).setText(phone);
        ((EditText) signup.findViewById(R.id.user_password)).setText("secret1");
        signup.findViewById(R.id.button).performClick();

        VerifyMobileActivity verify = open(VerifyMobileActivity.class, Flow.started(VerifyMobileActivity.class));
        ((EditText) verify.findViewById(R.id.user_verify_code)).setText(server.lastCode(phone));
        verify.findViewById(R.id.confirm_button).performClick();

        Flow.started(ProfileAddActivity.class);
        assertNotNull(UserPreferences.getToken());
        assertFalse(UserPreferences.isLogin());
    }

    /** A code the stand-in did not issue is refused with the server's message; no user is made. */
    @Test
    public void refusesAWrongCode() {
        String phone = Flow.newPhone();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyMobileActivity.class)
                .putExtra("USER_PHONE_NUMBER", phone).putExtra("USER_PASSWORD", "secret1").putExtra("USER_AREA_CODE", 86L)
                .putExtra("USER_WHAT_FOR", VerifyCodeType.REGISTER);
        Flow.sendCode(phone, VerifyCodeType.REGISTER);
        VerifyMobileActivity verify = open(VerifyMobileActivity.class, intent);
        String wrong = "0000".equals(server.lastCode(phone)) ? "1111" : "0000";
        ((EditText) verify.findViewById(R.id.user_verify_code)).setText(wrong);
        verify.findViewById(R.id.confirm_button).performClick();

        Backend.await(() -> Flow.lastAlert() != null);
        assertEquals("wrong verify code", Flow.lastAlert());
        assertTrue(TextUtils.isEmpty(UserPreferences.getToken()));
    }
}
