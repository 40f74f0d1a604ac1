// Stand-in for the synthetic view properties that the Kotlin Android Extensions plugin made for layout layout_refresh_recycle_view2.

package kotlinx.android.synthetic.main.layout_refresh_recycle_view2

import android.app.Activity
import android.support.v4.app.Fragment
import com.renrilin.pyyx.R

inline val Activity.refresh_layout: com.renrilin.common.widgets.PageRefreshLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.common.widgets.PageRefreshLayout>(window.decorView, R.id.refresh_layout)!!

/**
 * Throws where the plugin's property gives null: on a missing view, or a fragment with no view.
 */
inline val Fragment.refresh_layout: com.renrilin.common.widgets.PageRefreshLayout
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.common.widgets.PageRefreshLayout>(view!!, R.id.refresh_layout)!!

inline val Activity.recycler_view: com.renrilin.widget.RecyclerView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.RecyclerView>(window.decorView, R.id.recycler_view)!!

inline val Fragment.recycler_view: com.renrilin.widget.RecyclerView
    get() = kotlinx.android.synthetic.SyntheticViewCache.find<com.renrilin.widget.RecyclerView>(view!!, R.id.recycler_view)!!
