/*
 * Opening guide page. It has one button that stops the guide and one that moves on to the next
 * page.
 */
package dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.renrilin.pyyx.R

class SoulChatGuideDialogFragment1 : MultiGuideDialogFragment() {

    override val layoutResId: Int
        get() = R.layout.fragment_soulchat_guide_1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Each button checks the listener only when tapped, so the listener may be set after the
        // view is created.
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
}
