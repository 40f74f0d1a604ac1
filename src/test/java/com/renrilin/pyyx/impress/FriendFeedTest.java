/*
 * Opens FriendImpressionFragment as page 1 of Main's impression tab, over impressions seeded about
 * a befriended user, and then reads the list's rows. The checks cover the order of rows, the
 * comment line under a row and the empty page for a new user. They also cover the reload after an
 * ImpressionChangeEvent reports that the only impression was deleted.
 */
package com.renrilin.pyyx.impress;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Listeners;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;
import fragment.FriendImpressionFragment;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J21: Main's impression tab, friend page, lists what was written about my friend, newest first. */
@RunWith(RobolectricTestRunner.class)
public class FriendFeedTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void theFriendTabListsImpressionsAboutMyFriend() {
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13944440001");
        Person friend = friendUser.getPerson();
        Users.befriend(Users.signUp(server, "13944440002"), friendUser);
        ImpressionTag tag = Seed.tag(friend, "Patient");
        Seed.impression(friend, tag, "Waits for everyone");
        Seed.impression(friend, tag, "Never hurries");

        RecyclerView list = Screens.openFeed(FriendImpressionFragment.class, 1);
        // Rows appear only after the server answers, so the test waits for both seeded
        // impressions.
        Backend.await(() -> Screens.rowTexts(list).size() >= 2);
        List<String> texts = Screens.rowTexts(list);
        // Never hurries was seeded second, so newest first puts it on top.
        assertEquals("Never hurries", texts.get(0));
        assertEquals("Waits for everyone", texts.get(1));
    }

    @Test
    public void aPlainCommentShowsUnderItsRow() {
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13944440021");
        Person friend = friendUser.getPerson();
        Users.befriend(Users.signUp(server, "13944440022"), friendUser);
        Impression impression = Seed.impression(friend, Seed.tag(friend, "Calm"), "Never shouts");
        AtomicReference<Object> said = new AtomicReference<>();
        // The comment goes through the app's own module instead of being seeded; the wait only
        // needs the listener to receive some answer.
        new ImpressionModule().comment(impression.getId(), "So true", false, 0, Listeners.listener(said::set));
        Backend.await(() -> said.get() != null);

        View row = Screens.row(Screens.openFeed(FriendImpressionFragment.class, 1), "Never shouts");
        String comment = ((TextView) row.findViewById(R.id.text_comment)).getText().toString();
        // Only the part after the colon is checked, and the full text doubles as the failure
        // message.
        assertTrue(comment, comment.endsWith(": So true"));
        // An impression about no book or film shows no subject part.
        assertFalse(row.findViewById(R.id.text_subject_name).isShown());
    }

    @Test
    public void aNewUsersFriendPageSaysThereIsNothingYet() {
        Users.signUp(Backend.start(), "13944440011");
        RecyclerView list = Screens.openFeed(FriendImpressionFragment.class, 1);
        String nothing = RuntimeEnvironment.getApplication().getString(R.string.nomore_friend_impression);
        // The no-more string shows up as a title row, while the impression row texts stay empty.
        Screens.row(list, R.id.text_title, nothing);
        assertTrue(Screens.rowTexts(list).isEmpty());
    }

    @Test
    public void aFriendPageWhoseLastImpressionIsDeletedSaysThereIsNothingLeft() {
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13944440031");
        Users.befriend(Users.signUp(server, "13944440032"), friendUser);
        Impression written = Seed.impression(friendUser.getPerson(), Seed.tag(friendUser.getPerson(), "Quiet"), "Speaks softly");
        RecyclerView list = Screens.openFeed(FriendImpressionFragment.class, 1);
        Screens.row(list, "Speaks softly");

        // Deleted as its detail screen deletes it, which then tells the screens behind it; the page reloads.
        Seed.delete(written.getId());
        // The server deletion comes first, so the reload this event triggers finds nothing left to
        // list.
        EventBus.getDefault().post(ImpressionChangeEvent.impressionDelete(written));
        Screens.row(list, R.id.text_title, RuntimeEnvironment.getApplication().getString(R.string.nomore_friend_impression));
        // Every position is scrolled to so that each row is bound at least once, and none may
        // still show the deleted text.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            assertFalse(Screens.rowTexts(list).contains("Speaks softly"));
        }
    }
}
