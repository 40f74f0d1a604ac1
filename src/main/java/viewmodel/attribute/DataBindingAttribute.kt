/*
 * Binding adapters connect layout attributes to view setup. Image attributes either load a URL
 * over an optional placeholder, or wait for layout and then load a local file at the view's width.
 * A paging attribute links a PageRefreshLayout's refresh and load-more gestures to a
 * PageViewModel, and a listener on the model ends those states when a page completes. The
 * remaining adapters pass bound values to list, text, picture-preview and tag widgets.
 */
package viewmodel.attribute

import android.databinding.BindingAdapter
import android.graphics.drawable.Drawable
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import com.brivivan.common.recyclerview.RecyclerAdapter
import com.renrilin.common.model.AnswerTag
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.renrilin.common.helper.ImageLoadHelper
import com.renrilin.pyyx.user.helper.PageListHelper
import com.renrilin.pyyx.user.helper.SexHelper
import com.renrilin.common.widgets.AnswerTagLayout
import com.renrilin.common.widgets.picture.PicturePreviewer
import com.renrilin.common.widgets.PageRefreshLayout

import viewmodel.PageListener
import viewmodel.PageViewModel

/**
 * Because requireAll is false, data binding may call this with only some attributes set. The
 * placeholder is shown first so the view has content before loading. A null or empty URL skips
 * loading and leaves the placeholder, or the previous image if none was given.
 */
@BindingAdapter(value = arrayOf("imageUrl", "placeHolder", "fit"), requireAll = false)
fun bindImageView(imageView: ImageView, imageUrl: String?, placeHolder: Drawable?, fit: Boolean = true) {
    if (placeHolder != null) {
        imageView.setImageDrawable(placeHolder)
    }
    if (!imageUrl.isNullOrEmpty()) {
        ImageLoadHelper.bindImageView(imageView, imageUrl, placeHolder)
    }
}

@BindingAdapter(value = arrayOf("imageUrl", "placeHolderResId", "fit"), requireAll = false)
fun bindImageView(imageView: ImageView, imageUrl: String?, placeHolderResId: Int?, fit: Boolean = true) {
    // The resource id is turned into a Drawable before delegating. A null id gives a null
    // placeholder.
    bindImageView(imageView, imageUrl, placeHolderResId?.let { ContextCompat.getDrawable(imageView.context, it) }, fit)
}



//把本地图片路径显示出来
@BindingAdapter(value = arrayOf("imagePath"), requireAll = false)
fun bindImageView(imageView: ImageView, imagePath: String?) {
    // A null or blank path does nothing, so the view keeps its current image.
    if (!imagePath.isNullOrBlank()) {

        // If the view's tag holds a pending layout listener, it is removed from the observer
        // before a new one is added.
        val tag = imageView.tag
        if (tag is ViewTreeObserver.OnGlobalLayoutListener) {
            imageView.viewTreeObserver.removeOnGlobalLayoutListener(tag)
        }

        // Loading waits for the next global layout so the view's width is known. The listener
        // removes itself on its first call, so it loads only once. The width is used for both
        // dimensions, so the target size is square.
        val listener = object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                ImageLoadHelper.bindLocalImage(imageView, imagePath, imageView.width, imageView.width)
            }
        }
        imageView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }
}

/**
 * Pull-to-refresh reloads the first page and load-more requests the next one. When loadFirstData
 * is true, the loading state is shown and the first page is requested at once.
 */
@BindingAdapter(value = arrayOf("bindPageViewModel", "loadFirstData"), requireAll = false)
fun bindPageViewModel(refreshLayout: PageRefreshLayout, pageViewModel: PageViewModel<*>, loadFirstData: Boolean = false) {
    refreshLayout.setOnRefreshListener {
        pageViewModel.loadFirstData()
    }
    refreshLayout.setOnLoadmoreListener {
        pageViewModel.loadNextData()
    }
    if (loadFirstData) {
        refreshLayout.showLoading()
        pageViewModel.loadFirstData()
    }
    pageViewModel.setPageListener(object : PageListener {
        override fun onLoadComplete(page: Int, hasNextPage: Boolean) {
            // The hasNextPage value is passed on when the refresh or load-more state is finished.
            PageListHelper.finishRefresh(refreshLayout, hasNextPage)
        }
    })
}

@BindingAdapter("bindAdapter")
fun bindAdapter(recyclerView: RecyclerView, adapter: RecyclerAdapter) {
    // Each binding installs a fresh LinearLayoutManager, which is vertical by default.
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter
}

@BindingAdapter(value = arrayOf("sex", "age"), requireAll = false)
fun bindSexAge(textView: TextView, sex: Int = -1, age: Int = 0) {
    SexHelper.bindTextViewSexAndAge(sex, age, textView)
}

@BindingAdapter(value = arrayOf("bindPicturePreview", "maxHeight"), requireAll = false)
fun bindPicturePreview(picturePreviewer: PicturePreviewer, urls: List<String>, maxHeight: Int = 0) {
    picturePreviewer.previewImages(urls, true, maxHeight)
}


/**
 * requireAll defaults to true, so this runs only when both attributes are set.
 */
@BindingAdapter(value = arrayOf("bindAnswerTag", "itemLayout"))
fun bindAnswerTag(answerTagLayout: AnswerTagLayout, tags: List<AnswerTag>, @LayoutRes itemLayout: Int) {
    answerTagLayout.bindTagWithCustomLayout(tags, itemLayout)
}
