/*
 * Checks the blacklist from both sides. It signs up a named user, signs up a second account, and
 * blocks the first through UserApi. It then opens the blacklist page through the router and checks
 * the row, unblocks through the row's button and its confirm dialog, and opens the page a second
 * time to see what the server holds. logOut clears the stored user after each test.
 */
package com.renrilin.pyyx.settings;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.common.router.UserRouter;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.UserApi;
import com.renrilin.pyyx.user.api.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import activity.BlackListActivity;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J41: a user blocked from their home page is listed in settings' blacklist, and unblocking there empties it. */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

    @After
    public void logOut() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    @Test
    public void blockedUserIsListedAndUnblockedFromTheList() {
        StubServer server = Backend.start();
        Accounts.signUp(server, Accounts.newPhone(), "secret1"); // a named user, "Tester"
        // This is read right after the first sign-up and before the second one, so it holds the
        // user who is about to be blocked.
        User other = UserPreferences.getCurrentUser();
        Users.signUp(server, Accounts.newPhone());
        // the home page's "block" item, as its view model sends it
        UserApi.block("person", String.valueOf(other.getPersonId()), 0L).executeOnJava();

        // the settings page's "blacklist" row
        UserRouter.INSTANCE.goBlackListPage();
        // The router starts the page asynchronously. peek waits without consuming the queue, and
        // getNextStartedActivity then takes the intent.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BlackListActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the router's own intent, so whatever extras the router set
        // reach the page.
        Activity activity = Robolectric.buildActivity(BlackListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list fills from a server response after setup, so its item count is polled rather
        // than read once.
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // No layout pass happens here by itself, and the RecyclerView has no child views until it
        // is measured and laid out. Without these two calls, getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals("Tester", ((TextView) row.findViewById(R.id.text_name)).getText().toString());

        // the row's button asks, and the dialog's confirm unblocks
        Button unblock = (Button) ((ViewGroup) row).getChildAt(3);
        unblock.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The row disappears only after the server confirms the unblock, hence the wait.
        Backend.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_empty).getVisibility());

        // the server holds no block any more: a fresh list is empty
        Activity again = Robolectric.buildActivity(BlackListActivity.class, intent).setup().get();
        Backend.await(() -> again.findViewById(R.id.text_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
