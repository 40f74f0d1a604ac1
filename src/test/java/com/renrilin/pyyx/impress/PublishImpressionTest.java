/*
 * Drives the impression publish screen end to end against a stub server that each test starts for
 * itself. The publish screen is opened through its own createIntent, and tag search is never
 * launched by the system: the test starts TagSearchActivity with the intent the publish screen
 * asked for, then hands the result back through the shadow's receiveResult. Published impressions
 * are checked through the ImpressionChangeEvent list that Events collects, indexed in the order
 * they were sent. Every screen goes through Screens, so the @After hook can destroy them all. The
 * static helpers open, type, doneItem and layout are package-visible.
 */
package com.renrilin.pyyx.impress;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ImpressionPublishActivity;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.activities.NewImpressionPublishActivity;
import com.renrilin.pyyx.activities.TagSearchActivity;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Emojis;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.manager.AlbumCommon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23: writing impressions about a friend, from the publish screen through tag search to the server. */
@RunWith(RobolectricTestRunner.class)
public class PublishImpressionTest {

    @After
    public void closeScreens() {
        // Runs after failing tests too, so screens left by one test are torn down before the next
        // begins.
        Screens.closeAll();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void publishesAboutAFriendUnderANewTagAndRefusesAnEmptyText() throws Exception {
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13911110001");
        Person friend = friendUser.getPerson();
        // The second user befriends the first, so the impressions written below are about a
        // friend.
        Users.befriend(Users.signUp(server, "13911110002"), friendUser);
        // Collection starts here; changes.get(0) and get(1) are the first and second impressions
        // published after this call.
        Events events = Events.listen();

        // First impression: no tag yet, so Done opens tag search, where a new tag is made.
        ImpressionPublishActivity publish = open(friend, null);
        ShadowActivity shadow = shadowOf(publish);
        MenuItem done = doneItem(publish);
        // Done is disabled while the text is empty, and selecting it anyway must start nothing,
        // which the null next-started-activity check proves.
        assertFalse(done.isEnabled());
        publish.onOptionsItemSelected(done);
        assertNull(shadow.getNextStartedActivity());

        // type idles the main looper, so the text change has been handled before Done is rebuilt
        // and checked.
        type(publish, "Always on time");
        assertTrue(doneItem(publish).isEnabled());
        publish.onOptionsItemSelected(done);
        // Tag search is started for a result, so it is read with getNextStartedActivityForResult;
        // the intent is kept to pair the result with it when handing it back.
        Intent toTagSearch = shadow.getNextStartedActivityForResult().intent;
        assertEquals(TagSearchActivity.class.getName(), toTagSearch.getComponent().getClassName());

        // Robolectric records the start but does not launch the screen, so the test starts it with
        // that same intent.
        TagSearchActivity search = Screens.start(TagSearchActivity.class, toTagSearch);
        ((EditText) search.findViewById(R.id.input_search)).setText("Punctual");
        RecyclerView suggest = search.findViewById(R.id.recycler_search_suggest);
        // Suggestions come from the server asynchronously; the list must have at least one row
        // before it is laid out.
        Backend.await(() -> suggest.getAdapter().getItemCount() > 0);
        // Without a layout pass the list has no child holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        layout(suggest);
        suggest.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a suggestion finishes the search screen; its result code must be RESULT_OK.
        Backend.await(search::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // Delivers the search result as the system would; the publish screen then sends the
        // impression and finishes, which the next wait observes.
        shadow.receiveResult(toTagSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Backend.await(publish::isFinishing);
        Impression first = events.changes.get(0).getImpression();
        assertEquals(ImpressionChangeEvent.ACTION_ADD, events.changes.get(0).getDataType());
        assertEquals("Always on time", first.getText());
        assertEquals("Punctual", first.getTagName());

        // Second impression: under that tag, with a photo picked from the album.
        ImpressionTag tag = new ImpressionTag(first.getTagId(), first.getTagName());
        // With a tag given, Done publishes directly and no tag search is started.
        ImpressionPublishActivity second = open(friend, tag);
        type(second, "Brings cake");
        // A real 8x8 JPEG is written, so the screen gets a file it can decode and upload.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Builds the album's result: a one-item list holding the file path prefixed by
        // AlbumCommon.LOCAL_IMAGE_HEAD.
        Intent picked = new Intent().putStringArrayListExtra(AlbumCommon.EXTRA_PICK_IMAGES,
                new ArrayList<>(java.util.Collections.singletonList(AlbumCommon.LOCAL_IMAGE_HEAD + photo.getPath())));
        // onActivityResult is called through reflection with the album request code, as if the
        // album screen had returned.
        ReflectionHelpers.callInstanceMethod(second, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, AlbumCommon.REQUEST_ALBUM_CATALOG),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, picked));
        // Runs the work the result posted, so the image row exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The photo shows whole in the widget's image row.
        View shown = ((RecyclerView) second.findViewById(R.id.recycler_image)).getChildAt(0).findViewById(R.id.image_preview);
        Rect whole = new Rect();
        // getGlobalVisibleRect is false when nothing of the view shows; a clipped view gives a
        // rect shorter than its own height, so both checks are needed.
        assertTrue(shown.getGlobalVisibleRect(whole) && whole.height() == shown.getHeight());
        second.onOptionsItemSelected(doneItem(second));
        Backend.await(second::isFinishing);
        Impression withPhoto = events.changes.get(1).getImpression();
        assertEquals("Punctual", withPhoto.getTagName());
        // One attachment: the single photo picked above.
        assertEquals(1, withPhoto.getAttachments().size());
        // Reached only if every assert above passes.
        events.stop();
    }

    @Test
    public void mainsAddButtonOpensWritingAboutMe() {
        // Main is opened only after a user exists, so the add button has a current person to write
        // about.
        Users.signUp(Backend.start(), "13911110011");
        MainActivity main = Screens.start(MainActivity.class, null);
        main.findViewById(R.id.layout_add).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ImpressionPublishActivity.class.getName(), opened.getComponent().getClassName());
        // The add button writes about the current user: the owner in the "impression" extra must
        // be the current person.
        assertEquals(UserPreferences.getCurrentPersonId(),
                ((Impression) opened.getSerializableExtra("impression")).getOwner().getId());
    }

    @Test
    public void anEmojiTappedLandsInTheTextAndBackspaceTakesItOut() {
        Person me = Users.signUp(Backend.start(), "13911110021").getPerson();
        ImpressionPublishActivity publish = open(me, null);
        publish.findViewById(R.id.icon_emoji).performClick();
        Emojis.inAndOut(publish.findViewById(R.id.layout_emoji), publish.findViewById(R.id.input_content));

        // the older publish screen, with its toolbar's panel
        Activity older = Screens.start(NewImpressionPublishActivity.class,
                NewImpressionPublishActivity.createIntent(RuntimeEnvironment.getApplication(), me));
        // The older screen's panel opens from button_emoji and types into edit_content, ids that
        // differ from the newer screen.
        older.findViewById(R.id.button_emoji).performClick();
        Emojis.inAndOut(older.findViewById(R.id.emoji_container), older.findViewById(R.id.edit_content));
    }

    /**
     * A null tag makes Done go through tag search, as in the first test.
     */
    static ImpressionPublishActivity open(Person owner, ImpressionTag tag) {
        return Screens.start(ImpressionPublishActivity.class,
                ImpressionPublishActivity.createIntent(RuntimeEnvironment.getApplication(), owner, tag));
    }

    static void type(ImpressionPublishActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.input_content)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MenuItem doneItem(ImpressionPublishActivity activity) {
        // The support action bar builds its menu on a later frame; built here as it would be.
        Menu menu = new RoboMenu(activity);
        // Create then prepare, in the order the framework calls them, so state set in either is
        // reflected in the returned item.
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        // Returns null if the built menu has no action_done.
        return menu.findItem(R.id.action_done);
    }

    static void layout(RecyclerView view) {
        // measure(0, 0) passes UNSPECIFIED for both dimensions, then a fixed 1080x1920 layout
        // creates the visible rows' holders.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
    }
}
