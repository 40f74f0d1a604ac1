/*
 * Callbacks for drag reordering: whether a view type may move, moving items, selection changes and
 * move end.
 */
package helper

import android.support.v7.widget.RecyclerView

interface HomeItemTouchCallback {
    fun onMoveFinish(viewHolder: RecyclerView.ViewHolder, moveToInValidPosition: Boolean)
    fun canMove(viewType: Int): Boolean
    fun moveItem(fromPosition: Int, toPosition: Int)
    fun onSelectedChanged(isSelected: Boolean)
}
