/*
 * Model contract that loads the photos of one directory for a listener.
 */
package alan.album.model;

import alan.album.presenter.OnLoadFinishedListener;

public interface PickImageSupporter {
    void loadPhotos(String dir, OnLoadFinishedListener listener);
}
