/*
 * Last guide page. Its single button ends the guide through the listener.
 */
package dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.renrilin.pyyx.R

class SoulChatGuideDialogFragment4 : MultiGuideDialogFragment() {

    override val layoutResId: Int
        get() = R.layout.fragment_soulchat_guide_4

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Although this button's id matches the next-page buttons on earlier pages, here it calls
        // stopGuide, because there is no further page.
        view!!.findViewById<TextView>(R.id.btnGotoKnow).setOnClickListener {
            if (nextOrStopListener != null) {
                nextOrStopListener!!.stopGuide()
            }
        }
    }
}
