/*
 * Tests the screen that moves an impression to another of the friend's tags. The test opens it
 * twice on the same impression: choosing the tag it already has closes the screen at once,
 * cancelled and with no change, while choosing another updates the server and returns OK. The
 * helpers open and click are shared with ImpressionDetailTest, which reaches this screen from the
 * detail's menu.
 */
package com.renrilin.pyyx.impress;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MoveImpressionActivity;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.testing.Backend;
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

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22, move: an impression I wrote about a friend goes to another of the friend's tags. */
@RunWith(RobolectricTestRunner.class)
public class MoveImpressionTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void movesToTheChosenTagAndLeavesItWhenTheSameTagIsChosen() {
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13922220001");
        Person friend = friendUser.getPerson();
        Users.befriend(Users.signUp(server, "13922220002"), friendUser);
        ImpressionTag kind = Seed.tag(friend, "Kind");
        ImpressionTag calm = Seed.tag(friend, "Calm");
        Impression written = Seed.impression(friend, kind, "Helps everyone");
        Events events = Events.listen();

        // Choosing the tag it already has sends nothing and cancels.
        MoveImpressionActivity same = open(written);
        click(same, kind);
        // Checked without waiting: picking the same tag finishes the screen within the click
        // itself.
        assertTrue(same.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same).getResultCode());
        // Nothing is posted for the no-op choice, so the list of recorded changes is still empty.
        assertTrue(events.changes.isEmpty());

        MoveImpressionActivity move = open(written);
        click(move, calm);
        Backend.await(move::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(move).getResultCode());
        assertEquals(ImpressionChangeEvent.ACTION_UPDATE, events.changes.get(0).getDataType());
        assertEquals(calm.getId(), Seed.load(written.getId()).getTagId());
        events.stop();
    }

    private static MoveImpressionActivity open(Impression impression) {
        return open(MoveImpressionActivity.createIntent(RuntimeEnvironment.getApplication(), impression));
    }

    static MoveImpressionActivity open(Intent intent) {
        MoveImpressionActivity activity = Screens.start(MoveImpressionActivity.class, intent);
        // Window focus is delivered by hand before waiting for the tag list to fill.
        activity.onWindowFocusChanged(true);
        ListView list = activity.findViewById(R.id.list_tag);
        // At least two rows means both of the friend's seeded tags have loaded.
        Backend.await(() -> list.getAdapter().getCount() >= 2);
        return activity;
    }

    static void click(MoveImpressionActivity activity, ImpressionTag tag) {
        ListView list = activity.findViewById(R.id.list_tag);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ImpressionTag) list.getAdapter().getItem(i)).getId() == tag.getId()) {
                // Rows are found by tag id, not by position, and the row's position doubles as its
                // id in the click.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row for " + tag.getName());
    }
}
