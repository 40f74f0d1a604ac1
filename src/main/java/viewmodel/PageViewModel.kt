/*
 * Keeps the paging state for a KtBaseModule request. page and hasNextPage track what has been
 * loaded; subclasses build the request for a page and consume the parsed page. An optional
 * PageListener hears every outcome. On success the server's current page overrides the local
 * counter, and a failure rolls the counter back.
 */
package viewmodel

import com.renrilin.pyyx.user.KtBaseModule
import com.renrilin.pyyx.user.ModuleBuild
import com.renrilin.widget.MyToast
import model.KtPageData
import request.DataResult

/**
 * Pages through a list whose pages come from the module as DataResult<T>: loadFirstData starts at
 * page 1, loadNextData asks for the next page while the last one said has_more.
 */
abstract class PageViewModel<T : KtPageData<*>>(private val module: KtBaseModule) {

    private var page = 0
    private var hasNextPage = false
    private var pageListener: PageListener? = null

    fun setPageListener(listener: PageListener) {
        pageListener = listener
    }

    open fun loadFirstData() {
        page = 1
        hasNextPage = false
        load()
    }

    open fun loadNextData() {
        if (!hasNextPage) {
            pageListener?.onLoadComplete(page, hasNextPage)
            return
        }
        // For example, after page 2 with has_more true, the next call asks for 3. If that call
        // fails, the counter drops back to 2, so the following call retries 3.
        page++
        load()
    }

    private fun load() {
        loadData(page)
            .set_func {
                // A reply that is not a DataResult, or holds no KtPageData, skips binding and
                // leaves the state unchanged, but the listener is still told.
                loadSuccess((it as? DataResult<*>)?.data as? KtPageData<*>)
            }
            .failureCallbacks { code, message ->
                if (page > 1) {
                    page--
                }
                pageListener?.onLoadComplete(page, hasNextPage)
                loadFailureHandler(code, message)
            }
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadSuccess(data: KtPageData<*>?) {
        data?.let {
            // A current page of 0 or less from the server keeps the local counter.
            if (it.currentPage > 0) {
                page = it.currentPage
            }
            hasNextPage = it.hasMore
            bindPageData(it as T)
        }
        pageListener?.onLoadComplete(page, hasNextPage)
    }

    protected abstract fun loadData(page: Int): ModuleBuild

    protected abstract fun bindPageData(pageData: T?)

    open fun loadFailureHandler(code: Int, message: String) {
        MyToast.showMsg(message)
    }

    open fun destroy() {
        // Cancelling the module is how pending page requests stop; subclasses that override this
        // should call through.
        module.cancel()
    }
}
