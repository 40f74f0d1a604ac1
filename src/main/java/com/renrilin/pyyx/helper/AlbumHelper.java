/*
 * Launches the system camera to capture a photo into a new file, and saves an in-memory bitmap as
 * a JPEG that the gallery can find. takePicture prepares the output file and returns its Uri, so
 * the caller can read the image when the activity result for its request code arrives.
 * storeBitmapToAlbum asks for storage permission first and does all file work only inside the
 * granted callback. It reports the saved file through an optional AlbumCallback. Both methods name
 * files with the shared IMG_ prefix and .jpg suffix.
 */
package com.renrilin.pyyx.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.manager.FileManager;
import com.renrilin.pyyx.manager.PermissionManager;
import com.renrilin.pyyx.user.helper.BroadcastHelper;
import com.renrilin.pyyx.utils.BitmapUtils;
import com.renrilin.pyyx.utils.PermissionUtils;
import com.renrilin.util.FileUtils;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.PageAlert;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用于打开相机，拍照
 *
 */
public class AlbumHelper {

    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";

    /**
     * Returns the Uri the camera will write to, or null when no camera app handles the capture
     * intent, the file cannot be created, or no activity resolves the intent. The caller must keep
     * the returned Uri, because the result intent is not read here.
     */
    public static Uri takePicture(final Activity activity, int requestCode) {
        if (!PermissionUtils.isIntentAvailable(activity, MediaStore.ACTION_IMAGE_CAPTURE)) {
            MyToast.showMsg(R.string.toast_cannot_take_photo);
            return null;
        }
        // The name is IMG_ plus a yyyyMMdd_HHmmss stamp plus an underscore. createTempFile then
        // adds a generated unique part before .jpg, so two shots taken in the same second still
        // get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
        File albumF = FileUtils.createAlbumDir(activity, "pyyx");
        File imageF = null;
        try {
            imageF = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumF);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException leaves imageF null, so the method gives up rather than launch the camera
        // with no output target.
        if (imageF == null) return null;
        Uri fileUri = Uri.fromFile(imageF);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to this file instead of returning
        // only a thumbnail in the result data.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(takePictureIntent, requestCode);
            return fileUri;
        } else {
            return null;
        }
    }

    public interface AlbumCallback {
        void savePathFile(File file);
    }

    public static void storeBitmapToAlbum(Activity activity, Bitmap bitmap) {
        storeBitmapToAlbum(activity, bitmap, null);
    }

    public static void storeBitmapToAlbum(final Activity activity, final Bitmap bitmap, final AlbumCallback callback) {
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionListenerAdapter() {
            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                super.onPermissionDenied(response);
                PermissionUtils.showPermissionDeniedDialog(activity,
                        R.string.storage_permission_denied,
                        R.string.please_grant_storage_permission_to_save_picture);
            }

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                super.onPermissionGranted(response);
                String fileName = JPEG_FILE_PREFIX + System.currentTimeMillis() + JPEG_FILE_SUFFIX;
                File file = new File(FileManager.getImageFolderPath(), fileName);
                if (BitmapUtils.bitmapToFile(bitmap, file)) {
                    Uri uri = Uri.fromFile(file);
                    // The media-scan broadcast makes the new file visible to the gallery. The
                    // success message shows a fixed Pictures/pyyx label, not the folder path
                    // computed above.
                    BroadcastHelper.sendMediaScanFileBroadcast(activity, uri);
                    PageAlert.showMsg(activity,
                            activity.getString(R.string.download_to_local,
                                    Environment.DIRECTORY_PICTURES + File.separator + "pyyx"));
                    // Runs only after a successful write. The one-argument overload passes null,
                    // so it skips this step.
                    if (callback != null) {
                        callback.savePathFile(file);
                    }
                } else {
                    PageAlert.showMsg(activity, R.string.toast_image_download_failed);
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
