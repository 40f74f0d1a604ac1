/*
 * Zips a list of images into one file in the cache folder under compressFileName, on a background
 * thread. doInBackground builds the archive entries and calls ZipFileHelper. onPostExecute then
 * hands the resulting File to zipFileCallback on the UI thread.
 */
package viewmodel.image

import android.os.AsyncTask

import com.renrilin.pyyx.helper.ZipFileHelper
import com.renrilin.pyyx.manager.FileManager
import com.renrilin.pyyx.utils.CompressUtils
import com.renrilin.util.FileUtils

import java.io.File

import module.image.ImageResult

class ImageCompressAndZipFileTask(private val compressFileName: String) : AsyncTask<List<ImageResult>, Void, File>() {
    var zipFileCallback: ((File) -> Unit)? = null

    override fun doInBackground(vararg params: List<ImageResult>): File? {
        // Only the first list passed to execute is used; each entry is named from the image id
        // plus the suffix FileUtils.getFileSuffix returns for the path, with ".jpg" passed as its
        // second argument.
        val compressFileInfoList = params[0].map {
            CompressUtils.CompressFileInfo(it.image.path
                    , it.image.id.toString() + FileUtils.getFileSuffix(it.image.path, ".jpg"))
        }
        return ZipFileHelper.compressFileList(compressFileInfoList
                , File(FileManager.getCacheFolderPath()), compressFileName)
    }

    override fun onPostExecute(result: File?) {
        // A null result from the zip step means the callback is not invoked.
        result?.let {
            zipFileCallback?.invoke(it)
        }
    }
}
