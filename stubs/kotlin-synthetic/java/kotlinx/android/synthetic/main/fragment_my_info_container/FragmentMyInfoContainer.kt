// Stand-in for the synthetic view properties that the Kotlin Android Extensions plugin made for layout fragment_my_info_container.

package kotlinx.android.synthetic.main.fragment_my_info_container

import android.app.Activity
import android.support.v4.app.Fragment
import com.renrilin.pyyx.R

/**
 * When the id is not found these properties throw, while the plugin's property gives null.
 */
inline val Activity.layout_container: android.widget.FrameLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.FrameLayout>(window.decorView, R.id.layout_container)!!

/**
 * A fragment with no view makes view!! throw here, where the plugin's property gives null.
 */
inline val Fragment.layout_container: android.widget.FrameLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.FrameLayout>(view!!, R.id.layout_container)!!

inline val Activity.layout_toolbar: android.widget.RelativeLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.RelativeLayout>(window.decorView, R.id.layout_toolbar)!!

inline val Fragment.layout_toolbar: android.widget.RelativeLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.RelativeLayout>(view!!, R.id.layout_toolbar)!!

inline val Activity.toolbarTitle: android.widget.TextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.TextView>(window.decorView, R.id.toolbarTitle)!!

inline val Fragment.toolbarTitle: android.widget.TextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.TextView>(view!!, R.id.toolbarTitle)!!

inline val Activity.icon_share: com.renrilin.widget.IconFontTextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.IconFontTextView>(window.decorView, R.id.icon_share)!!

inline val Fragment.icon_share: com.renrilin.widget.IconFontTextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.IconFontTextView>(view!!, R.id.icon_share)!!

inline val Activity.iconVisitor: com.renrilin.widget.IconFontTextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.IconFontTextView>(window.decorView, R.id.iconVisitor)!!

inline val Fragment.iconVisitor: com.renrilin.widget.IconFontTextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.IconFontTextView>(view!!, R.id.iconVisitor)!!

inline val Activity.viewRedPoint: android.view.View
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.view.View>(window.decorView, R.id.viewRedPoint)!!

inline val Fragment.viewRedPoint: android.view.View
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.view.View>(view!!, R.id.viewRedPoint)!!

inline val Activity.iconEditFile: com.renrilin.widget.IconFontTextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.IconFontTextView>(window.decorView, R.id.iconEditFile)!!

inline val Fragment.iconEditFile: com.renrilin.widget.IconFontTextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.IconFontTextView>(view!!, R.id.iconEditFile)!!

inline val Activity.iconSetting: com.renrilin.widget.IconFontTextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.IconFontTextView>(window.decorView, R.id.iconSetting)!!

inline val Fragment.iconSetting: com.renrilin.widget.IconFontTextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.IconFontTextView>(view!!, R.id.iconSetting)!!
