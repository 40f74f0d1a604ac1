/*
 * Shows a person's achievements as a horizontal list inside one home-page row, and adds a footer
 * with how many achievements lie beyond the first ten. onBind stores the bound data in homeData,
 * and isMe and showMore read it afterwards, so before any bind every click does nothing. Tapping
 * the row, an achievement or the footer opens AchievementListActivity, but only when the stat
 * marks the person as the viewer. For anyone else, an achievement tap shows a hint message
 * instead, and the other taps are ignored.
 */
package adapter.holder

import activity.AchievementListActivity
import android.app.Activity
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renrilin.pyyx.R
import com.renrilin.pyyx.adapters.ListRecyclerViewAdapter
import com.renrilin.pyyx.user.statistics.StatisticsConstant
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.helper.StatisticsHelper
import com.renrilin.pyyx.utils.CountFormatter
import com.renrilin.pyyx.utils.PicResizeUtils
import com.renrilin.widget.PageAlert
import com.renrilin.widget.RecyclerViewHolder
import model.Achievement
import model.PersonHomePageData
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

/**
 * Home Page 用于显示成就
 */
class HomePraiseHolder(viewGroup: ViewGroup, layoutRes: Int)
    : RecyclerViewHolder<PersonHomePageData>(viewGroup, layoutRes) {

    private var homeData: PersonHomePageData? = null
    /**
     * One adapter serves the holder for its whole life, and each onBind clears and refills it.
     */
    private val adapter = AchievementAdapter()

    init {
        itemView?.let {
            // Nested scrolling is turned off so the inner horizontal list does not take part in
            // the outer list's nested scrolling.
            it.find<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false
            it.find<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            it.find<RecyclerView>(R.id.recycler_view).adapter = adapter
            // A tap on the row outside the inner list also goes through the isMe check in
            // startAllAchievements.
            it.setOnClickListener({
                startAllAchievements()
            })
        }
    }

    /**
     * A null bind leaves both homeData and the adapter as they were.
     */
    override fun onBind(data: PersonHomePageData?) {
        data?.let {
            homeData = it
            adapter.clear()
            adapter.addItemDataList(it.achievementList)
            // showMore reads the homeData set just above, so this check has to come after that
            // assignment.
            if (showMore()) {
                // The footer counts only the achievements past ten: allAchiCount 25 passes 15 to
                // CountFormatter.
                adapter.addFooterData(CountFormatter.formatCount((it.stat?.allAchiCount ?: 0L) - 10))
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun showMore(): Boolean {
        // The footer needs more than ten in total, so a count of exactly 10 shows none.
        return isMe() && (homeData?.stat?.allAchiCount ?: 0L) > 10
    }

    private fun isMe(): Boolean {
        return homeData != null
                && homeData?.stat != null
                && homeData!!.stat!!.isMe
    }

    internal fun startAllAchievements() {
        if (!isMe()) {
            return
        }

        // A missing person falls back to id -1 and an empty key, and the activity still starts.
        val id = homeData?.person?.id ?: -1L
        val personKey = homeData?.person?.personKey ?: ""
        itemView.context.startActivity<AchievementListActivity>("PERSON_ID" to id, "PERSON_KEY" to personKey)
    }

    inner class AchievementAdapter : ListRecyclerViewAdapter() {

        override fun onCreateItemViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            return AchievementHolder(viewGroup, R.layout.item_top_achievement)
        }

        override fun onCreateFooterViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            return FooterHolder(viewGroup, R.layout.item_more_achievement)
        }
    }

    /**
     * The click listener is set again on each bind, so it always refers to the latest achievement.
     */
    inner class AchievementHolder(viewGroup: ViewGroup, layoutRes: Int) : RecyclerViewHolder<Achievement>(viewGroup, layoutRes) {

        override fun onBind(data: Achievement?) {
          data?.let {
              itemView?.let {view->
                  view.setOnClickListener {
                      onItemClick(data)
                  }
                  ImageLoadHelper.bindImageView(view.find<ImageView>(R.id.image_icon), PicResizeUtils.getP3Url(data.icon))
                  view.find<TextView>(R.id.text_content).text = data.content
                  view.find<TextView>(R.id.text_num).text = data.num.toString()
              }
          }
        }

        internal fun onItemClick(data: Achievement) {
            // The statistics event is recorded on every tap, before the branch below.
            StatisticsHelper.umengTrack(StatisticsConstant.UmengEvent.OLD_HOME_ZANZAN.id)
            if (isMe()) {
                startAllAchievements()
            } else {
                // The context is cast to Activity, and the hint is formatted with the
                // achievement's num and content.
                PageAlert.showMsg(itemView.context as Activity, itemView.context.getString(R.string.friend_achieve_hint, data.num, data.content))
            }
        }
    }

    /**
     * The footer binds the text formatted in onBind, and a tap on it goes through the same isMe
     * check.
     */
    inner class FooterHolder(viewGroup: ViewGroup, @LayoutRes layoutRes: Int) : RecyclerViewHolder<String>(viewGroup, layoutRes) {

        override fun onBind(item: String?) {
            item?.let {
                itemView.find<TextView>(R.id.text_count).text = item
                itemView.setOnClickListener { startAllAchievements() }
            }
        }
    }

}
