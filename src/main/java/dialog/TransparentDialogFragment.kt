/*
 * Dialog base that applies a custom dialog style and gives the dialog window a translucent status
 * bar in light mode.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment

import com.renrilin.common.activitys.StatusBarManager
import com.renrilin.pyyx.R

open class TransparentDialogFragment : DialogFragment() {
    /**
     * Created in onCreate and used in onCreateDialog. Reading it before onCreate runs would throw.
     */
    private lateinit var statusBarManager: StatusBarManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies R.style.DialogStyle with STYLE_NORMAL. This has to happen in onCreate, before
        // the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)

        statusBarManager = StatusBarManager(activity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Both status bar calls are skipped when the dialog has no window.
        if (dialog.window != null) {
            statusBarManager.statusBarTranslucent(dialog.window!!)
            statusBarManager.statusBarLightMode(dialog.window!!, true)
        }

        return dialog
    }
}
