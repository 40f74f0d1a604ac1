/*
 * A singleton toast status whose message is overwritten by each setToast call. Both setters return
 * the object itself, so the result can be posted directly as a page status.
 */
package com.renrilin.pyyx.user.viewmodel

import android.support.annotation.StringRes

import com.renrilin.common.AppContext

object PageToast : PageStatus() {

    var message: String = ""

    fun setToast(toast: String?): PageToast {
        // Null becomes an empty string.
        message = toast ?: ""
        return this
    }

    fun setToast(@StringRes resId: Int): PageToast {
        return setToast(AppContext.context.getString(resId))
    }
}
