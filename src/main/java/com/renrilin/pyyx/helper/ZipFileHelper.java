/*
 * Bundles files into one zip inside dir and deletes the intermediate files afterwards. The two
 * methods differ only in how they produce the intermediates: from file paths or from
 * CompressFileInfo entries. Both return null for a null or empty list, or after an IOException,
 * which is printed and posted through PyyxLog.
 */
package com.renrilin.pyyx.helper;

import android.support.annotation.Nullable;

import com.renrilin.common.PyyxLog;
import com.renrilin.common.util.FileUtil;
import com.renrilin.pyyx.utils.CompressUtils;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ZipFileHelper {
  @Nullable
  public static File compressZipFile(List<String> filePaths, File dir, @Nullable String zipFileName) {
    // Empty input returns before dir is created or anything is written.
    if (CollectionUtils.isEmpty(filePaths)) {
      return null;
    }
    File zipFile = null;
    try {
      if (!dir.exists()){
        // The result of mkdirs is not checked; a directory that cannot be created surfaces later
        // as an IOException or a failed write.
        dir.mkdirs();
      }
      List<File> files = CompressUtils.fetchCompressFileList(dir, filePaths);
      if (StringUtils.isEmpty(zipFileName)) {
        // Without a name, the archive is named after the current epoch milliseconds plus ".zip".
        zipFileName = String.valueOf(System.currentTimeMillis());
      }
      zipFile = new File(dir, zipFileName + ".zip");
      ZipUtils.zip(files, zipFile);

      //删除压缩后的文件
      for (File file : files) {
        // Intermediates are deleted only after zip returns; if zipping throws, they stay in dir.
        FileUtil.delete(file);
      }

    } catch (IOException e) {
      e.printStackTrace();
      PyyxLog.postExceptionMessage(e);
      return null;
    }
    return zipFile;
  }

  @Nullable
  public static File compressFileList(List<CompressUtils.CompressFileInfo> fileInfos, File dir, @Nullable String zipFileName) {
    if (CollectionUtils.isEmpty(fileInfos)) {
      return null;
    }
    File zipFile = null;
    try {
      if (!dir.exists()){
        dir.mkdirs();
      }
      // Unlike compressZipFile, the intermediates come from CompressUtils.compressFileList applied
      // to the file infos.
      List<File> files = CompressUtils.compressFileList(dir, fileInfos);
      if (StringUtils.isEmpty(zipFileName)) {
        zipFileName = String.valueOf(System.currentTimeMillis());
      }
      zipFile = new File(dir, zipFileName + ".zip");
      ZipUtils.zip(files, zipFile);

      //删除压缩后的文件
      for (File file : files) {
        FileUtil.delete(file);
      }

    } catch (IOException e) {
      e.printStackTrace();
      PyyxLog.postExceptionMessage(e);
      return null;
    }
    return zipFile;
  }
}
