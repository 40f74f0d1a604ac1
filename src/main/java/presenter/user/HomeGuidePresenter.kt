/*
 * Loads recommended tags through the tag module and hands them to the home guide view. The success
 * handler unwraps a KtDataResult payload when one is present. The builder is returned so the
 * caller can keep working with it.
 */
package presenter.user

import model.RecommentTagListData

import com.renrilin.pyyx.user.ModuleBuild
import module.user.TagModule

import com.renrilin.pyyx.presenter.BasePresenter

import request.KtDataResult

class HomeGuidePresenter
constructor(val iHomeGuideView: IHomeGuideView, val tagModule: TagModule)
    : BasePresenter(tagModule) {

    fun loadRecommendTags(): ModuleBuild {
        val build = tagModule.recommendTags()
        // The result is either the data itself or wrapped in a KtDataResult
        build.set_func({
            if (it is RecommentTagListData) {
                iHomeGuideView.bindGuideTags(it)
            } else if (it is KtDataResult<*> && it.data is RecommentTagListData) {
                iHomeGuideView.bindGuideTags(it.data as? RecommentTagListData)
            } else {
                // Any other payload reaches the view as null, because the safe cast fails.
                iHomeGuideView.bindGuideTags(it as? RecommentTagListData)
            }
        })
        return build
    }
}
