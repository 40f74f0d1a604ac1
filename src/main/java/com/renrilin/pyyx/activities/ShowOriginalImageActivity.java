/*
 * A full-screen, title-less viewer that shows one image from a web URL or a local path in a
 * zoomable PhotoView, loaded through Universal Image Loader, and closes on a tap. Callers open it
 * through one of the two start overloads. The four-argument overload also passes a save path and
 * expects a result. onCreate sets up the window, reads and normalises the extras, binds the views
 * and then starts the load. The loading listener toggles the progress bar, and only on a
 * successful load writes the bitmap to the save path and sets RESULT_SAVE_IMAGE.
 */
package com.renrilin.pyyx.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.renrilin.pyyx.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowOriginalImageActivity extends ActionBarActivity {
    /**
     * Result code set once the loaded bitmap has been handled for a caller that passed a save
     * path; the caller receives it in onActivityResult.
     */
    public static final int RESULT_SAVE_IMAGE = 2;

    private static final String FILE = "file:///";

    private String mOriginalImageUrl;
    private String mPathForSaveImage;

    private ProgressBar mPhotoLoadingProgressBar;
    private PhotoView mPhotoView;
    private DisplayImageOptions mDisplayImageOptions;

    /**
     * Opens the viewer without a save path, so saveLoadedImageToLocal returns early and no result
     * is set.
     */
    public static void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, ShowOriginalImageActivity.class);
        intent.putExtra("BIG_IMAGE_URL", imageUrl);
        context.startActivity(intent);
    }

    /**
     * Also passes the path the loaded image is written to, and starts for a result so the caller's
     * onActivityResult gets RESULT_SAVE_IMAGE with this requestCode.
     */
    public static void start(Activity activity, String imageUrl, String imagePath, int requestCode) {
        Intent intent = new Intent(activity, ShowOriginalImageActivity.class);
        intent.putExtra("BIG_IMAGE_URL", imageUrl);
        intent.putExtra("IMAGE_PATH", imagePath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_show_big_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because requestWindowFeature has to be called before any
        // content is added to the window.
        initWindowParams();
        super.onCreate(savedInstanceState);
        hideActionBar();
        // initData must come before loadOriginalImage because it adds the file scheme to local
        // paths, and initView must too because the load targets mPhotoView.
        initData();
        initView();
        loadOriginalImage();
    }

    private void initWindowParams() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initData() {
        // Caches in memory and on disk. resetViewBeforeLoading clears the previous image from the
        // view. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap
        // memory for large images.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mOriginalImageUrl = getIntent().getStringExtra("BIG_IMAGE_URL");
        mPathForSaveImage = getIntent().getStringExtra("IMAGE_PATH");

        // Covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(mOriginalImageUrl)) {
            finish();
            Toast.makeText(this, R.string.picture_url_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // local paths need the file scheme for the image loader
        if (!isRemoteUrl()) {
            mOriginalImageUrl = FILE + mOriginalImageUrl;
        }
    }

    private void initView() {
        setStatusBarTintEnabled(false);
        mPhotoLoadingProgressBar = (ProgressBar) findViewById(R.id.big_image_loading_progress_bar);
        mPhotoView = (PhotoView) findViewById(R.id.big_image_photo_view);

        mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }

    /**
     * Only http and https count as remote; every other value, including other schemes, gets the
     * file prefix.
     */
    private boolean isRemoteUrl() {
        return mOriginalImageUrl.startsWith("http://")
                || mOriginalImageUrl.startsWith("https://");
    }

    private void loadOriginalImage() {
        ImageLoader.getInstance().displayImage(mOriginalImageUrl, mPhotoView,
                mDisplayImageOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        changePhotoLoadingProgressBarVisibility(true);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        changePhotoLoadingProgressBarVisibility(false);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        changePhotoLoadingProgressBarVisibility(false);
                        // Runs only on a successful load, so a failed or cancelled load never
                        // writes a file or sets a result.
                        saveLoadedImageToLocal(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        super.onLoadingCancelled(imageUri, view);
                        changePhotoLoadingProgressBarVisibility(false);
                    }
                });
    }

    private void saveLoadedImageToLocal(Bitmap loadedImage) {
        // Callers that used the two-argument start have no path, so nothing is written.
        if (TextUtils.isEmpty(mPathForSaveImage)) {
            return;
        }
        File file = new File(mPathForSaveImage);
        // Any existing file at the path is removed first so the new JPEG fully replaces it.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Quality 100 is the top of the 0–100 JPEG quality range.
            loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        // Reached after the try block, including when writing threw an IOException.
        setResult(RESULT_SAVE_IMAGE, intent);
    }

    private void changePhotoLoadingProgressBarVisibility(boolean isChangeToShow) {
        if (isChangeToShow) {
            mPhotoLoadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            mPhotoLoadingProgressBar.setVisibility(View.GONE);
        }
    }
}
