/*
 * Gives every item, including the first, the same top-only offset of space pixels, so no gap
 * depends on position.
 */
package fragment

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A gap of [space] pixels above every item of a list of cards.
 */
class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, space, 0, 0)
    }
}
