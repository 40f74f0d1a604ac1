/*
 * Model contract that loads photo folders and reports them to a listener.
 */
package alan.album.model;

import alan.album.presenter.OnLoadFinishedListener;

public interface CatalogSupporter {
    /**
     * 提供文件夹图片列表
     * @param listener
     */
    void loadPhotoData(OnLoadFinishedListener listener);
}
