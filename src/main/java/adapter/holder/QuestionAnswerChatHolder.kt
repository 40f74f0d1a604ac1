/*
 * Binds one SoulAnswer into a chat-style list row: its tags, text, image previews, an audio
 * player, the owner's avatar and details, a time stamp, an optional question line and a like
 * button whose icon and enabled state follow the answer's like flags. Every view is looked up
 * again through itemView.findViewById on each bind, and each optional section sets its visibility
 * in both branches, so a recycled row does not keep showing parts of an earlier item. All holders
 * share one playPosition in the companion object, which lets a rebound row restore its playing
 * state. Taps on the like button go to clickLikeMeListener, while avatar taps open the profile
 * page and post a sticky event.
 */
package adapter.holder

import activity.PersonHomePageActivity
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.util.PicResizeUtils
import com.renrilin.common.widgets.AnswerTagLayout
import com.renrilin.common.widgets.picture.PicturePreviewer
import com.renrilin.pyyx.R
import com.renrilin.pyyx.event.ToPersonHomePageEvent
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.user.api.model.SoulAnswer
import com.renrilin.pyyx.user.helper.SexHelper
import com.renrilin.pyyx.widgets.AnswerCardAudioPlayer
import com.renrilin.util.CollectionUtils
import com.renrilin.util.DateTimeUtils
import com.renrilin.widget.IconFontTextView
import com.renrilin.widget.RecyclerViewHolder
import de.greenrobot.event.EventBus
import de.hdodenhof.circleimageview.CircleImageView

class QuestionAnswerChatHolder(viewGroup: ViewGroup?) : RecyclerViewHolder<SoulAnswer>(viewGroup, R.layout.item_question_answer_chat) {

    /**
     * Called with the bound answer when the right-hand button is tapped. Leaving it null makes
     * taps do nothing. Because the button is disabled in the bingo and already-liked states, taps
     * in those states do not reach this callback.
     */
    var clickLikeMeListener: ((SoulAnswer) -> Unit)? = null
    /**
     * Selects the drawable set: true gives the gray content background and gray or red button
     * icons, false gives the default background and white icons. It is read during onBind, so it
     * must be set before binding.
     */
    var isBackgroundWhite: Boolean = false


    /**
     * A null answer returns at once and leaves the row showing whatever was bound before.
     */
    override fun onBind(data: SoulAnswer?) {
        data?.let {
            // The tag layout is hidden when there are no tags, but it is still bound with the
            // empty list on the next line.
            itemView.findViewById<AnswerTagLayout>(R.id.answerTagLayout).visibility = if (data.answerTags.isEmpty()) View.GONE else View.VISIBLE
            itemView.findViewById<AnswerTagLayout>(R.id.answerTagLayout).bindTagWithCustomLayout(data.answerTags, R.layout.item_answer_tag_detail)
            itemView.findViewById<TextView>(R.id.textContext).visibility = if (data.content.isEmpty()) View.GONE else View.VISIBLE
            itemView.findViewById<TextView>(R.id.textContext).text = data.content
            //图片
            val imageAttachments = data.imageAttachments
            if (CollectionUtils.isNotEmpty(imageAttachments)) {
                itemView.findViewById<PicturePreviewer>(R.id.picturePreviewer).visibility = View.VISIBLE
                itemView.findViewById<PicturePreviewer>(R.id.picturePreviewer).previewImageAttachment(imageAttachments, true, DisplayHelper.dp2px(400))
            } else {
                itemView.findViewById<PicturePreviewer>(R.id.picturePreviewer).visibility = View.GONE
            }

            //语音
            if (data.audioAttachment != null) {
                itemView.findViewById<AnswerCardAudioPlayer>(R.id.audioPlayer).visibility = View.VISIBLE
                // The last argument says whether the player should appear as playing. It is true
                // only when this row's adapterPosition equals the shared playPosition and the
                // player view's own state is PLAYING. For example, a row rebound at position 3
                // while playPosition is 5 always gets false.
                itemView.findViewById<AnswerCardAudioPlayer>(R.id.audioPlayer).setUp(data.audioAttachment.url, data.audioAttachment.duration,
                        if (playPosition == adapterPosition) itemView.findViewById<com.renrilin.pyyx.widgets.AnswerCardAudioPlayer>(R.id.audioPlayer).currentState == com.renrilin.pyyx.widgets.AnswerCardAudioPlayer.State.PLAYING else false)
                itemView.findViewById<com.renrilin.pyyx.widgets.AnswerCardAudioPlayer>(R.id.audioPlayer).bindPlayButtonTextSize(R.dimen.textsize_22)
                // Tapping toggles playback. A playing player is stopped; otherwise this row's
                // adapterPosition is stored in the shared playPosition before playback starts, so
                // a later rebind of the same position can match it.
                itemView.findViewById<com.renrilin.pyyx.widgets.AnswerCardAudioPlayer>(R.id.audioPlayer).setOnClickListener {
                    if (itemView.findViewById<com.renrilin.pyyx.widgets.AnswerCardAudioPlayer>(R.id.audioPlayer).currentState == com.renrilin.pyyx.widgets.AnswerCardAudioPlayer.State.PLAYING) {
                        itemView.findViewById<com.renrilin.pyyx.widgets.AnswerCardAudioPlayer>(R.id.audioPlayer).stopPlay()
                    } else {
                        playPosition = adapterPosition
                        itemView.findViewById<com.renrilin.pyyx.widgets.AnswerCardAudioPlayer>(R.id.audioPlayer).startPlay()
                    }

                }
            } else {
                // The click listener is cleared so that a recycled row without audio keeps no
                // handler from the answer it showed before.
                itemView.findViewById<com.renrilin.pyyx.widgets.AnswerCardAudioPlayer>(R.id.audioPlayer).setOnClickListener(null)
                itemView.findViewById<com.renrilin.pyyx.widgets.AnswerCardAudioPlayer>(R.id.audioPlayer).visibility = View.GONE
            }

            val owner = data.owner
            // An empty avatar URL sets the default drawable directly. Otherwise the resized avatar
            // URL is loaded, with the default drawable also passed to the loader.
            if (owner.avatar.isNotEmpty()) {
                ImageLoadHelper.bindImageView(itemView.findViewById<CircleImageView>(R.id.imageAvatar),
                        PicResizeUtils.getAvatar(owner.avatar), R.drawable.default_user_avatar)
            } else {
                itemView.findViewById<CircleImageView>(R.id.imageAvatar).setImageResource(R.drawable.default_user_avatar)
            }
            SexHelper.bindTextViewSexAndAge(owner.sex, owner.age, itemView.findViewById<IconFontTextView>(R.id.iconSexAge))
            itemView.findViewById<TextView>(R.id.textName).text = owner.name
            itemView.findViewById<TextView>(R.id.textDistance).text = owner.distance
            // The listener is set again on each bind and captures the current answer, so a tap
            // reports the item this row shows now.
            itemView.findViewById<ImageView>(R.id.imageRightButton).setOnClickListener {
                clickLikeMeListener?.invoke(data)
            }

            itemView.findViewById<CircleImageView>(R.id.imageAvatar).setOnClickListener {
                // The sticky post keeps the event available to subscribers that register after it
                // is sent, such as the page being opened.
                PersonHomePageActivity.open(it.context, owner)
                EventBus.getDefault().postSticky(ToPersonHomePageEvent("matchchat"))
            }

            // The time line is shown only when updatedAt is present.
            if (data.updatedAt != null) {
                itemView.findViewById<TextView>(R.id.textTime).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.textTime).text = DateTimeUtils.formatTime(data.updatedAt)
            } else {
                itemView.findViewById<TextView>(R.id.textTime).visibility = View.GONE
            }
            // A question counts only when it is non-null and its id is above 0. In that case its
            // name is shown and the answer text uses title_2; otherwise the question line is
            // hidden and the text uses title_1.
            if (data.question != null && data.question.id > 0) {
                itemView.findViewById<TextView>(R.id.textQuestion).text = data.question.name
                itemView.findViewById<TextView>(R.id.textQuestion).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.textContext).setTextColor(ContextCompat.getColor(itemView.context, R.color.title_2))
            } else {
                itemView.findViewById<TextView>(R.id.textQuestion).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.textContext).setTextColor(ContextCompat.getColor(itemView.context, R.color.title_1))
            }
            // The button is made visible first because the isSlide branch hides it. Without this
            // reset, a recycled row that was hidden once would stay hidden.
            itemView.findViewById<ImageView>(R.id.imageRightButton).visibility = View.VISIBLE
            if (this.isBackgroundWhite) {
                itemView.findViewById<LinearLayout>(R.id.layoutContent).setBackgroundResource(R.drawable.shape_new_question_answer_item_gray_bg)
            } else {
                itemView.findViewById<LinearLayout>(R.id.layoutContent).setBackgroundResource(R.drawable.shape_new_question_answer_item_bg)
            }
            // The order of checks sets precedence: isBingo, then isMeLike, then isLikeMe, then
            // isSlide. An answer with isMeLike and isLikeMe both true but isBingo false shows the
            // disabled single-like icon.
            if (data.isBingo) {//互相喜欢
                if (this.isBackgroundWhite) {
                    itemView.findViewById<ImageView>(R.id.imageRightButton).setImageResource(R.drawable.icon_likes_circle_gray_disable)
                } else {
                    itemView.findViewById<ImageView>(R.id.imageRightButton).setImageResource(R.drawable.icon_likes_circle_white_disable)
                }
                itemView.findViewById<ImageView>(R.id.imageRightButton).isEnabled = false
            } else if (data.isMeLike) //我喜欢他
            {
                if (this.isBackgroundWhite) {
                    itemView.findViewById<ImageView>(R.id.imageRightButton).setImageResource(R.drawable.icon_like_circle_gray_disable)
                } else {
                    itemView.findViewById<ImageView>(R.id.imageRightButton).setImageResource(R.drawable.icon_like_circle_white_disable)
                }
                itemView.findViewById<ImageView>(R.id.imageRightButton).isEnabled = false
            } else if (data.isLikeMe)// 他喜欢我
            {
                if (this.isBackgroundWhite) {
                    itemView.findViewById<ImageView>(R.id.imageRightButton).setImageResource(R.drawable.icon_likes_circle_red_enable)
                } else {
                    itemView.findViewById<ImageView>(R.id.imageRightButton).setImageResource(R.drawable.icon_likes_circle_white_enable)
                }
                itemView.findViewById<ImageView>(R.id.imageRightButton).isEnabled = true
            } else if (data.isSlide) {//我已经看过他了
                itemView.findViewById<ImageView>(R.id.imageRightButton).visibility = View.GONE
            } else {// 未看过对方
                if (this.isBackgroundWhite) {
                    itemView.findViewById<ImageView>(R.id.imageRightButton).setImageResource(R.drawable.icon_like_circle_red_enable)
                } else {
                    itemView.findViewById<ImageView>(R.id.imageRightButton).setImageResource(R.drawable.icon_like_circle_white_enable)
                }
                itemView.findViewById<ImageView>(R.id.imageRightButton).isEnabled = true
            }
        }
    }

    /**
     * Because playPosition lives in the companion object, one value is shared by every holder
     * rather than kept per row. Its starting value of 0 means position 0 can match before any
     * audio has been started.
     */
    companion object {
        // Adapter position of the item whose audio was last started
        private var playPosition: Int = 0
    }


}
