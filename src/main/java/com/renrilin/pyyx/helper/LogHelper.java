/*
 * Packs the app's log folder into a zip in external cache and uploads it with a description,
 * reporting progress through UploadCallback. uploadLog checks the folder and the cache directory,
 * calls startUpload, then startZip compresses on a background AsyncTask. The zip result comes back
 * on the main thread through ZipCallback, and on success the archive goes to uploadZip. uploadZip
 * sends it through LogPresenter and deletes the zip whatever the outcome.
 */
package com.renrilin.pyyx.helper;

import android.os.AsyncTask;

import com.renrilin.pyyx.manager.FileManager;
import com.renrilin.pyyx.module.setting.SettingModule;
import com.renrilin.pyyx.presenter.log.ILogView;
import com.renrilin.pyyx.presenter.log.LogPresenter;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.FileUtils;
import com.renrilin.util.ZipUtils;

import init.RequestDateProvider;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class LogHelper {

    /**
     * Receives the stages of one upload; the two early checks in uploadLog report uploadFailure
     * without startUpload having been called.
     */
    public interface UploadCallback {

        void startUpload();

        void uploadSuccess();

        void uploadFailure(String exception);
    }


    /**
     * Internal bridge from the background zip step back to uploadLog; exactly one of its methods
     * runs per zip attempt.
     */
    interface ZipCallback {

        void zipSuccess(File file);

        void zipFailure();
    }


    public static void uploadLog(final String logInfo, final String description, final UploadCallback uploadCallback) {
        File fileFolder = new File(FileManager.getLogFolderPath());
        if (!fileFolder.exists()) {
            uploadCallback.uploadFailure("日志文件不存在");
            return;
        }

        File cacheDir = ApplicationHelper.getContext().getExternalCacheDir();
        if (cacheDir == null || !cacheDir.canRead() || !cacheDir.canWrite()) {
            uploadCallback.uploadFailure("无法读取日志文件，或是权限被禁用");
            return;
        }

        // The archive name carries the server request timestamp, so each upload writes its own
        // log-<timestamp>.zip in the cache root.
        String zipPath = cacheDir.getAbsolutePath() + File.separator
                + "log-" + RequestDateProvider.INSTANCE.getRequestServerTimeStamp() + ".zip";
        final File zipFile = new File(zipPath);

        List<File> fileList = Arrays.asList(fileFolder.listFiles());
        uploadCallback.startUpload();

        if (CollectionUtils.isEmpty(fileList)) {
            uploadCallback.uploadFailure("没有日志文件");
            return;
        }

        startZip(fileList, zipFile, new ZipCallback() {
            @Override
            public void zipSuccess(File file) {
                uploadZip(file, logInfo, description, uploadCallback);
            }

            @Override
            public void zipFailure() {
                uploadCallback.uploadFailure("压缩失败");

            }
        });
    }

    /**
     * Deletes the temporary zip in both presenter outcomes before forwarding, so no archive is
     * left in the cache once the upload ends.
     */
    private static void uploadZip(final File file, String logInfo, String description, final UploadCallback uploadCallback) {
        LogPresenter logPresenter = new LogPresenter(new SettingModule(), new ILogView() {
            @Override
            public void uploadLogSuccess() {
                FileUtils.delete(file);
                uploadCallback.uploadSuccess();
            }

            @Override
            public void uploadLogFailure(String exception) {
                FileUtils.delete(file);
                uploadCallback.uploadFailure(exception);
            }
        });
        logPresenter.uploadLog(logInfo, description, file);
    }

    private static void startZip(final List<File> fileList, final File zipFile, final ZipCallback callback) {
        new AsyncTask<File, Void, File>() {
            // Runs off the main thread; an IOException becomes a null result, which onPostExecute
            // reads as failure.
            @Override
            protected File doInBackground(File... params) {
                try {
                    ZipUtils.zip(fileList, zipFile);
                    return zipFile;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            // Called on the main thread, so the ZipCallback methods, and the upload they start,
            // begin on the UI thread.
            @Override
            protected void onPostExecute(File zipFile) {
                if (zipFile == null) {
                    callback.zipFailure();
                } else {
                    callback.zipSuccess(zipFile);
                }
            }
        }.execute();
    }
}
