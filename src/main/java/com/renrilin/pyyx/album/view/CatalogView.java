/*
 * Screen side of the catalog; it receives the loaded folder list.
 */
package com.renrilin.pyyx.album.view;

import com.renrilin.pyyx.album.bean.Folder;

import java.util.List;

public interface CatalogView {
    void displayCatalog(List<Folder> folders);
}
