package alan.album.presenter;

import alan.album.bean.Folder;
import alan.album.bean.Image;

import java.util.List;

// Folder/Image 加载成功回调
public interface OnLoadFinishedListener {

    /**
     * One listener type serves both loads, and each presenter handles only one of the two
     * callbacks.
     */
    void onFinish(List<Folder> folders);

    void onImageFinish(List<Image> folderList);
}
