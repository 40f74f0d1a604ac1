package com.renrilin.pyyx.user.viewmodel

/**
 * Singleton status with a shared loading flag, set through setLoading.
 */
object PageLoading : PageStatus() {

    var isLoading: Boolean = true

    fun setLoading(isLoading: Boolean): PageLoading {
        this.isLoading = isLoading
        return this
    }

}
