/*
 * Drives AddTagActivity and TagSearchActivity against the stub server from Backend, with users and
 * tags seeded straight into it. Each test builds its data and opens a screen through Screens. It
 * then waits with Backend.await for answers that arrive off the main thread, and checks what the
 * screen shows and, where something was saved, what the server holds. The done helper rebuilds the
 * options menu on each call so its item reflects the screen's current state. closeAll runs after
 * every test so no screen outlives it.
 */
package com.renrilin.pyyx.impress;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.TagSearchActivity;
import com.renrilin.pyyx.adapters.RecommendTagAdapter;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.api.model.Person;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import activity.AddTagActivity;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: the add tile on my home page opens tag adding, where a suggested tag is picked and added to me. */
@RunWith(RobolectricTestRunner.class)
public class AddTagTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void addsASuggestedTagToMe() {
        StubServer server = Backend.start();
        // Kind exists only on another user, so adding it to me is a change the final server check
        // can detect.
        Seed.tag(Users.signUp(server, "13912120001").getPerson(), "Kind");
        Person me = Users.signUp(server, "13912120002").getPerson();
        Seed.tag(me, "Tidy");

        RecyclerView home = MyTagsTest.myHomeTags();
        // Finding my Tidy row first makes sure the list is filled before its last child is taken
        // as the add tile.
        Screens.row(home, R.id.text_home_desc, "Tidy");
        home.getChildAt(home.getChildCount() - 1).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The start is recorded on the application's shadow, so the intent is read from there.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AddTagActivity.class.getName(), opened.getComponent().getClassName());
        AddTagActivity add = Screens.start(AddTagActivity.class, opened);
        // While the input is still empty, done starts out disabled.
        assertFalse(done(add).isEnabled());

        StickyListHeadersListView suggested = add.findViewById(R.id.listTag);
        // Suggestions come from the server asynchronously, so the adapter stays empty until they
        // arrive.
        Backend.await(() -> suggested.getAdapter().getCount() > 0);
        // Row 0 is inflated straight from the adapter, outside the list's own layout; each of its
        // children is treated as a TextView holding one tag name.
        ViewGroup group = (ViewGroup) ((RecommendTagAdapter) suggested.getAdapter()).getView(0, null, suggested);
        for (int i = 0; i < group.getChildCount(); i++) {
            if ("Kind".contentEquals(((android.widget.TextView) group.getChildAt(i)).getText())) {
                group.getChildAt(i).performClick();
            }
        }
        // Tapping a suggestion copies its name into the input, which in turn enables done.
        assertEquals("Kind", ((EditText) add.findViewById(R.id.editAddTagInfo)).getText().toString());
        assertTrue(done(add).isEnabled());

        // The item is passed in directly, as a tap on the action bar would deliver it.
        add.onOptionsItemSelected(done(add));
        // Waiting for isFinishing covers the save's round trip before the result code and the
        // server's tags are read.
        Backend.await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Checked on the server itself, not on the screen.
        assertTrue(Seed.tagNames(me).contains("Kind"));
    }

    @Test
    public void twoTypedLettersBringMatchingTagsOneDoesNot() {
        StubServer server = Backend.start();
        Seed.tag(Users.signUp(server, "13912120011").getPerson(), "Kind");
        Person me = Users.signUp(server, "13912120012").getPerson();
        AddTagActivity add = Screens.start(AddTagActivity.class,
                AddTagActivity.createIntent(RuntimeEnvironment.getApplication(), me.getId()));
        EditText input = add.findViewById(R.id.editAddTagInfo);
        View matches = add.findViewById(R.id.associateTagsLayout);

        input.setText("K");
        // idleFor moves the main looper's clock 300 ms ahead and runs any delayed work the text
        // change posted, so the GONE check below cannot pass just because it ran too early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, matches.getVisibility());
        assertFalse(add.findViewById(R.id.recommendTagView).isShown());

        input.setText("Ki");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // With two letters, the match panel appears once the server's matches come back.
        Backend.await(() -> matches.getVisibility() == View.VISIBLE);
        RecyclerView list = add.findViewById(R.id.recommendTagView);
        // Tapping a match writes its name into the input.
        Screens.row(list, R.id.textTagName, "Kind").performClick();
        assertEquals("Kind", input.getText().toString());
    }

    /**
     * Tag search, as writing an impression about me opens it: my tags are listed before typing, and Cancel takes a
     * search's suggestions away, back to them.
     */
    @Test
    public void cancelInTagSearchTakesTheSuggestionsAway() {
        Person me = Users.signUp(Backend.start(), "13912120021").getPerson();
        Seed.tag(me, "Tidy");
        Seed.tag(me, "Neat");
        TagSearchActivity search = Screens.start(TagSearchActivity.class,
                TagSearchActivity.createIntent(RuntimeEnvironment.getApplication(), me, 0, true));
        RecyclerView myTags = search.findViewById(R.id.recycler_tag_list);
        List<String> both = Arrays.asList("Tidy", "Neat");
        // My tags arrive from the server, so the test waits until both seeded names are in the
        // list.
        Backend.await(() -> Screens.rowTexts(myTags, R.id.text_tag_item).containsAll(both));
        EditText input = search.findViewById(R.id.input_search);
        input.performClick(); // the input opens, with its Cancel
        input.setText("Ti");
        View suggestions = search.findViewById(R.id.recycler_search_suggest);
        Backend.await(() -> suggestions.getVisibility() == View.VISIBLE);

        search.findViewById(R.id.text_cancel).performClick();
        // Cancel hides the suggestions at once, so no wait is needed.
        assertEquals(View.GONE, suggestions.getVisibility());
        assertTrue(myTags.isShown());
        assertTrue(Screens.rowTexts(myTags, R.id.text_tag_item).containsAll(both));
    }

    /** A second tap on the search input, to edit the typed name, keeps it and its suggestions. */
    @Test
    public void tappingTheSearchInputAgainKeepsTheTypedName() {
        Person me = Users.signUp(Backend.start(), "13912120031").getPerson();
        Seed.tag(me, "Tidy");
        TagSearchActivity search = Screens.start(TagSearchActivity.class,
                TagSearchActivity.createIntent(RuntimeEnvironment.getApplication(), me, 0, true));
        EditText input = search.findViewById(R.id.input_search);
        input.performClick();
        input.setText("Ti");
        View suggestions = search.findViewById(R.id.recycler_search_suggest);
        Backend.await(() -> suggestions.getVisibility() == View.VISIBLE);

        input.performClick();
        // The second tap must neither reset the input nor hide the suggestions the first search
        // brought.
        assertEquals("Ti", input.getText().toString());
        assertEquals(View.VISIBLE, suggestions.getVisibility());
    }

    /**
     * Running both create and prepare on a fresh RoboMenu at every call gives the item as the
     * activity would show it at this moment, not a stale copy.
     */
    private static android.view.MenuItem done(AddTagActivity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.action_done);
    }
}
