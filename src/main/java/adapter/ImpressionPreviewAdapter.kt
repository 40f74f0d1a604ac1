/*
 * Lays out the adapter positions: an optional publish item at position 0, then the impressions
 * shifted by publishCount. The holders are meant for the data binding layouts, which call
 * showImage, showOverlay, getOverlayText, startPublishImpression and the event listener.
 * impressionTag is read at bind time.
 */
package adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivivan.data.model.Impression
import com.brivivan.data.model.ImpressionTag
import com.renrilin.pyyx.R
import com.renrilin.pyyx.databinding.ItemImpressionPreviewBinding
import com.renrilin.pyyx.databinding.ItemImpressionPublishBinding

/**
 * One tag's impressions in a row: at most maxDisplayCount previews, the last one covered by a "show more" overlay
 * when the tag holds more, and an item to publish an impression first when showPublishItem is set.
 */
class ImpressionPreviewAdapter(private val eventListener: EventLister,
                               private val showPublishItem: Boolean,
                               private val maxDisplayCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_PUBLISH = 1
    private val TYPE_IMPRESSION = 2

    /**
     * Setting this does not notify the adapter; rows pick it up at their next bind, such as the
     * one setImpressionList triggers.
     */
    var impressionTag: ImpressionTag? = null
    private val impressionList = ArrayList<Impression>()

    fun setImpressionList(impressions: List<Impression>?) {
        impressionList.clear()
        // The list is capped at maxDisplayCount: 8 impressions with a cap of 5 keep the first 5.
        // Null clears the row.
        impressions?.let { impressionList.addAll(it.take(maxDisplayCount)) }
        notifyDataSetChanged()
    }

    private fun publishCount() = if (showPublishItem) 1 else 0

    override fun getItemCount() = impressionList.size + publishCount()

    /**
     * With the publish item, position 0 is the publish item; without it, every position is an
     * impression.
     */
    override fun getItemViewType(position: Int) = if (position < publishCount()) TYPE_PUBLISH else TYPE_IMPRESSION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_PUBLISH) ItemPublishHolder(ItemImpressionPublishBinding.bind(inflater.inflate(R.layout.item_impression_publish, parent, false)))
        else ItemPressionHolder(ItemImpressionPreviewBinding.bind(inflater.inflate(R.layout.item_impression_preview, parent, false)))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemPublishHolder -> {
                holder.binding.holder = holder
                holder.binding.executePendingBindings()
            }
            is ItemPressionHolder -> {
                // The publish item is subtracted from the position: with it shown, position 3
                // binds impressionList[2].
                holder.binding.data = impressionList[position - publishCount()]
                holder.binding.tag = impressionTag
                holder.binding.listener = eventListener
                holder.binding.holder = holder
                holder.binding.executePendingBindings()
            }
        }
    }

    interface EventLister {
        fun onImpressionClick(impression: Impression?)

        fun onImpressionLongClick(impression: Impression?): Boolean

        fun onShowMoreClick(impressionTag: ImpressionTag?)

        fun onPublishClick(impressionTag: ImpressionTag?)
    }

    inner class ItemPressionHolder(val binding: ItemImpressionPreviewBinding) : RecyclerView.ViewHolder(binding.root) {

        fun showImage(impression: Impression?): Boolean = impression?.attachments?.isNotEmpty() == true

        /** The last preview is covered when the tag holds more impressions than the row shows. */
        fun showOverlay(tag: ImpressionTag?): Boolean {
            // adapterPosition is compared with the last item, publish item included, so only the
            // final row can be covered. NO_POSITION never matches.
            if (tag == null || adapterPosition != itemCount - 1) {
                return false
            }
            // A tag with 12 impressions and 5 shown is covered.
            return tag.hasMoreImpressions() || tag.impressionNumber > impressionList.size
        }

        /**
         * The count includes the covered impression itself: 12 in the tag and 5 shown give "+8",
         * from 12 - 5 + 1.
         */
        fun getOverlayText(tag: ImpressionTag?): String = "+" + ((tag?.impressionNumber ?: 0L) - impressionList.size + 1)
    }

    inner class ItemPublishHolder(val binding: ItemImpressionPublishBinding) : RecyclerView.ViewHolder(binding.root) {

        fun startPublishImpression() {
            eventListener.onPublishClick(impressionTag)
        }
    }
}
