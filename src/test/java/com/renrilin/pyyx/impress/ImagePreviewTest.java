package com.renrilin.pyyx.impress;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;

import com.renrilin.common.router.ImpressionRouter;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.RouterReset;
import com.renrilin.pyyx.user.activity.MultiImagePreviewActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J44: the full-screen image route opens the pager at the chosen image, and its button saves that image. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    @BeforeClass
    public static void freshRouter() {
        RouterReset.clear();
    }

    @After
    public void clearRouter() {
        RouterReset.clear();
    }

    @Test
    public void routeOpensThePagerAndTheButtonSavesTheImageToTheAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(image("first"), image("second")));

        ImpressionRouter.goMultiImagePreview(urls, 1, true);
        // ARouter runs its interceptors on its own thread, then starts the page on the main one.
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MultiImagePreviewActivity.class.getName(), opened.getComponent().getClassName());

        MultiImagePreviewActivity preview = Robolectric.buildActivity(MultiImagePreviewActivity.class, opened).setup().get();
        ViewPager pager = preview.findViewById(R.id.photo_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        preview.findViewById(R.id.btn_delete).performClick();
        Backend.await(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
    }

    private static String image(String name) throws Exception {
        File file = File.createTempFile(name, ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return "file://" + file.getPath();
    }
}
