/*
 * Footer row of a person's home list. Every bind ignores its data and only wires the publish area,
 * so a tap opens AddTagActivity for personId.
 */
package adapter.holder

import activity.AddTagActivity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.renrilin.pyyx.R
import com.renrilin.widget.RecyclerViewHolder

class HomeFootHolder(viewGroup: ViewGroup, layoutRes: Int, val personId: Long) :
    RecyclerViewHolder<Any>
(viewGroup, layoutRes) {


    override fun onBind(data: Any?) {
        itemView.findViewById<FrameLayout>(R.id.layout_publish).setOnClickListener {
            openPublishImpression(it.context)
        }
    }

    fun openPublishImpression(context: Context) {
        context.startActivity(AddTagActivity.createIntent(context,false,personId))
    }
}
