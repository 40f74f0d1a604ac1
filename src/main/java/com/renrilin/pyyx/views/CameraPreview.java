/*
 * Shows a live camera preview in a TextureView. When a surface exists, startPreview queues a task
 * on a single-thread executor that opens a camera if none is held, sets the widest supported
 * preview size and binds the preview to the surface rotated 90 degrees. A failed open is released
 * and retried after a delay on the view's message queue, but only while the saved permission flag
 * allows it. Once per surface, the first frame with an open camera sets a transform that matches
 * the preview's aspect ratio.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.UserConfigSetting;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraPreview extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Retries are allowed while the counter, read before it is incremented, is 0, 1 or 2, so the
     * fourth failure in a row gives up.
     */
    private static final int MAX_RETRY_TIME = 3;
    private static final int RETRY_DELAY = 600;
    private Camera mCamera;
    private Context mContext;
    private SurfaceTexture mSurface;
    private ExecutorService mExecutorService;
    /**
     * Reset when the surface is destroyed, so each new surface gets one transform.
     */
    private boolean mNeedTransform = true;
    private boolean mAutoStartPreview;
    private int mRetryTime;

    /**
     * Runs on the executor thread. startCameraPreview is reached even without a camera feature,
     * but it only acts when mCamera is set.
     */
    private Runnable mOpenCameraRunnable = new Runnable() {
        @Override
        public void run() {
            if (existCamera(mContext)) {
                initCamera();
            }
            startCameraPreview();
        }
    };

    private Runnable mRetryStartCameraRunnable = new Runnable() {
        @Override
        public void run() {
            startPreview();
        }
    };


    public CameraPreview(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    /**
     * 是否自动预览摄像头
     */
    public void setAutoStartPreview(boolean enable) {
        mAutoStartPreview = enable;
    }

    private void init(AttributeSet attrs) {
        setSurfaceTextureListener(this);
        // One worker thread, so queued opens and releases run one at a time in submission order.
        mExecutorService = Executors.newSingleThreadExecutor();

        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.CameraPreview);
        mAutoStartPreview = a.getBoolean(0, true);
        a.recycle();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = surface;
        if (mAutoStartPreview) {
            startPreview();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returning true lets TextureView release the texture; with mSurface null, later startPreview
     * calls return at once.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mNeedTransform = true;
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        transformSurface();
    }

    private void transformSurface() {
        try {
            if (mCamera != null && mNeedTransform) {
                // For a 1920x1080 preview, ratio is about 1.78; on a 1080-pixel-wide screen the
                // target rect is 1080 by 1920, portrait to match the 90-degree display rotation.
                float ratio = (float) mCamera.getParameters().getPreviewSize().width / mCamera.getParameters().getPreviewSize().height;

                RectF cameraRect = new RectF(0, 0, DisplayHelper.getWidthPixels(), DisplayHelper.getWidthPixels() * ratio);
                RectF surfaceRect = new RectF(0, 0, getWidth(), getHeight());

                Matrix matrix = new Matrix();
                // FILL scales each axis separately: a 1080x1500 view gets x scale 1 and y scale
                // 1.28, stretching content past the bottom edge.
                matrix.setRectToRect(surfaceRect, cameraRect, Matrix.ScaleToFit.FILL);
                setTransform(matrix);
                mNeedTransform = false;
            }
        } catch (Exception e) {
            // Failures are only logged; mNeedTransform stays true, so the next frame tries again.
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void stopPreview() {
        // Runs on the same executor as the open, so a pending open finishes before the release.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mCamera != null) {
                        mCamera.stopPreview();
                        mCamera.setFaceDetectionListener(null);
                        mCamera.setPreviewCallback(null);
                        mCamera.release();
                        mCamera = null;
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });

        // Cancels a pending delayed reopen so it cannot start the camera after this stop.
        removeCallbacks(mRetryStartCameraRunnable);
    }

    public void startPreview() {
        // Without a surface the request is dropped, not queued; onSurfaceTextureAvailable restarts
        // it only when auto-start is on.
        if (mSurface == null) {
            return;
        }
        mExecutorService.execute(mOpenCameraRunnable);
    }

    private void startCameraPreview() {
        try {
            if (mCamera != null) {
                mCamera.setFaceDetectionListener(null);
                mCamera.setPreviewTexture(mSurface);
                mCamera.setDisplayOrientation(90);
                mCamera.startPreview();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private boolean existCamera(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }


    private void initCamera() {
        try {
            // A held camera is reused, so repeated starts just rebind the preview.
            if (mCamera == null) {
                if (Camera.getNumberOfCameras() > 1) {
                    mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                } else {
                    mCamera = Camera.open();
                }

                Camera.Parameters parameters = mCamera.getParameters();
                Camera.Size size = getMaxSize(parameters);
                parameters.setPreviewSize(size.width, size.height);
                mCamera.setParameters(parameters);
                // Success resets the retry budget and saves the permission flag that
                // retryStartCamera requires.
                mRetryTime = 0;

                if (!UserConfigSetting.isCameraPermissionGranted(mContext)) {
                    UserConfigSetting.setCameraPermissionGranted(mContext, true);
                }
            }
        } catch (Exception e) {
            // The open may have succeeded before the parameter step threw, so the camera is
            // released before retrying.
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
            retryStartCamera();
        }
    }


    private void retryStartCamera() {
        // Without the saved flag, or once three retries are used, the flag is cleared and no retry
        // is posted until an open succeeds again.
        if (UserConfigSetting.isCameraPermissionGranted(mContext) && mRetryTime++ < MAX_RETRY_TIME) {
            postDelayed(mRetryStartCameraRunnable, RETRY_DELAY);
        } else {
            UserConfigSetting.setCameraPermissionGranted(mContext, false);
        }
    }

    /**
     * Keeps the first size strictly wider than the best so far and ignores height: from 640x480,
     * with 1280x720, 1920x1080 and 1920x1440 supported, it returns 1920x1080.
     */
    private Camera.Size getMaxSize(Camera.Parameters parameters) {
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        Camera.Size currentSize = parameters.getPreviewSize();
        for (Camera.Size size : sizeList) {
            if (currentSize.width < size.width) {
                currentSize = size;
            }
        }
        return currentSize;
    }


}
