/*
 * Binds one grid cell of a person's home page to a HomeItem, showing its image, title and a count
 * badge, and sizes each cell to a third of the screen width. Tapping a cell opens
 * AchievementListActivity for the person in the homeData passed in at construction.
 */
package adapter.holder

import activity.AchievementListActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renrilin.pyyx.R
import com.renrilin.pyyx.helper.DisplayHelper
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.widget.RecyclerViewHolder
import model.HomeItem
import model.PersonHomePageDataNew
import org.jetbrains.anko.internals.AnkoInternals

class ZanZanHolder(viewGroup: ViewGroup, layoutRes: Int, private val homeData: PersonHomePageDataNew?) : RecyclerViewHolder<HomeItem>(viewGroup, layoutRes) {
    init {
        // Fixes the height to a third of the screen width less 6dp so cells stay square in a
        // three-column grid; with a width of 1080 and dp2px(6) returning 18, the height is (1080 -
        // 18) / 3 = 354.
        itemView.layoutParams.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(6)) / 3
    }
    override fun onBind(data: HomeItem?) {
        // A null item leaves the views untouched and sets no click listener.
        data?.let {
            ImageLoadHelper.bindImageView(itemView.findViewById<ImageView>(R.id.image_icon), data!!.image)
            val textView: TextView = itemView.findViewById(R.id.text_desc)
            textView.text = data.title
            // The badge shows only for a positive count, so zero or negative counts hide it.
            itemView.findViewById<TextView>(R.id.text_num).visibility = if (data.num > 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.text_num).setText("" + data.num)
            itemView.setOnClickListener { _ ->
                run {
                    startAllAchievements()
                }
            }
        }
    }
    fun startAllAchievements() {
        // With no homeData or person, the extras fall back to -1 and an empty key.
        val personId = homeData?.person?.id ?: -1L
        val personKey = homeData?.person?.personKey ?: ""
        AnkoInternals.internalStartActivity(itemView.context, AchievementListActivity::class.java, arrayOf("PERSON_ID" to personId, "PERSON_KEY" to personKey))
    }
}
