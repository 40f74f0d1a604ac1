/*
 * Robolectric tests of signing up: phone and password, the SMS code, then the profile form with
 * its avatar, sex, birthday and area pickers, all against a stub server that records the codes it
 * issues. Each test starts from a cleared user and a fresh backend. Screens hand over the way the
 * system would: the test takes the intent one screen started and builds the next screen from it.
 * pickAvatar, pickBirthday and pickArea each drive one row of an open ProfileAddActivity through
 * its dialog or result flow; pickArea walks the area list one level at a time until that screen
 * finishes. UserPreferences marks progress: a token once the code is accepted, and the login flag
 * only after the profile is complete.
 */
package com.renrilin.pyyx.account;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.AddressActivity;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.activity.ProfileAddActivity;
import com.renrilin.pyyx.user.activity.SelectAreaListActivity;
import com.renrilin.pyyx.user.activity.SignupActivity;
import com.renrilin.pyyx.user.activity.VerifyMobileActivity;
import com.renrilin.pyyx.user.activity.WebViewActivity;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.fragments.SelectAreaFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubs.server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * Kept from setUp so tests can read the code the server issued for a phone.
     */
    private StubServer server;

    @Before
    public void setUp() {
        UserPreferences.clearCurrentUser(); // a fresh start: no user from another test in this process
        server = Backend.start();
    }

    /**
     * Builds and resumes a screen from an intent an earlier screen started, as the system would
     * open it.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * J05 and J06: phone and password, the code the stand-in sent, then the profile screen, then Main. At a phone's
     * size each row of the profile form and each level of the area list has room on screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void signsANewPhoneUpCompletesTheProfileAndLandsInMain() throws IOException {
        String phone = Flow.newPhone();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ((EditText) signup.findViewById(R.id.user_phone_number)).setText(phone);
        ((EditText) signup.findViewById(R.id.user_password)).setText("secret1");
        // With phone and password filled, the button asks for a code and starts the verify screen
        // with both as extras.
        signup.findViewById(R.id.button).performClick();

        // Built from the intent the sign-up screen started, the verify screen gets the phone,
        // password and area code that screen passed on.
        VerifyMobileActivity verify = open(VerifyMobileActivity.class, Backend.started(VerifyMobileActivity.class));
        // The info text must name the phone the code went to.
        assertTrue(((TextView) verify.findViewById(R.id.verify_code_info)).getText().toString().contains(phone));
        ((EditText) verify.findViewById(R.id.user_verify_code)).setText(server.lastCode(phone));
        // The code typed is the one the server recorded for this phone, so it is accepted.
        verify.findViewById(R.id.confirm_button).performClick();

        ProfileAddActivity profile = open(ProfileAddActivity.class, Backend.started(ProfileAddActivity.class));
        // A good code gives the user a token, but login waits until the profile is finished.
        assertNotNull(UserPreferences.getToken());
        assertFalse(UserPreferences.isLogin());

        pickAvatar(profile);
        // At 360 by 640 dp every row must be on screen, so a form taller than the screen fails
        // here instead of passing with views off screen.
        for (int row : new int[]{R.id.layout_item_avatar, R.id.name, R.id.layout_item_sex, R.id.layout_item_birthday,
                R.id.layout_item_location, R.id.complete_button}) {
            assertTrue(profile.findViewById(row).getGlobalVisibleRect(new Rect()));
        }
        ((EditText) profile.findViewById(R.id.name)).setText("Lin");
        // The sex row opens a MaterialDialog with a custom view; clicking its female radio button
        // picks it.
        profile.findViewById(R.id.layout_item_sex).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.rb_female).performClick();
        pickBirthday(profile, 1995, Calendar.MAY, 20);
        // Avatar, name, sex and birthday are set by now, so the area is the only thing keeping the
        // button disabled.
        assertFalse(profile.findViewById(R.id.complete_button).isEnabled()); // no area yet
        pickArea(profile);
        assertEquals(profile.getString(R.string.female), ((TextView) profile.findViewById(R.id.textSex)).getText().toString());
        // Calendar months are zero-based: Calendar.MAY is 4, so the values 1995, 4 and 20 are
        // shown as "1995-05-20".
        assertEquals("1995-05-20", ((TextView) profile.findViewById(R.id.textBirthday)).getText().toString());

        // Completing sends the profile, starts Main, sets the login flag and finishes the profile
        // screen, checked in that order.
        profile.findViewById(R.id.complete_button).performClick();
        Backend.started(MainActivity.class);
        assertTrue(UserPreferences.isLogin());
        assertTrue(profile.isFinishing());
    }

    /** J05: the area code opens the area list; the chosen code is shown and sent with the phone. */
    @Test
    public void theAreaCodeIsPickedFromTheAreaList() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        TextView code = signup.findViewById(R.id.textViewAreaCode);
        code.performClick();
        // The area code is picked for a result, so the started intent is read with
        // getNextStartedActivityForResult, not as a plain start.
        ShadowActivity.IntentForResult pick = shadowOf(signup).getNextStartedActivityForResult();
        assertEquals(AddressActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The area screen is built from the request's own intent so its result matches what
        // sign-up asked for.
        AddressActivity areas = Robolectric.buildActivity(AddressActivity.class, pick.intent).setup().get();
        ((StickyListHeadersListView) areas.findViewById(R.id.countries_listview)).getWrappedList()
                .performItemClick(null, 1, 1); // the second hot area
        assertTrue(areas.isFinishing());
        // The area screen's result intent is handed back to sign-up as the system would deliver it
        // once the area screen finishes.
        shadowOf(signup).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        assertEquals("+852", code.getText().toString());

        ((EditText) signup.findViewById(R.id.user_phone_number)).setText(Flow.newPhone());
        ((EditText) signup.findViewById(R.id.user_password)).setText("secret1");
        // Sending the phone now starts the verify screen with the picked area code instead of the
        // default.
        signup.findViewById(R.id.button).performClick();
        // The code is passed on as a long without its plus sign: "+852" becomes 852L, and the
        // default 0 would show the extra missing.
        assertEquals(852L, Backend.started(VerifyMobileActivity.class).getLongExtra("USER_AREA_CODE", 0));
    }

    /** J04: the terms link opens the terms page before log-in; the half-filled sign-up stays. */
    @Test
    public void theTermsLinkOpensTheTermsWhileLoggedOut() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // The agreement text holds a ClickableSpan for the terms; calling the first span's onClick
        // directly avoids needing touch coordinates.
        CharSequence terms = ((TextView) signup.findViewById(R.id.user_agreement)).getText();
        ((Spanned) terms).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(null);
        // The terms screen may be started by posted work, so the test waits until an intent is
        // queued.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://app.example/usertermplaintext.html", next.getStringExtra("url"));
        // The sign-up screen stays open underneath, keeping the half-filled form.
        assertFalse(signup.isFinishing());
    }

    @Test
    public void refusesABirthdayAfterToday() {
        // Opened without an intent, the profile screen is enough to test the birthday check on its
        // own.
        ProfileAddActivity profile = Robolectric.buildActivity(ProfileAddActivity.class).setup().get();
        TextView birthday = profile.findViewById(R.id.textBirthday);
        String before = birthday.getText().toString();
        // The first day of next year is after today on whatever date the test runs.
        pickBirthday(profile, Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
        // A refused date shows this toast and leaves the birthday text as it was.
        assertEquals(profile.getString(R.string.birthday_not_greater_than_current_time), Flow.lastToast());
        assertEquals(before, birthday.getText().toString());
    }

    /** The album's pick, then the crop screen's result; the stand-in passes the face check. */
    private static void pickAvatar(ProfileAddActivity profile) throws IOException {
        // Granting first lets the menu item go straight on to the album intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The menu item for picking a photo is fed to the activity as if chosen from the avatar's
        // context menu.
        profile.onContextItemSelected(new RoboMenuItem(R.id.action_pick_photo));
        ShadowActivity.IntentForResult album = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        File photo = File.createTempFile("photo", ".png");
        // A real PNG is written so the picked file can be decoded like a photo.
        png(photo);
        shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // After the album result the screen starts a crop request naming its output file in
        // EXTRA_OUTPUT; the test writes a PNG there and returns it as a crop app would.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        png(new File(cropped.getPath()));
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        TextView status = profile.findViewById(R.id.text_avatar_desc);
        // The status text changes only once the avatar passes the face check on the server,
        // possibly after the upload finishes, so the test waits for it.
        Backend.await(() -> profile.getString(R.string.already_pass_face_recognition).equals(status.getText().toString()));
    }

    private static void png(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64 by 64 ARGB bitmap saved as PNG; PNG is lossless, so the quality argument
            // has no effect.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void pickBirthday(ProfileAddActivity profile, int year, int month, int day) {
        profile.findViewById(R.id.layout_item_birthday).performClick();
        // The picker is a DialogFragment whose transaction is posted, so the looper must run
        // before the fragment manager finds it by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("DatePicker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // The date is set on the dialog and then confirmed, as a user would; month is zero-based
        // like Calendar's.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through the main looper
    }

    /** The area list, one level at a time, down to a district. */
    private static void pickArea(ProfileAddActivity profile) {
        profile.findViewById(R.id.layout_item_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // Each click on a level either adds a deeper SelectAreaFragment or, at the last level,
        // finishes the screen with a result, which ends the loop.
        SelectAreaListActivity areas = Robolectric.buildActivity(SelectAreaListActivity.class, pick.intent).setup().get();
        while (!areas.isFinishing()) {
            // A level's list loads from the server, so the loop waits until at least one level
            // exists.
            Backend.await(() -> !levels(areas).isEmpty());
            List<Fragment> levels = levels(areas);
            // The deepest level is the last one added, so its list is the one the user clicks
            // next.
            RecyclerView list = levels.get(levels.size() - 1).getView().findViewById(R.id.recycler_view);
            assertTrue(list.getGlobalVisibleRect(new Rect()));
            RecyclerView.Adapter adapter = list.getAdapter();
            // A holder created and bound through the adapter at position 1 gets the same click
            // listener a laid-out row would, without laying out the list.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
            adapter.bindViewHolder(row, 1); // the first area, below the title
            // Counting the levels before the click lets the check tell a new level from a click
            // that did nothing: each click must finish the screen or add one level.
            int count = levels.size();
            row.itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(areas.isFinishing() || levels(areas).size() > count);
        }
        // The chosen area returns to the profile screen as its activity result.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
    }

    /**
     * Other fragments the activity holds are left out, so the list's size is the depth reached.
     */
    private static List<Fragment> levels(SelectAreaListActivity areas) {
        List<Fragment> levels = new ArrayList<>();
        for (Fragment fragment : areas.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelectAreaFragment) {
                levels.add(fragment);
            }
        }
        return levels;
    }

    /** A code the stand-in did not issue is refused with the server's message; no user is made. */
    @Test
    public void refusesAWrongCode() {
        String phone = Flow.newPhone();
        // The intent carries the extras sign-up would pass, so the verify screen is tested without
        // going through sign-up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyMobileActivity.class)
                .putExtra("USER_PHONE_NUMBER", phone).putExtra("USER_PASSWORD", "secret1").putExtra("USER_AREA_CODE", 86L)
                .putExtra("USER_WHAT_FOR", VerifyCodeType.REGISTER);
        // A real code is issued first, so the typed code is refused as wrong rather than as one
        // never sent.
        Flow.sendCode(phone, VerifyCodeType.REGISTER);
        VerifyMobileActivity verify = open(VerifyMobileActivity.class, intent);
        // The wrong code is chosen to differ from the issued one: if the server issued "0000",
        // "1111" is typed, otherwise "0000".
        String wrong = "0000".equals(server.lastCode(phone)) ? "1111" : "0000";
        ((EditText) verify.findViewById(R.id.user_verify_code)).setText(wrong);
        // The server refuses the code; its message comes back as an alert.
        verify.findViewById(R.id.confirm_button).performClick();

        Backend.await(() -> Flow.lastAlert() != null);
        assertEquals("wrong verify code", Flow.lastAlert());
        // No token is stored after a refused code, so no user was made.
        assertTrue(TextUtils.isEmpty(UserPreferences.getToken()));
    }
}
