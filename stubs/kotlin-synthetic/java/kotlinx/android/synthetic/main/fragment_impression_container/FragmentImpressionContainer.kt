// Stand-in for the synthetic view properties that the Kotlin Android Extensions plugin made for layout fragment_impression_container.

package kotlinx.android.synthetic.main.fragment_impression_container

import android.app.Activity
import android.support.v4.app.Fragment
import com.renrilin.pyyx.R

inline val Activity.layoutRoot: android.widget.LinearLayout
    get() = findViewById<android.widget.LinearLayout>(R.id.layoutRoot)!!

inline val Fragment.layoutRoot: android.widget.LinearLayout
    get() = view!!.findViewById<android.widget.LinearLayout>(R.id.layoutRoot)!!

inline val Activity.layoutIndicator: net.lucode.hackware.magicindicator.MagicIndicator
    get() = findViewById<net.lucode.hackware.magicindicator.MagicIndicator>(R.id.layoutIndicator)!!

inline val Fragment.layoutIndicator: net.lucode.hackware.magicindicator.MagicIndicator
    get() = view!!.findViewById<net.lucode.hackware.magicindicator.MagicIndicator>(R.id.layoutIndicator)!!

inline val Activity.childFragmentViewPager: android.support.v4.view.ViewPager
    get() = findViewById<android.support.v4.view.ViewPager>(R.id.childFragmentViewPager)!!

inline val Fragment.childFragmentViewPager: android.support.v4.view.ViewPager
    get() = view!!.findViewById<android.support.v4.view.ViewPager>(R.id.childFragmentViewPager)!!

inline val Activity.layout_toast: android.widget.FrameLayout
    get() = findViewById<android.widget.FrameLayout>(R.id.layout_toast)!!

inline val Fragment.layout_toast: android.widget.FrameLayout
    get() = view!!.findViewById<android.widget.FrameLayout>(R.id.layout_toast)!!

inline val Activity.textToast: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.textToast)!!

inline val Fragment.textToast: android.widget.TextView
    get() = view!!.findViewById<android.widget.TextView>(R.id.textToast)!!
