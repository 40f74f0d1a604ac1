/*
 * Presenter contract whose showPhotoList loads and shows the photos of one directory.
 */
package alan.album.presenter;

/**
 * 选择相片P
 */
public interface PickImagePresenter {
    void showPhotoList(String dir);
}
