/*
 * Runs a front-camera preview inside a TextureView, tied to the lifetime of its surface texture.
 * The constructor registers this object as the view's listener. When the texture becomes
 * available, the camera is opened on a background thread and previews into it; when the texture is
 * destroyed, the camera is stopped and released. mIsSurfaceDestrotyed and mCamera are shared
 * between the UI thread and the opening thread, and the monitor on this object orders the
 * hand-over with stopPreview. Whether the open succeeded is recorded as the camera permission
 * flag.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.utils.GlobalSetting;

public class CameraHelper implements TextureView.SurfaceTextureListener {

    private Camera mCamera;
    private SurfaceTexture mSurface;
    private TextureView mTextureView;
    /**
     * Starts true, so startPreview does nothing until the texture is available.
     */
    private boolean mIsSurfaceDestrotyed = true;
    private Context mContext;

    public CameraHelper(TextureView textureView) {
        mTextureView = textureView;
        mContext = mTextureView.getContext();
        mTextureView.setSurfaceTextureListener(this);
    }

    public void startPreview() {
        if (mCamera == null && !mIsSurfaceDestrotyed) {
            openCameraInThread();
        }
    }

    private void openCameraInThread() {
        final Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    final Camera camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                    // Checked under the lock because the surface may have been destroyed while
                    // Camera.open was blocking; in that case the new camera is released instead of
                    // kept.
                    synchronized (CameraHelper.this) {
                        if (mIsSurfaceDestrotyed) {
                            camera.release();
                        } else {
                            mCamera = camera;
                            mCamera.setDisplayOrientation(90);
                            mCamera.setPreviewTexture(mSurface);
                            mCamera.startPreview();
                        }
                    }
                    if (!GlobalSetting.isCameraPermissionGranted(mContext)) {
                        GlobalSetting.setCameraPermissionGranted(mContext, true);
                    }
                } catch (Exception e) {
                    PyyxLog.e("camera start failed", e.toString());
                    GlobalSetting.setCameraPermissionGranted(mContext, false);
                }
            }
        };
        thread.start();
    }

    public synchronized void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mIsSurfaceDestrotyed = false;
        mSurface = surface;
        startPreview();

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mIsSurfaceDestrotyed = true;
        stopPreview();
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * 不需要 modify camera size
     * 按照preview 的rect 到surface 的 rect 的 matrix 进行转换*/
    private void transformSurface() {
        final RectF previewRect = new RectF(0, 0, mTextureView.getWidth(), mTextureView.getHeight());
        final RectF cameraRect = new RectF(0, 0, mTextureView.getWidth(), mTextureView.getHeight());
        Matrix matrix = new Matrix();
        matrix.setRectToRect(previewRect, cameraRect, Matrix.ScaleToFit.FILL);
        mTextureView.setTransform(matrix);
    }

}
