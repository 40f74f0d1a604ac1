/*
 * Carries a read-only count that is zero when the caller omits it.
 */
package event

class UpdateImageHotSearchResultEvent(val count: Int = 0)
