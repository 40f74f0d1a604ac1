/*
 * Loads the device's image folders through a CatalogSupporterImpl and hands them to a CatalogView.
 * showCatalog starts the load with this presenter as listener, and onFinish forwards the folder
 * list when the load completes. Image-list callbacks are ignored here.
 */
package com.renrilin.pyyx.user.adapter.album.presenter;

import android.support.v7.app.AppCompatActivity;

import com.renrilin.pyyx.album.bean.Folder;
import com.renrilin.pyyx.album.bean.Image;
import com.renrilin.pyyx.user.adapter.album.view.CatalogView;

import java.util.List;

public class CatalogPresenter implements OnLoadFinishedListener {

    private CatalogView view;
    private CatalogSupporter supporter;

    public CatalogPresenter(AppCompatActivity c, CatalogView v) {
        view = v;
        supporter = new CatalogSupporterImpl(c);
    }

    public void showCatalog() {
        supporter.loadPhotoData(this);
    }

    @Override
    public void onFinish(List<Folder> folders) {
        // Only a null view passed to the constructor reaches this branch; the loaded folders are
        // then dropped.
        if (view == null) {
            return;
        }
        view.displayCatalog(folders);
    }

    @Override
    public void onImageFinish(List<Image> images) {

    }

}
