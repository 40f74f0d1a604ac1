/*
 * Screen side of the photo picker; it receives the loaded image list.
 */
package com.renrilin.pyyx.album.view;

import com.renrilin.pyyx.album.bean.Image;

import java.util.List;

public interface PickImageView {
    void displayPhotos(List<Image> images);
}
