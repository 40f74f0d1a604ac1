/*
 * Connects the photo list screen to its loader. showPhotoList passes the id to a
 * PickImageSupporterImpl along with itself as the listener. Image results arrive in onImageFinish
 * and reach the view unless it is null; folder results are ignored.
 */
package com.renrilin.pyyx.album.presenter;

import android.support.v7.app.AppCompatActivity;

import com.renrilin.pyyx.album.bean.Folder;
import com.renrilin.pyyx.album.bean.Image;
import com.renrilin.pyyx.album.view.PickImageView;

import java.util.List;

public class PickImagePresenter implements OnLoadFinishedListener {
    private PickImageSupporter supporter;
    /**
     * This field is public; setting it to null makes onImageFinish drop results.
     */
    public PickImageView view;

    public PickImagePresenter(AppCompatActivity activity, PickImageView view) {
        this.view = view;
        this.supporter = new PickImageSupporterImpl(activity);
    }

    public void showPhotoList(String id) {
        supporter.loadPhotos(id, this);
    }

    @Override
    public void onImageFinish(List<Image> images) {
        if (view == null) {
            return;
        }
        view.displayPhotos(images);
    }

    @Override
    public void onFinish(List<Folder> folders) {
    }
}
