/*
 * Queries MediaStore through a CursorLoader owned by the activity's LoaderManager and turns the
 * rows into Image objects for the callback. loadPhotos stores the callback and the normalised
 * folder path, then restarts the single loader with the raw path as its argument. onCreateLoader
 * builds the SQL filter from that path, and onLoadFinished filters the rows again by their exact
 * parent folder.
 */
package com.renrilin.pyyx.user.adapter.album.presenter;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.renrilin.pyyx.album.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the JPEG and PNG images directly inside one folder, newest first, from the MediaStore
 * image table. An empty path lists every image.
 */
public class PickImageSupporterImpl implements PickImageSupporter {

    /**
     * One loader id serves every folder, so each new request replaces the previous one.
     */
    private static final int LOADER_PATH = 1;
    private static final String KEY_PATH = "path";
    private AppCompatActivity activity;
    private OnLoadFinishedListener listener;
    private String folderPath;

    public PickImageSupporterImpl(AppCompatActivity c) {
        activity = c;
    }

    @Override
    public void loadPhotos(String path, OnLoadFinishedListener callback) {
        listener = callback;
        // File.getPath() normalises the path, so "/a/b/" becomes "/a/b" and can be compared with
        // the File.getParent() of each row. An empty path keeps folderPath null, which turns off
        // the parent check.
        folderPath = TextUtils.isEmpty(path) ? null : new File(path).getPath();
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        // restartLoader, so a different folder is queried again rather than served from the last one.
        activity.getSupportLoaderManager().restartLoader(LOADER_PATH, args, mLoaderCallback);
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            String path = args == null ? null : args.getString(KEY_PATH);
            // Example for path "/a/b": SIZE>0 AND (MIME_TYPE=? OR MIME_TYPE=?) AND DATA LIKE ?,
            // with the arguments image/jpeg, image/png and "/a/b/%". SIZE>0 drops zero-byte
            // entries.
            String selection = IMAGE_PROJECTION[4] + ">0 AND (" + IMAGE_PROJECTION[3] + "=? OR "
                    + IMAGE_PROJECTION[3] + "=?)";
            String[] selectionArgs;
            if (TextUtils.isEmpty(path)) {
                selectionArgs = new String[]{"image/jpeg", "image/png"};
            } else {
                selection += " AND " + IMAGE_PROJECTION[0] + " LIKE ?";
                selectionArgs = new String[]{"image/jpeg", "image/png", path + File.separator + "%"};
            }
            return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION, selection, selectionArgs, IMAGE_PROJECTION[2] + " DESC");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null cursor leaves the listener uncalled, so the view keeps whatever it showed
            // before.
            if (data == null) {
                return;
            }
            List<Image> images = new ArrayList<>();
            if (data.moveToFirst()) {
                do {
                    String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    // Rows whose file is missing on disk are skipped. continue inside a do-while
                    // still runs the moveToNext condition, so the cursor keeps advancing.
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        continue;
                    }
                    // LIKE also matches subfolders; only images directly in the folder are kept.
                    if (folderPath != null && !folderPath.equals(new File(path).getParent())) {
                        continue;
                    }
                    String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                    images.add(new Image(path, name, dateTime));
                } while (data.moveToNext());
            }
            // A list is delivered even when no row survives the filters, in which case it is
            // empty.
            if (listener != null) {
                listener.onImageFinish(images);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };
}
