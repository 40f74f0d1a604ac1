/*
 * Goes through ImpressionRouter to the full-screen image preview, using temporary JPEG files as
 * file URLs. Each test waits for ARouter to record the started intent on the application, then
 * starts MultiImagePreviewActivity from that intent. The tests cover the pager's start position,
 * saving the shown image into the album folder with its toast, and the route sending a logged-out
 * user to LauncherActivity.
 */
package com.renrilin.pyyx.impress;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renrilin.common.router.ImpressionRouter;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.activity.LauncherActivity;
import com.renrilin.pyyx.user.activity.MultiImagePreviewActivity;
import com.renrilin.pyyx.user.manager.FileManager;
import com.renrilin.widget.PageAlert;
import com.renrilin.widget.Toast;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J44: the full-screen image route opens the pager at the chosen image. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void routeOpensThePagerAtTheChosenImage() throws Exception {
        Users.signUp(Backend.start(), "13933330001");
        Application app = RuntimeEnvironment.getApplication();
        // Two distinct files give the pager two pages to choose between.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(image("first"), image("second")));

        // Index 1 asks for the second image.
        ImpressionRouter.goMultiImagePreview(urls, 1, true);
        // ARouter runs its interceptors on its own thread, then starts the page on the main one.
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // peek left the intent in place; get takes it off once it has been seen.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MultiImagePreviewActivity.class.getName(), opened.getComponent().getClassName());

        MultiImagePreviewActivity preview = Screens.start(MultiImagePreviewActivity.class, opened);
        ViewPager pager = preview.findViewById(R.id.photo_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens at the chosen index, not at 0.
        assertEquals(1, pager.getCurrentItem());
    }

    /** J44: save writes the shown image into the app's album folder and says where. */
    @Test
    public void saveWritesTheShownImageToTheAlbum() throws Exception {
        Users.signUp(Backend.start(), "13933330002");
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the save, which writes to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImpressionRouter.goMultiImagePreview(new ArrayList<>(Arrays.asList(image("shown"))), 0, true);
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        MultiImagePreviewActivity preview = Screens.start(MultiImagePreviewActivity.class, shadowOf(app).getNextStartedActivity());

        // The save runs from the button with id btn_delete on this screen.
        preview.findViewById(R.id.btn_delete).performClick();

        // The expected message is built from the same string resource, with the Pictures/pyyx
        // folder path filled in.
        String saved = preview.getString(R.string.download_to_local, Environment.DIRECTORY_PICTURES + File.separator + "pyyx");
        Backend.await(() -> {
            // PageAlert keeps its last toast in the static sToast; the cast only works for a toast
            // that carries a TextView, which LegacyToastShadow's makeText supplies.
            Toast shown = ReflectionHelpers.getStaticField(PageAlert.class, "sToast");
            return shown != null && saved.contentEquals(((TextView) shown.getView()).getText());
        });
        // Exactly one non-empty file must be in the folder; if the folder was never created,
        // listFiles returns null and the length check throws instead.
        File[] album = new File(FileManager.getImageFolderPath()).listFiles();
        assertEquals(1, album.length);
        assertTrue(album[0].length() > 0);
    }

    @Test
    public void aLoggedOutUserIsSentToTheLauncher() throws Exception {
        Backend.start();
        // Logged out as the app's log-out leaves it (the host keeps the last test's user in memory).
        UserPreferences.clearCurrentUser();
        Application app = RuntimeEnvironment.getApplication();

        ImpressionRouter.goMultiImagePreview(new ArrayList<>(Arrays.asList(image("only"))), 0, false);
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // With no current user, the route opens the launcher instead of the preview.
        assertEquals(LauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static String image(String name) throws Exception {
        File file = File.createTempFile(name, ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return "file://" + file.getPath();
    }
}
