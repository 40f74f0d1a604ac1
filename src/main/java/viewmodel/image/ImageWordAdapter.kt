/*
 * Shows ItemImageWord cards in a RecyclerView. Each card nests a PictureGridPreviewAdapter grid of
 * its images and switches an edit/add icon by image count. When audio is present, it also shows a
 * voice icon with the duration. Clicks are forwarded to imageWordItemListener, which is read
 * during onBind. updateAudioInfo changes an item in place and redraws the whole list.
 */
package viewmodel.image

import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.renrilin.pyyx.R
import com.renrilin.pyyx.adapters.ListRecyclerViewAdapter
import com.renrilin.pyyx.helper.ApplicationHelper
import com.renrilin.pyyx.helper.DisplayHelper
import com.renrilin.util.SpanUtils
import com.renrilin.widget.IconFontTextView
import com.renrilin.widget.RecyclerViewHolder

import span.IconFontSpan

import viewmodel.PictureGridLayoutManager

class ImageWordAdapter : ListRecyclerViewAdapter() {
    /**
     * Read at bind time, so cards bound before it is set get no edit or audio click handlers until
     * they are rebound. It is also used as the nested grid's image click listener.
     */
    var imageWordItemListener: ImageWordItemListener? = null
    override fun onCreateItemViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return ImageWordCardHolder(viewGroup, R.layout.item_image_word)
    }

    /**
     * Replaces the whole list and refreshes every row.
     */
    fun setImageWordData(images: List<ItemImageWord>) {
        clear()
        addItemDataList(images)
        notifyDataSetChanged()
    }

    /**
     * Does nothing if the item at position is not an ItemImageWord; otherwise it refreshes all
     * rows, not only the changed one.
     */
    fun updateAudioInfo(position: Int, audioPath: String, duration: Long) {
        val item = getItem(position) as? ItemImageWord
        item?.let {
            it.audioPath = audioPath
            it.duration = duration
            notifyDataSetChanged()
        }
    }

    inner class ImageWordCardHolder(viewGroup: ViewGroup, layoutRes: Int)
        : RecyclerViewHolder<ItemImageWord>(viewGroup, layoutRes) {
        override fun onBind(data: ItemImageWord?) {
            // Both privacy icons are reset to invisible on every bind because holders are
            // recycled; setPrivacyAlpha and setPublicAlpha reveal one of them.
            data?.let {
                (itemView.findViewById(R.id.iconPrivacy) as IconFontTextView).alpha = 0F
                (itemView.findViewById(R.id.iconPublic) as IconFontTextView).alpha = 0F
                // Two or more images show the edit icon; zero or one show the add icon.
                if (it.imageList.size >= 2) {
                    (itemView.findViewById(R.id.iconTextEditImage) as IconFontTextView).setText(R.string.icon_edit_hl)
                } else {
                    (itemView.findViewById(R.id.iconTextEditImage) as IconFontTextView).setText(R.string.icon_add)
                }
                val recyclerView = itemView.findViewById (R.id.picturePreviewer) as com.renrilin.widget.RecyclerView

                recyclerView.visibility = View.VISIBLE
                // A fresh grid adapter and layout manager are created on each bind.
                val adapter = PictureGridPreviewAdapter()
                adapter.onImageClickListener = imageWordItemListener
                recyclerView.adapter = adapter
                adapter.setImageList(it.imageList)
                recyclerView.layoutManager = PictureGridLayoutManager(DisplayHelper.dp2px(4)
                        , ApplicationHelper.getContext().resources.getDimensionPixelSize(R.dimen.image_word_padding))
                // The edit click passes a copy of the image list (toList) so the listener cannot
                // change the item's list.
                imageWordItemListener?.let { listener ->
                    (itemView.findViewById(R.id.iconTextEditImage) as IconFontTextView).setOnClickListener {view  ->
                        listener.onEditImageClicked(it.imageList.toList(), position)
                    }

                    (itemView.findViewById(R.id.audioText) as TextView).setOnClickListener {view ->
                        listener.onSoundIconClicked(it.audioPath!!, position)
                    }
                }
                if (it.hasAudio()) {
                    (itemView.findViewById(R.id.audioText) as TextView).visibility = View.VISIBLE
                    val audioContent = SpannableStringBuilder()
                    audioContent.append(SpanUtils.combine(ApplicationHelper.getContext().resources
                            .getString(R.string.icon_voice_left), IconFontSpan()))
                    // Long division by 1000, so a duration of 5500 is shown as 5.
                    audioContent.append(it.duration?.div(1000).toString())
                    (itemView.findViewById(R.id.audioText) as TextView).text = audioContent
                } else {
                    (itemView.findViewById(R.id.audioText) as TextView).visibility = View.GONE
                }
            }
        }

        /**
         * Shows only the privacy icon, at the given alpha.
         */
        fun setPrivacyAlpha(alpha: Float) {
            (itemView.findViewById(R.id.iconPrivacy) as IconFontTextView).alpha = alpha
            (itemView.findViewById(R.id.iconPublic) as IconFontTextView).alpha = 0F
        }

        /**
         * Shows only the public icon, at the given alpha.
         */
        fun setPublicAlpha(alpha: Float) {
            (itemView.findViewById(R.id.iconPrivacy) as IconFontTextView).alpha = 0F
            (itemView.findViewById(R.id.iconPublic) as IconFontTextView).alpha = alpha
        }
    }
}
