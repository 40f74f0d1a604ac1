/*
 * Lists recent words as tappable tag views and passes the tapped word to the callback set through
 * itemClick. setTags replaces both the adapter data and the recentTags copy.
 */
package viewmodel.image

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renrilin.pyyx.R
import com.renrilin.widget.RecyclerAdapter
import com.renrilin.widget.RecyclerViewHolder

class RecentWordAdapter : RecyclerAdapter() {

    var recentWordItemClickListener: ((String) -> Unit)? = null
    val recentTags = arrayListOf<String>()

    override fun onCreateViewTypeHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Each item view is the inflated tag layout, and the holder casts its root to TextView.
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.item_image_tag_light, parent, false)
        return RecentWordViewHolder(view)
    }

    fun itemClick(func: (String) -> Unit) {
        recentWordItemClickListener = func
    }

    fun setTags(tags: List<String>) {
        clear()
        recentTags.clear()
        recentTags.addAll(tags)
        addDataList(tags, 0)
    }

    inner class RecentWordViewHolder constructor(view: View) : RecyclerViewHolder<String>(view) {

        private val tagText: TextView = itemView as TextView

        override fun onBind(data: String?) {
            tagText.text = data
            // The listener is replaced on every bind, so a recycled view reports its current word.
            tagText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    (recentWordItemClickListener as ((String?) -> Unit)?)?.invoke(data)
                }
            })
        }
    }
}
