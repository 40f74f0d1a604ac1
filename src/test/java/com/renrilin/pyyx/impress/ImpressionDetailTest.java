/*
 * Tests the single-impression detail screen in Robolectric against a stub server. Each test signs
 * up accounts, seeds a tag and an impression through Seed, and opens
 * SingleImpressionDetailActivity, either from the friend feed or directly. It then acts on the
 * page and checks both the views and the server's copy, reloaded with Seed.load. The open helper
 * returns only once the loaded text shows, so later steps act on a page filled from the server.
 * The menu helper builds the toolbar menu by hand and waits for the fragment to set which items
 * are visible. Tests that record changes with Events stop it at their end, and the @After hook
 * closes every started screen.
 */
package com.renrilin.pyyx.impress;

import android.graphics.Rect;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.BookOrMovieDetailActivity;
import com.renrilin.pyyx.activities.ImpressionEditActivity;
import com.renrilin.pyyx.activities.MoveImpressionActivity;
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.fragments.ImpressionLikerFragment;
import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Listeners;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.widget.PageAlert;
import com.renrilin.widget.Toast;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;
import fragment.FriendImpressionFragment;
import fragment.ImpressionCommentFragment;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: the impression detail, opened from the friend feed: like, likers, comment, edit, move, report, delete, subject. */
@RunWith(RobolectricTestRunner.class)
public class ImpressionDetailTest {

    /**
     * Runs after every test, so activities started through Screens.start do not stay open into the
     * next test.
     */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void likesCommentsAndDeletesFromTheDetail() {
        // Each test starts its own stub server and signs up accounts on it with numbers no other
        // test uses.
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13955550001");
        Person friend = friendUser.getPerson();
        User me = Users.signUp(server, "13955550002");
        Users.befriend(me, friendUser);
        ImpressionTag tag = Seed.tag(friend, "Curious");
        Impression written = Seed.impression(friend, tag, "Reads every sign");
        Events events = Events.listen();

        // Clicking the row only records the started activity in Robolectric, so the test checks
        // the recorded intent and starts the activity from it itself.
        RecyclerView feed = Screens.openFeed(FriendImpressionFragment.class, 1);
        Screens.row(feed, "Reads every sign").performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleImpressionDetailActivity.class.getName(), opened.getComponent().getClassName());
        SingleImpressionDetailActivity detail = Screens.start(SingleImpressionDetailActivity.class, opened);
        // The page is the fragment placed in R.id.layout_fragment; every view below is looked up
        // inside it.
        Fragment fragment = detail.getSupportFragmentManager().findFragmentById(R.id.layout_fragment);
        View page = fragment.getView();
        // Waits until the server's text fills the content view, so the clicks below act on a
        // loaded impression.
        Backend.await(() -> "Reads every sign".contentEquals(((TextView) page.findViewById(R.id.text_content)).getText()));

        page.findViewById(R.id.layoutLike).performClick();
        // Checked before any wait: the count changes at once on the click, while the server's
        // count is awaited on the next line.
        assertEquals("1", ((TextView) page.findViewById(R.id.textLikeNum)).getText().toString());
        Backend.await(() -> Seed.load(written.getId()).getSelfLikeCount() == 1);
        // The likers list belongs to a child fragment of the page, and the check reads its adapter
        // data rather than its drawn rows.
        ImpressionLikerFragment likers = Screens.find(fragment.getChildFragmentManager().getFragments(),
                ImpressionLikerFragment.class);
        RecyclerView likerList = likers.getView().findViewById(R.id.recycler_view);
        Backend.await(() -> hasPerson(likerList, me.getPersonId()));

        ((EditText) page.findViewById(R.id.edit_comment)).setText("He does");
        // Sending is checked on the server only, by waiting for the comment count to reach 1.
        page.findViewById(R.id.button_send).performClick();
        Backend.await(() -> Seed.load(written.getId()).getCommentCount() == 1);

        Menu menu = menu(fragment, written);
        fragment.onOptionsItemSelected(menu.findItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(detail::isFinishing);
        // Only the last recorded change is checked, since the like and the comment may have been
        // recorded before it.
        assertEquals(ImpressionChangeEvent.ACTION_DELETE, events.changes.get(events.changes.size() - 1).getDataType());
        // failureOfLoad throws if the load still succeeds, so this proves the load now fails, with
        // this exact code.
        assertEquals(10305, failureOfLoad(written.getId()));
        events.stop();
    }

    /**
     * At a phone's size the detail shows the impression and, below it, its comment list with a comment's row and writer,
     * its likers' tab with a liker's row, and the comment input whole at the bottom.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void showsTheCommentsAndLikersOfAnImpression() {
        // The fixed phone-sized configuration gives the views real sizes, so the layout checks
        // below measure actual positions.
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13955550071");
        User me = Users.signUp(server, "13955550072");
        Users.befriend(me, friendUser);
        Impression written = Seed.impression(friendUser.getPerson(), Seed.tag(friendUser.getPerson(), "Kind"), "Holds doors");
        AtomicReference<Object> commented = new AtomicReference<>();
        // The comment and the like are made through ImpressionModule before the screen opens, so
        // the page shows them as soon as it loads.
        new ImpressionModule().comment(written.getId(), "He does", false, 0, Listeners.listener(commented::set));
        Backend.await(() -> commented.get() != null);
        new ImpressionModule().likeImpression(written.getId(), Listeners.listener(liked -> { }));
        Backend.await(() -> Seed.load(written.getId()).getLikeCount() == 1);

        Fragment fragment = open(written);
        ImpressionCommentFragment comments = Screens.findDeep(fragment.getChildFragmentManager(), ImpressionCommentFragment.class);
        View row = Screens.row(comments.getView().findViewById(R.id.recycler_view), "He does");
        // A height above zero plus a visible rect means the row is laid out and on screen, not
        // just bound in the adapter.
        assertTrue(row.getHeight() > 0 && row.getGlobalVisibleRect(new Rect()));
        assertEquals(me.getPerson().getName(), ((TextView) row.findViewById(R.id.text_user_name)).getText().toString());
        View text = fragment.getView().findViewById(R.id.text_content);
        int[] textAt = new int[2];
        int[] rowAt = new int[2];
        text.getLocationInWindow(textAt);
        row.getLocationInWindow(rowAt);
        // The comment row's top must sit at or below the bottom of the impression text, so the
        // list lies under the impression.
        assertTrue(text.getGlobalVisibleRect(new Rect()) && rowAt[1] >= textAt[1] + text.getHeight());
        Rect send = new Rect();
        View button = fragment.getView().findViewById(R.id.button_send);
        // The send button's visible height must equal its full height, so the input is not cut off
        // at the bottom edge.
        assertTrue(button.getGlobalVisibleRect(send) && send.height() == button.getHeight());

        ((ViewPager) fragment.getView().findViewById(R.id.childFragmentViewPager)).setCurrentItem(1, false);
        ImpressionLikerFragment likers = Screens.findDeep(fragment.getChildFragmentManager(), ImpressionLikerFragment.class);
        RecyclerView likerList = likers.getView().findViewById(R.id.recycler_view);
        Backend.await(() -> hasPerson(likerList, me.getPersonId()));
        // Runs the main looper for 100 ms so work posted after the tab switch finishes before the
        // visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Under the likers' title, the liker's row.
        assertTrue(likerList.getChildCount() > 1 && likerList.getChildAt(1).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void editsItsTextThroughTheEditScreen() {
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13955550011");
        // The second account is created only to befriend the writer, so no variable keeps it.
        Users.befriend(Users.signUp(server, "13955550012"), friendUser);
        Impression written = Seed.impression(friendUser.getPerson(), Seed.tag(friendUser.getPerson(), "Neat"), "Folds shirts");
        Events events = Events.listen();
        Fragment fragment = open(written);

        Menu menu = menu(fragment, written);
        // The edit item must be visible before it is chosen, so the test fails if the menu hides
        // it for this viewer.
        assertTrue(menu.findItem(R.id.action_edit).isVisible());
        fragment.onOptionsItemSelected(menu.findItem(R.id.action_edit));
        Intent toEdit = shadowOf(fragment.getActivity()).getNextStartedActivity();
        ImpressionEditActivity edit = Screens.start(ImpressionEditActivity.class, toEdit);
        // The edit screen opens with the current text, which the helper from PublishImpressionTest
        // then replaces.
        assertEquals("Folds shirts", ((EditText) edit.findViewById(R.id.input_content)).getText().toString());
        PublishImpressionTest.type(edit, "Folds shirts and socks");
        edit.onOptionsItemSelected(PublishImpressionTest.doneItem(edit));
        Backend.await(edit::isFinishing);
        // Index 0 is the first change recorded since Events.listen, so the edit must be the first
        // thing posted.
        assertEquals(ImpressionChangeEvent.ACTION_UPDATE, events.changes.get(0).getDataType());
        assertEquals("Folds shirts and socks", Seed.load(written.getId()).getText());
        // The open detail reloads on the update.
        View page = fragment.getView();
        Backend.await(() -> "Folds shirts and socks".contentEquals(((TextView) page.findViewById(R.id.text_content)).getText()));
        events.stop();
    }

    @Test
    public void movesToAnotherTagFromTheMenuAndCloses() {
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13955550061");
        Person friend = friendUser.getPerson();
        Users.befriend(Users.signUp(server, "13955550062"), friendUser);
        ImpressionTag calm = Seed.tag(friend, "Calm");
        Impression written = Seed.impression(friend, Seed.tag(friend, "Hasty"), "Waits his turn");
        Events events = Events.listen();
        Fragment fragment = open(written);

        Menu menu = menu(fragment, written);
        // Moving starts its screen for a result, so the intent is read from the started-for-result
        // record rather than from the started activities.
        fragment.onOptionsItemSelected(menu.findItem(R.id.action_move));
        ShadowActivity detail = shadowOf(fragment.getActivity());
        Intent toMove = detail.getNextStartedActivityForResult().intent;
        MoveImpressionActivity move = MoveImpressionTest.open(toMove);
        MoveImpressionTest.click(move, calm);
        Backend.await(move::isFinishing);
        // Robolectric does not send the result back on its own, so the move screen's code and data
        // are fed to the detail by hand.
        detail.receiveResult(toMove, shadowOf(move).getResultCode(), shadowOf(move).getResultIntent());

        // The detail closes after a move, and the last recorded change is a delete, while the
        // server keeps the impression under the new tag.
        assertTrue(fragment.getActivity().isFinishing());
        assertEquals(ImpressionChangeEvent.ACTION_DELETE, events.changes.get(events.changes.size() - 1).getDataType());
        assertEquals(calm.getId(), Seed.load(written.getId()).getTagId());
        events.stop();
    }

    @Test
    public void theOwnerReportsAnImpressionSomeoneElseWrote() {
        StubServer server = Backend.start();
        User owner = Users.signUp(server, "13955550021");
        User writer = Users.signUp(server, "13955550022");
        Users.befriend(writer, owner);
        // The impression is seeded between the two befriend calls, and the viewer in this test is
        // the impression's owner.
        Impression written = Seed.impression(owner.getPerson(), Seed.tag(owner.getPerson(), "Loud"), "Shouts");
        Users.befriend(owner, writer);
        Fragment fragment = open(written);

        Menu menu = menu(fragment, written);
        // For the owner, the menu offers delete but neither report nor edit.
        assertFalse(menu.findItem(R.id.action_report).isVisible());
        assertFalse(menu.findItem(R.id.action_edit).isVisible());
        assertTrue(menu.findItem(R.id.action_delete).isVisible());
        // The owner's own impressions take no comment from the owner.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.comment_input).getVisibility());
    }

    @Test
    public void aFriendReportsAnImpression() {
        StubServer server = Backend.start();
        User owner = Users.signUp(server, "13955550031");
        User reader = Users.signUp(server, "13955550032");
        Users.befriend(owner, reader);
        Impression written = Seed.impression(owner.getPerson(), Seed.tag(owner.getPerson(), "Shy"), "Hides at parties");
        Users.befriend(reader, owner);
        Fragment fragment = open(written);

        Menu menu = menu(fragment, written);
        // A friend who did not write the impression gets report and no delete.
        assertTrue(menu.findItem(R.id.action_report).isVisible());
        assertFalse(menu.findItem(R.id.action_delete).isVisible());
        fragment.onOptionsItemSelected(menu.findItem(R.id.action_report));
        MaterialDialog report = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming the report dialog sends the report; success shows as a notice through
        // PageAlert.
        report.getActionButton(DialogAction.POSITIVE).performClick();
        String reported = RuntimeEnvironment.getApplication().getString(R.string.report_success);
        Backend.await(() -> {
            // Reads the notice PageAlert keeps in its static field and compares its text with the
            // success string.
            Toast shown = ReflectionHelpers.getStaticField(PageAlert.class, "sToast");
            return shown != null && reported.contentEquals(((TextView) shown.getView()).getText());
        });
        // The notice takes its window away after its time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void opensTheBookAnImpressionIsAbout() {
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13955550041");
        Users.befriend(Users.signUp(server, "13955550042"), friendUser);
        Impression written = Seed.impression(friendUser.getPerson(), Seed.tag(friendUser.getPerson(), "Bookish"),
                "Read it twice", "{\"id\": 1001, \"type\": \"book\"}");
        Fragment fragment = open(written);
        View page = fragment.getView();
        TextView title = page.findViewById(R.id.text_subject_name);
        // Waits until the subject title holds loaded text, neither empty nor the literal the view
        // started with.
        Backend.await(() -> title.getText().length() > 0 && !"Subject name".contentEquals(title.getText()));

        page.findViewById(R.id.layout_subject).performClick();
        Intent toBook = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(BookOrMovieDetailActivity.class.getName(), toBook.getComponent().getClassName());
        BookOrMovieDetailActivity book = Screens.start(BookOrMovieDetailActivity.class, toBook);
        // The book screen must show the same name as the detail's subject title.
        Backend.await(() -> title.getText().toString().equals(textOf(book, R.id.text_movie_name)));
    }

    @Test
    public void theDetailOfAnImpressionSinceDeletedCloses() {
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13955550051");
        Users.befriend(Users.signUp(server, "13955550052"), friendUser);
        Impression written = Seed.impression(friendUser.getPerson(), Seed.tag(friendUser.getPerson(), "Gone"), "Was here");
        // The impression is deleted on the server before the screen opens, so its first load
        // fails.
        Seed.delete(written.getId());

        SingleImpressionDetailActivity detail = Screens.start(SingleImpressionDetailActivity.class,
                SingleImpressionDetailActivity.createIntent(RuntimeEnvironment.getApplication(), written, false, false));
        // No user action is taken; the screen finishes on its own when the impression cannot be
        // loaded.
        Backend.await(detail::isFinishing);
    }

    /** With no network the impression doesn't load; its comment input stays, and a comment sent from it is dropped. */
    @Test
    public void aCommentSentBeforeTheImpressionLoadsIsDropped() {
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13955550081");
        Users.befriend(Users.signUp(server, "13955550082"), friendUser);
        Impression written = Seed.impression(friendUser.getPerson(), Seed.tag(friendUser.getPerson(), "Calm"), "Hums");
        // Only the app's address changes; the stub server and its data stay as seeded.
        Backend.pointAppAt("http://127.0.0.1:1"); // the load fails
        SingleImpressionDetailActivity detail = Screens.start(SingleImpressionDetailActivity.class,
                SingleImpressionDetailActivity.createIntent(RuntimeEnvironment.getApplication(), written, false, false));
        // A toast marks the failed load; after it, the app points back at the working server.
        Backend.await(() -> ShadowToast.shownToastCount() > 0);
        // With the server reachable again, a comment count of 0 below means the screen did not
        // send, not that the request failed.
        Backend.pointAppAt(server.baseUrl());

        View page = detail.getSupportFragmentManager().findFragmentById(R.id.layout_fragment).getView();
        ((EditText) page.findViewById(R.id.edit_comment)).setText("He does");
        page.findViewById(R.id.button_send).performClick();
        // Runs any work posted by the click before the server's count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Seed.load(written.getId()).getCommentCount());
    }

    /**
     * Opens the detail directly with the two createIntent flags false, and returns the page
     * fragment only once it shows the impression's own text.
     */
    private static Fragment open(Impression impression) {
        SingleImpressionDetailActivity detail = Screens.start(SingleImpressionDetailActivity.class,
                SingleImpressionDetailActivity.createIntent(RuntimeEnvironment.getApplication(), impression, false, false));
        Fragment fragment = detail.getSupportFragmentManager().findFragmentById(R.id.layout_fragment);
        View page = fragment.getView();
        Backend.await(() -> impression.getText().contentEquals(((TextView) page.findViewById(R.id.text_content)).getText()));
        return fragment;
    }

    /** The toolbar menu, with the items the loaded impression allows (the screen sets them on each load). */
    private static Menu menu(Fragment fragment, Impression impression) {
        // A RoboMenu stands in for the toolbar's menu, which the test cannot reach, and is filled
        // by the fragment's own onCreateOptionsMenu.
        Menu menu = new RoboMenu(fragment.getActivity());
        fragment.onCreateOptionsMenu(menu, fragment.getActivity().getMenuInflater());
        for (int i = 0; i < menu.size(); i++) {
            // Every item is hidden first, so the wait below passes only after the fragment has set
            // visibility itself.
            menu.getItem(i).setVisible(false);
        }
        // The update event carries the impression, and the fragment sets item visibility from it.
        EventBus.getDefault().post(ImpressionChangeEvent.impressionUpdate(impression));
        // Ends once any item is visible; a screen that shows no item at all would never satisfy
        // this wait.
        Backend.await(() -> {
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    return true;
                }
            }
            return false;
        });
        return menu;
    }

    private static String textOf(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean hasPerson(RecyclerView list, long personId) {
        // Assumes the list's adapter is a BaseFriendAdapter; entries in its data that are not
        // Person are skipped.
        for (Object item : ((com.renrilin.pyyx.adapters.BaseFriendAdapter) list.getAdapter()).getItemDataList()) {
            if (item instanceof Person && ((Person) item).getId() == personId) {
                return true;
            }
        }
        return false;
    }

    private static int failureOfLoad(long impressionId) {
        // The code starts at 0, so the wait ends only on a failure with a nonzero code; a failure
        // reported as 0 would not end it.
        AtomicInteger code = new AtomicInteger();
        new ImpressionModule().loadImpression(impressionId, new ModuleListener<Impression>() {
            @Override
            public void onSuccess(Impression data) {
                throw new AssertionError("still there");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                code.set(errorCode);
            }
        });
        Backend.await(() -> code.get() != 0);
        return code.get();
    }
}
