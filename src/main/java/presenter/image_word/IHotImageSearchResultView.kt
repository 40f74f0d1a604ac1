/*
 * Declares the view callbacks that receive pages of hot-image search results and the overall
 * result count.
 */
package presenter.image_word

import com.renrilin.pyyx.presenter.IToastView

import model.HotImage

interface IHotImageSearchResultView : IToastView {

    fun bindPageData(isFirstPage: Boolean, hasNextPage: Boolean, list: List<HotImage>?)

    fun setTotalResultCount(totalCount: Int)
}
