/*
 * Renders one home-page grid card for a HomeItem and routes taps to the matching screen. onBind
 * sets the card's height-sized view styling, icon and caption from the item, then installs click
 * and long-click handlers. The click path goes through startImpressionList for impression tags or
 * startQuestionAnswerDetailActivity for answers, and the latter consults isLevelLocked. Every
 * navigation decision reads the shared homeData, whose stat and person fields may be null at any
 * level.
 */
package adapter.holder

import activity.AnswerDetailActivity
import activity.MultilAnswerDetailActivity

import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.util.PicResizeUtils
import com.renrilin.pyyx.R
import com.renrilin.pyyx.activities.ImpressionPageActivity
import com.renrilin.pyyx.activities.PrivateImpressionListActivity
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.user.api.model.ImpressionTag
import com.renrilin.pyyx.user.helper.StatisticsHelper
import com.renrilin.pyyx.user.statistics.StatisticsConstant
import com.renrilin.util.StringUtils
import com.renrilin.widget.IconFontTextView
import com.renrilin.widget.PageAlert
import com.renrilin.widget.RecyclerViewHolder

import model.HomeItem
import model.HomeItemType
import model.PersonHomePageDataNew

class HomeItemHolder(
        viewGroup: ViewGroup,
        layoutRes: Int,
        private val homeData: PersonHomePageDataNew?,
        private val answerLongClickFun: ((HomeItemHolder) -> Unit)? = null
) : RecyclerViewHolder<HomeItem>(viewGroup, layoutRes) {

    init {
        // Card height is half the screen width after removing 36dp, e.g. 1080px wide at density 3
        // gives (1080 - 108) / 2 = 486px.
        itemView.layoutParams.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(12 * 3)) / 2
    }

    /**
     * Every styling property is set in both branches because holders are reused, so values from a
     * previous item must be overwritten.
     */
    override fun onBind(data: HomeItem?) {
        if (data == null) {
            return
        }

        // With an image, a mask is shown and the text turns white so it stays readable over the
        // picture.
        if(StringUtils.isNotEmpty(data.image)){
            ImageLoadHelper.bindImageView(itemView.findViewById(R.id.image_content) as RoundedImageView,
                    PicResizeUtils.getP5Url(data.image))
            itemView.findViewById<View>(R.id.view_mask).visibility = View.VISIBLE
            (itemView.findViewById(R.id.text_home_desc) as TextView).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            (itemView.findViewById(R.id.icon_type) as IconFontTextView).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            (itemView.findViewById(R.id.text_impression_count) as TextView).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_80))
        }else{
            // Without an image the mask is hidden and the image view is filled with a plain color
            // instead of keeping a recycled picture.
            itemView.findViewById<View>(R.id.view_mask).visibility = View.GONE
            (itemView.findViewById(R.id.image_content) as RoundedImageView).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.color.white_1))
            (itemView.findViewById(R.id.text_home_desc) as TextView).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTitle))
            (itemView.findViewById(R.id.icon_type) as IconFontTextView).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorTitle))
            (itemView.findViewById(R.id.text_impression_count) as TextView).setTextColor(ContextCompat.getColor(itemView.context, R.color.text_impression_light_gray1))
        }

        (itemView.findViewById(R.id.text_home_desc) as TextView).text = data.title
        // Private wins over anonymous, and only when neither flag is 1 does the icon depend on the
        // item type.
        if(data.private == 1){
            (itemView.findViewById(R.id.icon_type) as IconFontTextView).setText(R.string.icon_private)
        }else if(data.anonymous == 1){
            (itemView.findViewById(R.id.icon_type) as IconFontTextView).setText(R.string.icon_ni)
        } else {
            if (data.getType() == HomeItemType.IMPRESSION_TAG) {
                (itemView.findViewById(R.id.icon_type) as IconFontTextView).setText(R.string.icon_tag_solid)
            } else if (data.getType() == HomeItemType.ANSWER) {
                (itemView.findViewById(R.id.icon_type) as IconFontTextView).setText(R.string.icon_make_friend_hl)
            }
        }

        // Impression tags show their count with a fixed suffix only when num is above zero, while
        // answers always show a fixed string resource.
        if (data.getType() == HomeItemType.IMPRESSION_TAG) {
            (itemView.findViewById(R.id.text_impression_count) as TextView).visibility = if (data.num > 0 && data.getType() != HomeItemType.ANSWER) View.VISIBLE else View.GONE
            (itemView.findViewById(R.id.text_impression_count) as TextView).text = data.num.toString() + "条印象"
        } else if (data.getType() == HomeItemType.ANSWER) {
            (itemView.findViewById(R.id.text_impression_count) as TextView).visibility = View.VISIBLE
            (itemView.findViewById(R.id.text_impression_count) as TextView).text = itemView.context.getString(R.string.my_already_answer)
        }

        // The listener is installed on each bind so it captures the item currently bound to this
        // holder.
        itemView.setOnClickListener {
            if (data.getType() == HomeItemType.IMPRESSION_TAG) {
                StatisticsHelper.umengTrack(StatisticsConstant.UmengEvent.NEW_HOME_TAG.id)
                startImpressionList(itemView.context, data)
            } else if (data.getType() == HomeItemType.ANSWER) {
                startQuestionAnswerDetailActivity(itemView.context, data)
            }
        }

        // Returning true consumes the long press even when no callback was supplied.
        itemView.setOnLongClickListener {
            answerLongClickFun?.invoke(this)
            true
        }
    }

    /**
     * The lock check runs first and shows homeData's lock message instead of navigating, which
     * requires the context to be an Activity.
     */
    private fun startQuestionAnswerDetailActivity(context: Context, data: HomeItem) {
        if (isLevelLocked(data.level)) {
            PageAlert.showMsg(context as Activity, homeData?.tips?.levelLockMsg)
            return
        }
        // When the viewed stats are anonymous, the multi-answer screen is opened with the person
        // key, which may be null.
        if (homeData?.stat?.anonymous == true) {
            context.startActivity(MultilAnswerDetailActivity.createIntent(context, data.id, homeData.person?.personKey))
        } else {
            context.startActivity(AnswerDetailActivity.createIntent(context, data.id))
        }
    }

    /**
     * Locked only when stats exist, are not anonymous, isMe is exactly false and the viewer's
     * level (null counts as 0) is below the required one, e.g. level 2 against 3 is locked, but
     * isMe null is never locked.
     */
    private fun isLevelLocked(requiredLevel : Int): Boolean {
        return if (homeData?.stat?.anonymous == true){
            false
        }else if(homeData?.stat != null && homeData.stat?.isMe == false && (homeData.stat?.level ?: 0) < requiredLevel){
            true
        }else{
            false
        }
    }

    /**
     * Private tags open the private list directly, while public tags need homeData.person and do
     * nothing when it is null.
     */
    private fun startImpressionList(context: Context, data : HomeItem){
        val impressionTag = ImpressionTag(data.id, data.title)
        if 	(data.private == 1){
            PrivateImpressionListActivity.start(context, impressionTag)
        }else{
            homeData?.person?.let{
                context.startActivity(ImpressionPageActivity.createPersonImpressionListIntent(context, impressionTag, it))
            }
        }
    }
}
