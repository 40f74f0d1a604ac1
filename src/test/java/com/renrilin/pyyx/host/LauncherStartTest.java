package com.renrilin.pyyx.host;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.manager.RequestManager;
import com.renrilin.pyyx.user.activity.LauncherActivity;
import com.renrilin.pyyx.user.activity.LoginActivity;
import com.renrilin.pyyx.user.activity.SignupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host starts PyApplication and the manifest's launcher: its slides, Register and Log in. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    @Test
    public void launcherShowsSlidesAndOpensRegisterAndLogIn() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PyApplication);
        assertTrue(PyApplication.daoSession != null);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ViewPager slides = launcher.findViewById(R.id.view_pager_description);
        assertEquals(LauncherActivity.CARD_RES_ARR.length, slides.getAdapter().getCount());
        View register = launcher.findViewById(R.id.btn_register);
        View logIn = launcher.findViewById(R.id.text_login_remind);
        assertTrue(register.isShown() && logIn.isShown());

        register.performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), next.getComponent().getClassName());
        logIn.performClick();
        next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A phone that reports its device id: the start sends it with each request. */
    @Implements(TelephonyManager.class)
    public static class PhoneWithDeviceId extends ShadowTelephonyManager {
        @Implementation
        protected String getDeviceId() {
            return "356938035643809";
        }
    }

    @Test
    @Config(shadows = PhoneWithDeviceId.class)
    public void requestsCarryTheDeviceIdReadAtStart() {
        assertEquals("356938035643809", RequestManager.getInstance().getRequestHeader(null).get("PYYX-IMEI"));
    }
}
