/*
 * Adds RecyclerView decorations: fixed spacing around each item, or thin lines drawn across the
 * list below items. Each line decoration keeps its own Paint and draws in onDrawOver, after the
 * children, so lines appear on top of item content at each visible child's bottom edge, from
 * marginLeft to the list's full width.
 */
package helper

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.pyyx.R

fun addSpaceItemDecoration(recycler: RecyclerView) {
    recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
        // Computed once when the decoration is created; every item gets this gap above it,
        // including the first.
        val lineHeight = DisplayHelper.dp2px(2)
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.set(0, lineHeight, 0, 0)
        }

    })
}


fun RecyclerView.addSpaceItemDecoration(left: Int, top: Int, right: Int, bottom: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Every item gets the same four offsets, so two neighbouring items end up separated by
            // bottom plus top.
            outRect.set(left, top, right, bottom)
        }

    })
}

fun addLineItemDecoration(recycler: RecyclerView) {
    recycler.addLineItemDecoration(0, R.color.line)
}

fun RecyclerView.addLineItemDecoration(marginLeft: Int = 0, @ColorRes lineColor: Int = R.color.line) {

    addItemDecoration(object : RecyclerView.ItemDecoration() {
        private var paint: Paint = Paint()
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(c, parent, state)
            if (c == null || parent == null) {
                return
            }
            // Colour and alpha are reapplied on each draw; an alpha of 86 out of 255 leaves the
            // line about one-third opaque.
            paint.color = ContextCompat.getColor(parent.context, lineColor)
            paint.isAntiAlias = true
            paint.alpha = 86
            // Only attached children are walked, so the lines follow what is on screen rather than
            // adapter positions.
            for (index in 0 until parent.childCount) {
                val view: View = parent.getChildAt(index)
                // Skips the last visible child; for example, 5 children get 4 lines, under
                // children 0 to 3.
                if (index != parent.childCount - 1) {
                    c.drawLine(marginLeft.toFloat(), view.bottom.toFloat(), parent.width.toFloat(), view.bottom.toFloat(), paint)
                }
            }
        }
    })
}

fun addLineItemDecorationWithoutHead(recycler: RecyclerView, marginLeft: Int = 0, @ColorRes lineColor: Int = R.color.line) {

    recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
        private var paint: Paint = Paint()
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(c, parent, state)
            if (c == null || parent == null) {
                return
            }
            paint.color = ContextCompat.getColor(parent.context, lineColor)
            paint.isAntiAlias = true
            paint.alpha = 86
            for (index in 0 until parent.childCount) {
                val view: View = parent.getChildAt(index)
                // Also skips child 0, so 5 children get lines only under children 1, 2 and 3;
                // child 0 is the first visible child, which need not be adapter position 0.
                if (index != 0 && index != parent.childCount - 1) {
                    c.drawLine(marginLeft.toFloat(), view.bottom.toFloat(), parent.width.toFloat(), view.bottom.toFloat(), paint)
                }
            }
        }
    })
}
