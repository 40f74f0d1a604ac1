/*
 * Runs the impression guide of the soul-answer tab for a fresh user against a stub server. Another
 * user first writes an impression under the Foodie tag, so the guide has that tag to offer. The
 * tab is then hosted in a bare activity, and the test walks the guide page by page, skipping every
 * tag but Foodie and writing for Foodie. page and guide find the guide fragment in the tab and the
 * page its ViewPager shows, returning null once either is gone, which ends the walk. Afterwards
 * the guided flag must be set, and the first impression the server lists about me must carry the
 * typed text and Foodie's tag id.
 */
package com.renrilin.pyyx.soul;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fragment.HomeGuideFragment;
import fragment.SoulAnswerContainerFragment;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J19: on a new user's first visit, tab 0 lays the guide over the page with the tags others use; the impression
 * written there goes to the backend (the next button waits for text) and finishing the guide closes it for good.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGuideTest {

    @After
    public void clearUser() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    @Test
    public void aNewUserWritesAnImpressionForARecommendedTag() {
        StubServer server = Backend.start();
        People people = new People(server);
        JsonObject other = people.signUp();
        // The tag id is kept to show below that my impression lands under the same tag.
        long foodie = people.call("/v2/impression/add", People.token(other), "person_id", other.get("person_id").getAsString(),
                "text", "Cooks every night", "tag_name", "Foodie").getAsJsonObject("data").get("tag_id").getAsLong();
        User user = Users.signUp(server, People.phone());
        JsonObject me = new JsonObject();
        me.addProperty("token", user.getToken());
        // A new user's settings, as the app opens them after a log-out.
        UserConfigSetting.clear();

        // A bare AppCompatActivity hosts the tab alone, with no other fragments in the way.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SoulAnswerContainerFragment tab = new SoulAnswerContainerFragment();
        // commitNow attaches the tab at once, so its child fragments can be searched right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The guide's first page appears asynchronously, so the walk waits for it.
        Backend.await(() -> page(tab) != null);
        // One page a recommended tag (the backend also holds other tests' tags): skip the others, write for mine.
        boolean wrote = false;
        // Loops until the guide fragment leaves the tab; each pass handles the one page on show.
        while (guide(tab) != null) {
            View page = page(tab);
            View next = guide(tab).getView().findViewById(R.id.buttonNext);
            if ("Foodie".equals(((TextView) page.findViewById(R.id.textTag)).getText().toString())) {
                // The next button must stay disabled until text is typed, and be enabled once it
                // is.
                assertFalse(next.isEnabled());
                ((EditText) page.findViewById(R.id.input_content)).setText("Loves dumplings");
                assertTrue(next.isEnabled());
                next.performClick();
                wrote = true;
            } else {
                guide(tab).getView().findViewById(R.id.textSkip).performClick();
            }
            // Waits until the guide is gone or the pager shows a different page view, comparing
            // view identity, so each pass sees a new page.
            Backend.await(() -> guide(tab) == null || page(tab) != page);
        }
        // Fails if no Foodie page came up before the guide closed.
        assertTrue(wrote);
        // Finishing the guide must set the guided flag in the user's settings.
        assertTrue(UserConfigSetting.isImpHomeGuided());
        // The impression is about me, under the tag of the page.
        JsonObject written = people.call("/v1/impression/byPerson", People.token(me), "person_id",
                String.valueOf(user.getPersonId())).getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("Loves dumplings", written.get("text").getAsString());
        assertEquals(foodie, written.get("tag_id").getAsLong());
    }

    /** The guide's page on show. */
    private static View page(SoulAnswerContainerFragment tab) {
        Fragment guide = guide(tab);
        // Returns null while the guide or its view is missing, so callers can poll it.
        if (guide == null || guide.getView() == null) {
            return null;
        }
        ViewPager pager = guide.getView().findViewById(R.id.viewPager);
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so the page
        // on show is looked up by the pager's id and current item; with item 2 the tag ends in
        // ":2".
        Fragment page = guide.getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.viewPager + ":" + pager.getCurrentItem());
        return page == null ? null : page.getView();
    }

    private static Fragment guide(SoulAnswerContainerFragment tab) {
        // Whatever fragment holds the guide container counts only if it is a HomeGuideFragment;
        // anything else reads as no guide.
        Fragment f = tab.getChildFragmentManager().findFragmentById(R.id.layout_soul_answer_guide);
        return f instanceof HomeGuideFragment ? f : null;
    }
}
