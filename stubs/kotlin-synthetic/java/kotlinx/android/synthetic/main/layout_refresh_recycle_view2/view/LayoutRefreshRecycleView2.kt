// Stand-in for the synthetic view properties that the Kotlin Android Extensions plugin made for layout layout_refresh_recycle_view2 (on a View).

package kotlinx.android.synthetic.main.layout_refresh_recycle_view2.view

import android.view.View
import com.renrilin.pyyx.R

/**
 * A missing view throws; the plugin gives null.
 */
inline val View.refresh_layout: com.renrilin.common.widgets.PageRefreshLayout
    get() = findViewById<com.renrilin.common.widgets.PageRefreshLayout>(R.id.refresh_layout)!!

inline val View.recycler_view: com.renrilin.widget.RecyclerView
    get() = findViewById<com.renrilin.widget.RecyclerView>(R.id.recycler_view)!!
