// Stand-in for the synthetic view properties that the Kotlin Android Extensions plugin made for layout fragment_persons_homepage.

package kotlinx.android.synthetic.main.fragment_persons_homepage

import android.app.Activity
import android.support.v4.app.Fragment
import com.renrilin.pyyx.R

inline val Activity.layout_container: android.widget.FrameLayout
    get() = findViewById<android.widget.FrameLayout>(R.id.layout_container)!!

inline val Fragment.layout_container: android.widget.FrameLayout
    get() = view!!.findViewById<android.widget.FrameLayout>(R.id.layout_container)!!

inline val Activity.layoutToolbar: android.widget.FrameLayout
    get() = findViewById<android.widget.FrameLayout>(R.id.layoutToolbar)!!

inline val Fragment.layoutToolbar: android.widget.FrameLayout
    get() = view!!.findViewById<android.widget.FrameLayout>(R.id.layoutToolbar)!!

inline val Activity.toolbar: android.support.v7.widget.Toolbar
    get() = findViewById<android.support.v7.widget.Toolbar>(R.id.toolbar)!!

inline val Fragment.toolbar: android.support.v7.widget.Toolbar
    get() = view!!.findViewById<android.support.v7.widget.Toolbar>(R.id.toolbar)!!

inline val Activity.layout_real_name: android.widget.LinearLayout
    get() = findViewById<android.widget.LinearLayout>(R.id.layout_real_name)!!

inline val Fragment.layout_real_name: android.widget.LinearLayout
    get() = view!!.findViewById<android.widget.LinearLayout>(R.id.layout_real_name)!!

inline val Activity.icon_add_friend: com.renrilin.widget.IconFontTextView
    get() = findViewById<com.renrilin.widget.IconFontTextView>(R.id.icon_add_friend)!!

inline val Fragment.icon_add_friend: com.renrilin.widget.IconFontTextView
    get() = view!!.findViewById<com.renrilin.widget.IconFontTextView>(R.id.icon_add_friend)!!

inline val Activity.icon_real_chat: com.renrilin.widget.IconFontTextView
    get() = findViewById<com.renrilin.widget.IconFontTextView>(R.id.icon_real_chat)!!

inline val Fragment.icon_real_chat: com.renrilin.widget.IconFontTextView
    get() = view!!.findViewById<com.renrilin.widget.IconFontTextView>(R.id.icon_real_chat)!!

inline val Activity.layout_anonymous: android.widget.LinearLayout
    get() = findViewById<android.widget.LinearLayout>(R.id.layout_anonymous)!!

inline val Fragment.layout_anonymous: android.widget.LinearLayout
    get() = view!!.findViewById<android.widget.LinearLayout>(R.id.layout_anonymous)!!

inline val Activity.anonymous_request: com.renrilin.widget.IconFontTextView
    get() = findViewById<com.renrilin.widget.IconFontTextView>(R.id.anonymous_request)!!

inline val Fragment.anonymous_request: com.renrilin.widget.IconFontTextView
    get() = view!!.findViewById<com.renrilin.widget.IconFontTextView>(R.id.anonymous_request)!!

inline val Activity.icon_anonymous_chat: com.renrilin.widget.IconFontTextView
    get() = findViewById<com.renrilin.widget.IconFontTextView>(R.id.icon_anonymous_chat)!!

inline val Fragment.icon_anonymous_chat: com.renrilin.widget.IconFontTextView
    get() = view!!.findViewById<com.renrilin.widget.IconFontTextView>(R.id.icon_anonymous_chat)!!
