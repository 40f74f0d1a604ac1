/*
 * Loads photos for an id; PickImagePresenter expects them through onImageFinish.
 */
package com.renrilin.pyyx.album.presenter;

public interface PickImageSupporter {
    void loadPhotos(String id, OnLoadFinishedListener listener);
}
