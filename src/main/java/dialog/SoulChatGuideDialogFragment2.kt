/*
 * Guide page that shows a sample question. It reads the question from its arguments, binds it into
 * a question item in guide mode, and wires the buttons to stop the guide or go to the next page.
 */
package dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.renrilin.pyyx.R
import com.renrilin.pyyx.user.api.model.SoulQuestion

import fragment.QuestionHolder

class SoulChatGuideDialogFragment2 : MultiGuideDialogFragment() {
    private var firstSoulQuestion: SoulQuestion? = null

    override val layoutResId: Int
        get() = R.layout.fragment_soulchat_guide_2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run before initView, because initView renders firstSoulQuestion.
        initData()
        initView()
    }

    private fun initData() {
        val args = arguments
        // Reads back the value that create stored under KEY_SOULQUESTION.
        firstSoulQuestion = args?.getSerializable(KEY_SOULQUESTION) as SoulQuestion
    }

    private fun initView() {
        // The question item is only bound when a question is present. The buttons are wired either
        // way.
        if (firstSoulQuestion != null) {
            val itemQuestion = view!!.findViewById<View>(R.id.itemQuestion)
            val questionHolder = QuestionHolder(itemQuestion)
            // Guide mode is switched on before onBind so the binding uses the guide presentation.
            questionHolder.setGuideMode()
            questionHolder.onBind(firstSoulQuestion!!)
        }
        view!!.findViewById<TextView>(R.id.btnForgetIt).setOnClickListener {
            if (nextOrStopListener != null) {
                nextOrStopListener!!.stopGuide()
            }
        }
        view!!.findViewById<TextView>(R.id.btnGotoKnow).setOnClickListener {
            if (nextOrStopListener != null) {
                nextOrStopListener!!.goNextPage()
            }
        }
    }

    companion object {
        private const val KEY_SOULQUESTION = "KEY_SOULQUESTION"

        /**
         * Wraps the question as a Serializable argument for initData to read back later.
         */
        fun create(soulQuestion: SoulQuestion): SoulChatGuideDialogFragment2 {
            val fragment = SoulChatGuideDialogFragment2()

            val bundle = Bundle()
            bundle.putSerializable(KEY_SOULQUESTION, soulQuestion)
            fragment.setArguments(bundle)

            return fragment
        }
    }
}
