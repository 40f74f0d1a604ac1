/*
 * Shows a list of tags as one horizontal scrolling row inside a list item, and opens an impression
 * list when a tag is tapped. Every constructor gives the inner RecyclerView a horizontal
 * LinearLayoutManager and a new HotTagsListAdapter, so the adapter is set before onBind can use
 * it. onBind swaps the adapter's items for the bound list. The adapter builds ItemHotTagHolder
 * rows, each showing its tag name after a "#" and logging a statistics event before starting the
 * activity when tapped.
 */
package com.renrilin.pyyx.adapters.holder

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renrilin.common.adapters.ListRecyclerViewAdapter
import com.renrilin.pyyx.R
import com.renrilin.pyyx.activities.ImpressionPageActivity
import com.renrilin.pyyx.api.model.tag.TagInfo
import com.renrilin.pyyx.user.helper.StatisticsHelper
import com.renrilin.pyyx.user.statistics.StatisticsConstant
import com.renrilin.widget.RecyclerView
import com.renrilin.widget.RecyclerViewHolder

class HotTagsHolder : RecyclerViewHolder<List<TagInfo>> {

    constructor(viewGroup: ViewGroup?, layoutRes: Int) : super(viewGroup, layoutRes) {
        itemView.findViewById<RecyclerView>(R.id.hotTagsRecyclerView)!!.layoutManager = LinearLayoutManager(itemView.context,LinearLayoutManager.HORIZONTAL,false)
        tagsAadapter = HotTagsListAdapter()
        itemView.findViewById<RecyclerView>(R.id.hotTagsRecyclerView)!!.adapter = tagsAadapter
    }

    constructor(viewGroup: ViewGroup?):super(viewGroup, R.layout.layout_hot_tags){
        itemView.findViewById<RecyclerView>(R.id.hotTagsRecyclerView)!!.layoutManager = LinearLayoutManager(itemView.context,LinearLayoutManager.HORIZONTAL,false)
        tagsAadapter = HotTagsListAdapter()
        itemView.findViewById<RecyclerView>(R.id.hotTagsRecyclerView)!!.adapter = tagsAadapter
    }

    constructor(itemView: View?): super(itemView){
        this.itemView.findViewById<RecyclerView>(R.id.hotTagsRecyclerView)!!.layoutManager = LinearLayoutManager(this.itemView.context,LinearLayoutManager.HORIZONTAL,false)
        tagsAadapter = HotTagsListAdapter()
        this.itemView.findViewById<RecyclerView>(R.id.hotTagsRecyclerView)!!.adapter = tagsAadapter
    }

    /**
     * Never initialized at declaration; each of the three constructors assigns it, so onBind can
     * read it without an uninitialized-property error.
     */
    private lateinit var tagsAadapter:HotTagsListAdapter

    override fun onBind(data: List<TagInfo>?) {
        // A null list leaves the previous tags on screen; any non-null list, even an empty one,
        // clears the old items before adding the new ones.
        data?.let {
            tagsAadapter.clear()
            tagsAadapter.addItemDataList(data)
            tagsAadapter.notifyItemChanged()
        }
    }

    inner class HotTagsListAdapter: ListRecyclerViewAdapter(){
        override fun onCreateItemViewHolder(viewGroup: ViewGroup): android.support.v7.widget.RecyclerView.ViewHolder {
           return ItemHotTagHolder(viewGroup,R.layout.item_hot_tag)
        }
    }

    inner class ItemHotTagHolder(viewGroup: ViewGroup, layoutRes: Int) :
        RecyclerViewHolder<TagInfo>(viewGroup, layoutRes) {
        override fun onBind(data: TagInfo?) {
            data?.let {
                itemView.findViewById<TextView>(R.id.text_tag_name)!!.text = "#${data.tagName}"
                // Only the holder bound at position 0 gets its left margin set to zero, so the
                // first tag has no gap at the start of the row.
                if(adapterPosition == 0){
                    //去除最左边的margin
                    val params = itemView.layoutParams as android.support.v7.widget.RecyclerView.LayoutParams
                    params.leftMargin = 0
                    itemView.layoutParams = params
                }
                // The listener is set again on every bind and captures the current data, so a
                // reused row opens the tag it now shows.
                itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View) {
                        StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.TOUTIAO_HOT_LABEL)
                        val intent = ImpressionPageActivity.createHotImpressionListIntent(itemView.context, data.id, data.tagName, 1)
                        view.context.startActivity(intent)
                    }
                })
            }
        }

    }

}
