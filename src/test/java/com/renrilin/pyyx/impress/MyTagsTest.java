/*
 * Tests renaming and deleting a tag from my home page. myHomeTags opens the main screen, clicks
 * the avatar to show my person page, and returns its tag list; PrivateListTest reuses it. The menu
 * helper long-presses the tile whose text matches, then picks an item from the list dialog by its
 * string resource. Each change is awaited twice, on the server through Seed.tagNames and on the
 * screen through the tile texts.
 */
package com.renrilin.pyyx.impress;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.api.model.Person;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import fragment.PersonInfoFragment;


/** J27: on my home page (Main's my tab) a long press on a tag opens its menu, which renames or deletes the tag. */
@RunWith(RobolectricTestRunner.class)
public class MyTagsTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void renamesAndDeletesMyTags() {
        Person me = Users.signUp(Backend.start(), "13988880001").getPerson();
        Seed.tag(me, "Quiet");
        Seed.tag(me, "Early");
        RecyclerView tags = myHomeTags();

        menu(tags, "Quiet", R.string.action_modify);
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The rename dialog is a MaterialDialog with an input; its text becomes the new name.
        rename.getInputEditText().setText("Calm");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        // The renamed tag keeps its place before the other one in the server's order.
        Backend.await(() -> Seed.tagNames(me).equals(Arrays.asList("Calm", "Early")));
        Backend.await(() -> Screens.rowTexts(tags, R.id.text_home_desc).contains("Calm"));

        menu(tags, "Early", R.string.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> Seed.tagNames(me).equals(Collections.singletonList("Calm")));
        Backend.await(() -> !Screens.rowTexts(tags, R.id.text_home_desc).contains("Early"));
    }

    static RecyclerView myHomeTags() {
        // Starts the main screen with no intent.
        MainActivity main = Screens.start(MainActivity.class, null);
        main.findViewById(R.id.layout_avatar).performClick();
        PersonInfoFragment info = Screens.findDeep(main.getSupportFragmentManager(), PersonInfoFragment.class);
        return info.getView().findViewById(R.id.recycler_view);
    }

    /** Long-presses the tag's tile and picks the menu item. */
    private static void menu(RecyclerView tags, String tag, int itemText) {
        String item = RuntimeEnvironment.getApplication().getString(itemText);
        // Tiles are matched on their R.id.text_home_desc text, and the long press opens the tag's
        // menu as a list dialog.
        Screens.row(tags, R.id.text_home_desc, tag).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = ((AlertDialog) menu).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are compared with the app's string for the action, so the test follows the
            // app's wording.
            if (item.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }
}
