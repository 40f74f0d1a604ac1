/*
 * Sends image-marking requests through ImageWordModule and passes the returned image hashes and
 * ids back to IImageWordEditView. updateMarkImage edits the mark of an existing photo by its hash.
 * createMarkImage first zips the image file on a background AsyncTask, then uploads the zip from
 * onPostExecute together with the words, primary tag, visibility and audio text. Both accept a
 * success payload either bare or wrapped in a DataResult. Only updateMarkImage reports failures to
 * the view, as a toast.
 */
package presenter.image_word

import android.os.AsyncTask

import com.brivivan.data.model.ListData
import com.brivivan.sdk.util.FileUtils
import com.renrilin.pyyx.greendao.Image
import com.renrilin.pyyx.helper.ZipFileHelper
import com.renrilin.pyyx.manager.FileManager
import com.renrilin.pyyx.utils.CompressUtils

import api.ImageAddData

import java.io.File

import model.ImageWordResult

import module.image.ImageWordModule

import com.renrilin.pyyx.presenter.BasePresenter as KtBasePresenter

import request.DataResult as KtDataResult
import request.KtResult

class ImageWordEditPresenter(
        private val imageWordEditView: IImageWordEditView,
        val module: ImageWordModule = ImageWordModule()) : KtBasePresenter(module) {


    fun updateMarkImage(photoHash: String, tags: List<String>, primaryTag: String?, visibleType: Int, clientPhotoId: Long, audioText: String?) {
        val build = module.updateMarkImage(photoHash, tags, primaryTag, visibleType, clientPhotoId, audioText)
        // The success payload may arrive bare or wrapped in a DataResult. Both shapes lead to the
        // same bindMarkImage call, and a null imageHash means the view is not called.
        build._func = { data: Any ->

            when (data) {
                is ImageWordResult -> {
                    data.imageHash?.let {
                        imageWordEditView.bindMarkImage(clientPhotoId, it)
                    }
                }

                is KtDataResult<*> -> {
                    if (data.data is ImageWordResult) {
                        (data.data as ImageWordResult).let {
                            it.imageHash?.let {
                                imageWordEditView.bindMarkImage(clientPhotoId, it)
                            }
                        }

                    }
                }
            }
        }
        // createMarkImage sets no failure callback, so this is the only path that turns a failed
        // request into a toast.
        build.failureCallback { it ->
            imageWordEditView.showToast(it)
        }
    }

    /**
     * 标记图片
     */
    fun createMarkImage(image: Image, wordList: List<String>, primaryTag: String?, visibleType: Int, clientPhotoId: Long, audioText: String?) {
        // The timestamp keeps the zip name different for calls made in different milliseconds.
        ImageCompressAndZipFileTask("image_word${System.currentTimeMillis()}").apply {
            // Runs on the main thread, and only when zipping produced a file. The upload's entry
            // name is clientPhotoId followed by whatever FileUtils.getFileSuffix returns for the
            // image path.
            zipFileCallback = { file ->
                module.markImage(file, wordList, primaryTag, visibleType, arrayListOf(ImageAddData(clientPhotoId,
                        "${clientPhotoId}${FileUtils.getFileSuffix(image.path, ".jpg")}")), audioText)._func = { resultData: Any ->
                    // the zip file is removed once the upload has answered, whatever the result type
                    when (resultData) {
                        is ListData<*> -> {
                            resultData.dataList?.forEach {
                                // Each entry is cast to ImageWordResult, and entries missing
                                // either imageId or imageHash are skipped without notifying the
                                // view.
                                val data = it as ImageWordResult
                                if (null != data.imageId && null != data.imageHash) {
                                    imageWordEditView.updateImageKey(data.imageId!!, data.imageHash!!)
                                }
                            }
                            file.delete()
                        }

                        is KtDataResult<*> -> {
                            // A wrapped payload whose data is not a ListData still ends with the
                            // zip deleted, but the view is told nothing.
                            if (resultData.data is ListData<*>) {
                                (resultData.data as ListData<*>).let { listData ->
                                    listData.dataList?.forEach {
                                        val data = it as ImageWordResult
                                        if (null != data.imageId && null != data.imageHash) {
                                            imageWordEditView.updateImageKey(data.imageId!!, data.imageHash!!)
                                        }
                                    }
                                }
                            }
                            file.delete()
                        }

                        else -> file.delete()
                    }
                }
            }
        }.execute(image)

    }

    /**
     * Zips a single image into the cache folder off the main thread and hands the resulting file
     * to zipFileCallback.
     */
    inner class ImageCompressAndZipFileTask(private val compressFileName: String) : AsyncTask<Image, Void, File>() {

        /**
         * Must be set before execute. If it is left null, the zip is still written but is never
         * uploaded or deleted.
         */
        var zipFileCallback: ((file: File) -> Unit)? = null

        override fun doInBackground(vararg params: Image): File? {


            val compressFileInfos = arrayListOf<CompressUtils.CompressFileInfo>()

            // Only the first Image is zipped. Its entry inside the archive is named by the image's
            // own id plus the path suffix, not by clientPhotoId.
            compressFileInfos.add(CompressUtils.CompressFileInfo(params[0].path, "${params[0].id}${FileUtils.getFileSuffix(params[0].path, ".jpg")}"))

            return ZipFileHelper.compressFileList(compressFileInfos, File(FileManager.getCacheFolderPath()), compressFileName)
        }

        /**
         * A null result skips the callback, so no upload is sent and the view hears nothing.
         */
        override fun onPostExecute(result: File?) {

            result?.let {
                zipFileCallback?.invoke(result)
            }
        }

    }

}
