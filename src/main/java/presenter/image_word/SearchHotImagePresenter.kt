/*
 * Runs paged hot-image searches by tag through PageViewModel and forwards each page, plus the
 * total result count, to the view.
 */
package presenter.image_word

import model.HotImageResult

import com.renrilin.pyyx.user.ModuleBuild
import module.image.ImageWordModule

import viewmodel.PageViewModel

class SearchHotImagePresenter(private val hotImageView: IHotImageSearchResultView,
                              private val imageModule: ImageWordModule = ImageWordModule()) : PageViewModel<HotImageResult>(imageModule) {

    var tag: String? = null

    override fun loadData(page: Int): ModuleBuild {
        // A null tag is sent as an empty search string.
        return imageModule.searchHotPhotoList(tag ?: "", page)
    }

    override fun bindPageData(pageData: HotImageResult?) {
        // A null page leaves the view unchanged.
        pageData?.let {
            hotImageView.bindPageData(pageData.isFirstPage(), pageData.hasMore, it.list)
            hotImageView.setTotalResultCount(it.totalCount)
        }
    }

    fun searchHotPhotoList(tag: String) {
        // The tag is stored before loadFirstData, so this page and every later loadData page use
        // the same tag.
        this.tag = tag
        loadFirstData()
    }
}
