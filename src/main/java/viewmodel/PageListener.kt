/*
 * PageViewModel calls it after every load attempt, including a refused next-page call.
 */
package viewmodel

/**
 * Told when a page request has finished, successfully or not, with the page now held and whether
 * another one can be loaded.
 */
interface PageListener {
    fun onLoadComplete(page: Int, hasNextPage: Boolean)
}
