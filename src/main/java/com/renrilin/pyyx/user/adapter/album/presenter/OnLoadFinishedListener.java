/*
 * Callback shared by the catalog and pick-image loads. onFinish receives folder lists and
 * onImageFinish receives image lists, and each presenter here acts on only one of them.
 */
package com.renrilin.pyyx.user.adapter.album.presenter;

import com.renrilin.pyyx.album.bean.Folder;
import com.renrilin.pyyx.album.bean.Image;

import java.util.List;

public interface OnLoadFinishedListener {

    void onFinish(List<Folder> folders);

    void onImageFinish(List<Image> images);

}
