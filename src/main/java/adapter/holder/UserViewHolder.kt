/*
 * Looks up the child views of a user item once, at construction, and binds its avatar and sex
 * marker. A non-empty avatar URL shows the avatar block and loads the image with a default
 * drawable. It also left-aligns the name, sets a 2dp border, and colours the icon and border by
 * sex. An empty URL hides the avatar block and centres the name.
 */
package adapter.holder

import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.renrilin.pyyx.R
import com.renrilin.pyyx.helper.DisplayHelper
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.widget.IconFontTextView
import org.jetbrains.anko.find

class UserViewHolder(val itemView: View) {
    val progressBar = itemView.find<ProgressBar>(R.id.progress)
    val viewAvatar = itemView.find<View>(R.id.layout_item_avatar)
    private val imageAvatar = itemView.find<RoundedImageView>(R.id.image_avatar)
    private val iconSex = itemView.find<IconFontTextView>(R.id.icon_sex)
    val textName = itemView.find<TextView>(R.id.text_name)
    val imageChecked = itemView.find<ImageView>(R.id.image_check)
    val viewCard = itemView.find<View>(R.id.layout_card)

    fun bindAvatarView(avatar: String, sex: Int) {
        // Only the empty string hides the avatar. Any other text, even blank spaces, is loaded as
        // an image.
        if (avatar.length > 0) {
            viewAvatar.visibility = View.VISIBLE
            ImageLoadHelper.bindImageView(imageAvatar, avatar, R.drawable.default_user_avatar)
            textName.gravity = Gravity.LEFT
            // The width is given in dp and converted to pixels, then to Float, because the border
            // property takes a Float.
            imageAvatar.borderWidth = DisplayHelper.dp2px(2).toFloat()
            bindSexView(sex)
        } else {
            viewAvatar.visibility = View.GONE
            textName.gravity = Gravity.CENTER
        }
    }

    private fun bindSexView(sex: Int) {
        // Codes other than 0 and 1 hide the icon and leave the border colour as it was.
        when (sex) {
            // female
            0 -> {
                iconSex.visibility = View.VISIBLE
                iconSex.setText(R.string.icon_female)
                iconSex.setBackgroundResource(R.drawable.shape_female_circle)
                imageAvatar.borderColor = ContextCompat.getColor(itemView.context, R.color.female)
            }
            // male
            1 -> {
                imageAvatar.borderColor = ContextCompat.getColor(itemView.context, R.color.male)
                iconSex.visibility = View.VISIBLE
                iconSex.setText(R.string.icon_male)
                iconSex.setBackgroundResource(R.drawable.shape_male_circle)
            }
            else -> {
                iconSex.visibility = View.GONE
            }
        }
    }
}
