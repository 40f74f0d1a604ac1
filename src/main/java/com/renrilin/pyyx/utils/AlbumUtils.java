package com.renrilin.pyyx.utils;

import alan.album.utils.FileUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.MyToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlbumUtils {

    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";
    public static final String ALBUM_NAME = "PYYXCamera";

    /**
     * Returns null when no camera app exists, the file cannot be created, or the intent resolves
     * to nothing. Otherwise it returns the Uri the camera writes into, and the caller must keep it
     * to find the photo.
     */
    public static Uri takePicture(Activity mActivity, int cameraRequest) {
        Uri picUri = null;
        if (!PermissionUtils.isIntentAvailable(mActivity, MediaStore.ACTION_IMAGE_CAPTURE)) {
            MyToast.showMsg(R.string.toast_cannot_take_photo);
            return picUri;
        }
        // The fixed locale keeps the digits ASCII. Names look like
        // IMG_yyyyMMdd_HHmmss_<random>.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
        File albumF = FileUtils.createAlbumDir(mActivity, "pyyx");
        File f = null;
        try {
            // createTempFile adds a random part, so two shots in the same second get different
            // files.
            f = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumF);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (f == null) {
            return null;
        }
        picUri = Uri.fromFile(f);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(mActivity.getPackageManager()) == null) {
            return null;
        }
        mActivity.startActivityForResult(cameraIntent, cameraRequest);
        return picUri;
    }

    /**
     * Utilities function to get the AlbumDir form public root directory
     *
     * @param albumName The given album name
     * @return The given album's directory
     */
    public static File getAlbumDir(String albumName) {
        // Only builds the path; the directory is not created here.
        return new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
    }

    /**
     * Utilities function to get the default Album dir with default name `PYYXCamera`
     *
     * @return The directory of the default Album `PYYXCamera`
     */
    public static File getDefaultAlbumDir() {
        return getAlbumDir(ALBUM_NAME);
    }

    /**
     * Save the given bitmap to the public pictures directory in External storage
     *
     * @param context Given context
     * @param bitmap  The bitmap which will be written into the external storage
     * @throws IOException
     */
    public static void storeBitmapToAlbum(Context context, Bitmap bitmap)
            throws IOException {
        // Written straight into the Pictures root, not into ALBUM_NAME. The name uses
        // milliseconds, so saves more than 1 ms apart get distinct files.
        String imageFileName = JPEG_FILE_PREFIX + System.currentTimeMillis()
                + JPEG_FILE_SUFFIX;
        File imageFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), imageFileName);
        OutputStream outputStream = new FileOutputStream(imageFile);
        // Quality 100 is the maximum JPEG quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        outputStream.close();

        Uri imageUri = Uri.fromFile(imageFile);
        // The scan makes the new file show up in gallery apps.
        AlbumUtils.sendMediaScanBroadcast(context, imageUri);
    }

    /**
     * Send the MediaScanner broadcast to let system update the album
     *
     * @param context    Given context
     * @param contentUri Given content Uri
     */
    public static void sendMediaScanBroadcast(Context context, Uri contentUri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }
}
