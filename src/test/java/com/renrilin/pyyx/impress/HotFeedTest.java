/*
 * Opens RecommendImpressionFragment as page 0 of Main's impression tab, over a befriended user's
 * seeded impression. One test taps the like icon twice, checking the row's count at once and the
 * server's counts after each round trip. It then scrolls back to the header to check the tag bar's
 * height and that a tag opens ImpressionPageActivity. The other test starts a pull-down refresh
 * and closes every screen while its note is still showing.
 */
package com.renrilin.pyyx.impress;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renrilin.common.widgets.PageRefreshLayout;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ImpressionPageActivity;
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

import java.time.Duration;

import fragment.RecommendImpressionFragment;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J20: Main's impression tab, hot page: impressions under the hot tag bar; a like on a row reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class HotFeedTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void theHotPageShowsTheTagBarAndTakesALikeAndItsUndoing() {
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13966660001");
        Person friend = friendUser.getPerson();
        Users.befriend(Users.signUp(server, "13966660002"), friendUser);
        ImpressionTag tag = Seed.tag(friend, "Generous");
        Impression written = Seed.impression(friend, tag, "Shares lunch");

        RecyclerView feed = Screens.openFeed(RecommendImpressionFragment.class, 0);
        View row = Screens.row(feed, "Shares lunch");
        row.findViewById(R.id.icon_like).performClick();
        // The count changes on the row right away, before the server has answered.
        assertEquals("1", ((TextView) row.findViewById(R.id.text_like_num)).getText().toString());
        // The server is polled until the like has reached it.
        Backend.await(() -> Seed.load(written.getId()).getSelfLikeCount() == 1);
        // A second tap takes my like back.
        row.findViewById(R.id.icon_like).performClick();
        // At zero likes the count view is hidden rather than showing 0.
        assertEquals(View.GONE, row.findViewById(R.id.text_like_num).getVisibility());
        Backend.await(() -> Seed.load(written.getId()).getLikeCount() == 0);

        feed.scrollToPosition(0);
        // Scrolling to 0 and laying out makes child 0 the bound header row before it is read.
        Screens.layout(feed);
        RecyclerView bar = feed.getChildAt(0).findViewById(R.id.hotTagsRecyclerView);
        // The header is the tag bar alone, with no placeholder line under it.
        assertEquals(feed.getChildAt(0).getHeight(), bar.getHeight());
        // Tag names in the bar carry a leading #.
        Screens.row(bar, R.id.text_tag_name, "#Generous").performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The started intent is recorded on the application's shadow.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ImpressionPageActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void leavingMainWhileTheRefreshNoteShowsEndsCleanly() {
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13966660011");
        Users.befriend(Users.signUp(server, "13966660012"), friendUser);
        Seed.impression(friendUser.getPerson(), Seed.tag(friendUser.getPerson(), "Kind"), "Holds doors");
        RecyclerView feed = Screens.openFeed(RecommendImpressionFragment.class, 0);
        Screens.row(feed, "Holds doors");

        // A pull down reloads the page, and a note over the tabs says so for a moment.
        ((PageRefreshLayout) feed.getParent()).autoRefresh(0);
        // The note lies outside the feed's own tree, so it is looked up from the root view.
        View note = feed.getRootView().findViewById(R.id.textToast);
        Backend.await(() -> note.getVisibility() == View.VISIBLE);
        // Screens close while the note is still showing.
        Screens.closeAll();
        // Two seconds of looper time run any delayed work the note left behind once its screens
        // are gone; the test passes if none of that work throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
