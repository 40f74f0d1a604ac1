/*
 * Resolves and creates the app's storage directories, and deletes files or whole directory trees.
 * External storage is used only when its state is MEDIA_MOUNTED; otherwise the app's internal
 * cache is used. The album directory goes under the public Pictures folder, and the upload
 * directory goes under the external or internal cache. createUploadDir first renames any old
 * upload folder under the album to a timestamped sibling. It then deletes that sibling
 * recursively, so an empty directory can be created again at the original path.
 */
package alan.album.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    private static final String UPLOAD_DIR_NAME = "upload";

    //获取APP相册目录
    public static File createAlbumDir(Context context, String albumName){
        File rootFile;
        // Only a read-write mount counts here; a read-only card falls back to the cache directory.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            //判断sd卡是否挂载，外部存储
            rootFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }else{
            //内部存储
            rootFile = context.getCacheDir();
        }
        File appPhotoDir = new File(rootFile,albumName);
        if(!appPhotoDir.exists()){
            // mkdirs also creates missing parents, and an existing directory is returned
            // unchanged.
            appPhotoDir.mkdirs();
        }
        return appPhotoDir;
    }

    //获取上传文件路径
    public static File fetchUploadFileDir(Context context) {
        File uploadFileDir;
        // This is true only for a read-write mount, so a read-only card still leads to the
        // internal cache.
        if (isExternalCacheAvailable()) {
            uploadFileDir = context.getExternalCacheDir();
        } else {
            uploadFileDir = context.getCacheDir();
        }
        File file = new File(uploadFileDir, UPLOAD_DIR_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 根据相册路下建立上传图片的相册
     */
    public static File createUploadDir(Context context) {
        File parent = FileUtils.createAlbumDir(context, "pyyx");
        File uploadDir = new File(parent, UPLOAD_DIR_NAME);
        if (uploadDir.exists()) {
            // The old folder is moved aside first, e.g. "upload" becomes "upload" plus the current
            // millis. It is then deleted recursively, which frees the path before mkdirs below.
            File file = rename(uploadDir);
            deleteFile(file);
        }
        uploadDir.mkdirs();
        return uploadDir;
    }

    public static boolean isExternalCacheAvailable() {
        boolean mExternalStorageAvailable;
        boolean mExternalStorageWriteable;
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED yields true; MEDIA_MOUNTED_READ_ONLY sets readable but not writeable,
        // so the result is still false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // 可以读取和写入媒体
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // 只可以读取
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            // 既不读取也不写
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
        return mExternalStorageAvailable && mExternalStorageWriteable;
    }

    //删除文件
    public static boolean deleteFile(String path){
        // A null or empty path and a missing file both return true. A path that exists but is
        // neither a file nor a directory returns false.
        boolean result = true;
        if(!TextUtils.isEmpty(path)){
            File file = new File(path);
            if(file.exists()){//如果文件存在
                if(file.isFile()){//file
                    result = file.delete();
                }else if(file.isDirectory()){//directory
                    // Children are deleted first because File.delete fails on a non-empty
                    // directory. The result reflects only the final delete of this directory.
                    File[] files = file.listFiles();
                    //循环删除文件
                    for(File f:files){
                        if(f.isFile()){
                            f.delete();
                        }else if(f.isDirectory()){
                            // Subdirectories recurse through this String overload, whichever
                            // overload was called first.
                            deleteFile(f.getAbsolutePath());
                        }
                    }
                    result = file.delete();
                }else{
                    result = false;
                }
            }
        }
        return result;
    }

    public static boolean deleteFile(File file) {
        // A missing file counts as success, and anything that is neither a file nor a directory
        // returns false.
        boolean result = false;
        if (!file.exists()) {
            result = true;
        } else if (file.isFile()) {
            result = file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isFile()) f.delete();
                else if (f.isDirectory()) deleteFile(f.getAbsolutePath());
            }
            result = file.delete();
        }
        return result;
    }

    public static File rename(File src) {
        // The millis are appended straight onto the full path, so the temporary name sits next to
        // the source in the same parent.
        File tmp = new File(src.getAbsolutePath() + System.currentTimeMillis());
        src.renameTo(tmp);
        // File.delete removes the renamed entry only if it is a file or an empty directory. A full
        // folder stays in place for the caller's recursive deleteFile.
        tmp.delete();
        return tmp;
    }
}
