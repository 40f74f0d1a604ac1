/*
 * Shows a grid of image thumbnails built from URL or local path strings, capped at itemMaxCount.
 * Each holder is a RoundedImageView created in code with an optional border. Its corner radius is
 * fixed when the holder is created, from the item count at that moment. Binding loads each image
 * at imageSize square. When imageClickEnable is set, taps report the string and adapter position
 * to onImageClickListener.
 */
package viewmodel.image

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.makeramen.roundedimageview.RoundedImageView
import com.renrilin.pyyx.R
import com.renrilin.pyyx.adapters.ListRecyclerViewAdapter
import com.renrilin.pyyx.helper.DisplayHelper
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.helper.RequestHelper
import com.renrilin.util.CollectionUtils
import com.renrilin.widget.RecyclerViewHolder

class PictureGridPreviewAdapter : ListRecyclerViewAdapter() {
    /**
     * getItemCount never returns more than this, so items beyond it are not shown.
     */
    var itemMaxCount = 9
    var imageSize = DisplayHelper.dp2px(155)
    var maxRadius: Int = DisplayHelper.dp2px(12)
    var minRadius: Int = DisplayHelper.dp2px(4)
    var borderColor: Int? = null
    var borderWidth: Float? = null
    var onImageClickListener: ImageItemListener? = null
    var imageClickEnable: Boolean = true

    override fun onCreateItemViewHolder(parent: ViewGroup?): ViewHolder {
        val image = createImageView(parent)
        buildImageRadius(image)
        return ViewHolder(image)
    }

    // a single image gets the larger corner radius
    private fun buildImageRadius(image: RoundedImageView) {
        // Uses itemCount at creation time, which getItemCount has already capped by itemMaxCount.
        val radiusValue = if (itemCount == 1) maxRadius * 1.0f else minRadius * 1.0f
        image.cornerRadius = radiusValue
    }

    private fun createImageView(parent: ViewGroup?): RoundedImageView {
        val image = RoundedImageView(parent?.context)
        image.id = R.id.image_id
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        val layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        // Border width and color are set only when configured; otherwise the view keeps its own
        // defaults.
        if (borderWidth != null) {
            image.borderWidth = borderWidth!!
        }
        if (borderColor != null) {
            image.borderColor = borderColor!!
        }
        image.layoutParams = layoutParams
        return image
    }

    fun setImageList(images: List<String>) {
        // Existing items are removed first, so an empty list leaves the adapter with nothing to
        // show.
        removeItemViews()
        if (CollectionUtils.isNotEmpty(images)) {
            addItemDataList(images)
        }
    }

    override fun getItemCount(): Int {
        val count = super.getItemCount()
        return Math.min(count, itemMaxCount)
    }

    inner class ViewHolder constructor(val imageView: ImageView) : RecyclerViewHolder<String>(imageView) {

        override fun onBind(data: String?) {
            // Strings accepted by RequestHelper.startsWithHttp go through bindImageView, and all
            // others through bindLocalImage.
            if (RequestHelper.startsWithHttp(data)) {
                ImageLoadHelper.bindImageView(imageView, data, imageSize, imageSize)
            } else {
                ImageLoadHelper.bindLocalImage(imageView, data, imageSize, imageSize)
            }
            if (imageClickEnable) {
                imageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // adapterPosition is read at tap time, and a null string sends no
                        // callback.
                        data?.let {
                            onImageClickListener?.onImageClicked(it, adapterPosition)
                        }
                    }
                })
            }
        }
    }
}
