/*
 * Keeps statistics text in a stat*.txt file under fileDir and packs it into a zip. cachedFile
 * reuses the first matching file listFiles returns, or creates stat_<millis>.txt when none exists
 * or the directory cannot be listed; writing and zipping both go through this getter, so they act
 * on the same file.
 */
package com.renrilin.pyyx.user.datacollect

import com.renrilin.common.util.FileUtil
import com.renrilin.util.ZipUtils

import java.io.File
import java.io.FileFilter

class CacheFileSupporter(private val fileDir: String) {


    fun writeMessageToFile(logMessage: String) {
        FileUtil.writeToFile(logMessage, cachedFile)
    }

    val cachedFile: File
        get() {
            val fileList = File(fileDir).listFiles(FileFilter { pathname -> pathname.name.startsWith("stat") && pathname.name.endsWith(".txt") })
            return if (fileList != null && fileList.isNotEmpty()) {
                fileList[0]
            } else {
                createNewFile()

            }

        }

    fun getZipFile(): File {
        val zipFile = File(fileDir, System.currentTimeMillis().toString() + ZipUtils.ZIP_FILE_SUFFIX)
        ZipUtils.zip(mutableListOf(cachedFile), zipFile)
        return zipFile
    }

    private fun createNewFile(): File = FileUtil.createFile(fileDir + "/stat_" + System.currentTimeMillis().toString() + ".txt")
}
