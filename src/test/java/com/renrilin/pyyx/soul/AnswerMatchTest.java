/*
 * Drives the app under Robolectric against a stub server to check the answer-match flow. matchList
 * seeds the server through People so that two users each slide the other's answer to one question.
 * openMatchRow then opens Main's message tab, finds the row whose chat id is
 * ChatFactory.ANSWER_MATCH_ID and taps it, and matchList builds the page that tap started. Each
 * test then acts on the first row of that page: a tap opens a chat with the other user, the
 * long-press menu's first item deletes the match on the server, and a held press shows the menu
 * without starting a chat. The current user and the chat manager's login are static state, so
 * clearUser resets both after every test.
 */
package com.renrilin.pyyx.soul;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ChatActivity;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.activities.answer.AnswerMatchListActivity;
import com.renrilin.pyyx.chat.ChatDatabaseHelper;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.fragments.MainChatListFragment;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.greendao.factory.ChatFactory;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J18: once two users liked each other's answers, the message tab shows the answer-match row (-4), whose page lists
 * the match; a match can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerMatchTest {

    /**
     * Runs after each test, pass or fail, so the next test starts with no current user and no chat
     * login.
     */
    @After
    public void clearUser() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
        ChatManager.getInstance().logout(); // the IM stand-in outlives the app
    }

    @Test
    public void listsAMatchAndDeletesIt() {
        StubServer server = Backend.start();
        People people = new People(server);
        JsonObject other = people.signUp();
        // me holds only the token, which is all People.token and matches read; the account itself
        // is made through Users.signUp rather than People.signUp.
        JsonObject me = new JsonObject();
        me.addProperty("token", Users.signUp(server, People.phone()).getToken());
        // On return the list shows exactly one row, the match with other.
        RecyclerView list = matchList(people, other, me);
        assertEquals(other.get("name").getAsString(),
                ((TextView) list.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
        // The match opens a chat with them.
        list.getChildAt(0).performClick();
        // Backend.started yields the intent that started ChatActivity; chat_id falls back to 0
        // when the extra is absent.
        long chat = Backend.started(ChatActivity.class).getLongExtra("chat_id", 0);
        // The chat stored locally under that id must point at other's person id, which shows the
        // tap opened a chat with them.
        assertEquals(other.get("person_id").getAsLong(), ChatDatabaseHelper.loadChat(chat).getToPersonId().longValue());

        // A long click on the same row opens the menu dialog, and its first item is clicked to
        // delete the match.
        list.getChildAt(0).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu.getListView()).performItemClick(0);
        // The server is polled until it lists no notifications of this type for me, and only then
        // is the adapter checked, so the row's removal is judged after the delete reached the
        // server.
        Backend.await(() -> matches(people, me) == 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** A match pressed and held offers its delete, and letting go opens no chat. */
    @Test
    public void holdingAMatchOffersDeleteWithoutOpeningTheChat() throws InterruptedException {
        StubServer server = Backend.start();
        People people = new People(server);
        JsonObject other = people.signUp();
        JsonObject me = new JsonObject();
        me.addProperty("token", Users.signUp(server, People.phone()).getToken());
        RecyclerView list = matchList(people, other, me);

        View row = list.getChildAt(0);
        // The up event reuses this down time, so both events belong to one gesture.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idling the main looper 100 ms past the long-press timeout lets the long-press callback
        // posted by the down event run before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // Real time passes here as well as looper time: for one second the main looper is drained
        // every 10 ms, so work finishing on other threads can post back, and any chat it would
        // open gets started before the checks.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle(); // time enough for a chat to be asked for and opened
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Every started intent is drained in turn, so a ChatActivity anywhere in the queue fails
        // the test, not only one at the front.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** Other and I like each other's answers to one question; the answer-match page, opened from Main, lists it. */
    private static RecyclerView matchList(People people, JsonObject other, JsonObject me) {
        // The question comes from a third user, so neither matched user answers their own
        // question.
        long question = people.ask(people.signUp(), "What did you eat today?");
        long theirs = people.answer(other, question, "Noodles");
        long mine = people.answer(me, question, "Rice");
        // Each user slides the other's answer with option 1; only after both slides does the
        // message tab list the match row.
        people.call("/v4/answer/slide", People.token(other), "answer_id", String.valueOf(mine), "option", "1");
        people.call("/v4/answer/slide", People.token(me), "answer_id", String.valueOf(theirs), "option", "1");

        // The tap on the row starts the match page; getNextStartedActivity takes that intent off
        // the application's queue.
        openMatchRow();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AnswerMatchListActivity.class.getName(), opened.getComponent().getClassName());
        // The page is built from the very intent that was started, and setup takes it through
        // create, start and resume.
        AnswerMatchListActivity page = Robolectric.buildActivity(AnswerMatchListActivity.class, opened).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The list fills from the server asynchronously, so the child count is polled rather than
        // read once.
        Backend.await(() -> list.getChildCount() == 1);
        return list;
    }

    /** Opens Main's message tab and taps its answer-match row once the row is listed. */
    private static void openMatchRow() {
        ChatManager.getInstance().logout(); // another test may have left its user logged in to the IM stand-in
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper after the tap runs whatever the tap posted, such as fragment
        // transactions, before the fragments are searched.
        main.findViewById(R.id.layout_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView chats = null;
        // getChildFragmentManager is asked only of added tabs; if several MainChatListFragments
        // turn up, the last one found wins.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.isAdded() ? tab.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                chats = f instanceof MainChatListFragment ? f.getView().findViewById(R.id.recycler_view) : chats;
            }
        }
        // Copied into an effectively final local so the lambda can use it; at is a one-element
        // array for the same reason, letting the lambda hand back the row index.
        RecyclerView list = chats;
        int[] at = {-1};
        Backend.await(() -> {
            List<?> rows = ((ListRecyclerViewAdapter) list.getAdapter()).getItemDataList();
            for (int i = 0; i < rows.size(); i++) {
                // The last row that is a Chat with ANSWER_MATCH_ID wins; at stays -1 while none is
                // listed, and await keeps polling.
                at[0] = rows.get(i) instanceof Chat && ((Chat) rows.get(i)).getChatId() == ChatFactory.ANSWER_MATCH_ID ? i : at[0];
            }
            return at[0] >= 0;
        });
        // The row is bound into a fresh view holder from the adapter instead of taken from the
        // list's children, so the tap needs no layout pass or scroll to reach it.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(at[0]));
        list.getAdapter().bindViewHolder(row, at[0]);
        row.itemView.performClick();
    }

    /**
     * Counts my notifications of type 4 as the server lists them at the moment of the call; the
     * count drops to zero once the match is deleted.
     */
    private static int matches(People people, JsonObject user) {
        return people.call("/v1/notification/list", People.token(user), "type", "4").getAsJsonObject("data")
                .getAsJsonArray("list").size();
    }
}
