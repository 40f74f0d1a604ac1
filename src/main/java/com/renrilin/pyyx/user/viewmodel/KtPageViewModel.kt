/*
 * Drives paged loading for subclasses that supply loadData(page). loadFirstData restarts at page
 * 1, and loadNextData advances only while the last response reported more pages. Each response is
 * unwrapped to a KtPageData and posted to dataSourceLiveData. A PageInfo then goes to
 * loadFinishLiveData, which is also posted on failure or when no further page can load.
 */
package com.renrilin.pyyx.user.viewmodel

import android.arch.lifecycle.MutableLiveData

import api.ApiResultCallbackBuild

import com.renrilin.library.api.FailureListener
import com.renrilin.widget.MyToast

import model.KtPageData

import request.DataResult

abstract class KtPageViewModel<T : KtPageData<*>> : KtViewModel() {

    val dataSourceLiveData = MutableLiveData<T>()
    val loadFinishLiveData = MutableLiveData<PageInfo>()

    private var page = 0
    private var hasNextPage = false

    fun isFirstPage(): Boolean {
        return page <= 1
    }

    open fun loadFirstData() {
        page = 1
        // Cleared so that after a failed first load, loadNextData cannot advance until a load
        // succeeds.
        hasNextPage = false
        buildLoadCallback()
    }

    open fun loadNextData() {
        if (!hasNextPage) {
            loadFinishLiveData.value = PageInfo(page, hasNextPage)
            return
        }
        page++
        buildLoadCallback()
    }

    private fun buildLoadCallback() {
        val callbackBuild = loadData(page)
        callbackBuild.set_success {
            when (it) {
                is KtPageData<*> -> {
                    loadSuccess(it)
                }

                is DataResult<*> -> {
                    loadSuccess((it.data as? KtPageData<*>))
                }

                else -> loadSuccess(if (it is KtPageData<*>) {
                    it
                } else {
                    null
                })
            }
        }
        callbackBuild.failureCallback(object : FailureListener {
                    override fun failure(code: Int, message: String) {
                        // Undoes the increment made by loadNextData. A failed page 3 drops back to
                        // 2, so the next call requests 3 again; page 1 is never lowered.
                        if (page > 1) {
                            page--
                        }
                        loadFinishLiveData.value = PageInfo(page, hasNextPage)
                        loadFailureHandler(code, message)
                    }
                })
    }

    protected abstract fun loadData(page: Int): ApiResultCallbackBuild<*>

    open fun loadFailureHandler(code: Int, message: String) {
        MyToast.showMsg(message)
    }

    @Suppress("UNCHECKED_CAST")
    open fun loadSuccess(data: KtPageData<*>?) {
        data?.let {
            // A positive currentPage from the response overrides the local counter; zero or less
            // keeps it.
            if (it.currentPage > 0) {
                page = it.currentPage
            }

            hasNextPage = it.hasMore

            bindPageData(it as T)
        }
        loadFinishLiveData.value = PageInfo(page, hasNextPage)
    }

    protected open fun bindPageData(data: T?) {
        data?.let {
            dataSourceLiveData.value = data
        }
    }

}
