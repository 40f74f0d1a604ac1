/*
 * Binds ChatFooterData to the footer row: it sets the caption and shows the progress bar only
 * while isLoading is true. A null item leaves the views exactly as they were.
 */
package adapter.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.renrilin.pyyx.R
import com.renrilin.widget.RecyclerViewHolder

class ChatFooterHolder(viewGroup: ViewGroup?) : RecyclerViewHolder<ChatFooterData>(viewGroup, R.layout.footer) {

    override fun onBind(data: ChatFooterData?) {
        data?.let {
            val textView = itemView.findViewById<TextView>(R.id.textFooter)
            textView.text = it.text
            val progress = itemView.findViewById<ProgressBar>(R.id.progress)
            progress.visibility = if (it.isLoading) View.VISIBLE else View.GONE
        }
    }
}
