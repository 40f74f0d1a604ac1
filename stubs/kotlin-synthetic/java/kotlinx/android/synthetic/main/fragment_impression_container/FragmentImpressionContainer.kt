// Stand-in for the synthetic view properties that the Kotlin Android Extensions plugin made for layout fragment_impression_container.

package kotlinx.android.synthetic.main.fragment_impression_container

import android.app.Activity
import android.support.v4.app.Fragment
import com.renrilin.pyyx.R

/**
 * A missing view throws NullPointerException in these properties, where the plugin's property
 * gives null.
 */
inline val Activity.layoutRoot: android.widget.LinearLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.LinearLayout>(window.decorView, R.id.layoutRoot)!!

/**
 * Before the fragment has a view, or after it is gone, view!! throws; the plugin's property gives
 * null then.
 */
inline val Fragment.layoutRoot: android.widget.LinearLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.LinearLayout>(view!!, R.id.layoutRoot)!!

inline val Activity.layoutIndicator: net.lucode.hackware.magicindicator.MagicIndicator
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<net.lucode.hackware.magicindicator.MagicIndicator>(window.decorView, R.id.layoutIndicator)!!

inline val Fragment.layoutIndicator: net.lucode.hackware.magicindicator.MagicIndicator
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<net.lucode.hackware.magicindicator.MagicIndicator>(view!!, R.id.layoutIndicator)!!

inline val Activity.childFragmentViewPager: android.support.v4.view.ViewPager
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.support.v4.view.ViewPager>(window.decorView, R.id.childFragmentViewPager)!!

inline val Fragment.childFragmentViewPager: android.support.v4.view.ViewPager
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.support.v4.view.ViewPager>(view!!, R.id.childFragmentViewPager)!!

inline val Activity.layout_toast: android.widget.FrameLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.FrameLayout>(window.decorView, R.id.layout_toast)!!

inline val Fragment.layout_toast: android.widget.FrameLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.FrameLayout>(view!!, R.id.layout_toast)!!

inline val Activity.textToast: android.widget.TextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.TextView>(window.decorView, R.id.textToast)!!

inline val Fragment.textToast: android.widget.TextView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<android.widget.TextView>(view!!, R.id.textToast)!!
