package com.renrilin.pyyx.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.AddressActivity;
import com.renrilin.pyyx.activities.ImpressionPublishActivity;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.activity.ForgetPasswordActivity;
import com.renrilin.pyyx.user.activity.LauncherActivity;
import com.renrilin.pyyx.user.activity.LoginActivity;
import com.renrilin.pyyx.user.activity.SignupActivity;
import com.renrilin.pyyx.user.activity.SmsLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The walk from the start by touch on a phone of 360 by 740 dp, drawn with native graphics: the launcher, sign-up and
 * log-in screens, then each tab of Main and its add button. Each control must be shown, have a size, lie on the screen,
 * and take a finger's touch at its middle (nothing covering it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WalkTest {

    @Test
    public void eachScreenWithinThreeTouchesShowsItsControlsAndTakesTheirTouches() {
        UserPreferences.clearCurrentUser();
        Backend.start();
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        tap(launcher.findViewById(R.id.btn_register));
        Activity signUp = open(SignupActivity.class);
        onScreen(signUp, R.id.user_phone_number, R.id.user_password, R.id.user_agreement);
        tapField(signUp.findViewById(R.id.user_phone_number));
        tapField(signUp.findViewById(R.id.user_password));
        tap(signUp.findViewById(R.id.textViewAreaCode));
        Backend.started(AddressActivity.class);
        tap(signUp.findViewById(R.id.icon_text_back));
        assertTrue(signUp.isFinishing());

        tap(launcher.findViewById(R.id.text_login_remind));
        Activity logIn = open(LoginActivity.class);
        EditText password = logIn.findViewById(R.id.user_password);
        tapField(logIn.findViewById(R.id.user_phone_number));
        tapField(password);
        int hidden = password.getInputType();
        tap(logIn.findViewById(R.id.password_visible_icon));
        assertTrue(hidden != password.getInputType());
        tap(logIn.findViewById(R.id.reminder_text));
        Backend.started(ForgetPasswordActivity.class);
        tap(logIn.findViewById(R.id.text_sms_login));
        Backend.started(SmsLoginActivity.class);
        onScreen(logIn, R.id.button);

        // Signed up and logged in, the launcher goes straight to Main.
        Users.signUp(Backend.start(), "137" + String.format("%08d", System.nanoTime() % 100000000));
        Robolectric.buildActivity(LauncherActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.started(MainActivity.class)).setup().get();
        ViewPager pages = main.findViewById(R.id.main_pager);
        int[] tabs = {R.id.layout_question_answer, R.id.layout_impression, R.id.layout_chat, R.id.layout_avatar};
        for (int i = tabs.length - 1; i >= 0; i--) {
            tap(main.findViewById(tabs[i]));
            assertEquals(i, pages.getCurrentItem());
            View page = currentPage(pages);
            assertTrue("tab " + i + " shows its page", page != null && page.getHeight() > 0);
        }
        onScreen(main, R.id.icon_filter, R.id.tabIndicator, R.id.icon_slide);
        tap(main.findViewById(R.id.layout_add));
        Backend.started(ImpressionPublishActivity.class);
    }

    private static Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, Backend.started(screen)).setup().get();
    }

    private static View currentPage(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View child = pages.getChildAt(i);
            if (child.getLeft() - pages.getScrollX() == 0) {
                return child;
            }
        }
        return null;
    }

    /** Each view is shown, has a size and lies whole on the screen. */
    private static void onScreen(Activity screen, int... ids) {
        for (int id : ids) {
            onScreen(screen.findViewById(id));
        }
    }

    private static void onScreen(View view) {
        String name = view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is shown", view.isShown());
        assertTrue(name + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        Rect screen = new Rect(0, 0, view.getResources().getDisplayMetrics().widthPixels,
                view.getResources().getDisplayMetrics().heightPixels);
        assertTrue(name + " lies on the screen", screen.contains(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()));
    }

    /** A field tapped at its middle takes the focus. */
    private static void tapField(View field) {
        tap(field);
        assertTrue(field.getResources().getResourceEntryName(field.getId()) + " takes the touch", field.hasFocus());
    }

    /** A finger's tap at the view's middle, through its window. */
    private static void tap(View view) {
        onScreen(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
