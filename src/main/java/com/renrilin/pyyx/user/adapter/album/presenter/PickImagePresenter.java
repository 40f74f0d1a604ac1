/*
 * Requests the images under a path from a PickImageSupporterImpl and passes them to a
 * PickImageView. showPhotoList starts the load with this presenter as callback, and onImageFinish
 * forwards the images. Folder callbacks are ignored.
 */
package com.renrilin.pyyx.user.adapter.album.presenter;

import android.support.v7.app.AppCompatActivity;

import com.renrilin.pyyx.album.bean.Folder;
import com.renrilin.pyyx.album.bean.Image;
import com.renrilin.pyyx.user.adapter.album.view.PickImageView;

import java.util.List;

public class PickImagePresenter implements OnLoadFinishedListener {

    /**
     * This field is public, so callers can replace or null it; a null view makes onImageFinish
     * drop the result.
     */
    public PickImageView view;
    private PickImageSupporter supporter;

    public PickImagePresenter(AppCompatActivity c, PickImageView v) {
        view = v;
        supporter = new PickImageSupporterImpl(c);
    }

    public void showPhotoList(String path) {
        supporter.loadPhotos(path, this);
    }

    @Override
    public void onFinish(List<Folder> folders) {

    }

    @Override
    public void onImageFinish(List<Image> images) {
        if (view == null) {
            return;
        }
        view.displayPhotos(images);
    }

}
