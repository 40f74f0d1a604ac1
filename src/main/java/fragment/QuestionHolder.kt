/*
 * Binds one SoulQuestion into a list row. It sets the name, an optional summary line built from
 * the answered state, the resonance count and the latest answer, a frozen grid of preview images,
 * and a click that opens the answer chat. onBind does all of this on every bind and calls
 * bindAvatarGridView last. The only state kept between binds is isGuideMode, which setGuideMode
 * turns on and nothing turns off.
 */
package fragment

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.renrilin.common.router.AnswerRouter
import com.renrilin.pyyx.R
import com.renrilin.pyyx.user.api.model.SoulQuestion
import com.renrilin.pyyx.user.helper.StatisticsHelper
import com.renrilin.pyyx.user.statistics.StatisticsConstant
import com.renrilin.widget.RecyclerViewHolder

import viewmodel.image.AvatarGridPreviewAdapter

class QuestionHolder : RecyclerViewHolder<SoulQuestion> {
    /**
     * When true, taps on the row do nothing. The listener reads this when tapped, so calling
     * setGuideMode after binding still takes effect.
     */
    private var isGuideMode = false

    constructor(itemView: View) : super(itemView) {}

    constructor(viewGroup: ViewGroup, layoutRes: Int) : super(viewGroup, layoutRes) {}

    override fun onBind(data: SoulQuestion?) {
        if (data != null) {
            itemView.findViewById<TextView>(R.id.text_name).text = data.name
            // The description is hidden only when there is no latest answer, the question is
            // unanswered and the resonance count is zero or less. Any one of these makes it
            // visible.
            if (data.getLastAnswer() == null && !data.isAnswered && data.getResonanceMeNum() <= 0) {
                itemView.findViewById<TextView>(R.id.text_desc).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.text_desc).visibility = View.VISIBLE
                val sb = SpannableStringBuilder()
                // Builds a bracketed prefix such as "[已回答 · <count text>] ". When only one
                // condition holds, only that part appears, and the " · " separator is added only
                // when both hold.
                if (data.isAnswered || data.getResonanceMeNum() > 0) {
                    sb.append("[")
                }
                if (data.isAnswered) {
                    sb.append("已回答")
                }
                if (data.getResonanceMeNum() > 0) {
                    if (data.isAnswered) {
                        sb.append(" · ")
                    }
                    sb.append(itemView.context.getString(R.string.text_like_me_num, data.getResonanceMeNum()))
                }
                if (data.isAnswered || data.getResonanceMeNum() > 0) {
                    sb.append("] ")
                }
                // The span is set before the answer text is appended and is exclusive at both
                // ends. So only the bracketed prefix takes the primary colour, and the name,
                // markers, tags and content appended later keep the default colour.
                val span = ForegroundColorSpan(
                        ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                sb.setSpan(span, 0, sb.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val answer = data.getLastAnswer()
                if (answer != null) {
                    if (answer!!.getOwner().getName().length > 0) {
                        sb.append(answer!!.getOwner().getName() + ":")
                    }
                    if (answer!!.getAudioAttachment() != null) {
                        sb.append("[语音]")
                    }
                    if (!answer!!.getImageAttachments().isEmpty()) {
                        sb.append("[图片]")
                    }
                    // Shows only leaf tags, meaning tags whose id is no other tag's pid, grouped
                    // by pid in first-seen order. For example, A(id 1, pid 0), B(id 2, pid 1) and
                    // C(id 3, pid 1) give "[B,C]", because A has children and is skipped. Each tag
                    // scans the whole list, so the cost grows with the square of the tag count.
                    if (!answer!!.getAnswerTags().isEmpty()) {
                        val tagMap = LinkedHashMap<Long, ArrayList<String>>()
                        for (answerTag in answer!!.getAnswerTags()) {
                            val lists = answer!!.getAnswerTags().filter { it.getPid() == answerTag.getId() }
                            // 只添加没有子标签的标签，按父标签分组
                            if (lists.isEmpty()) {
                                val tagName = tagMap[(answerTag.getPid())]
                                if (tagName == null) {
                                    val name = ArrayList<String>()
                                    name.add(answerTag.getName())
                                    tagMap[(answerTag.getPid())] = name
                                } else {
                                    tagName.add(answerTag.getName())
                                }
                            }
                        }
                        for (strings in tagMap.values) {
                            sb.append("[").append(strings.joinToString(",")).append("]")
                        }

                    }
                    sb.append(answer!!.getContent())
                }
                itemView.findViewById<TextView>(R.id.text_desc).text = sb
            }
            itemView.setOnClickListener {
                if (!isGuideMode) {
                    AnswerRouter.goAnswerDetailChat(data.getId(), data.getName())
                    StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.MATCHCHAT_QUESTION)
                }
            }
            bindAvatarGridView(data)
        }
    }

    private fun bindAvatarGridView(question: SoulQuestion) {
        // A fresh layout manager and adapter are attached on every bind, so no grid state carries
        // over from the question this recycled row showed before.
        itemView.findViewById<RecyclerView>(R.id.recyclerGridAvatar).setLayoutManager(BaseQuestionListFragment.GridLayoutManager())
        val adapter = AvatarGridPreviewAdapter()
        adapter.imageClickEnable = false//设置不可点击
        val imageSet = question.getImageList()
        // Copied so the swap below reorders only the preview, not the question's own list.
        val previewImageList = ArrayList(imageSet)
        // With four or more images, positions 2 and 3 trade places, so [a, b, c, d, e] becomes [a,
        // b, d, c, e]. Shorter lists keep their order.
        if (previewImageList.size >= 4) {
            val temp = previewImageList.get(3)
            previewImageList.set(3, previewImageList.get(2))
            previewImageList.set(2, temp)
        }
        adapter.setImageList(previewImageList)
        itemView.findViewById<RecyclerView>(R.id.recyclerGridAvatar).setAdapter(adapter)
        // Freezing stops layout and scroll updates, so the grid stays a static preview inside the
        // row.
        itemView.findViewById<RecyclerView>(R.id.recyclerGridAvatar).setLayoutFrozen(true)
    }

    fun setGuideMode() {
        this.isGuideMode = true
    }
}
