/*
 * A list adapter shows local image paths as rounded, centre-cropped images and caps the visible
 * count at nine. setLocalImages replaces the list contents. Each bound holder loads its path at a
 * fixed 155dp square size and reports clicks with the path and position to onImageClickListener.
 */
package viewmodel.image

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView

import com.makeramen.roundedimageview.RoundedImageView
import com.brivivan.common.recyclerview.RecyclerViewHolder
import com.renrilin.pyyx.R
import com.renrilin.pyyx.adapters.ListRecyclerViewAdapter
import com.renrilin.pyyx.helper.ApplicationHelper
import com.renrilin.pyyx.helper.DisplayHelper
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.utils.CollectionUtils

class LocalPicturePreviewAdapter : ListRecyclerViewAdapter() {

    /**
     * getItemCount uses this cap, so only the first nine positions are shown.
     */
    private var mItemMaxCount = 9
    /**
     * This is the decode target for both width and height in onBind.
     */
    private var imageSize = DisplayHelper.dp2px(155)

    var onImageClickListener: ImageWordItemListener? = null

    override fun onCreateItemViewHolder(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
        val image = RoundedImageView(viewGroup?.context).apply {
            id = R.id.image_icon
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The radius is read from itemCount when the view is created: 12dp for a single image,
            // otherwise the dimension resource. Views created earlier keep their radius if the
            // count changes later.
            cornerRadius = ((if (itemCount == 1) DisplayHelper.dp2px(12) else ApplicationHelper.getContext().resources.getDimensionPixelSize(
                    R.dimen.image_word_radio))) * 1.0f
        }

        return ViewHolder(image)
    }

    fun setLocalImages(images: List<String>) {
        // Old items are cleared first, so each call replaces the list. An empty list leaves the
        // adapter empty.
        removeItemViews()
        if (CollectionUtils.isNotEmpty(images)) {
            addItemDataList(images)
        }
    }

    override fun getItemCount(): Int {
        // Example: 12 images give 9.
        return Math.min(super.getItemCount(), mItemMaxCount)
    }

    inner class ViewHolder(val imageView: ImageView) : RecyclerViewHolder<String>(imageView) {

        override fun onBind(data: String?) {
            ImageLoadHelper.bindLocalImage(imageView, data, imageSize, imageSize)

            // A new listener is set on each bind and captures that bind's path. adapterPosition is
            // read when the click happens.
            imageView.setOnClickListener {
                // The click is ignored when the path is null or no listener is set.
                if (data != null && onImageClickListener != null) {
                    onImageClickListener!!.onImageClicked(data, adapterPosition)
                }
            }
        }
    }
}
