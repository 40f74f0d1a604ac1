/*
 * Presenter contract whose showCatalog starts loading folders for display.
 */
package alan.album.presenter;

/**
 * 文件夹遍历P
 */
public interface CatalogPresenter {
    void showCatalog();
}
