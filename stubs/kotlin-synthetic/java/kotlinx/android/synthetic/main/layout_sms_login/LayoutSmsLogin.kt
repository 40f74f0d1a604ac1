// Stand-in for the synthetic view properties that the Kotlin Android Extensions plugin made for layout layout_sms_login.

package kotlinx.android.synthetic.main.layout_sms_login

import android.app.Activity
import android.support.v4.app.Fragment
import com.renrilin.pyyx.R

inline val Activity.textViewAreaCode: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.textViewAreaCode)!!

inline val Fragment.textViewAreaCode: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.textViewAreaCode)!!

inline val Activity.editPhoneNumber: android.widget.EditText
    get() = findViewById<android.widget.EditText>(R.id.editPhoneNumber)!!

inline val Fragment.editPhoneNumber: android.widget.EditText
    get() = view!!.findViewById<android.widget.EditText>(R.id.editPhoneNumber)!!

inline val Activity.editPassword: android.widget.EditText
    get() = findViewById<android.widget.EditText>(R.id.editPassword)!!

inline val Fragment.editPassword: android.widget.EditText
    get() = view!!.findViewById<android.widget.EditText>(R.id.editPassword)!!

inline val Activity.textViewValidCode: com.renrilin.pyyx.user.widget.CountDownButton
    get() = findViewById<com.renrilin.pyyx.user.widget.CountDownButton>(R.id.textViewValidCode)!!

inline val Fragment.textViewValidCode: com.renrilin.pyyx.user.widget.CountDownButton
    get() = view!!.findViewById<com.renrilin.pyyx.user.widget.CountDownButton>(R.id.textViewValidCode)!!

inline val Activity.buttonLogin: android.widget.Button
    get() = findViewById<android.widget.Button>(R.id.buttonLogin)!!

inline val Fragment.buttonLogin: android.widget.Button
    get() = view!!.findViewById<android.widget.Button>(R.id.buttonLogin)!!

inline val Activity.textViewPasswordLogin: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.textViewPasswordLogin)!!

inline val Fragment.textViewPasswordLogin: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.textViewPasswordLogin)!!
