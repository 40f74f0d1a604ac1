// Stand-in for the synthetic view properties that the Kotlin Android Extensions plugin made for layout layout_refresh_recycle_view2.

package kotlinx.android.synthetic.main.layout_refresh_recycle_view2

import android.app.Activity
import android.support.v4.app.Fragment
import com.renrilin.pyyx.R

inline val Activity.refresh_layout: com.renrilin.common.widgets.PageRefreshLayout
    get() = findViewById<com.renrilin.common.widgets.PageRefreshLayout>(R.id.refresh_layout)!!

inline val Fragment.refresh_layout: com.renrilin.common.widgets.PageRefreshLayout
    get() = view!!.findViewById<com.renrilin.common.widgets.PageRefreshLayout>(R.id.refresh_layout)!!

inline val Activity.recycler_view: com.renrilin.widget.RecyclerView
    get() = findViewById<com.renrilin.widget.RecyclerView>(R.id.recycler_view)!!

inline val Fragment.recycler_view: com.renrilin.widget.RecyclerView
    get() = view!!.findViewById<com.renrilin.widget.RecyclerView>(R.id.recycler_view)!!
