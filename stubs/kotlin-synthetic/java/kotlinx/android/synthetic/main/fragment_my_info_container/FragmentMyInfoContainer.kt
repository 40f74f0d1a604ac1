// Stand-in for the synthetic view properties that the Kotlin Android Extensions plugin made for layout fragment_my_info_container.

package kotlinx.android.synthetic.main.fragment_my_info_container

import android.app.Activity
import android.support.v4.app.Fragment
import com.renrilin.pyyx.R

inline val Activity.layout_container: android.widget.FrameLayout
    get() = findViewById<android.widget.FrameLayout>(R.id.layout_container)!!

inline val Fragment.layout_container: android.widget.FrameLayout
    get() = view!!.findViewById<android.widget.FrameLayout>(R.id.layout_container)!!

inline val Activity.layout_toolbar: android.widget.RelativeLayout
    get() = findViewById<android.widget.RelativeLayout>(R.id.layout_toolbar)!!

inline val Fragment.layout_toolbar: android.widget.RelativeLayout
    get() = view!!.findViewById<android.widget.RelativeLayout>(R.id.layout_toolbar)!!

inline val Activity.toolbarTitle: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.toolbarTitle)!!

inline val Fragment.toolbarTitle: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.toolbarTitle)!!

inline val Activity.icon_share: com.renrilin.widget.IconFontTextView
    get() = findViewById<com.renrilin.widget.IconFontTextView>(R.id.icon_share)!!

inline val Fragment.icon_share: com.renrilin.widget.IconFontTextView
    get() = view!!.findViewById<com.renrilin.widget.IconFontTextView>(R.id.icon_share)!!

inline val Activity.iconVisitor: com.renrilin.widget.IconFontTextView
    get() = findViewById<com.renrilin.widget.IconFontTextView>(R.id.iconVisitor)!!

inline val Fragment.iconVisitor: com.renrilin.widget.IconFontTextView
    get() = view!!.findViewById<com.renrilin.widget.IconFontTextView>(R.id.iconVisitor)!!

inline val Activity.viewRedPoint: android.view.View
    get() = findViewById<android.view.View>(R.id.viewRedPoint)!!

inline val Fragment.viewRedPoint: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.viewRedPoint)!!

inline val Activity.iconEditFile: com.renrilin.widget.IconFontTextView
    get() = findViewById<com.renrilin.widget.IconFontTextView>(R.id.iconEditFile)!!

inline val Fragment.iconEditFile: com.renrilin.widget.IconFontTextView
    get() = view!!.findViewById<com.renrilin.widget.IconFontTextView>(R.id.iconEditFile)!!

inline val Activity.iconSetting: com.renrilin.widget.IconFontTextView
    get() = findViewById<com.renrilin.widget.IconFontTextView>(R.id.iconSetting)!!

inline val Fragment.iconSetting: com.renrilin.widget.IconFontTextView
    get() = view!!.findViewById<com.renrilin.widget.IconFontTextView>(R.id.iconSetting)!!
