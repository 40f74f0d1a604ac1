/*
 * Display side of the catalog load; it receives the folder list with the all-images folder first.
 */
package com.renrilin.pyyx.user.adapter.album.view;

import com.renrilin.pyyx.album.bean.Folder;

import java.util.List;

public interface CatalogView {

    void displayCatalog(List<Folder> folders);

}
