/*
 * Loads photo data; CatalogPresenter expects folders back through onFinish.
 */
package com.renrilin.pyyx.album.presenter;

public interface CatalogSupporter {
    void loadPhotoData(OnLoadFinishedListener listener);
}
