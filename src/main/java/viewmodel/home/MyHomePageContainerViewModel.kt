/*
 * Loads recommended tags and changes the user's stealth setting. loadRecommendTags attaches a
 * handler to the build from TagModule and returns that build to the caller. A
 * RecommentTagListData, bare or inside a DataResult, is published to recommentTagListData, and
 * anything else is ignored. onCleared cancels the module's tasks before the base cleanup.
 */
package viewmodel.home

import android.arch.lifecycle.MutableLiveData
import com.renrilin.pyyx.helper.ApplicationHelper
import com.renrilin.pyyx.user.ModuleBuild
import com.renrilin.pyyx.user.SettingPreferences
import com.renrilin.pyyx.user.viewmodel.KtViewModel
import com.renrilin.pyyx.user.viewmodel.person.PersonModule
import model.RecommentTagListData
import module.user.TagModule
import request.DataResult

class MyHomePageContainerViewModel(val tagModule: TagModule) : KtViewModel() {
  val recommentTagListData = MutableLiveData<RecommentTagListData>()

  fun loadRecommendTags(): ModuleBuild {
    val build = tagModule.recommendTags()
    // The handler is only attached here. The caller keeps the returned build.
    build.set_func { obj ->
      when {
        obj is RecommentTagListData -> recommentTagListData.value = obj
        obj is DataResult<*> && obj.data is RecommentTagListData -> {
          (obj.data as? RecommentTagListData)?.let { recommentTagListData.value = it }
        }
        obj is RecommentTagListData -> recommentTagListData.value = obj
        else -> null
      }
    }
    return build
  }

  override fun onCleared() {
    tagModule.cancelAllExecuteTask()
    super.onCleared()
  }

  fun setStealth(stealth: Boolean) {
    // The flag is stored in local preferences and also passed to a new PersonModule.
    SettingPreferences.setOffline(ApplicationHelper.getContext(), stealth)
    PersonModule().setStealth(stealth)
  }
}
