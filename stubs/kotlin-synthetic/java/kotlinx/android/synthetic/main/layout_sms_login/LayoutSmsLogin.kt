// Stand-in for the synthetic view properties that the Kotlin Android Extensions plugin made for layout layout_sms_login.

package kotlinx.android.synthetic.main.layout_sms_login

import android.app.Activity
import android.support.v4.app.Fragment
import com.renrilin.pyyx.R

/**
 * These throw when the view is not found, while the plugin's property gives null.
 */
inline val Activity.textViewAreaCode: android.widget.TextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.TextView>(window.decorView, R.id.textViewAreaCode)!!

/**
 * With no fragment view, view!! throws here; the plugin's property gives null in that case.
 */
inline val Fragment.textViewAreaCode: android.widget.TextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.TextView>(view!!, R.id.textViewAreaCode)!!

inline val Activity.editPhoneNumber: android.widget.EditText
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.EditText>(window.decorView, R.id.editPhoneNumber)!!

inline val Fragment.editPhoneNumber: android.widget.EditText
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.EditText>(view!!, R.id.editPhoneNumber)!!

inline val Activity.editPassword: android.widget.EditText
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.EditText>(window.decorView, R.id.editPassword)!!

inline val Fragment.editPassword: android.widget.EditText
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.EditText>(view!!, R.id.editPassword)!!

inline val Activity.textViewValidCode: com.renrilin.pyyx.user.widget.CountDownButton
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.pyyx.user.widget.CountDownButton>(window.decorView, R.id.textViewValidCode)!!

inline val Fragment.textViewValidCode: com.renrilin.pyyx.user.widget.CountDownButton
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.pyyx.user.widget.CountDownButton>(view!!, R.id.textViewValidCode)!!

inline val Activity.buttonLogin: android.widget.Button
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.Button>(window.decorView, R.id.buttonLogin)!!

inline val Fragment.buttonLogin: android.widget.Button
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.Button>(view!!, R.id.buttonLogin)!!

inline val Activity.textViewPasswordLogin: android.widget.TextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.TextView>(window.decorView, R.id.textViewPasswordLogin)!!

inline val Fragment.textViewPasswordLogin: android.widget.TextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.TextView>(view!!, R.id.textViewPasswordLogin)!!
