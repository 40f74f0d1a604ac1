/*
 * Closed base type that PageEmpty, PageLoading and PageProgress extend.
 */
package com.renrilin.pyyx.user.viewmodel

sealed class PageStatus
