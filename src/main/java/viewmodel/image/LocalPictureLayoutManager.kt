/*
 * A RecyclerView layout manager places picture items in a grid centred in its own bounds, laying
 * out every item at once with no scrolling. The item count picks the column count. measureChild
 * sizes each cell as a square that fits the shorter side, or gives a lone item its own or the full
 * size. onLayoutChildren scraps the attached views, then re-adds, measures and positions each item
 * row by row.
 */
package viewmodel.image

import android.support.v7.widget.RecyclerView
import android.view.View

import com.renrilin.pyyx.R
import com.renrilin.pyyx.helper.ApplicationHelper

class LocalPictureLayoutManager(private val dividerWidth: Int) : RecyclerView.LayoutManager() {

    init {
        // Lets RecyclerView's auto-measure size the RecyclerView from the children laid out here.
        isAutoMeasureEnabled = true
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        // Zero-sized default params, since measureChild sets the real size.
        return RecyclerView.LayoutParams(0, 0)
    }

    /**
     * Example: 1 item gives 1 column, 2 to 4 items give 2, 5 or more give 3. A count of 0 also
     * maps to 2.
     */
    private fun determineColumns(itemCount: Int): Int {
        return when {
            itemCount == 1 -> 1
            itemCount <= 4 -> 2
            itemCount > 4 -> 3
            else -> 0
        }
    }

    /**
     * 主要用来计算单个图片大小
     */
    override fun measureChild(child: View, widthUsed: Int, heightUsed: Int) {
        val columns = determineColumns(itemCount)
        if (columns == 0) {
            super.measureChild(child, widthUsed, heightUsed)
        } else {
            val lp = child.layoutParams as RecyclerView.LayoutParams
            val childWidth: Int
            val childHeight: Int
            if (itemCount == 1) {
                // A single item uses its own positive layout size, otherwise it fills the whole
                // manager.
                if (lp.width > 0 && lp.height > 0) {
                    childWidth = lp.width
                    childHeight = lp.height
                } else {
                    childWidth = width
                    childHeight = height
                }
            } else {
                val maxSize = if (height < width) height else width
                val itemPaddingRight = if (itemCount != 1) ApplicationHelper.getContext().resources.getDimensionPixelSize(
                        R.dimen.image_word_padding) else 0
                // Example: width 600, height 400, padding 20, divider 10 and 3 columns give
                // (400-20-20)/3 = 120 for each square cell.
                childWidth = (maxSize - itemPaddingRight - (columns - 1) * dividerWidth) / columns
                childHeight = childWidth
            }
            val widthSpec = View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY)
            child.measure(widthSpec, heightSpec)
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        val columns = determineColumns(itemCount)

        // Scrapping the attached views first lets getViewForPosition reuse them, so a repeated
        // layout does not add duplicates.
        detachAndScrapAttachedViews(recycler)

        // Example: 5 items in 3 columns give ceil(5/3) = 2 rows.
        val totalRow = Math.ceil((itemCount * 1.0) / columns).toInt()

        var marginLeft = paddingLeft
        var marginTop = paddingTop

        for (i in 0.until(itemCount)) {
            val view = recycler!!.getViewForPosition(i)

            addView(view)

            measureChild(view, 0, 0)

            val row = i / columns
            val column = i % columns
            val width = view.measuredWidth
            val height = view.measuredHeight

            if (itemCount != 1 && column == 0) {
                // At the start of each row, the left offset is recomputed to centre the grid
                // across the width. Example: (600 - 20 - 360)/2 = 110. A single item keeps
                // paddingLeft.
                marginLeft = (this.width - dividerWidth * (columns - 1) - width * columns) / 2
            }

            if (itemCount != 1 && row == 0) {
                // The top offset is computed on row 0 and reused by later rows to centre the whole
                // block. Example: 2 rows of 120 at height 400 give (400-10-240)/2 = 75.
                marginTop = (this.height - dividerWidth * (totalRow - 1) - height * totalRow) / 2
            }

            // Example: item 4 falls at row 1, column 1, giving left 110+130 = 240 and top 75+130 =
            // 205.
            val left = marginLeft + (dividerWidth + width) * column
            val top = marginTop + (dividerWidth + height) * row
            val right = left + width
            val bottom = top + height

            layoutDecoratedWithMargins(view, left, top, right, bottom)
        }
    }
}
