/*
 * Sends image-tag edits to the server and reports the outcome through LiveData fields that the UI
 * observes. updateMarkImage sends changed tags for a photo identified by its hash. It posts the
 * returned hash to imageHashData, or the failure text to showToast. createMarkImage first runs the
 * inner AsyncTask, which zips the local image into the cache folder off the main thread. Its
 * onPostExecute then passes the zip to a callback that uploads it with the tags and publishes
 * matching results to imageWordResult.
 */
package viewmodel.image

import android.arch.lifecycle.MutableLiveData
import android.os.AsyncTask
import api.ApiExecutor
import api.ImageAddData
import api.ImageWordApi
import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.api.model.ListData
import com.renrilin.pyyx.greendao.Image
import com.renrilin.pyyx.helper.ZipFileHelper
import com.renrilin.pyyx.manager.FileManager
import com.renrilin.pyyx.utils.CompressUtils
import com.renrilin.util.FileUtils
import java.io.File
import model.ImageWordResult
import request.DataResult
import com.renrilin.pyyx.user.viewmodel.KtViewModel

class ImageWordEditViewModel : KtViewModel() {
    val imageHashData = MutableLiveData<String>()
    val showToast = MutableLiveData<String>()
    val imageWordResult = MutableLiveData<ImageWordResult>()

    fun updateMarkImage(photoHash: String, tags: List<String>, primaryTag: String?,
                        visibleType: Int, clientPhotoId: Long, audioText: String?) {
        val build = ApiExecutor.executeOnAsync(ImageWordApi.updateMarkImage(photoHash, tags, primaryTag, visibleType, clientPhotoId, audioText),
                object : JsonToken<DataResult<ImageWordResult>>() {
                }.type)
        build.set_success {
            it.data?.let {
                if (it.imageHash != null) {
                    // Only a non-null hash is assigned, so observers never receive null from this
                    // path.
                    imageHashData.value = it.imageHash!!
                }
            }
        }
        build.failureCallback { showToast.value = it }
    }

    fun createMarkImage(image: Image, wordList: List<String>,
                        primaryTag: String?, visibleType: Int, clientPhotoId: Long,
                        audioText: String?) {
        // The zip name carries the current time in milliseconds, so calls made in different
        // milliseconds get different file names.
        ImageCompressAndZipFileTask("image_word" + System.currentTimeMillis()).apply {
            // This callback runs from onPostExecute on the main thread, and only when zipping
            // produced a file.
            zipFileCallback = { zipFile ->
                val request = ImageWordApi.markImage(zipFile, wordList, primaryTag, visibleType,
                        arrayListOf(ImageAddData(clientPhotoId, clientPhotoId.toString() + FileUtils.getFileSuffix(image.path, ".jpg"))),
                        audioText)
                ApiExecutor.executeOnAsync(request, object : JsonToken<DataResult<ListData<ImageWordResult>>>() {}.type)
                        .set_success {
                            (it as DataResult<ListData<ImageWordResult>>).data?.dataList?.let {
                                // Each result with both id and hash present is assigned in order,
                                // so the value left afterwards is the last such entry.
                                it.forEach {
                                    if (it != null && it.imageId != null && it.imageHash != null) {
                                        imageWordResult.value = it
                                    }
                                }
                            }
                            // The temporary zip is removed once a successful reply has been
                            // handled.
                            zipFile.delete()
                        }
            }
        }.execute(image)

    }

    /**
     * Zips a single image into the cache folder on a background thread and passes the file to
     * zipFileCallback on the main thread.
     */
    inner class ImageCompressAndZipFileTask constructor(private val compressFileName: String) : AsyncTask<Image, Void, File>() {
        var zipFileCallback: ((File) -> Unit)? = null

        /**
         * Only params[0] is read. Its entry inside the zip is named by the image id plus the
         * suffix of its path.
         */
        override fun doInBackground(vararg params: Image): File? {
            val compressFileInfoList = arrayListOf(
                    CompressUtils.CompressFileInfo(params[0].path, params[0].id.toString() + FileUtils.getFileSuffix(params[0].path, ".jpg"))
            )
            return ZipFileHelper.compressFileList(compressFileInfoList, File(FileManager.getCacheFolderPath()), compressFileName)
        }

        override fun onPostExecute(result: File?) {
            // No callback fires when zipping returned null, so nothing is uploaded in that case.
            if (result != null && zipFileCallback != null) {
                zipFileCallback?.invoke(result)
            }
        }
    }
}
