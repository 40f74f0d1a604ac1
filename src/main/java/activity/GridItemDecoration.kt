/*
 * Spaces items of a two-column RecyclerView grid by adapter position, giving each item a 12dp top
 * gap and a 12dp outer edge.
 */
package activity

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.renrilin.common.helper.DisplayHelper

class GridItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val margin = DisplayHelper.dp2px(12)
        // Two columns: halve the inner gap so both columns share it evenly
        if ((position + 1) % 2 == 0) {
            // Position 1 gives left 6dp, top 12dp, right 12dp.
            outRect.set(margin / 2, margin, margin, 0)
        } else {
            outRect.set(margin, margin, margin / 2, 0)
        }
    }
}
