package com.renrilin.pyyx.people;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.AccountApi;
import com.renrilin.pyyx.user.api.PersonResult;
import com.renrilin.pyyx.user.api.UserDataResult;
import com.renrilin.pyyx.user.api.VerifyCodeDataResult;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.module.account.AccountModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.profile.ProfileModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import api.ApiExecutor;
import fragment.MyHomePageContainerFragment;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J30: the "my" tab of Main shows my home page, with the name the backend holds for me. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @After
    public void clearUser() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    /** Signs up through the account API, then logs in through the account module and keeps the user. */
    private static void loggedIn(StubServer server, String phone) {
        ApiExecutor.INSTANCE.execute(AccountApi.sendVerifyCode(86L, phone, VerifyCodeType.REGISTER, null, null),
                VerifyCodeDataResult.class);
        UserDataResult result = ApiExecutor.INSTANCE.execute(
                AccountApi.register(86L, phone, "secret1", server.lastCode(phone)), UserDataResult.class);
        assertNotNull(result.getErrorMessage(), result.getData());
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
        UserPreferences.updateCurrentUser(user.get());
        UserPreferences.setLoginStatus(true);
    }

    @Test
    public void theMyTabShowsMyHomePage() {
        loggedIn(Backend.start(), "13900000031");
        Person edit = UserPreferences.currentPerson();
        edit.setName("Lin");
        AtomicReference<PersonResult> saved = new AtomicReference<>();
        new ProfileModule().updateProfile(edit, null, new ModuleListener<PersonResult>() {
            @Override
            public void onSuccess(PersonResult result) {
                saved.set(result);
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(message);
            }
        });
        Backend.await(() -> saved.get() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.layout_avatar).performClick();

        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        Fragment my = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyHomePageContainerFragment) {
                my = fragment;
            }
        }
        assertNotNull(my);
        View page = my.getView();
        Backend.await(() -> "Lin".contentEquals(((TextView) page.findViewById(R.id.text_name)).getText()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_toolbar).getVisibility());
    }
}
