/*
 * Arranges pictures in a centred grid: one item gets one column, two to four items get two, and
 * more get three. A single item keeps its own layout size if both dimensions are positive,
 * otherwise it fills the manager. With several items, each cell is a square sized from the shorter
 * side. Each layout pass detaches every view, then adds, measures and places all items, so there
 * is no scrolling or off-screen recycling. Auto-measure lets the RecyclerView size itself around
 * this result.
 */
package viewmodel

import android.support.v7.widget.RecyclerView
import android.view.View
import kotlin.math.ceil

/**
 * paddding reduces only the cell size. The item origin comes from paddingLeft and paddingTop.
 */
class PictureGridLayoutManager(private val dividerWidth: Int, private var paddding: Int) : RecyclerView.LayoutManager() {
    init {
        isAutoMeasureEnabled = true
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(0, 0)
    }

    override fun measureChild(child: View, widthUsed: Int, heightUsed: Int) {
        val columns = determineColumns(itemCount)
        // Zero columns happens only with no items, so the default measurement is used.
        if (columns == 0) {
            super.measureChild(child, widthUsed, heightUsed)
            return
        }
        val childWidth: Int
        val childHeight: Int

        val lp = child.layoutParams as RecyclerView.LayoutParams
        if (itemCount == 1) {
            if (lp.width > 0 && lp.height > 0) {
                childWidth = lp.width
                childHeight = lp.height
            } else {
                // 单图未指定尺寸时按整个布局大小显示
                childWidth = width
                childHeight = height
            }
        } else {
            // Example: width 300, height 400, paddding 20, divider 10, five items in 3 columns
            // gives (300-20-20)/3 = 86 per side.
            childWidth = ((if (height < width) height else width) - paddding - dividerWidth * (columns - 1)) / columns
            childHeight = childWidth
        }
        child.measure(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY))
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        val columns = determineColumns(itemCount)
        detachAndScrapAttachedViews(recycler)
        // Rounded up so that a partly filled last row still counts. For example, 5 items in 3
        // columns gives 2 rows.
        val rows = ceil(1.0 * itemCount / columns).toInt()
        var currentPositionX = paddingLeft
        var currentPositionY = paddingTop
        for (i in 0 until itemCount) {
            val v = recycler!!.getViewForPosition(i)
            addView(v)
            measureChild(v, 0, 0)

            v?.let {
                val row = i / columns
                val column = i % columns

                val itemWidth = v.measuredWidth
                val itemHeight = v.measuredHeight
                // A single item is not centred and stays at paddingLeft and paddingTop.
                if (itemCount != 1) {
                    if (column == 0) {
                        // Centres each row horizontally. With the numbers above: (300-20-258)/2 =
                        // 11.
                        currentPositionX = (width - dividerWidth * (columns - 1) - itemWidth * columns) / 2
                    }
                    if (row == 0) {
                        // Centres the whole grid vertically. With the numbers above:
                        // (400-10-172)/2 = 109.
                        currentPositionY = (height - dividerWidth * (rows - 1) - itemHeight * rows) / 2
                    }
                }
                val left = currentPositionX + (itemWidth + dividerWidth) * column
                val top = currentPositionY + (itemHeight + dividerWidth) * row
                val right = left + itemWidth
                val bottom = top + itemHeight
                layoutDecoratedWithMargins(it, left, top, right, bottom)
            }
        }
    }

    /**
     * Any count below 1 leaves the result at 0.
     */
    private fun determineColumns(itemCount: Int): Int {
        var result = 0
        if (itemCount == 1) {
            result = 1
        } else if (itemCount <= 4) {
            result = 2
        } else if (itemCount > 4) {
            result = 3
        }
        return result
    }
}
