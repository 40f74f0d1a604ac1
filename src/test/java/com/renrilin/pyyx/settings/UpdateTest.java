/*
 * Covers the update offer that MainActivity makes on start. Each test publishes a release on the
 * backend with a version code, a name, a forced flag, notes and APK bytes. It then builds Main and
 * opens the UpdateActivity that Main started. Optional releases can be dismissed; forced ones
 * block back and queue an APK download with the system DownloadManager. tearDown publishes the
 * installed version again and clears the user, since both outlive the test.
 */
package com.renrilin.pyyx.settings;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import activity.UpdateActivity;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J43: Main checks /v1/app/update on start; a newer version the stand-in published opens the update screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The bytes every published release serves as its APK body, in these tests and in tearDown.
     */
    private static final byte[] APK = {'P', 'K', 3, 4};

    /**
     * Kept so that tests and tearDown can publish releases on the same backend the app talks to.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        Accounts.signUp(server, Accounts.newPhone(), "pass-word");
    }

    @After
    public void tearDown() {
        server.release(30400, "3.0.4", false, "", APK); // the installed version again, so later tests get no offer
        UserPreferences.clearCurrentUser();
    }

    /** Starts Main and opens the update screen it starts. */
    private static UpdateActivity updateOnStart() {
        // Building Main through setup() runs the start-up update check; the built Main itself is
        // not kept.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The intent comes from Backend.started for UpdateActivity, so the update screen gets the
        // extras Main put on it.
        return Robolectric.buildActivity(UpdateActivity.class, Backend.started(UpdateActivity.class)).setup().get();
    }

    @Test
    public void optionalUpdateCanBePutOff() {
        // Version code 30500 is above the 30400 that tearDown restores, so an offer appears; false
        // marks it optional.
        server.release(30500, "3.0.5", false, "faster start", APK);
        UpdateActivity update = updateOnStart();
        assertEquals("faster start", ((TextView) update.findViewById(R.id.text_content)).getText().toString());

        View later = update.findViewById(R.id.button_center);
        // The put-off button is visible only for an optional release; the forced test expects
        // GONE.
        assertEquals(View.VISIBLE, later.getVisibility());
        later.performClick();
        assertTrue(update.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBePutOffAndDownloadsTheApk() {
        server.release(30600, "3.0.6", true, "security fix", APK);
        UpdateActivity update = updateOnStart();
        assertEquals(View.GONE, update.findViewById(R.id.button_center).getVisibility());
        // On a forced release, back must leave the activity running.
        update.onBackPressed();
        assertFalse(update.isFinishing());

        update.findViewById(R.id.button_update).performClick();
        DownloadManager downloads = (DownloadManager) update.getSystemService(Context.DOWNLOAD_SERVICE);
        // A Query with no filter returns every queued download; try-with-resources closes the
        // cursor even if an assertion fails.
        try (Cursor queued = downloads.query(new DownloadManager.Query())) {
            assertTrue(queued.moveToFirst());
            // The download URI is the server base plus /files/pyyx- plus the version name plus
            // .apk, here 3.0.6.
            assertEquals(server.baseUrl() + "/files/pyyx-3.0.6.apk",
                    queued.getString(queued.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)));
        }
    }
}
