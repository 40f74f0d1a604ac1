/*
 * Turns a PageStatus value posted by a view model into UI actions: a message, a blocking progress
 * dialog, or the loading indicator or empty view of a refresh layout. Each status is a singleton
 * whose fields hold the current payload. The helper therefore matches the status against each
 * singleton and reads the payload only when it handles the status, so the payload must be set just
 * before the status is posted.
 */
package com.renrilin.pyyx.user.viewmodel

import android.app.Activity
import android.content.Context

import com.renrilin.common.widgets.PageRefreshLayout
import com.renrilin.widget.LoadingProgressDialog
import com.renrilin.widget.MyToast
import com.renrilin.widget.PageAlert

object PageStatusHelper {

    /**
     * Passes no refresh layout, so PageLoading and PageEmpty statuses have no effect through this
     * overload.
     */
    fun handlePageStatus(context: Context, pageStatus: PageStatus?) {
        handlePageStatus(context, null, pageStatus)
    }

    /**
     * A null or unrecognised status falls through every branch and does nothing.
     */
    fun handlePageStatus(
        context: Context,
        refreshLayout: PageRefreshLayout?,
        pageStatus: PageStatus?
    ) {
        if (pageStatus == PageToast) {
            // An Activity context gets PageAlert; any other context falls back to MyToast, which
            // needs no context.
            if (context is Activity) {
                PageAlert.showMsg(context, PageToast.message)
            } else {
                MyToast.showMsg(PageToast.message)
            }
        } else if (pageStatus == PageProgress) {
            if (PageProgress.isProgress) {
                LoadingProgressDialog.show(context)
            } else {
                LoadingProgressDialog.dismissDialog()
            }
        } else if (pageStatus == PageLoading) {
            // Loading and empty states act only on a layout; with a null layout they are ignored.
            if (refreshLayout != null) {
                if (PageLoading.isLoading) {
                    refreshLayout.showLoading()
                } else {
                    refreshLayout.hideLoading()
                }
            }
        } else if (pageStatus == PageEmpty) {
            if (refreshLayout != null) {
                val emptyRefreshData = PageEmpty.emptyViewData
                // Null emptyViewData means the empty view should be hidden rather than shown.
                if (emptyRefreshData != null) {
                    refreshLayout.showEmptyView(emptyRefreshData)
                } else {
                    refreshLayout.hideEmptyView()
                }
            }
        }
    }
}
