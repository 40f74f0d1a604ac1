/*
 * Handles getting a photo for one Activity: from the system gallery, from a multi-select album
 * screen, or from the camera, each started after a runtime permission request. The host activity
 * has to forward its onActivityResult here; the method routes by request code. For gallery and
 * camera results it either starts a square crop (when needCrop is set) or passes the Uri straight
 * to ImageHandleListener. Before cropping, beginCrop compresses and rotates the source into an
 * internal file; the crop writes to a fixed cache file, and its result reaches ImageHandleListener
 * with Crop.REQUEST_CROP. currentUri carries the camera target from takePicture to the camera
 * result.
 */
package com.renrilin.pyyx.user.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.util.Log;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.permission.PermissionManager;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.activity.album.AlbumCatalogActivity;
import com.renrilin.pyyx.user.helper.AlbumHelper;
import com.renrilin.pyyx.utils.BitmapUtils;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropUtil;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.PageAlert;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片管理
 */
public class PhotoManager implements Serializable {
    //拍照文件的前缀
    private static final String JPEG_FILE_PREFIX = "IMG_";
    //拍照文件的后缀
    private static final String JPEG_FILE_SUFFIX = ".jpg";
    private static final String COMPRESS_FILE_NAME = "compressed";
    private static final String CROP_FILE_NAME = "cropped";
    /**
     * Request code for the camera intent started through AlbumHelper.takePicture.
     */
    private static final int REQUEST_CAMERA = 510;


    private boolean needCrop = true;
    /**
     * Set by takePicture to where the camera writes, and read when the REQUEST_CAMERA result
     * arrives; if it is null, that result is dropped.
     */
    private Uri currentUri;
    private Activity activity;
    private ImageHandleListener imageHandleListener;
    /**
     * Receives only album multi-pick results; ImageHandleListener receives the results from the
     * camera, gallery and crop.
     */
    private MutiImageHandleListener mutiImageHandleListener;


    public interface MutiImageHandleListener {
        void onResultOk(ArrayList<String> imgList);
    }

    public interface ImageHandleListener {
        void onResultOk(int requestCode, Uri uri);
    }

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
     * Asks the media scanner to index the photo. Only the no-crop camera path calls this.
     */
    private static void sendMediaScanFileBroadcast(Context context, Uri currentPhotoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(currentPhotoPath);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * 处理由Activity传入的onActivityResult结果 相机拍照，系统相册获取图片，选择头像
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 相册多选图片返回
        if (requestCode == AlbumCommon.REQUEST_ALBUM_CATALOG) {

            // Cancelled results or a null intent give no callback; the list itself may be null if
            // the extra is absent, and it is passed on as is.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ArrayList<String> imgList = data.getStringArrayListExtra(AlbumCommon.EXTRA_PICK_IMAGES);
                    if (mutiImageHandleListener != null) {
                        mutiImageHandleListener.onResultOk(imgList);
                    }
                }
            }

        } else if (requestCode == REQUEST_CAMERA) {

            if (resultCode == Activity.RESULT_OK) {
                //拍照裁剪
                if (currentUri == null) return;
                // With cropping, the camera file goes through beginCrop, and the listener is
                // called later under Crop.REQUEST_CROP instead of REQUEST_CAMERA.
                if (needCrop) {
                    beginCrop(currentUri);
                } else {
                    sendMediaScanFileBroadcast(activity, currentUri);
                    if (imageHandleListener != null) {
                        imageHandleListener.onResultOk(REQUEST_CAMERA, currentUri);
                    }
                }
            }

        } else if (requestCode == Crop.REQUEST_CROP) {
            //裁剪回来
            if (resultCode == Activity.RESULT_OK) {
                //获取裁剪输出
                Uri uri = Crop.getOutput(data);
                // The listener gets the crop output file, not the original image.
                if (imageHandleListener != null) {
                    imageHandleListener.onResultOk(Crop.REQUEST_CROP, uri);
                }
                //这里的uri就是裁剪好得图片地址
            } else if (resultCode == Crop.RESULT_ERROR) {
                //错误
                Throwable error = Crop.getError(data);
                // Crop.getError reads the error from data, so this branch assumes the crop screen
                // returned an intent.
                MyToast.showMsg(error.getMessage());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                //取消
                pickImageAndPermission();
            }
        } else if (requestCode == Crop.REQUEST_PICK) {
            //相册返回
            if (resultCode == Activity.RESULT_OK) {


                // A missing intent or Uri ends here with no callback and no message.
                if (data == null) return;
                Uri selectedImageUri = data.getData();

                if (selectedImageUri == null) return;
                //判断是否需要裁剪
                if (needCrop) {
                    beginCrop(selectedImageUri);
                } else { //不需要裁剪 直接返回
                    if (imageHandleListener != null) {
                        imageHandleListener.onResultOk(Crop.REQUEST_PICK, selectedImageUri);
                    }
                }
            }
        }
    }


    //选择图片 最多张
    public void pickMutiImage(final int maxCount) {

        // Once granted, the album screen opens with maxCount; its result is read under
        // REQUEST_ALBUM_CATALOG using the EXTRA_PICK_IMAGES key.
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionListenerAdapter() {
            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                super.onPermissionDenied(response);
                showMessage(R.string.denied_write_sd_permission);
            }

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                super.onPermissionGranted(response);
                AlbumCatalogActivity.start(activity, maxCount);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    //选择图片
    public void pickImageAndPermission() {

        PermissionManager.requestPermission(activity, new PermissionManager.PermissionListenerAdapter() {
            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                super.onPermissionDenied(response);
                showMessage(R.string.denied_write_sd_permission);
            }

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                super.onPermissionGranted(response);
                // The gallery result comes back under Crop.REQUEST_PICK.
                pickImage();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void pickImage() {
        // Starts the gallery picker without requesting permission; pickImageAndPermission wraps it
        // with the check.
        Crop.pickImage(activity);
    }

    private void showMessage(@StringRes int resId) {
        PageAlert.showMsg(activity, resId);
    }


    //拍照
    public void takePictureAndPermission() {
        PermissionManager.requestCameraPermission(activity, new PermissionManager.PermissionsListenerAdapter() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                super.onPermissionsChecked(report);
                // A null report is treated as fully granted.
                if (report == null || report.areAllPermissionsGranted()) {
                    takePicture();
                } else {
                    List<PermissionDeniedResponse> responseList = report.getDeniedPermissionResponses();
                    handleDeniedResponses(responseList);
                }
            }
        });
    }

    //拍照
    public void takePicture() {
        // Stores the target Uri before the camera result arrives; a later call replaces it.
        currentUri = AlbumHelper.takePicture(activity, REQUEST_CAMERA);
        Log.d("takePic", String.valueOf(currentUri));
    }


    private void handleDeniedResponses(List<PermissionDeniedResponse> responses) {
        // Shows one message for each denied permission that is CAMERA or WRITE_EXTERNAL_STORAGE,
        // so two denials give two messages; other permissions are silent.
        for (PermissionDeniedResponse response : responses) {
            if (Manifest.permission.CAMERA.equals(response.getPermissionName())) {
                showMessage(R.string.denied_camera_permission);
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(response.getPermissionName())) {
                showMessage(R.string.denied_write_sd_permission);
            }
        }
    }


    //调起裁剪
    private void beginCrop(Uri currentPhotoPath) {
        //1.删除压缩的图片文件
        File compressFile = new File(activity.getCacheDir(), COMPRESS_FILE_NAME);
        // Removes any leftover "compressed" file in the internal cache before a new one is made.
        if (compressFile.exists()) {
            compressFile.delete();
        }

        //2.压缩要选定的图片
        String path = BitmapUtils.getRealPathFromURI(activity, currentPhotoPath);

        // Happens when the Uri does not resolve to a file path; the user sees a toast and no crop
        // starts.
        if (path == null) {
            MyToast.showMsg("请从相册中选择图片");
            return;
        }


        //3.旋转并保存图片。
        int degree = BitmapUtils.readPictureDegree(path);

        Bitmap bitmap = BitmapUtils.compressBitmap(activity, path);


        // Rotates only when the stored orientation is non-zero, for example 90 for a photo taken
        // sideways.
        if (degree != 0) {
            bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
        }
        File saveFile = BitmapUtils.saveBitmapToInternal(bitmap, activity);

        // If saving fails, the flow stops with no crop and no callback.
        if (saveFile == null) return;
        //4.拿到压缩文件地址。。。
        Uri fileUri = Uri.fromFile(saveFile);

        //5.删除裁剪的图片文件
        File cropFile = new File(activity.getCacheDir(), CROP_FILE_NAME);
        // The crop target is the same cache file each time, so the previous crop output is removed
        // first.
        if (cropFile.exists()) {
            cropFile.delete();
        }

        startCropImageActivity(fileUri, Uri.fromFile(cropFile));

        // The crop reads the saved file through fileUri, not this bitmap, so the bitmap can be
        // released once the crop screen has been launched.
        BitmapUtils.recycle(bitmap);
    }

    //开始裁剪
    private void startCropImageActivity(Uri source, Uri target) {
        // Forces a square crop with no aspect-ratio menu, and caps the output at the screen's
        // width and height in pixels.
        Crop.of(source, target)
                .asSquare()
                .showRatioMenu(false)
                .withMaxSize(DisplayHelper.getWidthPixels(), DisplayHelper.getHeightPixels())
                .start(activity);
    }


    //压缩处理
    public File getCompressTargetFile(Uri uri) {
        return BitmapUtils.getCompressTargetFile(uri, activity);
    }

    //压缩旋转处理
    public File getRotateTargetFile(Uri uri) {

        // Returns null when the Uri cannot be resolved to a file; otherwise it returns a
        // compressed, upright copy saved to internal storage.
        File file = CropUtil.getFromMediaUri(activity, activity.getContentResolver(), uri);
        if (file == null) return null;

        int degree = BitmapUtils.readPictureDegree(file.getAbsolutePath());

        Bitmap bitmap = BitmapUtils.compressBitmap(activity, file.getAbsolutePath());


        if (degree != 0) {
            bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
        }
        return BitmapUtils.saveBitmapToInternal(bitmap, activity);
    }

    public void setImageHandleListener(ImageHandleListener imageHandleListener) {
        this.imageHandleListener = imageHandleListener;
    }

    public void setMutiImageHandleListener(MutiImageHandleListener mutiImageHandleListener) {
        this.mutiImageHandleListener = mutiImageHandleListener;
    }
}
