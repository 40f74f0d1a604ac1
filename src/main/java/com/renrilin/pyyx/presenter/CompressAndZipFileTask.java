package com.renrilin.pyyx.presenter;

import android.os.AsyncTask;

import com.renrilin.pyyx.helper.ZipFileHelper;
import com.renrilin.pyyx.user.manager.FileManager;

import java.io.File;
import java.util.List;

public class CompressAndZipFileTask extends AsyncTask<List<String>, Void, File> {
    TaskPostDelegate mTaskPostDelegate;
    private String mCompressFileName;

    @Override
    protected File doInBackground(List<String>... params) {
        List<String> needCompressFiles;

        // No list or an empty list gives null without zipping, and the delegate receives null. A
        // null first list throws.
        if (params == null || params.length == 0 || params[0].size() == 0) {
            return null;
        } else {
            needCompressFiles = params[0];
        }

        // Set the file name before execute. The archive goes into the cache folder.
        File compressFile = ZipFileHelper.compressZipFile(needCompressFiles, new File(FileManager.getCacheFolderPath()), mCompressFileName);

        return compressFile;
    }

    public void setCompressFileName(String mCompressFileName) {
        this.mCompressFileName = mCompressFileName;
    }

    public void setTaskPostDelegate(TaskPostDelegate delegate) {
        this.mTaskPostDelegate = delegate;
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);

        // Runs on the main thread. Without a delegate the result is dropped.
        if (mTaskPostDelegate != null)
            mTaskPostDelegate.onPostExecute(file);
    }

    public interface TaskPostDelegate {
        void onPostExecute(File file);
    }
}
