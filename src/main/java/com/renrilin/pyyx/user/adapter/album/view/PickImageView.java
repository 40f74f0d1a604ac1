/*
 * Display side of the pick-image load; it receives the image list that PickImagePresenter
 * forwards.
 */
package com.renrilin.pyyx.user.adapter.album.view;

import com.renrilin.pyyx.album.bean.Image;

import java.util.List;

public interface PickImageView {

    void displayPhotos(List<Image> images);

}
