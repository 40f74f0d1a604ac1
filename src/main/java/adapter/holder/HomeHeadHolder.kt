/*
 * Binds a Person to a profile header: the avatar opens a full-size preview, plus name, status
 * line, sex/age badge, area and constellation. On each bind, isStealth is copied from the person.
 * The status dialog preselects from that copy, writes the user's choice back to it and reports it
 * through changeStatusCallback. Tapping the status opens the dialog only when the bound person is
 * the logged-in user.
 */
package adapter.holder

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.renrilin.common.util.PicResizeUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.renrilin.pyyx.R
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.activity.MultiImagePreviewActivity
import com.renrilin.pyyx.user.api.model.Person
import com.renrilin.pyyx.user.helper.SexHelper
import com.renrilin.util.StringUtils
import com.renrilin.widget.RecyclerViewHolder

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The optional callback receives true when stealth is chosen and false when online is chosen.
 */
class HomeHeadHolder(
        itemView: View,
        private val changeStatusCallback: ((Boolean) -> Unit)? = null
) : RecyclerViewHolder<Person>(itemView) {

    /**
     * A holder-local copy of the stealth flag. It is replaced on every bind and changed by the
     * dialog without rebinding.
     */
    private var isStealth: Boolean = false

    override fun onBind(personInfo: Person?) {
        personInfo?.let {
            // The thumbnail uses the P4-resized URL, while the tap handler passes the unresized
            // avatar URL to the preview.
            ImageLoadHelper.bindImageView(itemView.findViewById<CircleImageView>(R.id.image_avatar),
                    PicResizeUtils.getP4Url(it.avatar), R.drawable.default_user_avatar)
            itemView.findViewById<CircleImageView>(R.id.image_avatar).setOnClickListener {
                showOriginalImageActivity(itemView.context, personInfo.avatar)
            }
            itemView.findViewById<TextView>(R.id.text_name).text = personInfo.name
            isStealth = it.isStealth
            // Priority: online text first, then lastActivity if non-empty, otherwise null.
            val status = if (it.isOnline) {
                itemView.context.getString(R.string.online)
            } else if (!it.lastActivity.isNullOrEmpty()) {
                it.lastActivity
            } else null
            // When status is null this view is not touched, so its text and visibility stay as the
            // layout or an earlier bind left them.
            status?.let {
                itemView.findViewById<TextView>(R.id.text_status).text = status
                itemView.findViewById<TextView>(R.id.text_status).visibility = View.VISIBLE
            }
            // The listener is always attached, but showStatus decides whether the tap does
            // anything.
            itemView.findViewById<TextView>(R.id.text_status).setOnClickListener {
                if (showStatus(personInfo)) showChangeStatusDialog(personInfo, itemView.context)
            }
            SexHelper.bindTextViewSexAndAge(it.sex, it.age,
                    itemView.findViewById<TextView>(R.id.text_sex_age),
                    R.drawable.bg_rectangle_stroke_white, R.drawable.bg_rectangle_stroke_white)
            val locationData = it.locationData
            itemView.findViewById<TextView>(R.id.text_location).let {
                it.text = locationData.areaName
                // The area line is hidden when areaName is empty.
                it.visibility = if (StringUtils.isNotEmpty(locationData.areaName)) View.VISIBLE else View.GONE
            }
            itemView.findViewById<TextView>(R.id.text_constellation).text = it.constellation
        }

    }

    /**
     * Opens the preview with a one-item list starting at index 0.
     */
    fun showOriginalImageActivity(context: Context, url: String) {
        context.startActivity(MultiImagePreviewActivity.createPreviewIntent(context, arrayListOf(url), 0, false))
    }

    /** My own page shows my online/stealth status (tap to change it); another's shows the last activity. */
    fun showStatus(person: Person?): Boolean {
        // A null person or a logged-out user gives false even if the ids would match.
        return person != null && UserPreferences.isLogin() && person.id == UserPreferences.getCurrentPersonId()
    }

    fun showChangeStatusDialog(person: Person?, context: Context) {
        MaterialDialog.Builder(context)
                .items(context.getString(R.string.online), context.getString(R.string.stealth))
                .itemsCallbackSingleChoice(if (isStealth) 1 else 0) { _, _, which, _ ->
                    isStealth = which == 1
                    changeStatusCallback?.invoke(isStealth)
                    // Returning true accepts the selected item.
                    true
                }
                .show()
    }


    private fun initText(textView: TextView, text: String, context: Context) {
        if (StringUtils.isEmpty(text))
            return
        val spannableString = SpannableString(text)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_1)), 0, text.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannableString
    }

}
