package com.renrilin.pyyx.user.viewmodel

import com.renrilin.common.adapters.empty.model.EmptyViewData

/**
 * Singleton status holding shared empty-view data. setEmptyData replaces it and returns the same
 * object.
 */
object PageEmpty : PageStatus() {
    var emptyViewData: EmptyViewData? = null
    fun setEmptyData(emptyData: EmptyViewData?): PageEmpty {
        this.emptyViewData = emptyData
        return this
    }
}
