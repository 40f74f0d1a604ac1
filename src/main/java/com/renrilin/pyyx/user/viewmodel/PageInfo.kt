/*
 * Carries the current page number and whether more pages remain.
 */
package com.renrilin.pyyx.user.viewmodel

data class PageInfo(var page: Int, var hasNextPage: Boolean)
