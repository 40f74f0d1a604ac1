// Stand-in for the synthetic view properties that the Kotlin Android Extensions plugin made for layout fragment_persons_homepage.

package kotlinx.android.synthetic.main.fragment_persons_homepage

import android.app.Activity
import android.support.v4.app.Fragment
import com.renrilin.pyyx.R

/**
 * If the id is missing from the window, this throws; the plugin's property gives null.
 */
inline val Activity.layout_container: android.widget.FrameLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.FrameLayout>(window.decorView, R.id.layout_container)!!

/**
 * A fragment whose view is not created or already destroyed makes view!! throw; the plugin gives
 * null instead.
 */
inline val Fragment.layout_container: android.widget.FrameLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.FrameLayout>(view!!, R.id.layout_container)!!

inline val Activity.layoutToolbar: android.widget.FrameLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.FrameLayout>(window.decorView, R.id.layoutToolbar)!!

inline val Fragment.layoutToolbar: android.widget.FrameLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.FrameLayout>(view!!, R.id.layoutToolbar)!!

inline val Activity.toolbar: android.support.v7.widget.Toolbar
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.support.v7.widget.Toolbar>(window.decorView, R.id.toolbar)!!

inline val Fragment.toolbar: android.support.v7.widget.Toolbar
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.support.v7.widget.Toolbar>(view!!, R.id.toolbar)!!

inline val Activity.layout_real_name: android.widget.LinearLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.LinearLayout>(window.decorView, R.id.layout_real_name)!!

inline val Fragment.layout_real_name: android.widget.LinearLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.LinearLayout>(view!!, R.id.layout_real_name)!!

inline val Activity.icon_add_friend: com.renrilin.widget.IconFontTextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.IconFontTextView>(window.decorView, R.id.icon_add_friend)!!

inline val Fragment.icon_add_friend: com.renrilin.widget.IconFontTextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.IconFontTextView>(view!!, R.id.icon_add_friend)!!

inline val Activity.icon_real_chat: com.renrilin.widget.IconFontTextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.IconFontTextView>(window.decorView, R.id.icon_real_chat)!!

inline val Fragment.icon_real_chat: com.renrilin.widget.IconFontTextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.IconFontTextView>(view!!, R.id.icon_real_chat)!!

inline val Activity.layout_anonymous: android.widget.LinearLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.LinearLayout>(window.decorView, R.id.layout_anonymous)!!

inline val Fragment.layout_anonymous: android.widget.LinearLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.LinearLayout>(view!!, R.id.layout_anonymous)!!

inline val Activity.anonymous_request: com.renrilin.widget.IconFontTextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.IconFontTextView>(window.decorView, R.id.anonymous_request)!!

inline val Fragment.anonymous_request: com.renrilin.widget.IconFontTextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.IconFontTextView>(view!!, R.id.anonymous_request)!!

inline val Activity.icon_anonymous_chat: com.renrilin.widget.IconFontTextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.IconFontTextView>(window.decorView, R.id.icon_anonymous_chat)!!

inline val Fragment.icon_anonymous_chat: com.renrilin.widget.IconFontTextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.IconFontTextView>(view!!, R.id.icon_anonymous_chat)!!
