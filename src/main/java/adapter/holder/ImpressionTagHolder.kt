/*
 * Binds an impression tag row: its title, privacy and top markers, and a horizontal preview list
 * of the tag's impressions. Each row's horizontal scroll state is saved in the shared
 * positionArray, keyed by adapterPosition. It is written when scrolling stops and restored on
 * every bind, so a recycled holder does not keep another row's scroll. The first visible position
 * and its left offset are packed into one Int. Taps and long taps are passed on to the
 * EventLister.
 */
package adapter.holder

import adapter.ImpressionPreviewAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renrilin.pyyx.R
import com.brivivan.data.model.ImpressionTag
import com.renrilin.widget.IconFontTextView
import com.renrilin.widget.RecyclerViewHolder
import org.jetbrains.anko.find
import org.jetbrains.anko.findOptional

class ImpressionTagHolder(viewGroup: ViewGroup,
                          layoutRes: Int,
                          private val positionArray: SparseIntArray,
                          private val eventListener: EventLister,
                          private val showPublishItem: Boolean = true,
                          private val maxDisplayCount: Int = 8) : RecyclerViewHolder<ImpressionTag>(viewGroup, layoutRes) {

    /**
     * The position takes the low 16 bits and the offset the bits above them, so positions must
     * stay below 65536.
     */
    private val OFFSET_SHIFT = 16
    private val POSTION_MASK = 0xffff

    private val linearLayoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)

    init {
        itemView.find<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        itemView.findOptional<RecyclerView>(R.id.recyclerView)?.layoutManager = linearLayoutManager
        itemView.findOptional<RecyclerView>(R.id.recyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    // If no view is found for that position, the offset falls back to 0.
                    val childView = linearLayoutManager.findViewByPosition(firstItemPosition)
                    // low 16 bits: first visible position, high bits: its left offset; keyed by adapterPosition
                    val packedValue = firstItemPosition or ((childView?.left ?: 0) shl OFFSET_SHIFT)
                    // The value is saved only once the list comes to rest, never while it is
                    // moving. Example: position 3 with left -40 packs to -2621437.
                    positionArray.put(adapterPosition, packedValue)
                }
            }
        })
    }

    override fun onBind(impressionTag: ImpressionTag?) {
       impressionTag?.let {
           recoveryRecyclerView()
           itemView.find<TextView>(R.id.tagTitle).text = it.name
           itemView.find<TextView>(R.id.tagTitle).setOnClickListener { _ -> eventListener.onTagClick(it) }
           // The long-tap result comes from the listener, which receives this holder itself.
           itemView.find<TextView>(R.id.tagTitle).setOnLongClickListener { eventListener.onTagLongClick(this) }
           itemView.find<ImageView>(R.id.iconPrivacy).visibility = if (it.isPrivate) View.VISIBLE else View.GONE
           itemView.find<IconFontTextView>(R.id.textTop).visibility = if (it.isTop) View.VISIBLE else View.GONE

           // A new preview adapter is made on each bind, with the holder's showPublishItem and
           // maxDisplayCount, which defaults to 8.
           val previewAdapter = ImpressionPreviewAdapter(eventListener, showPublishItem, maxDisplayCount)
           itemView.find<RecyclerView>(R.id.recyclerView).adapter = previewAdapter
           previewAdapter.impressionTag = it
           previewAdapter.setImpressionList(it.impressions)
       }
    }

    private fun recoveryRecyclerView() {
        // SparseIntArray.get returns 0 for a missing key, so "never scrolled" and "position 0 at
        // offset 0" both lead back to the start.
        val packedValue = positionArray.get(adapterPosition)
        if(packedValue == 0) {
            itemView.find<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
        } else {
            // Unpacking -2621437: masking gives 3, and the arithmetic shift keeps the sign and
            // gives -40.
            val firstItemPosition = packedValue and POSTION_MASK
            val offsetLeft = packedValue shr OFFSET_SHIFT
            linearLayoutManager.scrollToPositionWithOffset(firstItemPosition, offsetLeft)
        }
    }

    /**
     * Extends the preview adapter's listener, so one object can handle both the tag events and the
     * preview events.
     */
    interface EventLister : ImpressionPreviewAdapter.EventLister {
        fun onTagClick(impressionTag: ImpressionTag)

        fun onTagLongClick(impressionTagHolder: ImpressionTagHolder): Boolean
    }
}
