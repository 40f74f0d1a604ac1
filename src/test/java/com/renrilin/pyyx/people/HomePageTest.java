/*
 * Tests another user's home page, PersonHomePageActivity, and the actions taken from it, each
 * against a fresh stub server. Tests sign up the page's subject first and the viewer second, then
 * switch the current user with UserPreferences.updateCurrentUser to check the result from the
 * other side. Results are read through homePage, which loads a PersonInfoViewModel and waits for
 * its live data, or through FriendApi directly. Screens here are built with Robolectric directly,
 * not through Screens.
 */
package com.renrilin.pyyx.people;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ChatActivity;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.chat.ChatDatabaseHelper;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.PersonApi;
import com.renrilin.pyyx.user.api.model.RelationType;
import com.renrilin.pyyx.user.api.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import activity.PersonHomePageActivity;
import api.FriendApi;
import model.PersonHomePageDataNew;
import stubs.server.StubServer;
import viewmodel.person.PersonsHomePageViewModel;
import viewmodel.person.PersonInfoViewModel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A second user's home page (J28) and what a new user does from it (J29): friend request, block, unblock, report. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    private static PersonHomePageDataNew homePage(long personId) {
        PersonInfoViewModel viewModel = new PersonInfoViewModel(personId, "");
        // loadFirstData is asynchronous, so the result is read only after the live data becomes
        // non-null.
        viewModel.loadFirstData();
        Backend.await(() -> viewModel.getDataSourceLiveData().getValue() != null);
        return viewModel.getDataSourceLiveData().getValue();
    }

    private static PersonHomePageActivity open(User person) {
        // Main serves as the context Companion.open starts from; the intent it records is then
        // built into the page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonHomePageActivity.Companion.open(main, person.getPersonId());
        PersonHomePageActivity page = Robolectric.buildActivity(PersonHomePageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits for the name the tests give the other user with rename, which shows the page's
        // data has loaded.
        Backend.await(() -> "Ann".contentEquals(((TextView) page.findViewById(R.id.text_name)).getText()));
        return page;
    }

    /** The request dialog the home page shows. */
    private static DialogFragment shownDialog(PersonHomePageActivity page) {
        AtomicReference<DialogFragment> shown = new AtomicReference<>();
        Backend.await(() -> {
            // The dialog sits in a child manager of a top-level fragment; only that one level is
            // searched, and a non-null view means it has been created.
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof DialogFragment && child.getView() != null) {
                        shown.set((DialogFragment) child);
                    }
                }
            }
            return shown.get() != null;
        });
        return shown.get();
    }

    /**
     * The cast fails if the latest dialog is not an AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aFriendRequestSentFromAHomePageReachesThatPerson() {
        StubServer server = Backend.start();
        User other = Users.signUp(server, "13900000041");
        // Renames the user just signed up, so "Ann" is the other user's name; it must come before
        // the viewer signs up.
        MyTabTest.rename("Ann");
        User me = Users.signUp(server, "13900000042");
        PersonHomePageActivity page = open(other);
        // The first child of layoutToolbar is taken as the page's toolbar.
        Toolbar bar = (Toolbar) ((ViewGroup) page.findViewById(R.id.layoutToolbar)).getChildAt(0);
        assertEquals("Ann", bar.getTitle().toString()); // the page's own bar, not the one its home page holds

        page.findViewById(R.id.icon_add_friend).performClick();
        DialogFragment request = shownDialog(page);
        ((EditText) request.getView().findViewById(R.id.edit_content)).setText("hello");
        request.getView().findViewById(R.id.button_apply).performClick();
        // The dialog removes itself once the request is sent.
        Backend.await(() -> !request.isAdded());

        UserPreferences.updateCurrentUser(other);
        assertEquals(RelationType.FANS, homePage(me.getPersonId()).getPerson().getRelationType());
    }

    @Test
    public void blockUnblockAndReportFromAHomePageMenu() {
        StubServer server = Backend.start();
        User other = Users.signUp(server, "13900000043");
        MyTabTest.rename("Ann");
        Users.signUp(server, "13900000044");
        PersonHomePageActivity page = open(other);

        shadowOf(page).clickMenuItem(R.id.action_block);
        confirm();
        // Each poll reloads the home page, until blocking reads 1.
        Backend.await(() -> Integer.valueOf(1).equals(homePage(other.getPersonId()).getBlocking()));

        // Reopened so the menu reflects the blocked state, and the same item now unblocks.
        page = open(other);
        shadowOf(page).clickMenuItem(R.id.action_block);
        confirm();
        // Blocking must be back to 0 after unblocking.
        Backend.await(() -> Integer.valueOf(0).equals(homePage(other.getPersonId()).getBlocking()));

        shadowOf(page).clickMenuItem(R.id.action_report);
        MaterialDialog report = (MaterialDialog) ShadowDialog.getLatestDialog();
        report.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        String reported = page.getString(R.string.report_success);
        // The toast's text must equal the report_success string.
        Backend.await(() -> ShadowToast.getLatestToast() != null
                && reported.contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));
    }

    @Test
    public void anAnonymousHomePageSendsAnAnonymousRequestAndOpensAnAnonymousChat() {
        StubServer server = Backend.start();
        User other = Users.signUp(server, "13900000047");
        // Sets "Shadow" as the anonymous name while the other user is still current.
        assertEquals(true, PersonApi.setAnonymousData("Shadow").executeOnJava().isSuccess());
        User me = Users.signUp(server, "13900000048");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens by person key rather than by id, which gives the anonymous page.
        PersonHomePageActivity.Companion.open(main, other.getPerson().getPersonKey());
        PersonHomePageActivity page = Robolectric.buildActivity(PersonHomePageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Backend.await(() -> "Shadow".contentEquals(((TextView) page.findViewById(R.id.text_name)).getText()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_anonymous).getVisibility());

        page.findViewById(R.id.anonymous_request).performClick();
        DialogFragment request = shownDialog(page);
        request.getView().findViewById(R.id.button_apply).performClick();
        Backend.await(() -> !request.isAdded());
        page.findViewById(R.id.icon_anonymous_chat).performClick();
        Intent chat = Backend.started(ChatActivity.class);
        // chat_id is read with 0 as the default, so a missing extra loads chat 0.
        assertEquals(1, ChatDatabaseHelper.loadChat(chat.getLongExtra("chat_id", 0)).getRealType().intValue());

        UserPreferences.updateCurrentUser(other);
        // The first entry of the request list's page 1 must be sent by me.
        assertEquals(me.getPersonId(), FriendApi.friendRequestList(1).executeOnJava().getData().getDataList().get(0)
                .getSender().getId());
    }

    @Test
    public void addingSomeoneWhoAskedFirstMakesFriendsWithoutTheRequestDialog() {
        StubServer server = Backend.start();
        User me = Users.signUp(server, "13900000045");
        User other = Users.signUp(server, "13900000046");
        // Sent before the current user is switched to me, so it arrives at me as a request from
        // the other user.
        FriendApi.sendFriendRequest(FriendRequestFromType.OTHER, String.valueOf(me.getPersonId()), "hi").executeOnJava();
        UserPreferences.updateCurrentUser(me);

        PersonsHomePageViewModel page = new PersonsHomePageViewModel(other.getPersonId(), "");
        page.bindPageData(homePage(other.getPersonId()));
        assertEquals(RelationType.FANS, page.getDataSourceLiveData().getValue().getPerson().getRelationType());
        // A no-op observer keeps isMyFriend active while the click is handled.
        page.isMyFriend().observeForever(friend -> { });
        page.onAddFriendClick();
        Backend.await(() -> Boolean.TRUE.equals(page.isMyFriend().getValue()));

        // No value was ever posted for the send-request dialog: adding skipped it.
        assertEquals(null, page.getShowSendRequestDialog().getValue());
        // Reloaded from the server, the relation is now FRIEND.
        assertEquals(RelationType.FRIEND, homePage(other.getPersonId()).getPerson().getRelationType());
    }
}
