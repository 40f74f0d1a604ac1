/*
 * Tests the list of my impressions under a private tag. The first test seeds two impressions under
 * one tag and one under another, and has the stub server mark the first tag private. It then opens
 * the list from the tile on my home page and checks that only that tag's impressions show, and
 * that the publish button leads to the publish screen for the same tag. The second test starts the
 * screen through an ActivityController and recreates it, to check that the restored screen holds a
 * single list fragment.
 */
package com.renrilin.pyyx.impress;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ImpressionPublishActivity;
import com.renrilin.pyyx.activities.PrivateImpressionListActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import fragment.TagsPersonsImpressionListFragment;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J25: my impressions under a private tag, with the publish button shown once they have loaded. My home page's tile
 * opens this screen for a tag the server marks private (self_visible), as its moderation does (StubServer.hideTag).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateListTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void listsMyImpressionsUnderTheTagAndOffersToWriteAnother() {
        StubServer server = Backend.start();
        Person me = Users.signUp(server, "13913130001").getPerson();
        ImpressionTag tag = Seed.tag(me, "Secret");
        Seed.impression(me, tag, "Sings in the shower");
        Seed.impression(me, tag, "Eats cereal at night");
        Seed.impression(me, Seed.tag(me, "Open"), "Waves at strangers");
        // Once the server marks the tag private, its tile opens the private list screen instead of
        // another.
        server.hideTag("13913130001", "Secret");

        Screens.row(MyTagsTest.myHomeTags(), R.id.text_home_desc, "Secret").performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivateImpressionListActivity.class.getName(), opened.getComponent().getClassName());
        PrivateImpressionListActivity list = Screens.start(PrivateImpressionListActivity.class, opened);
        View publish = list.findViewById(R.id.text_publish);
        RecyclerView rows = Screens.find(list.getSupportFragmentManager().getFragments(),
                TagsPersonsImpressionListFragment.class).getView().findViewById(R.id.recycler_view);
        // Only the two impressions under the tag appear; the one under the other tag is left out.
        Backend.await(() -> Screens.rowTexts(rows).size() == 2);
        // The impression seeded second is listed first.
        assertEquals(Arrays.asList("Eats cereal at night", "Sings in the shower"), Screens.rowTexts(rows));

        // Checked after the rows have loaded, since the button shows only then.
        assertEquals(View.VISIBLE, publish.getVisibility());
        publish.performClick();
        Intent write = shadowOf(list).getNextStartedActivity();
        assertEquals(ImpressionPublishActivity.class.getName(), write.getComponent().getClassName());
        ImpressionPublishActivity publishScreen = Screens.start(ImpressionPublishActivity.class, write);
        // The publish screen opens already set to the same tag.
        assertEquals("Secret", ((android.widget.TextView) publishScreen.findViewById(R.id.text_tag_name)).getText().toString());
    }

    /** Brought back after the system ended it in the background, the screen shows its one list, not two. */
    @Test
    public void aRestoredScreenShowsOneList() {
        Person me = Users.signUp(Backend.start(), "13913130002").getPerson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateImpressionListActivity.class)
                .putExtra("tag", Seed.tag(me, "Secret"));
        ActivityController<PrivateImpressionListActivity> screen =
                Robolectric.buildActivity(PrivateImpressionListActivity.class, intent).setup();
        // Recreating runs the save-and-restore path, where restored fragments sit next to any the
        // new screen adds.
        screen.recreate();
        long lists = 0;
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            // Counts only TagsPersonsImpressionListFragment instances, so other fragments do not
            // change the number.
            lists += fragment instanceof TagsPersonsImpressionListFragment ? 1 : 0;
        }
        // The screen is torn down before the assertion, so it is destroyed even when the count is
        // wrong.
        screen.pause().stop().destroy();
        assertEquals(1, lists);
    }
}
