/*
 * Shared constants for taking and picking photos: file name prefix and suffix, the album folder
 * name, a file-URI prefix, intent extra keys and activity request codes.
 */
package com.renrilin.pyyx.user.manager;

public class AlbumCommon {

    public static final String JPEG_FILE_PREFIX = "IMG_";
    public static final String JPEG_FILE_SUFFIX = ".jpg";
    public static final String ALBUM_NAME = "pyyx";
    public static final String LOCAL_IMAGE_HEAD = "file://";

    /**
     * 选中的图片集合
     */
    public final static String EXTRA_PICK_IMAGES = "pick_images";

    /**
     * 请求调用相册获取图片
     */
    public final static int REQUEST_ALBUM_CATALOG = 901;

    /**
     * 设置图片的最大数量
     */
    public final static String EXTRA_IMAGE_MAX_COUNT = "max_count";

    /**
     * PhotoManager recognizes 901 as the multi-pick album result in its onActivityResult.
     */
    public final static int REQUEST_PICK_IMAGES = 902;
    public final static int REQUEST_TAKE_PIC = 903;
}
