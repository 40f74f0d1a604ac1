/*
 * Contract for loading the images for a path, with the result delivered to the given callback.
 */
package com.renrilin.pyyx.user.adapter.album.presenter;

public interface PickImageSupporter {

    void loadPhotos(String path, OnLoadFinishedListener callback);

}
