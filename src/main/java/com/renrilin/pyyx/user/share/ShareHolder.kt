/*
 * Binds one ShareItemData to an item_share row, showing its name and icon, and reports a tap on
 * the row back through shareCallback with that item.
 */
package com.renrilin.pyyx.user.share

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renrilin.pyyx.user.R
import com.renrilin.widget.RecyclerViewHolder

internal class ShareHolder(viewGroup: ViewGroup?, val shareCallback: ((ShareItemData) -> Unit)?)
    : RecyclerViewHolder<ShareItemData>(viewGroup, R.layout.item_share) {

    private val textShareName = findViewById(R.id.text_title) as TextView
    private val imageShare = findViewById(R.id.share_pic) as ImageView
    override fun onBind(data: ShareItemData?) {
        // A null item leaves the row's earlier text, image and click listener in place, because
        // nothing is reset.
        if (data != null) {
            textShareName.text = data.name
            imageShare.setImageResource(data.iconRes)
            // The listener is replaced on each bind, so a recycled row always reports the item it
            // shows now.
            itemView.setOnClickListener {
                shareCallback?.let { it(data) }
            }
        }
    }
}
