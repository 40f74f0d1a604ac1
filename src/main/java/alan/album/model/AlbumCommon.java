/*
 * Shared constants for the album screens: a name, name parts for JPEG files, the local-file prefix
 * stripped before loading, three activity request codes, and Intent extra keys for picked results
 * and the selection limit.
 */
package alan.album.model;

public class AlbumCommon {

    public static final String ALBUM_NAME = "pyyx";

    public static final String JPEG_FILE_PREFIX = "IMG_";
    public static final String JPEG_FILE_SUFFIX = ".jpg";

    /**
     * 本地存储文件前缀
     */
    public static final String LOCAL_IMAGE_HEAD = "file://";

    public static final int REQUEST_ALBUM_CATALOG = 901;
    public static final int REQUEST_PICK_IMAGES = 902;
    public static final int REQUEST_TAKE_PIC = 903;

    /**
     * Intent extra for result list
     */
    public static final String EXTRA_PICK_IMAGES = "pick_images";
    /**
     * Intent extra for result max image count
     */
    public static final String EXTRA_IMAGE_MAX_COUNT = "max_count";
}
