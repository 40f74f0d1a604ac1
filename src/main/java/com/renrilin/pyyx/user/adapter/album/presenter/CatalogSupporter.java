/*
 * Contract for starting an asynchronous folder load whose result goes to the listener's onFinish.
 */
package com.renrilin.pyyx.user.adapter.album.presenter;

public interface CatalogSupporter {

    void loadPhotoData(OnLoadFinishedListener listener);

}
