/*
 * Shows a list of image paths as oval, center-cropped avatars in a RecyclerView, limited to
 * itemMaxCount cells. Each holder builds its view in code and loads the image at the view's
 * current size when bound. When clicks are enabled, a tap reports the path and adapter position to
 * onImageClickListener. setImageList replaces the whole data set.
 */
package viewmodel.image

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.makeramen.roundedimageview.RoundedImageView
import com.renrilin.common.adapters.ListRecyclerViewAdapter
import com.renrilin.pyyx.R
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.util.CollectionUtils
import com.renrilin.widget.RecyclerViewHolder

class AvatarGridPreviewAdapter : ListRecyclerViewAdapter() {
    var onImageClickListener: ImageItemListener? = null
    /**
     * Upper bound on the number of shown cells; getItemCount returns the smaller of this and the
     * data size.
     */
    var itemMaxCount: Int = 9
    /**
     * Checked at bind time, so a change only affects holders bound after it.
     */
    var imageClickEnable: Boolean = true

    override fun onCreateItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val imageView = createImageView(parent)
        return ViewHolder(imageView)
    }

    private fun createImageView(parent: ViewGroup?): RoundedImageView {
        val imageView = RoundedImageView(parent?.context)
        imageView.id = R.id.image_icon
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // -1 is MATCH_PARENT for both width and height, so the image fills the cell the layout
        // manager gives it.
        val layoutParams = RecyclerView.LayoutParams(-1, -1)
        imageView.isOval = true
        imageView.layoutParams = layoutParams
        return imageView
    }

    inner class ViewHolder(val imageView: ImageView) : RecyclerViewHolder<String>(imageView) {

        override fun onBind(data: String?) {
            // The view's width and height are read at bind time and can still be 0 if the view has
            // not been laid out yet.
            ImageLoadHelper.bindImageView(imageView, data, imageView.width, imageView.height)
            if (imageClickEnable) {
                imageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // A null path triggers no callback, so the listener only receives non-null
                        // paths.
                        data?.let {
                            onImageClickListener?.onImageClicked(it, adapterPosition)
                        }
                    }

                })
            }
        }
    }

    fun setImageList(images: List<String>) {
        // Old items are cleared first, so an empty or null list leaves the grid empty rather than
        // keeping the previous images.
        removeItemViews()
        if (CollectionUtils.isNotEmpty(images)) {
            addItemDataList(images)
        }
    }

    override fun getItemCount(): Int {
        // Example: 12 images with itemMaxCount 9 show 9 cells; 4 images show 4.
        return Math.min(super.getItemCount(), itemMaxCount)
    }
}
