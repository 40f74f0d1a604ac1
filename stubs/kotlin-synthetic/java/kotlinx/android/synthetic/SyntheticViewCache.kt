// Stand-in for the view cache the Kotlin Android Extensions plugin generated into each activity and fragment
// (_$_findCachedViewById): a synthetic property finds its view once and keeps it while that activity's window or
// that fragment's view lives, so a view with the same id added later (a child fragment's) does not take its place.

package kotlinx.android.synthetic

import android.view.View
import java.lang.ref.WeakReference
import java.util.WeakHashMap

object SyntheticViewCache {
    private val cache = WeakHashMap<View, HashMap<Int, WeakReference<View>>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> find(root: View, id: Int): T? {
        val views = cache.getOrPut(root) { HashMap() }
        // Views are held weakly here; the plugin's per-instance cache holds them strongly.
        val found = views[id]?.get() ?: root.findViewById<View>(id)?.also { views[id] = WeakReference(it) }
        return found as T?
    }
}
