/*
 * Drives getting one image from the camera or the gallery, optionally through a square crop, and
 * returns its Uri; it also offers a multi-image pick that returns file paths. Each flow first asks
 * for permissions through PermissionManager and then starts another activity. The host activity
 * must forward its results to onActivityResult here, which routes on request code and hands the
 * result to the listener set by setImageHandleListener or setMutiImageHandleListener. Camera shots
 * keep their Uri in currentUri between the launch and the result. With needCrop, the image is
 * compressed, rotated by its read degree and saved before cropping.
 */
package com.renrilin.pyyx.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.util.Log;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.album.AlbumCatalogActivity;
import com.renrilin.pyyx.helper.AlbumHelper;
import com.renrilin.pyyx.user.helper.BroadcastHelper;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.utils.BitmapUtils;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropUtil;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.PageAlert;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoManager implements Serializable{

    private static final int REQUEST_CAMERA = 510;
    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";
    private static final String COMPRESS_FILE_NAME = "compressed";
    private static final String CROP_FILE_NAME = "cropped";

    private Activity activity;
    private Uri currentUri;
    private ImageHandleListener imageHandleListener;
    private MutiImageHandleListener mutiImageHandleListener;
    /**
     * Defaults to true: newInstance(activity) keeps that, and the two-argument overload chooses
     * per use.
     */
    private boolean needCrop = true;
    

    public PhotoManager(Activity activity, boolean needCrop) {
        this.activity = activity;
        this.needCrop = needCrop;
    }

    public static PhotoManager newInstance(Activity activity) {
        return new PhotoManager(activity, true);
    }

    public static PhotoManager newInstance(Activity activity, boolean needCrop) {
        return new PhotoManager(activity, needCrop);
    }

    /**
     * Results are matched on request code; codes not listed here are ignored, and a result that
     * arrives with no listener set is dropped silently.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 901 && resultCode == Activity.RESULT_OK) {//相册图片返回
            if (data != null) {
                // getStringArrayListExtra gives null when the extra is absent, and that null is
                // passed on to the listener as is.
                ArrayList<String> paths = data.getStringArrayListExtra("pick_images");
                if (mutiImageHandleListener != null) {
                    mutiImageHandleListener.onResultOk(paths);
                }
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {//照相机返回
            // currentUri is set only by takePicture; without it the camera result is dropped.
            if (currentUri == null){
                return;
            }
            // needCrop decides whether the shot goes through beginCrop, whose output later arrives
            // under 6709, or goes straight to the listener under REQUEST_CAMERA.
            if (needCrop) {
                beginCrop(currentUri);
            } else {
                BroadcastHelper.sendMediaScanFileBroadcast(activity, currentUri);
                if (imageHandleListener != null) {
                    imageHandleListener.onResultOk(REQUEST_CAMERA,currentUri);
                }
            }
        } else if (requestCode == 6709) {//剪切后返回
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = Crop.getOutput(data);
                if (imageHandleListener != null){
                    imageHandleListener.onResultOk(6709,resultUri);
                }
            } else if (resultCode == 404) {
                MyToast.showMsg(Crop.getError(data).getMessage());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling the crop reopens the gallery pick flow, whether the image came from
                // the camera or from the gallery.
                pickImageAndPermission();
            }
        } else if (requestCode == 9162 && resultCode == Activity.RESULT_OK) {//选图后返回
            // Missing data or a missing Uri ends the flow without any callback.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            if (needCrop) {
                // As with the camera, needCrop chooses between cropping first and handing the
                // picked Uri to the listener under 9162.
                beginCrop(uri);
            } else {
                if (imageHandleListener != null){
                    imageHandleListener.onResultOk(9162,uri);
                }
            }
        }
    }

    /**
     * 选择多张图片
     */
    public void pickMutiImage(final int countLimit) {
        // Only read storage access is requested; a grant passes countLimit to
        // AlbumCatalogActivity.start, and a denial shows a message and starts nothing.
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionListenerAdapter() {
            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                super.onPermissionDenied(response);
                showMessage(R.string.denied_write_sd_permission);
            }

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                super.onPermissionGranted(response);
                AlbumCatalogActivity.start(activity, countLimit);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 检查权限，选择图片
     */
    public void pickImageAndPermission() {
        // Also called when a crop is cancelled, so a restarted pick goes through the permission
        // check again.
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionListenerAdapter() {
            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                super.onPermissionDenied(response);
                showMessage(R.string.denied_write_sd_permission);
            }

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                super.onPermissionGranted(response);
                pickImage();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Starts Crop's picker with no permission check; pickImageAndPermission is the checked entry
     * point.
     */
    public void pickImage() {
        Crop.pickImage(activity);
    }


    private void showMessage(@StringRes int resId) {
        PageAlert.showMsg(activity, resId);
    }

    /**
     * 检查权限，拍照
     */
    public void takePictureAndPermission() {
        // One report covers camera, read storage and write storage. Any denial shows messages
        // instead of opening the camera, and a null report falls through to takePicture.
        PermissionManager.requestCameraPermission(activity, new PermissionManager.PermissionsListenerAdapter() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                super.onPermissionsChecked(report);
                if (report != null && !report.areAllPermissionsGranted()) {
                    List<PermissionDeniedResponse> deniedResponses = report.getDeniedPermissionResponses();
                    handleDeniedResponses(deniedResponses);
                } else {
                    takePicture();
                }
            }
        });
    }

    /**
     * 拍照
     */
    public void takePicture() {
        // Keeps the returned Uri so the REQUEST_CAMERA result can find the shot; each call
        // replaces the previous one.
        currentUri = AlbumHelper.takePicture(activity, REQUEST_CAMERA);
        Log.d("takePic", String.valueOf(currentUri));
    }

    private void handleDeniedResponses(List<PermissionDeniedResponse> deniedResponses) {
        // Only camera and write-storage denials produce a message, one for each; a read-storage
        // denial alone shows nothing.
        for (PermissionDeniedResponse response : deniedResponses) {
            if (Manifest.permission.CAMERA.equals(response.getPermissionName())) {
                showMessage(R.string.denied_camera_permission);
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(response.getPermissionName())) {
                showMessage(R.string.denied_write_sd_permission);
            }
        }
    }

    /**
     * The compressed file left by an earlier run is deleted first. The source is then resolved to
     * a path, compressed, rotated and saved as a new internal file, and that file is what the crop
     * reads.
     */
    private void beginCrop(Uri sourceUri) {
        File cacheDir = activity.getCacheDir();
        File compressFile = new File(cacheDir,COMPRESS_FILE_NAME);
        if (compressFile.exists()) {
            compressFile.delete();
        }
        String sourcePath = BitmapUtils.getRealPathFromURI(activity, sourceUri);
        // A Uri with no resolvable file path stops here with a toast, before any bitmap work.
        if (sourcePath == null){
            MyToast.showMsg("请从相册中选择图片");
            return;
        }
        int degree = BitmapUtils.readPictureDegree(sourcePath);
        Bitmap bitmap = BitmapUtils.compressBitmap(activity,sourcePath);
        if (degree != 0){
            bitmap = BitmapUtils.rotateBitmap(bitmap,degree);
        }
        File sourceFile = BitmapUtils.saveBitmapToInternal(bitmap,activity);
        if (sourceFile == null){
           return;
        }
        sourceUri = Uri.fromFile(sourceFile);
        // The crop always writes to the same cropped file in the cache dir and deletes it first,
        // so each crop overwrites the previous result at the same Uri.
        File targetFile = new File(cacheDir,CROP_FILE_NAME);
        if (targetFile.exists()) {
            targetFile.delete();
        }
        Uri myUri = Uri.fromFile(targetFile);
        startCropImageActivity(sourceUri, myUri);
        // The bitmap is no longer needed once saved, because the crop reads from the saved file's
        // Uri.
        BitmapUtils.recycle(bitmap);
    }

    private void startCropImageActivity(Uri sourceUri, Uri myUri) {
        Crop.of(sourceUri,myUri).asSquare().showRatioMenu(false).
                withMaxSize(DisplayHelper.getWidthPixels(), DisplayHelper.getHeightPixels()).start(activity);
    }

    public File getCompressTargetFile(Uri uri) {
        return BitmapUtils.getCompressTargetFile(uri, activity);                    
    }

    /**
     * Applies the same compress-and-rotate step as beginCrop but without cropping; returns null
     * when CropUtil cannot map the Uri to a file.
     */
    public File getRotateTargetFile(Uri sourceUri) {
        File sourceFile = CropUtil.getFromMediaUri(activity,activity.getContentResolver(), sourceUri);
        if (sourceFile == null ){
            return null;
        }
        int degree = BitmapUtils.readPictureDegree(sourceFile.getAbsolutePath());
        Bitmap bitmap = BitmapUtils.compressBitmap(activity,sourceFile.getAbsolutePath());
        if (degree != 0){
            bitmap = BitmapUtils.rotateBitmap(bitmap,degree);
        }
        return BitmapUtils.saveBitmapToInternal(bitmap,activity);
    }

    public void setImageHandleListener(ImageHandleListener imageHandleListener) {
        this.imageHandleListener = imageHandleListener;
    }

    public void setMutiImageHandleListener(MutiImageHandleListener mutiImageHandleListener) {
        this.mutiImageHandleListener = mutiImageHandleListener;
    }

    public interface MutiImageHandleListener {
        void onResultOk(ArrayList<String> paths);
    }

    public interface ImageHandleListener {
        void onResultOk(int requestCode,Uri uri);
    }
}
