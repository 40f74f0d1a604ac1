package viewmodel.home

import android.arch.lifecycle.MutableLiveData
import com.renrilin.pyyx.module.impression.ImpressionModule
import com.renrilin.pyyx.presenter.CompressAndZipFileTask
import com.renrilin.pyyx.user.api.model.Impression
import com.renrilin.pyyx.user.module.base.ModuleListener
import com.renrilin.pyyx.user.viewmodel.KtViewModel
import com.renrilin.util.CollectionUtils
import com.renrilin.util.FileUtils
import java.io.File

class HomeGuideViewModel(val impressionModule: ImpressionModule) : KtViewModel() {
  val showProgressBar = MutableLiveData<Boolean>()
  val showToast = MutableLiveData<String>()
  val impressionData = MutableLiveData<Impression>()

  /**
   * A new task is created on each call that has local images, so this field refers only to the
   * latest one.
   */
  private lateinit var mCompressAndZipFileTask: CompressAndZipFileTask

  fun addImpression(impression: Impression, pathList: List<String>? = null) {
    val imgList = fetchLocalImages(pathList)
    showProgressBar.value = true
    // A null, empty or remote-only path list leaves imgList empty, so no task runs.
    if (CollectionUtils.isNotEmpty(imgList)) {
      mCompressAndZipFileTask = CompressAndZipFileTask()
      mCompressAndZipFileTask.setTaskPostDelegate(object : CompressAndZipFileTask.TaskPostDelegate {
        // file is nullable. doAddImpression accepts null and then skips the deletion.
        override fun onPostExecute(file: File?) {
          doAddImpression(impression, file)
        }
      })
      mCompressAndZipFileTask.execute(imgList)
    } else {
      doAddImpression(impression, null)
    }
  }

  private fun doAddImpression(impression: Impression, file: File?) {
    // The owner id is taken from the impression being added.
    impressionModule.addImpression(impression, impression.owner.id, file, object : ModuleListener<Impression> {
      override fun onSuccess(data: Impression) {
        showProgressBar.value = false
        impressionData.value = data
        file?.let {
          FileUtils.delete(file)
        }
      }

      override fun onFailure(code: Int, message: String) {
        showProgressBar.value = false
        showToast.value = message
        file?.let {
          FileUtils.delete(file)
        }
      }
    })
  }

  private fun fetchLocalImages(imagePathList: List<String>? = null): List<String> {
    val imgList = arrayListOf<String>()
    if (imagePathList != null) {
      for (path in imagePathList) {
        if (path.startsWith("file://")) { // Local File
          val filePath = path.substring("file://".length, path.length)
          imgList.add(filePath)
        }
      }
    }
    return imgList
  }
}
