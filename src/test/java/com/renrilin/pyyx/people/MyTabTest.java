/*
 * Robolectric tests drive the main screen's my tab against a stub server from Backend.start, each
 * signing up a new user by its own number. Data is seeded first through ProfileModule,
 * TagSearchModule and direct API calls, so the screens show it on their first load. Only then is
 * MainActivity built. openMyTab switches to the tab and waits for the home page, while openedPage
 * builds whatever person page the last tap started. Loads are asynchronous, so every check of
 * server or view state waits through Backend.await on a condition rather than reading at once.
 */
package com.renrilin.pyyx.people;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivan.data.api.SoulAnswerApi;
import com.brivivan.data.api.SoulQuestionApi;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.request.ApiRequestExecutor;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.FriendsVisitedActivity;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.fragments.FriendListFragment;
import com.renrilin.pyyx.fragments.MessageFragment;
import com.renrilin.pyyx.module.tag.TagSearchModule;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Listeners;
import com.renrilin.pyyx.testing.Users;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.activity.ProfileEditActivity;
import com.renrilin.pyyx.user.api.PersonResult;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.LocationCellData;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.profile.ProfileModule;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import activity.AvatarAuditActivity;
import activity.PersonHomePageActivity;
import activity.PersonShareActivity;
import fragment.MyHomePageContainerFragment;
import stubs.server.StubServer;
import viewmodel.AvatarAuditViewModel;
import viewmodel.person.PersonInfoViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30 and what its icons open: Main's my tab shows my home page; its share icon shares it (J34). */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /** Main opened on the my tab, once my home page has loaded into it. */
    static View openMyTab(MainActivity main) {
        // The avatar in the bottom bar is what moves the main pager to the my tab, and index 3 is
        // checked next; a change in tab order breaks this assertion.
        main.findViewById(R.id.layout_avatar).performClick();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        Fragment my = null;
        // Every fragment the manager holds is scanned and the last MyHomePageContainerFragment
        // found is kept; if none is found, assertNotNull fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyHomePageContainerFragment) {
                my = fragment;
            }
        }
        assertNotNull(my);
        View page = my.getView();
        // A visible toolbar is taken as the sign that the home page has loaded, so callers never
        // read views that have not been filled yet.
        Backend.await(() -> page.findViewById(R.id.layout_toolbar).getVisibility() == View.VISIBLE);
        return page;
    }

    /** Saves a new name for the logged-in user through the profile module. */
    static void rename(String name) {
        // The whole current Person is sent back with only its name changed.
        Person edit = UserPreferences.currentPerson();
        edit.setName(name);
        AtomicReference<PersonResult> saved = new AtomicReference<>();
        // A failure throws from inside the listener with the server's message, so onSuccess alone
        // is what ends the wait below.
        new ProfileModule().updateProfile(edit, null, new ModuleListener<PersonResult>() {
            @Override
            public void onSuccess(PersonResult result) {
                saved.set(result);
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(message);
            }
        });
        // The wait returns only once onSuccess has stored a result.
        Backend.await(() -> saved.get() != null);
    }

    /** Gives the logged-in user a name, a tag and an answer, as their home page shows them. */
    static void fillHomePage(String name) {
        // The order sets the tiles' order on the home page: the tag "Kind" comes before the
        // answered question, as both tests that read tiles assert.
        rename(name);
        AtomicReference<ImpressionTag> tag = new AtomicReference<>();
        new TagSearchModule().addTag(UserPreferences.getCurrentPersonId(), "Kind", Listeners.listener(r -> tag.set(r.getData())));
        Backend.await(() -> tag.get() != null);
        SoulAnswer answer = new SoulAnswer();
        // ApiRequestExecutor.execute answers synchronously here, and the new question's id is read
        // from the response data to attach the answer to it.
        answer.setQuestionId(ApiRequestExecutor.create().execute(SoulQuestionApi.addSoulQuestion("What did you eat today?"))
                .getData().getId());
        answer.setContent("Noodles");
        // Only the answer post's success is checked; its returned data is not used.
        assertTrue(ApiRequestExecutor.create().execute(SoulAnswerApi.addSoulAnswer(answer, null)).isSuccess());
    }

    /** The person's page a tap opened, once its head shows this name; gives it with what its tiles name. */
    static PersonHomePageActivity openedPage(String name, List<String> tiles) {
        // Backend.started gives the intent a previous tap started, so the page is built with
        // exactly the extras that tap set.
        PersonHomePageActivity page = Robolectric.buildActivity(PersonHomePageActivity.class,
                Backend.started(PersonHomePageActivity.class)).setup().get();
        Backend.await(() -> name.contentEquals(((TextView) page.findViewById(R.id.text_name)).getText()));
        ViewGroup grid = page.findViewById(R.id.recycler_view);
        // More than one child is required, because the callers expect two tiles; waiting for just
        // one would let them read a half-filled list.
        Backend.await(() -> grid.getChildCount() > 1);
        // Only children the RecyclerView has laid out are read, so a tile outside the visible area
        // would be missing from the list.
        for (int i = 0; i < grid.getChildCount(); i++) {
            tiles.add(((TextView) grid.getChildAt(i).findViewById(R.id.text_home_desc)).getText().toString());
        }
        return page;
    }

    /** At a phone's size my name and status head the page, on screen, and my tags' tiles follow below them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theMyTabShowsMyHomePage() {
        // The phone numbers differ per test so that sign-ups never collide on one server.
        User me = Users.signUp(Backend.start(), "13900000031");
        rename("Lin");
        AtomicReference<ImpressionTag> tag = new AtomicReference<>();
        // The tag is added before MainActivity is built, so the page's first load already holds
        // it.
        new TagSearchModule().addTag(me.getPersonId(), "Curious", Listeners.listener(r -> tag.set(r.getData())));
        Backend.await(() -> tag.get() != null);

        View page = openMyTab(Robolectric.buildActivity(MainActivity.class).setup().get());

        Backend.await(() -> "Lin".contentEquals(((TextView) page.findViewById(R.id.text_name)).getText()));
        RecyclerView tiles = page.findViewById(R.id.recycler_view);
        Backend.await(() -> tiles.getChildCount() > 0);
        View status = page.findViewById(R.id.text_status);
        View tile = tiles.getChildAt(0);
        // getLocationInWindow fills {x, y}, and only index 1, the vertical position, is compared.
        int[] statusAt = new int[2];
        int[] tileAt = new int[2];
        status.getLocationInWindow(statusAt);
        tile.getLocationInWindow(tileAt);
        // getGlobalVisibleRect returns true only when part of the view falls on screen at the
        // configured 360x640dp size.
        assertTrue(page.findViewById(R.id.text_name).getGlobalVisibleRect(new Rect()) && status.getGlobalVisibleRect(new Rect()));
        // For example, a status top at 300px with a height of 60px means the tile's top must be at
        // 360px or lower.
        assertTrue(tile.getGlobalVisibleRect(new Rect()) && tileAt[1] >= statusAt[1] + status.getHeight());
        assertEquals("Curious", ((TextView) tile.findViewById(R.id.text_home_desc)).getText().toString());
    }

    /**
     * J30: tapping my status offers online or stealth; stealth is saved and shown. A friend then finds me in their friend
     * list (message tab, J37) not online, and the row opens my own page, not my anonymous one.
     */
    @Test
    public void myStatusIsChangedToStealthFromTheMyTab() {
        StubServer server = Backend.start();
        User me = Users.signUp(server, "13900000037");
        fillHomePage("Lin");
        View page = openMyTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        TextView status = page.findViewById(R.id.text_status);
        // A newly signed-up user's status reads online.
        assertEquals(page.getContext().getString(R.string.online), status.getText().toString());

        status.performClick();
        // The status click shows a MaterialDialog, and its RecyclerView holds the choices.
        RecyclerView choices = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // Idling the main looper lets the choice list lay out its rows before child 1 is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 is the second choice, stealth; child 0 is online.
        choices.getChildAt(1).performClick();

        String stealth = page.getContext().getString(R.string.stealth);
        Backend.await(() -> stealth.contentEquals(status.getText()));
        // The person is reloaded from the server with an empty second argument, so stealth is
        // checked in what was stored, not only in what the label shows.
        PersonInfoViewModel mine = new PersonInfoViewModel(me.getPersonId(), "");
        mine.loadFirstData();
        Backend.await(() -> mine.getDataSourceLiveData().getValue() != null);
        assertTrue(mine.getDataSourceLiveData().getValue().getPerson().isStealth());

        // The newly signed-up user becomes my friend, and the main screen built below is the one
        // whose friend list is read.
        Users.befriend(Users.signUp(server, "13900000039"), me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // layout_chat switches the main screen to the message tab.
        main.findViewById(R.id.layout_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment friends = null;
        // The message tab's inner pager is moved to page 1 and idled so that its child fragments
        // attach; the last FriendListFragment among them is kept.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MessageFragment) {
                ((ViewPager) tab.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
                shadowOf(Looper.getMainLooper()).idle();
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    friends = f instanceof FriendListFragment ? f : friends;
                }
            }
        }
        // This recycler id comes from the setting module's R, not from the app's R.
        ViewGroup list = friends.getView().findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        Backend.await(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        // GONE, rather than INVISIBLE, means no online marker is drawn for me.
        assertEquals(View.GONE, row.findViewById(R.id.text_online).getVisibility());

        row.performClick();
        List<String> tiles = new ArrayList<>();
        // Tapping the row opened my full page, so it carries my tag and my answer in that order.
        PersonHomePageActivity myPage = openedPage("Lin", tiles);
        assertEquals(Arrays.asList("Kind", "What did you eat today?"), tiles);
        assertEquals(View.GONE, myPage.findViewById(R.id.text_status).getVisibility()); // no "Online"
    }

    @Test
    public void myHomePageIsSharedToWechatFromItsShareIcon() {
        Users.signUp(Backend.start(), "13900000032");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = openMyTab(main);
        // SHARED is a static list; it is cleared after the tab loads, so the only entries left are
        // those the share icon leads to.
        ShareAction.SHARED.clear();

        page.findViewById(R.id.icon_share).performClick();

        // getNextStartedActivity pops the intent main started, so each intent is read once.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonShareActivity.class.getName(), started.getComponent().getClassName());
        PersonShareActivity share = Robolectric.buildActivity(PersonShareActivity.class, started).setup().get();
        // A visible option row means the share screen is ready to take a platform tap.
        Backend.await(() -> share.findViewById(R.id.layout_option).getVisibility() == View.VISIBLE);
        share.findViewById(R.id.icon_wechat).performClick();
        Backend.await(() -> !ShareAction.SHARED.isEmpty());
        // The entry itself is the failure message, so a mismatch shows what was shared; the
        // "WEIXIN " prefix marks the platform.
        assertTrue(ShareAction.SHARED.get(0), ShareAction.SHARED.get(0).startsWith("WEIXIN "));
    }

    @Test
    public void nameAndSexEditedFromTheMyTabShowOnIt() {
        Users.signUp(Backend.start(), "13900000033");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = openMyTab(main);

        // iconEditFile starts ProfileEditActivity, which is built from that intent.
        page.findViewById(R.id.iconEditFile).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileEditActivity.class.getName(), started.getComponent().getClassName());
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, started).setup().get();

        edit.findViewById(com.renrilin.pyyx.user.R.id.item_user_name).performClick();
        MaterialDialog nameDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Clearing the input disables the positive button.
        nameDialog.getInputEditText().setText("");
        assertFalse(nameDialog.getActionButton(DialogAction.POSITIVE).isEnabled()); // an empty name is refused
        nameDialog.getInputEditText().setText("Lin");
        nameDialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The edit happens in a separate activity, so the my tab page built earlier has to pick up
        // the new name without being rebuilt.
        Backend.await(() -> "Lin".contentEquals(((TextView) page.findViewById(R.id.text_name)).getText()));

        TextView sex = page.findViewById(R.id.text_sex_age);
        // The view is INVISIBLE, not GONE, while no sex is set.
        assertEquals(View.INVISIBLE, sex.getVisibility()); // no sex chosen at sign-up
        edit.findViewById(com.renrilin.pyyx.user.R.id.item_user_sex).performClick();
        // The choice dialog's sex_female_btn is clicked, and the label turns visible once the
        // server has answered.
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_female_btn).performClick();
        Backend.await(() -> sex.getVisibility() == View.VISIBLE);
        assertEquals(0, UserPreferences.currentPerson().getSex()); // 0: female, as the server answered
    }

    @Test
    public void anAreaPickedInTheEditorShowsByItsNamesOnTheMyTab() {
        Users.signUp(Backend.start(), "13900000038");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = openMyTab(main);
        page.findViewById(R.id.iconEditFile).performClick();
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        edit.findViewById(com.renrilin.pyyx.user.R.id.layout_item_area).performClick();
        // getNextStartedActivityForResult gives the request, and receiveResult matches that
        // request to hand data back as the area list would.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // As the area list answers a pick of Shanghai's Pudong.
        LocationData picked = new LocationData();
        // Each level is a code and name pair, set from country down to district.
        picked.setCountry(new LocationCellData("1", "中国"));
        picked.setProvince(new LocationCellData("310000", "上海市"));
        picked.setCity(new LocationCellData("310100", "上海市"));
        picked.setDistrict(new LocationCellData("310115", "浦东新区"));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("location_data", picked));

        TextView area = page.findViewById(R.id.text_location);
        // The label joins one 上海市 with the district by a space; the country does not appear in it.
        Backend.await(() -> "上海市 浦东新区".contentEquals(area.getText()));
    }

    @Test
    public void whoVisitedMeListsSomeoneWhoOpenedMyHomePage() {
        StubServer server = Backend.start();
        // Two users sign up here, and fillHomePage fills the home page of whoever is current, whom
        // the visitor list shows below as Wen.
        User me = Users.signUp(server, "13900000034");
        Users.signUp(server, "13900000035");
        fillHomePage("Wen");
        // Loading my person info while the other user is current is the visit being counted.
        PersonInfoViewModel visit = new PersonInfoViewModel(me.getPersonId(), "");
        visit.loadFirstData();
        Backend.await(() -> visit.getDataSourceLiveData().getValue() != null);
        // The logged-in user is switched back to me before the main screen is built, so the
        // visitor list read is mine.
        UserPreferences.updateCurrentUser(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // iconVisitor starts FriendsVisitedActivity.
        openMyTab(main).findViewById(R.id.iconVisitor).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendsVisitedActivity.class.getName(), started.getComponent().getClassName());
        FriendsVisitedActivity visitors = Robolectric.buildActivity(FriendsVisitedActivity.class, started).setup().get();
        ViewGroup list = visitors.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getChildCount() > 0
                && "Wen".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.text_name)).getText()));
        // One visit gives exactly one row.
        assertEquals(1, list.getChildCount());

        // the row opens the visitor's own page, not their anonymous one
        list.getChildAt(0).performClick();
        List<String> tiles = new ArrayList<>();
        // The visitor's full page shows their tag before their answered question.
        openedPage("Wen", tiles);
        assertEquals(Arrays.asList("Kind", "What did you eat today?"), tiles);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aRejectedAvatarOpensTheAuditScreenUntilANewOneIsUploaded() throws Exception {
        StubServer server = Backend.start();
        Users.signUp(server, "13900000036");
        // The stub server marks this number's avatar as rejected before the main screen is built.
        server.rejectAvatar("13900000036");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        AtomicReference<Intent> audit = new AtomicReference<>();
        // Each poll pops the next intent the application started and drops any that are not the
        // audit screen, until the audit screen's intent is caught.
        Backend.await(() -> {
            Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
            if (next != null && AvatarAuditActivity.class.getName().equals(next.getComponent().getClassName())) {
                audit.set(next);
            }
            return audit.get() != null;
        });
        AvatarAuditActivity screen = Robolectric.buildActivity(AvatarAuditActivity.class, audit.get()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findViewById(R.id.layoutImageAvatar).getGlobalVisibleRect(new Rect())); // what is tapped for a new one
        // An 8x8 PNG written to a temporary file serves as the new upload.
        File photo = File.createTempFile("face", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The view model is called directly, bypassing the image picker.
        ViewModelProviders.of(screen).get(AvatarAuditViewModel.class).avatarImageAudit(photo);

        // The wait ends only when the complete button is enabled and the hint shows the passed
        // text, both together.
        Backend.await(() -> screen.findViewById(R.id.buttonComplete).isEnabled()
                && screen.getString(R.string.already_pass_face_recognition)
                .contentEquals(((TextView) screen.findViewById(R.id.textViewHint)).getText()));
        // The stored avatar now holds a path under /files/.
        assertTrue(UserPreferences.currentPerson().getAvatar().contains("/files/"));
    }
}
