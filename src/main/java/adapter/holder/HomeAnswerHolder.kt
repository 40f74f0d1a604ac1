/*
 * Binds one SoulAnswer into a row of a person's home list, showing or hiding the question,
 * content, tags, image, anonymous icons and a locked overlay from the answer's flags and the
 * shared PersonHomePageData. Taps on the question and on the answer content pass through level
 * checks against homeData.stat before starting an activity; a failed check shows
 * homeData.tips.levelLockMsg instead. A long press on the question hands this holder to the
 * optional callback. The show* helpers hold the visibility rules, and showTextOrTags also decides
 * whether the anonymous icon moves to the right.
 */
package adapter.holder

import activity.AnswerDetailActivity
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.renrilin.pyyx.R
import com.renrilin.pyyx.activities.answer.CardSlideActivity
import com.renrilin.pyyx.user.api.model.SoulAnswer
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.utils.PicResizeUtils
import com.renrilin.common.widgets.AnswerTagLayout
import com.renrilin.util.CollectionUtils
import com.renrilin.util.StringUtils
import com.renrilin.widget.PageAlert
import com.renrilin.widget.RecyclerViewHolder
import model.PersonHomePageData

/**
 * homeData is page-wide state read on every bind and click; when answerLongClickFun is null a long
 * press is still consumed.
 */
class HomeAnswerHolder(viewGroup: ViewGroup, layoutRes: Int, private val homeData: PersonHomePageData,
                       private val answerLongClickFun: ((HomeAnswerHolder) -> Unit)? = null) :
    RecyclerViewHolder<SoulAnswer>(viewGroup, layoutRes) {
    override fun onBind(data: SoulAnswer?) {
        // A null answer changes nothing, so the row keeps whatever the previous bind set.
        data?.apply {
            itemView?.apply {
                findViewById<TextView>(R.id.text_question).text = data.getQuestion().name
                findViewById<TextView>(R.id.text_question).setOnClickListener {
                    startQuestionActivity(context, data)
                }

                findViewById<TextView>(R.id.text_question).setOnLongClickListener {
                    onLongClick(this@HomeAnswerHolder)
                }
                findViewById<LinearLayout>(R.id.text_answer_content).visibility = if (data.isLocked) View.GONE else View.VISIBLE
                findViewById<LinearLayout>(R.id.text_answer_content).setOnClickListener {
                    startQuestionAnswerDetailActivity(context, data)
                }
                // The content block hides only when there are neither tags nor text.
                findViewById<RelativeLayout>(R.id.layout_content).visibility = if (showTextOrTags(data)) View.VISIBLE else View.GONE
                // Tags take space below the text, so the text gets 3 lines with tags and 5
                // without.
                findViewById<TextView>(R.id.text_content).maxLines = if (CollectionUtils.isNotEmpty(data.answerTags)) 3 else 5
                findViewById<TextView>(R.id.text_content).text = data.getContent()
                findViewById<TextView>(R.id.text_content).visibility = if (StringUtils.isEmpty(data.getContent())) View.GONE else View.VISIBLE
                findViewById<AnswerTagLayout>(R.id.layout_answer_tag).bindTagWithCustomLayout(data.answerTags, R.layout.item_answer_person_home)
                findViewById<ImageView>(R.id.icon_anonymous).visibility = when {
                    showAnonymousIcon(data) -> View.VISIBLE
                    else -> View.GONE
                }
                findViewById<FrameLayout>(R.id.layout_image).visibility = if (showImage(data)) View.VISIBLE else View.GONE
                // The image always loads from the resized URL; only layout_image's visibility
                // above decides whether it is seen.
                ImageLoadHelper.bindImageView(findViewById<RoundedImageView>(R.id.image_answer), PicResizeUtils.getP3Url(data.image));
                // The right icon replaces the left one only when the content block is hidden, e.g.
                // the viewer's own anonymous answer with no tags and no text.
                findViewById<ImageView>(R.id.icon_anonymous_right).visibility = if (showAnonymousIcon(data) && !showTextOrTags(data)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // A locked answer hides text_answer_content and shows this overlay, which still
                // receives the same content text below.
                findViewById<FrameLayout>(R.id.layout_locked).visibility = if (data.isLocked) View.VISIBLE else View.GONE
                findViewById<FrameLayout>(R.id.layout_locked).setOnClickListener {
                    showLockedAlert();
                }
                findViewById<TextView>(R.id.text_lock_content).text = data.getContent()
            }
        }
    }

    fun startQuestionAnswerDetailActivity(context: Context, answer: SoulAnswer) {
        // Content taps are blocked only when the page is neither anonymous nor the viewer's own:
        // viewer level 2 against question level 3 is blocked, while the same levels on the
        // viewer's own page open the detail.
        val levelLocked = isLevelLocked(answer)
        if (levelLocked) {
            PageAlert.showMsg(context as Activity, homeData.tips?.levelLockMsg)
            return
        }
        context.startActivity(AnswerDetailActivity.createIntent(context, answer))
    }

    fun startQuestionActivity(context: Context, answer: SoulAnswer) {
        // Question taps ignore isMe and anonymous, and a missing stat counts as level 0, so any
        // question with a positive level is blocked.
        if ((homeData.stat?.level ?: 0) < answer.getQuestion().level) {
            PageAlert.showMsg(context as Activity, homeData.tips?.levelLockMsg)
            return
        }
        context.startActivity(CardSlideActivity.createIntent(context, answer.getQuestion()))
    }

    private fun isLevelLocked(answer: SoulAnswer): Boolean {
        // With a null stat, both `== false` comparisons are false, so the answer is never
        // level-locked.
        if (homeData.stat?.anonymous == false && homeData.stat?.isMe == false && (homeData.stat?.level
                ?: 0) < answer.getQuestion().level) {
            return true
        }
        return false
    }

    fun showLockedAlert() {
        PageAlert.showMsg(itemView.context as Activity, homeData.tips?.anonymousLockMsg);
    }


    fun showImage(data: SoulAnswer): Boolean {
        return CollectionUtils.isNotEmpty(data.imageAttachments) && !data.isLocked
    }

    fun showTextOrTags(data: SoulAnswer): Boolean {
        return CollectionUtils.isNotEmpty(data.answerTags) || StringUtils.isNotEmpty(data.getContent())
    }

    fun showAnonymousIcon(data: SoulAnswer): Boolean {
        // This needs isMe to be exactly true, so a null stat hides both anonymous icons.
        return data.isAnonymous && homeData.stat?.isMe == true
    }

    fun onLongClick(holder: HomeAnswerHolder): Boolean {
        answerLongClickFun?.invoke(holder)
        // The handler always returns true, so the long press never falls through to a click.
        return true
    }

}
