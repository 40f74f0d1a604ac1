/*
 * Shows one guide page about answering a question. The page reads an answered flag and a question
 * title from its arguments and fills in the title. It then switches the answer button's glyph,
 * size and boldness, and the guide image, between an edit look and a go-answer look. Any tap on
 * the content area is passed to the inherited listener as a next-page request. The arguments must
 * be set through show or create before the view is built.
 */
package dialog

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.renrilin.common.helper.DisplayHelper
import com.renrilin.pyyx.R
import com.renrilin.widget.IconFontTextView

class AnswerSlideGuideDialogFragment : MultiGuideDialogFragment() {

    override val layoutResId: Int
        get() = R.layout.layout_answer_slide_guide

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With back and outside taps blocked, the page can only be left through the listener.
        isCancelable = false

        super.onViewCreated(view, savedInstanceState)

        // If the arguments are missing, the page is treated as unanswered. The title may then be
        // null, which leaves the title text empty.
        val hasAnswered = arguments?.getBoolean(KEY_HAS_ASWERED) ?: false
        val questionTitle = arguments?.getString(KEY_QUESTION_NAME)

        val textTitle = this.view!!.findViewById(R.id.text_question_title) as TextView
        textTitle.text = questionTitle

        // An answered question gets the edit icon at 32 sp without fake bold and the my-answer
        // image. Otherwise the button shows a literal character at 26 sp in fake bold, with the
        // go-answer image.
        if (hasAnswered) {
            val buttonAnswer = this.view!!.findViewById(R.id.button_answer) as IconFontTextView
            buttonAnswer.paint.isFakeBoldText = false

            this.view!!.findViewById<IconFontTextView>(R.id.button_answer).setText(R.string.icon_edit)

            this.view!!.findViewById<ImageView>(R.id.guide_go_answer).setImageResource(R.drawable.guide_my_answer)
            this.view!!.findViewById<IconFontTextView>(R.id.button_answer).textSize = 32f
        } else {
            val buttonAnswer = this.view!!.findViewById(R.id.button_answer) as IconFontTextView
            buttonAnswer.paint.isFakeBoldText = true
            this.view!!.findViewById<IconFontTextView>(R.id.button_answer).text = "答"
            this.view!!.findViewById<IconFontTextView>(R.id.button_answer).textSize = 26f

            this.view!!.findViewById<ImageView>(R.id.guide_go_answer).setImageResource(R.drawable.guide_go_answer)
        }

        // The whole content layout advances the guide. Nothing happens if no listener has been
        // set.
        this.view!!.findViewById<RelativeLayout>(R.id.layout_content_guide).setOnClickListener {
            if (nextOrStopListener != null) {
                nextOrStopListener!!.goNextPage()
            }
        }


        val layoutTitle = this.view!!.findViewById(R.id.layout_title) as FrameLayout
        // The cast assumes the title's parent in the layout is a RelativeLayout. The margin is
        // then forced to 40 dp, converted to pixels.
        val layoutParams = layoutTitle.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = DisplayHelper.dp2px(40)
    }

    companion object {
        /**
         * These keys are private, so show and create are the only ways to fill the arguments.
         */
        private const val KEY_HAS_ASWERED = "KEY_HAS_ASWERED"
        private const val KEY_QUESTION_NAME = "KEY_QUESTION_NAME"

        /**
         * Adds the dialog at once with a null tag. It returns the fragment so the caller can
         * attach a nextOrStopListener.
         */
        fun show(fragmentManager: FragmentManager, questionName: String, hasAnswered: Boolean): AnswerSlideGuideDialogFragment {
            val fragment = AnswerSlideGuideDialogFragment()

            val bundle = Bundle()
            bundle.putBoolean(KEY_HAS_ASWERED, hasAnswered)
            bundle.putString(KEY_QUESTION_NAME, questionName)
            fragment.arguments = bundle
            fragment.show(fragmentManager, null)
            return fragment
        }

        /**
         * Builds the same arguments as show but leaves showing the dialog to the caller.
         */
        fun create(questionName: String, hasAnswered: Boolean): AnswerSlideGuideDialogFragment {
            val fragment = AnswerSlideGuideDialogFragment()

            val bundle = Bundle()
            bundle.putBoolean(KEY_HAS_ASWERED, hasAnswered)
            bundle.putString(KEY_QUESTION_NAME, questionName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
