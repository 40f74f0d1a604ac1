/*
 * Packs the app's log folder into a zip in the external cache directory and uploads it along with
 * two caller strings, reporting progress through UploadCallback. uploadLog checks the folder and
 * the cache directory on the calling thread. startZip compresses on an AsyncTask worker and hands
 * the result back on the main thread. uploadZip sends the file through LogPresenter and deletes it
 * whether the upload succeeds or fails.
 */
package com.renrilin.pyyx.setting.helper;

import android.os.AsyncTask;

import com.renrilin.common.AppContext;
import com.renrilin.common.request.RequestDateProvider;
import com.renrilin.common.util.FileUtil;
import com.renrilin.pyyx.setting.module.SettingModule;
import com.renrilin.pyyx.setting.presenter.LogPresenter;
import com.renrilin.pyyx.setting.view_interface.ILogView;
import com.renrilin.pyyx.user.manager.FileManager;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class LogHelper {

    /**
     * 上传日志 callback 接口
     */
    public interface UploadCallback {
        void startUpload();

        void uploadSuccess();

        void uploadFailure(String message);
    }

    /**
     * 上传日志方法
     * 压缩在后台执行，通过 callback 接口告知外部上传成功还是失败
     *
     * @param logInfo        日志信息
     * @param uploadCallback 上传结果回调接口
     */
    public static void uploadLog(final String logInfo, final String description, UploadCallback uploadCallback) {
        // Failures found before compression call uploadFailure without a prior startUpload.
        File logFolder = new File(FileManager.getLogFolderPath());

        if (!logFolder.exists()) {
            uploadCallback.uploadFailure("日志文件不存在");
            return;
        }

        // 日志压缩文件放在缓存目录
        File logZipFolder = AppContext.context.getExternalCacheDir();
        // The cache directory is null when external storage is unavailable; read and write access
        // are both needed to create the zip and later read it.
        if (logZipFolder == null || !logZipFolder.canRead() || !logZipFolder.canWrite()) {
            uploadCallback.uploadFailure("无法读取日志文件，或是权限被禁用");
            return;
        }

        // Named after the server timestamp from RequestDateProvider, as in log-<timestamp>.zip, so
        // uploads made at different times get different names.
        final File logZipFile = new File(
                logZipFolder.getAbsolutePath() + File.separator
                        + "log-" + RequestDateProvider.INSTANCE.getRequestServerTimeStamp() + ".zip");

        List<File> logFiles = Arrays.asList(logFolder.listFiles());
        // From here on startUpload comes before the outcome, including the empty-folder case just
        // below.
        uploadCallback.startUpload();
        if (CollectionUtils.isEmpty(logFiles)) {
            uploadCallback.uploadFailure("没有日志文件");
        } else {
            // Passes every entry listFiles returned, sub-folders included, to ZipUtils.zip.
            startZip(logFiles, logZipFile, new ZipCallback() {
                @Override
                public void zipSuccess(File zipFile) {
                    uploadZip(zipFile, logInfo, description, uploadCallback);
                }

                @Override
                public void zipFailure() {
                    uploadCallback.uploadFailure("压缩失败");
                }
            });
        }
    }

    /**
     * Builds a one-off presenter whose view callbacks delete the zip first and then forward the
     * outcome, so the cache file does not outlive the request.
     */
    private static void uploadZip(final File zipFile, String logInfo, String description, final UploadCallback uploadCallback) {
        LogPresenter settingPresenter = new LogPresenter(new SettingModule(),
                new ILogView() {
                    @Override
                    public void uploadLogSuccess() {
                        FileUtil.delete(zipFile);
                        uploadCallback.uploadSuccess();
                    }

                    @Override
                    public void uploadLogFailure(String errorMsg) {
                        FileUtil.delete(zipFile);
                        uploadCallback.uploadFailure(errorMsg);
                    }
                });
        settingPresenter.uploadLog(logInfo, description, zipFile);
    }

    interface ZipCallback {
        void zipSuccess(File zipFile);

        void zipFailure();
    }

    private static void startZip(final List<File> logFiles, final File zipFile, final ZipCallback zipCallback) {
        // doInBackground runs off the main thread and onPostExecute runs on it, so the ZipCallback
        // and the upload start from the main thread; execute() is meant to be called from the main
        // thread as well.
        new AsyncTask<File, Void, File>() {
            @Override
            protected File doInBackground(File... params) {
                try {
                    ZipUtils.zip(logFiles, zipFile);
                    return zipFile;
                } catch (IOException e) {
                    e.printStackTrace();
                    // A null result is how an IOException reaches onPostExecute, where it becomes
                    // zipFailure.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(File result) {
                if (result == null) {
                    zipCallback.zipFailure();
                } else {
                    zipCallback.zipSuccess(result);
                }
            }
        }.execute();
    }
}
