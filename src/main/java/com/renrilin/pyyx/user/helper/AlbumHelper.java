/*
 * Provides two photo helpers. takePicture launches the system camera so it writes into a fresh
 * file in the app's album directory. storeBitmapToAlbum saves a Bitmap to the image folder after
 * asking for storage permission. takePicture returns the file Uri so the caller can read the photo
 * once the camera result for its request code arrives. storeBitmapToAlbum reports success through
 * an optional AlbumCallback.
 */
package com.renrilin.pyyx.user.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.renrilin.common.permission.PermissionManager;
import com.renrilin.pyyx.utils.PermissionUtils;
import com.renrilin.common.util.FileUtil;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.manager.FileManager;
import com.renrilin.pyyx.utils.BitmapUtils;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.PageAlert;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlbumHelper {

    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";

    public interface AlbumCallback {
        void savePathFile(File file);
    }

    /**
     * Returns null, without launching anything, in three cases: no camera app handles the capture
     * action (a toast is shown), the temp file cannot be created, or the intent does not resolve.
     */
    public static Uri takePicture(Activity activity, int requestCode) {
        if (!PermissionUtils.isIntentAvailable(activity, MediaStore.ACTION_IMAGE_CAPTURE)) {
            MyToast.showMsg(R.string.toast_cannot_take_photo);
            return null;
        }

        // Locale.CHINA fixes the timestamp format regardless of device locale. The name prefix
        // becomes "IMG_" + yyyyMMdd_HHmmss + "_", and createTempFile appends a unique part plus
        // ".jpg".
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";

        File albumDir = FileUtil.createAlbumDir(activity, "pyyx");

        File imageFile = null;
        try {
            imageFile = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (imageFile == null) {
            return null;
        }

        Uri imageUri = Uri.fromFile(imageFile);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image into imageFile instead of returning a
        // thumbnail in the result intent.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) == null) {
            return null;
        }

        activity.startActivityForResult(takePictureIntent, requestCode);
        return imageUri;
    }

    public static void storeBitmapToAlbum(Activity activity, Bitmap bitmap) {
        storeBitmapToAlbum(activity, bitmap, null);
    }

    public static void storeBitmapToAlbum(Activity activity, Bitmap bitmap, AlbumCallback callback) {
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionListenerAdapter() {

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // Runs only once WRITE_EXTERNAL_STORAGE is granted. The file name uses the current
                // millisecond, as "IMG_" + millis + ".jpg".
                super.onPermissionGranted(response);

                String imageFileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                File storeFile = new File(FileManager.getImageFolderPath(), imageFileName);

                if (BitmapUtils.bitmapToFile(bitmap, storeFile)) {
                    Uri imageStoreUri = Uri.fromFile(storeFile);
                    // The media scan broadcast lets the gallery index the new file.
                    BroadcastHelper.sendMediaScanFileBroadcast(activity, imageStoreUri);
                    PageAlert.showMsg(activity, activity.getString(R.string.download_to_local, Environment.DIRECTORY_PICTURES + File.separator + "pyyx"));
                    // The callback is optional and receives the saved File only after a successful
                    // write.
                    if (callback != null) {
                        callback.savePathFile(storeFile);
                    }
                } else {
                    PageAlert.showMsg(activity, R.string.toast_image_download_failed);
                }
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                super.onPermissionDenied(response);
                PermissionHelperKt.showPermissionDeniedDialog(activity, R.string.storage_permission_denied, R.string.please_grant_storage_permission_to_save_picture);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

}
