/*
 * Connects the album catalog screen to its data. showCatalog asks a CatalogSupporterImpl, built
 * from the activity, to load photo data and passes itself as the listener. Folder results arrive
 * in onFinish and go to the view unless it is null; image results are ignored.
 */
package com.renrilin.pyyx.album.presenter;

import android.support.v7.app.AppCompatActivity;

import com.renrilin.pyyx.album.bean.Folder;
import com.renrilin.pyyx.album.bean.Image;
import com.renrilin.pyyx.album.view.CatalogView;

import java.util.List;

public class CatalogPresenter implements OnLoadFinishedListener {
    private CatalogView view;
    private CatalogSupporter supporter;

    public CatalogPresenter(AppCompatActivity activity, CatalogView view) {
        this.view = view;
        this.supporter = new CatalogSupporterImpl(activity);
    }

    public void showCatalog() {
        supporter.loadPhotoData(this);
    }

    @Override
    public void onFinish(List<Folder> folders) {
        if (view == null) {
            return;
        }
        view.displayCatalog(folders);
    }

    @Override
    public void onImageFinish(List<Image> images) {
    }
}
