/*
 * Callback for a screen that shows a list of Folder entries.
 */
package alan.album.view;

import com.renrilin.pyyx.album.bean.Folder;

import java.util.List;

public interface CatalogView {

    //显示列表
    void displayCatalog(List<Folder> list);
}
