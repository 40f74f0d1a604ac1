/*
 * Loads recommended tags through TagModule and publishes them to observers via LiveData.
 * loadRecommendTags attaches a result callback to the returned build rather than executing
 * anything itself. Clearing the ViewModel cancels the module's pending tasks.
 */
package viewmodel.home

import android.arch.lifecycle.MutableLiveData

import api.result.Result

import model.RecommentTagListData

import com.renrilin.pyyx.user.ModuleBuild
import module.user.TagModule

import request.DataResult

import com.renrilin.pyyx.user.viewmodel.KtViewModel

class MainHomePageViewModel(val tagModule: TagModule) : KtViewModel() {
    /** 推荐的标签 */
    val recommentTagListData = MutableLiveData<RecommentTagListData>()

    fun loadRecommendTags(): ModuleBuild {
        return tagModule.recommendTags().apply {
            // Accepts either a bare RecommentTagListData or a DataResult whose data is one; any
            // other result leaves the LiveData unchanged.
            set_func {
                if (it is RecommentTagListData) {
                    // Assigning value is LiveData.setValue, which must run on the main thread.
                    recommentTagListData.value = it
                } else if (it is DataResult<*> && it.data is RecommentTagListData) {
                    (it.data as? RecommentTagListData)?.let {
                        recommentTagListData.value = it
                    }
                } else {
                    (it as? RecommentTagListData)?.let {
                        recommentTagListData.value = it
                    }
                }
            }
        }
    }

    override fun onCleared() {
        // Cancels outstanding tag requests before the ViewModel is torn down.
        tagModule.cancelAllExecuteTask()
        super.onCleared()
    }
}
