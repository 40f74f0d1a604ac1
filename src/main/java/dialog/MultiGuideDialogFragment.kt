/*
 * Base for the pages of a multi-page guide. Each subclass names its layout and wires its buttons
 * to the shared listener, which decides whether to move to the next page or stop.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renrilin.pyyx.R
import com.renrilin.pyyx.helper.ActionBarHelper

/**
 * 支持多页面帮助的dialog
 */
abstract class MultiGuideDialogFragment : TransparentDialogFragment() {
    /**
     * Set by whoever runs the guide. While it is null, every page button does nothing.
     */
    var nextOrStopListener: NextOrStopListener? = null

    abstract val layoutResId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutResId, container)
        // Pads the inflated root so the content clears the translucent status bar set up by the
        // parent class.
        ActionBarHelper.setStatusBarPadding(view)
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window may be null, in which case the animation is skipped.
        dialog.window?.setWindowAnimations(R.style.soulChatGuideStyle)
        return dialog
    }

    /**
     * 下一页或结束引导的回调
     */
    interface NextOrStopListener {
        /**
         * 下一页
         */
        fun goNextPage()

        /**
         * 停止本引导
         */
        fun stopGuide()
    }
}
