/*
 * Callback for finished loads: onFinish receives folders and onImageFinish receives images.
 */
package alan.album.presenter;

import com.renrilin.pyyx.album.bean.Folder;
import com.renrilin.pyyx.album.bean.Image;

import java.util.List;

// Folder/Image 加载成功回调
public interface OnLoadFinishedListener {

    void onFinish(List<Folder> folders);

    void onImageFinish(List<Image> folderList);
}
