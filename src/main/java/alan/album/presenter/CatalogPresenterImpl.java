/*
 * Connects a CatalogView to CatalogSupporterImpl. showCatalog asks the supporter to load folders
 * with this object as the listener, and onFinish forwards the folder list to the view. Only the
 * folder callback is used; onImageFinish ignores its input.
 */
package alan.album.presenter;

import alan.album.BaseAppCompatActivity;
import com.renrilin.pyyx.album.bean.Folder;
import com.renrilin.pyyx.album.bean.Image;
import alan.album.model.CatalogSupporter;
import alan.album.model.CatalogSupporterImpl;
import alan.album.view.CatalogView;

import java.util.List;

public class CatalogPresenterImpl implements CatalogPresenter, OnLoadFinishedListener {
    private CatalogView view;
    private CatalogSupporter supporter;

    public CatalogPresenterImpl(BaseAppCompatActivity activity, CatalogView catalogView) {
        view = catalogView;
        supporter = new CatalogSupporterImpl(activity);
    }

    @Override
    public void showCatalog() {
        supporter.loadPhotoData(this);
    }

    @Override
    public void onFinish(List<Folder> folderList) {
        // The view comes only from the constructor, so this check covers a null view passed in.
        if (view != null) {
            view.displayCatalog(folderList);
        }
    }

    @Override
    public void onImageFinish(List<Image> folderList) {

    }
}
