/*
 * Checks the tag page, ImpressionPageActivity, reached from a friend's feed row and from the
 * user's own home tags. Data is seeded through Seed on a fresh stub server, Main's feed is opened
 * through Screens, and started intents are read from shadows and launched by hand. The pager's
 * pages are fragments in the activity's manager, whose lists are read with Screens.rowTexts after
 * waiting for server data. ownerOfNextImpression clicks the page's publish button and returns the
 * owner on the started intent, which tells whom a new impression would be about.
 */
package com.renrilin.pyyx.impress;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ImpressionPageActivity;
import com.renrilin.pyyx.activities.ImpressionPublishActivity;
import com.renrilin.pyyx.adapters.BaseFriendAdapter;
import com.renrilin.pyyx.fragments.TagVisitorsFragment;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.PersonApi;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import api.ApiExecutor;
import com.renrilin.library.api.json.type.JsonToken;
import model.PersonHomePageDataNew;
import request.DataResult;
import fragment.FriendImpressionFragment;
import fragment.TagsHotImpressionListFragment;
import fragment.TagsPersonsImpressionListFragment;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: a feed row's tag opens the friend's page for that tag: their impressions under it, and its hot ones. */
@RunWith(RobolectricTestRunner.class)
public class TagPageTest {

    @After
    public void closeScreens() {
        // Ends every screen Screens started, including the Main that openFeed opens.
        Screens.closeAll();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aRowsTagOpensTheFriendsImpressionsUnderIt() {
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13977770001");
        Person friend = friendUser.getPerson();
        Users.befriend(Users.signUp(server, "13977770002"), friendUser);
        // Two impressions under Funny and one under Tall, so the Funny page must list exactly two
        // and leave out Reaches shelves.
        ImpressionTag funny = Seed.tag(friend, "Funny");
        Seed.impression(friend, funny, "Tells jokes");
        Seed.impression(friend, funny, "Laughs loudly");
        Seed.impression(friend, Seed.tag(friend, "Tall"), "Reaches shelves");

        // Page 1 is the friends feed, where the friend's rows appear.
        RecyclerView feed = Screens.openFeed(FriendImpressionFragment.class, 1);
        Screens.row(feed, "Tells jokes").findViewById(R.id.text_tag_name).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The tag click starts the page from the application context, so the intent is read from
        // the application's shadow, not Main's.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ImpressionPageActivity.class.getName(), opened.getComponent().getClassName());
        ImpressionPageActivity page = Screens.start(ImpressionPageActivity.class, opened);
        ViewPager pager = page.findViewById(R.id.pager);
        // Two pages on a friend's tag: their impressions and the hot ones; the user's own tag page
        // has three.
        assertEquals(2, pager.getAdapter().getCount());
        // The pages fill the screen under the tab bar.
        assertTrue(pager.getGlobalVisibleRect(new Rect()) && pager.getHeight() > page.findViewById(R.id.layout_indicator).getHeight());

        RecyclerView theirs = list(page, TagsPersonsImpressionListFragment.class);
        Backend.await(() -> Screens.rowTexts(theirs).size() == 2);
        // Laughs loudly, seeded second, is listed first.
        assertEquals(Arrays.asList("Laughs loudly", "Tells jokes"), Screens.rowTexts(theirs));
        // Its button writes about the friend under this tag; on the hot page, about me.
        assertEquals(friend.getId(), ownerOfNextImpression(page));
        // Switching to page 1 lets the hot fragment's list load.
        pager.setCurrentItem(1);
        RecyclerView hot = list(page, TagsHotImpressionListFragment.class);
        Backend.await(() -> Screens.rowTexts(hot).size() == 2);
        // On the hot page the same button writes about the current user instead of the friend.
        assertEquals(UserPreferences.getCurrentPersonId(), ownerOfNextImpression(page));
    }

    @Test
    public void myOwnTagsPageListsWhoVisitedMyHomePage() {
        StubServer server = Backend.start();
        User visitor = Users.signUp(server, "13977770011");
        User me = Users.signUp(server, "13977770012");
        // The visitor is current while opening my home page, so the visit is recorded as theirs.
        UserPreferences.updateCurrentUser(visitor);
        // The visitor opens my home page.
        ApiExecutor.INSTANCE.execute(PersonApi.personHome(1, me.getPersonId(), ""),
                new JsonToken<DataResult<PersonHomePageDataNew>>() {
                }.getType());
        // Back to me, so the tag and the home tags are mine.
        UserPreferences.updateCurrentUser(me);
        Seed.tag(me.getPerson(), "Punctual");

        RecyclerView tiles = MyTagsTest.myHomeTags();
        // Home tiles hold their text in text_home_desc, not text_content, so the id is passed.
        Screens.row(tiles, R.id.text_home_desc, "Punctual").performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImpressionPageActivity page = Screens.start(ImpressionPageActivity.class, opened);
        ViewPager pager = page.findViewById(R.id.pager);
        // Three pages on my own tag; index 2 is the visitors page.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        RecyclerView visitors = list(page, TagVisitorsFragment.class);
        // Polls until the visitor's person is among the adapter's items; items of other types are
        // skipped.
        Backend.await(() -> {
            for (Object item : ((BaseFriendAdapter) visitors.getAdapter()).getItemDataList()) {
                if (item instanceof Person && ((Person) item).getId() == visitor.getPersonId()) {
                    return true;
                }
            }
            return false;
        });
    }

    private static long ownerOfNextImpression(ImpressionPageActivity page) {
        page.findViewById(R.id.publishBtn).performClick();
        Intent write = shadowOf(page).getNextStartedActivity();
        assertEquals(ImpressionPublishActivity.class.getName(), write.getComponent().getClassName());
        Impression impression = (Impression) write.getSerializableExtra("impression");
        // Asserts the Funny tag, so this helper fits only pages for that tag.
        assertEquals("Funny", impression.getTagName());
        return impression.getOwner().getId();
    }

    private static RecyclerView list(ImpressionPageActivity page, Class<? extends Fragment> type) {
        // Searches only the activity's top-level manager.
        Fragment fragment = Screens.find(page.getSupportFragmentManager().getFragments(), type);
        return fragment.getView().findViewById(R.id.recycler_view);
    }
}
