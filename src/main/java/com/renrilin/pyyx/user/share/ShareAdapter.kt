/*
 * Recycler adapter that builds ShareHolder items and hands each one the share callback.
 */
package com.renrilin.pyyx.user.share

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.renrilin.common.adapters.ListRecyclerViewAdapter

class ShareAdapter : ListRecyclerViewAdapter() {
    var shareCallback: ((ShareItemData) -> Unit)? = null

    fun setShareDialogCallback(shareCallback: ((ShareItemData) -> Unit)?) {
        this.shareCallback = shareCallback
    }

    /**
     * Holders capture the callback current at creation, so setting it later does not reach holders
     * that already exist.
     */
    override fun onCreateItemViewHolder(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
        return ShareHolder(viewGroup, shareCallback)
    }
}
