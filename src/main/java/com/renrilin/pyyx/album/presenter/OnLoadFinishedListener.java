/*
 * Loader callback: onFinish receives folders and onImageFinish receives images. Each of the two
 * presenters acts on only one of them.
 */
package com.renrilin.pyyx.album.presenter;

import com.renrilin.pyyx.album.bean.Folder;
import com.renrilin.pyyx.album.bean.Image;

import java.util.List;

public interface OnLoadFinishedListener {
    void onFinish(List<Folder> folders);

    void onImageFinish(List<Image> images);
}
