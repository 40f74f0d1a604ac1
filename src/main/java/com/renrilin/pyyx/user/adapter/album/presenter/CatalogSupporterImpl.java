/*
 * Queries the MediaStore for JPEG and PNG images through a CursorLoader and groups the rows by
 * parent directory. loadPhotoData records the listener and starts loader 0 on the activity's
 * support LoaderManager. The loader callbacks then build one Folder per directory, put a synthetic
 * all-images folder in front, and pass the list to the listener's onFinish. The listener field is
 * the only state shared between the request and the asynchronous callback.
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

import com.renrilin.pyyx.album.bean.Folder;
import com.renrilin.pyyx.album.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CatalogSupporterImpl implements CatalogSupporter {

    private static final int LOADER_ALL = 0;
    private AppCompatActivity activity;
    /**
     * Each loadPhotoData call overwrites this, so the callback reports to the listener set last;
     * reporting is skipped when it is null.
     */
    private OnLoadFinishedListener listener;

    public CatalogSupporterImpl(AppCompatActivity c) {
        activity = c;
    }

    @Override
    public void loadPhotoData(final OnLoadFinishedListener l) {
        // The listener is stored before initLoader runs. If loader 0 already exists and has data,
        // the LoaderManager can call onLoadFinished again inside initLoader, and a repeat call
        // reuses that loader instead of starting a new query.
        listener = l;
        activity.getSupportLoaderManager().initLoader(LOADER_ALL, null, mLoaderCallback);
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Column order matters. The selection and sort pick columns by index (2 date added, 3 MIME
        // type, 4 size) and the cursor reads use 0 and 1, so reordering this array changes the
        // query.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Only loader 0 is handled. The DATE_ADDED DESC sort returns rows newest first, which
            // is why the first kept row of each directory becomes its cover.
            if (id == LOADER_ALL) {
                return new CursorLoader(
                        activity,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        IMAGE_PROJECTION[4] + ">0 AND " +
                                IMAGE_PROJECTION[3] + "=? OR " +
                                IMAGE_PROJECTION[3] + "=? ",
                        new String[]{"image/jpeg", "image/png"},
                        IMAGE_PROJECTION[2] + " DESC");
            }
            // Any other id yields no loader.
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null or empty cursor returns without calling the listener, so the view keeps
            // whatever it showed before.
            if (data == null) {
                return;
            }
            if (data.getCount() <= 0) {
                return;
            }

            List<Folder> folders = new ArrayList<>();
            // This count is read before any filtering, and it becomes the image count of the
            // all-images folder.
            int count = data.getCount();
            data.moveToFirst();
            Image allImagesCover = null;
            // The do-while after moveToFirst visits every row. A continue still reaches moveToNext
            // in the loop condition, so skipped rows do not stall the loop.
            do {
                String path = data.getString(data
                        .getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                String name = data.getString(data
                        .getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                long dateTime = data.getLong(data
                        .getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                // Rows with a null path, or whose file is gone from disk, join no folder and
                // cannot become a cover.
                if (path == null) {
                    continue;
                }

                if (!fileExist(path)) {
                    continue;
                }

                Image image = new Image(path, name, dateTime);
                File file = new File(path);
                File parentFile = file.getParentFile();
                // An image with no existing parent directory is counted in no folder, but it can
                // still become the all-images cover below.
                if (parentFile != null && parentFile.exists()) {
                    String parentPath = parentFile.getAbsolutePath();
                    // Folders are found by a linear search on the absolute parent path. The first
                    // image seen for a directory creates its Folder and, because rows come newest
                    // first, becomes its cover. Example: rows /a/x.jpg, /a/y.jpg, /b/z.png give
                    // folder a (cover x, count 2) and folder b (cover z, count 1).
                    Folder folder = getFolderByPath(folders, parentPath);
                    if (folder == null) {
                        folder = new Folder();
                        folder.setName(parentFile.getName());
                        folder.setPath(parentPath);
                        folder.setCover(image);
                        folder.setImageCount(1);
                        folders.add(folder);
                    } else {
                        folder.setImageCount(folder.getImageCount() + 1);
                    }
                }
                // The first kept row, which is the newest image, becomes the all-images cover. The
                // cover stays null if every row was skipped.
                if (allImagesCover == null) {
                    allImagesCover = new Image(path, name, dateTime);
                }
            } while (data.moveToNext());
            // This synthetic folder has no path and is inserted at index 0. In the example above
            // the list becomes all (cover x, count 3), a, b.
            Folder allImagesFolder = new Folder();
            allImagesFolder.setName("所有图片");
            allImagesFolder.setCover(allImagesCover);
            allImagesFolder.setImageCount(count);
            folders.add(0, allImagesFolder);
            if (listener != null) {
                listener.onFinish(folders);
            }
        }

        // Nothing to release here, because the folder list holds only values copied out of the
        // cursor.
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * A null or empty path counts as missing.
     */
    private boolean fileExist(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    /**
     * Returns the first folder whose path equals the given one (TextUtils.equals treats two nulls
     * as equal), or null when no folder matches or the list is null.
     */
    private static Folder getFolderByPath(List<Folder> folders, String path) {
        if (folders != null) {
            for (Folder folder : folders) {
                if (TextUtils.equals(folder.getPath(), path)) {
                    return folder;
                }
            }
        }
        return null;
    }

}
