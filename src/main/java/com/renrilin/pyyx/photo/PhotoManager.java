/*
 * Lets an activity pick a photo from the gallery or take one with the camera through a context
 * menu, optionally crops it, and hands the final Uri to an ImageHandleListener. The host activity
 * must forward onCreateContextMenu, onContextItemSelected and onActivityResult to this object.
 * pickImage and takePicture first request permissions through PermissionManager and launch the
 * picker or camera only when all of them are granted. When cropping is on, beginCrop compresses
 * and rotates the image into the cache directory and starts a square crop, whose result comes back
 * through onActivityResult.
 */
package com.renrilin.pyyx.photo;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.multi.EmptyMultiplePermissionsListener;
import com.brivivan.sdk.util.BroadcastUtils;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropUtil;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.AlbumHelper;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.manager.PermissionManager;
import com.renrilin.pyyx.utils.BitmapUtils;
import com.renrilin.pyyx.views.MyToast;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class PhotoManager implements Serializable {

    /**
     * Cache-directory file that the crop screen writes to; beginCrop deletes it before each crop
     * starts.
     */
    private static final String CROP_FILE_NAME = "cropped";

    private final static String JPEG_FILE_PREFIX = "IMG_";
    private final static String JPEG_FILE_SUFFIX = ".jpg";

    /**
     * Request code for the camera intent, matched in onActivityResult; it must not equal
     * Crop.REQUEST_PICK or Crop.REQUEST_CROP.
     */
    private static final int REQUEST_CAMERA = 510;

    private Activity activity;

    private boolean needCrop = true; // 获取照片默认剪切

    private BitmapUtils bitmapUtils;

    /**
     * Output Uri of the last camera capture, set when takePicture launches the camera and read
     * when REQUEST_CAMERA returns; null until a capture has been launched.
     */
    private Uri currentUri;

    /**
     * beginCrop deletes this cache-directory file before it compresses the source image.
     */
    private static final String COMPRESS_FILE_NAME = "compressed";

    /**
     * Receives the final Uris; while it is null, successful results are dropped without notice.
     */
    private ImageHandleListener imageHandleListener;

    public PhotoManager(Activity activity, boolean needCrop) {
        this.activity = activity;
        this.needCrop = needCrop;
        bitmapUtils = BitmapUtils.build(activity);
    }

    public static PhotoManager newInstance(Activity activity) {
        return new PhotoManager(activity, true);
    }

    public static PhotoManager newInstance(Activity activity, boolean needCrop) {
        return new PhotoManager(activity, needCrop);
    }

    public void registerContextMenu(View view) {
        activity.registerForContextMenu(view);
    }

    public void registerContextMenu(int id) {
        View view = activity.findViewById(id);
        registerContextMenu(view);
    }

    /**
     * Inflates the same pick/take menu for every registered view, whichever one was long-pressed.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        activity.getMenuInflater().inflate(R.menu.menu_pick_photo, menu);
    }

    /**
     * Returns false for items other than the two photo actions, so the activity can handle them
     * itself.
     */
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_pick_photo:
                pickImage();
                break;
            case R.id.action_take_photo:
                takePicture();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Dispatches on the request code. A camera result either starts cropping or, with cropping
     * off, triggers a media scan and reports currentUri. A crop result reports the cropped Uri,
     * shows the crop error, or on cancel reopens the gallery picker. A gallery result either
     * starts cropping or reports the picked Uri. Listener calls carry the request code, so the
     * receiver can tell which path produced the Uri.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            if (currentUri != null) {
                if (needCrop) {
                    beginCrop(currentUri);
                } else {
                    // The media scan broadcast adds the new camera file to the device media store.
                    BroadcastUtils.sendMediaScanFileBroadcast(activity, currentUri);
                    if (imageHandleListener == null) {
                        return;
                    }
                    imageHandleListener.onResultOk(REQUEST_CAMERA, currentUri);
                }
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                Uri mCropPhotoUri = Crop.getOutput(data);
                if (imageHandleListener == null) {
                    return;
                }
                imageHandleListener.onResultOk(Crop.REQUEST_CROP, mCropPhotoUri);
            } else if (resultCode == Crop.RESULT_ERROR) {
                String err = Crop.getError(data).getMessage();
                MyToast.showMsg(err);

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling a crop always returns to the gallery picker, even when the image came
                // from the camera.
                pickImage();
            }
        } else if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
            Uri photoUri = data.getData();
            if (photoUri != null) {
                if (needCrop) {
                    beginCrop(photoUri);
                } else {
                    if (imageHandleListener == null) {
                        return;
                    }
                    imageHandleListener.onResultOk(Crop.REQUEST_PICK, photoUri);
                }
            }
        }
    }

    /**
     * Opens the gallery picker only after every permission in the request is granted, and its
     * result returns as Crop.REQUEST_PICK; otherwise denied permissions are reported through
     * toasts.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void pickImage() {
        PermissionManager.requestCameraPermission(new EmptyMultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(final MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    Crop.pickImage(activity);
                } else {
                    List<PermissionDeniedResponse> responses = report.getDeniedPermissionResponses();
                    handleDeniedResponses(responses);
                }
            }
        });
    }

    /**
     * Launches the camera only after all permissions are granted and keeps the output Uri in
     * currentUri for the REQUEST_CAMERA result.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void takePicture() {
        PermissionManager.requestCameraPermission(new EmptyMultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(final MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    currentUri = AlbumHelper.takePicture(activity, REQUEST_CAMERA);
                } else {
                    List<PermissionDeniedResponse> responses = report.getDeniedPermissionResponses();
                    handleDeniedResponses(responses);
                }
            }
        });
    }

    /**
     * Only camera and external-storage denials get a toast, one per denied permission; any other
     * denied permission is ignored.
     */
    private void handleDeniedResponses( List<PermissionDeniedResponse> responses) {
        for (PermissionDeniedResponse response : responses) {
            if (Manifest.permission.CAMERA.equals(response.getPermissionName())) {
                Toast.makeText(activity, R.string.denied_camera_permission, Toast.LENGTH_LONG).show();
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(response.getPermissionName())) {
                Toast.makeText(activity, R.string.denied_write_sd_permission, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Resolves the Uri to a file path; if that gives null, it shows a toast and no crop starts.
     * Otherwise it reads the EXIF rotation, compresses the image, rotates it when the angle is not
     * 0, saves it to a file, and crops from that file into the cropped cache file.
     */
    private void beginCrop(Uri uri) {

        File cacheDir = activity.getCacheDir();

        File file = new File(cacheDir, COMPRESS_FILE_NAME);
        if (file.exists()) {
            file.delete();
        }

        String filePath = BitmapUtils.getRealPathFromURI(activity, uri);
        if (filePath == null) {
            Toast.makeText(activity, "请从相册中选择图片", Toast.LENGTH_LONG).show();
        } else {
            int degree = BitmapUtils.readPictureDegree(filePath);
            Bitmap bitmap = bitmapUtils.compressBitmap(filePath);

            if (degree != 0) {
                bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
            }
            Uri imageUri = Uri.fromFile(bitmapUtils.saveBitmapToFile(bitmap));

            File cropFile = new File(cacheDir, CROP_FILE_NAME);

            if (cropFile.exists()) {
                cropFile.delete();
            }
            Uri outputUri = Uri.fromFile(cropFile);

            startCropImageActivity(imageUri, outputUri);
            // The bitmap can be recycled now because the crop reads the saved file at imageUri,
            // not this bitmap.
            bitmapUtils.recycle(bitmap);
        }
    }



    /**
     * Start crop image activity for the given image.
     */
    private void startCropImageActivity(Uri source, Uri destination) {
        // Crops to a square with no aspect-ratio menu and caps the output at the screen's pixel
        // width and height; the result returns as Crop.REQUEST_CROP.
        Crop.of(source, destination)
                .asSquare()
                .showRatioMenu(false)
                .withMaxSize(DisplayHelper.getWidthPixels(),DisplayHelper.getHeightPixels())
                .start(activity);

    }


    public File getCompressTargetFile(Uri uri) {
        return bitmapUtils.getCompressTargetFile(uri);
    }


    /**
     * Compresses the image behind the uri, rotates it upright and saves it to a file.
     */
    public File getRotateTargetFile(Uri uri) {
        // Returns null when the media Uri cannot be resolved to a file, so callers must check the
        // result.
        File originalMediaFile = CropUtil.getFromMediaUri(activity, activity.getContentResolver(), uri);

        if (originalMediaFile == null) {
            return null;
        }

        int degree = BitmapUtils.readPictureDegree(originalMediaFile.getAbsolutePath());
        Bitmap bitmap = bitmapUtils.compressBitmap(originalMediaFile.getAbsolutePath());

        // For a photo whose EXIF rotation is 90, the compressed bitmap is turned 90 degrees before
        // it is saved; at 0 it is saved as is.
        if (degree != 0) {
            bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
        }

        return bitmapUtils.saveBitmapToFile(bitmap);

    }


    /**
     * requestCode is REQUEST_CAMERA, Crop.REQUEST_PICK or Crop.REQUEST_CROP, matching the path
     * that produced the Uri.
     */
    public interface ImageHandleListener {
        void onResultOk(int requestCode, Uri uri);
    }

    public void setImageHandleListener(ImageHandleListener imageHandleListener) {
        this.imageHandleListener = imageHandleListener;
    }
}
