/*
 * Callback for a screen that shows a list of Image entries.
 */
package alan.album.view;

import com.renrilin.pyyx.album.bean.Image;

import java.util.List;

public interface PickImageView {

    //显示列表
    void displayPhotos(List<Image> list);
}
