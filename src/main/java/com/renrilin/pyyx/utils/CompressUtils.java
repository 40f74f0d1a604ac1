/*
 * Decodes images from file paths, turns each upright using its EXIF orientation, and writes it as
 * a JPEG at quality 70 into a given parent directory, returning the written files. Both list
 * methods pass each entry to fetchCompressFile. Entries that fail to decode are skipped, so the
 * result can be shorter than the input.
 */
package com.renrilin.pyyx.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.renrilin.common.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CompressUtils {
    private static final int DEFAULT_IMAGE_QUALITY = 70;

    public static List<File> fetchCompressFileList(File parent, List<String> imagePathList) {
        List<File> fileList = new ArrayList<>();
        int imageSize = imagePathList.size();
        for (int i = 0; i < imageSize; i++) {
            String imagePath = imagePathList.get(i);
            // Each output name is the index plus the suffix returned by FileUtil.getFileSuffix,
            // called with ".jpg" as its second argument; index 2 gives a name starting with "2".
            // Skipped entries leave gaps in these indexes.
            File resultFile = fetchCompressFile(imagePath, parent, String
                    .valueOf(i) + FileUtil.getFileSuffix(imagePath, ".jpg"));
            if (resultFile != null) {
                fileList.add(resultFile);
            }
        }
        return fileList;
    }

    public static List<File> compressFileList(File parent, List<CompressFileInfo> imagePathList) {
        List<File> fileList = new ArrayList<>();
        for (CompressFileInfo item : imagePathList) {
            // Here the caller chooses each output name, so duplicate names in the list overwrite
            // the same file.
            File resultFile = fetchCompressFile(item.filePath, parent, item.fileName);
            if (resultFile != null) {
                fileList.add(resultFile);
            }
        }
        return fileList;
    }

    public static class CompressFileInfo {
        private String filePath;
        private String fileName;

        public CompressFileInfo(String filePath, String fileName) {
            this.filePath = filePath;
            this.fileName = fileName;
        }
    }

    /**
     * 压缩图片并保存到文件
     */
    private static File fetchCompressFile(String path, File parent, String fileName) {

        //对图片进行压缩
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // Default options decode the image at full size, with no sampling.
        Bitmap bm = BitmapFactory.decodeFile(path, newOpts);
        if (bm == null) {
            return null;
        }
        int degree = readPictureDegree(path);
        bm = rotateBitmap(bm, degree);
        File file = new File(parent, fileName);
        // The bytes written are always JPEG, whatever suffix fileName carries.
        bitmapToFile(file, bm, DEFAULT_IMAGE_QUALITY);
        if (!bm.isRecycled()) {
            bm.recycle();
        }
        return file;
    }


    private static boolean bitmapToFile(File filePath, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        boolean result = false;
        try {
            out = new FileOutputStream(filePath);
            // The result of compress is returned. A FileNotFoundException when opening the stream
            // leaves the result false, and an opened stream is closed in finally.
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Only the three plain rotations map to an angle. Normal, flipped, transposed or
            // missing orientation gives 0, and so does any IOException.
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    private static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        if (bitmap == null)
            return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mtx = new Matrix();
        mtx.postRotate(rotate);
        // Creating the bitmap with the rotation matrix swaps width and height for 90 and 270
        // degrees; passing filter as true smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }
}
