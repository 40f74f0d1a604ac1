/*
 * Links a PageRefreshLayout to a KtPageViewModel. Pull-to-refresh calls loadFirstData and
 * load-more calls loadNextData. Each non-null finish event, observed for owner's lifecycle, passes
 * hasNextPage to PageListHelper.finishRefresh.
 */
package com.renrilin.common.extension

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import com.renrilin.common.widgets.PageRefreshLayout
import com.renrilin.pyyx.user.helper.PageListHelper
import com.renrilin.pyyx.user.viewmodel.KtPageViewModel

fun PageRefreshLayout.bindViewModel(owner: LifecycleOwner, viewModel: KtPageViewModel<*>) {
    setOnRefreshListener {
        viewModel.loadFirstData()
    }
    setOnLoadmoreListener {
        viewModel.loadNextData()
    }
    viewModel.loadFinishLiveData.observe(owner, Observer {
        it ?: return@Observer
        PageListHelper.finishRefresh(this, it.hasNextPage)
    })
}
