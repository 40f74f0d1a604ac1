/*
 * Singleton status holding a shared progress flag that defaults to true.
 */
package com.renrilin.pyyx.user.viewmodel

object PageProgress : PageStatus() {
    var isProgress: Boolean = true

    fun setProgress(progress: Boolean): PageProgress {
        this.isProgress = progress
        return this
    }
}
