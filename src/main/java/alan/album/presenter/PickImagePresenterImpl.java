/*
 * Connects a PickImageView to PickImageSupporterImpl. showPhotoList passes the directory and this
 * listener to the supporter, and onImageFinish hands the image list to the view. Folder results
 * arriving through onFinish are ignored.
 */
package alan.album.presenter;

import alan.album.BaseAppCompatActivity;
import com.renrilin.pyyx.album.bean.Folder;
import com.renrilin.pyyx.album.bean.Image;
import alan.album.model.PickImageSupporter;
import alan.album.model.PickImageSupporterImpl;
import alan.album.view.PickImageView;

import java.util.List;

public class PickImagePresenterImpl implements PickImagePresenter, OnLoadFinishedListener {
    public PickImageView view;

    private PickImageSupporter supporter;

    public PickImagePresenterImpl(BaseAppCompatActivity activity, PickImageView pickImageView) {
        view = pickImageView;
        supporter = new PickImageSupporterImpl(activity);
    }

    @Override
    public void showPhotoList(String dir) {
        supporter.loadPhotos(dir, this);
    }

    @Override
    public void onFinish(List<Folder> folderList) {

    }

    @Override
    public void onImageFinish(List<Image> folderList) {
        // view is a public field that other code can reassign or clear, so it is checked before
        // each use.
        if (view != null) {
            view.displayPhotos(folderList);
        }
    }
}
