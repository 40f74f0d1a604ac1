/*
 * Shows the recommended impression feed on top of the hot-tags impression list base, giving it a
 * RecommendImpressionListViewModel and ImpressionHolder rows whose detail and comment taps open
 * SingleImpressionDetailActivity. Visibility changes open and close a statistics page session and
 * report browse time as the difference of two server-time readings. Every finished load is forced
 * to report a next page. Bound data is prepended on pull refresh or appended otherwise, and an
 * empty view is shown when no rows remain.
 */
package fragment

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.renrilin.common.adapters.empty.model.EmptyViewData
import com.renrilin.common.request.RequestDateProvider
import com.renrilin.pyyx.R
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity
import com.renrilin.pyyx.adapters.holder.ImpressionHolder
import com.renrilin.pyyx.event.ShowNewestToastEvent
import com.renrilin.pyyx.user.api.model.Comment
import com.renrilin.pyyx.user.api.model.Impression
import com.renrilin.pyyx.user.api.model.Person
import com.renrilin.pyyx.user.helper.StatisticsHelper
import com.renrilin.pyyx.user.statistics.StatisticsConstant
import com.renrilin.pyyx.user.viewmodel.PageInfo

import de.greenrobot.event.EventBus

import viewmodel.impression.BaseHotTagsImpressionListViewModel
import viewmodel.impression.RecommendImpressionListViewModel

class RecommendImpressionFragment : BaseHotTagsImpressionListFragment<ImpressionPageData>() {
    /**
     * Server time in milliseconds taken when the fragment becomes visible, and subtracted from the
     * time read when it is hidden.
     */
    private var startTime: Long = 0

    /**
     * The getter constructs a new RecommendImpressionListViewModel each time the property is read.
     */
    override val baseHotTagsViewModel: BaseHotTagsImpressionListViewModel<ImpressionPageData>
        get() = RecommendImpressionListViewModel()

    /**
     * Showing starts the "recommend_impression" page and stamps startTime, and hiding ends it and
     * tracks the elapsed time. For example, shown at 1000000 and hidden at 1045000 gives
     * browse_time "45000". isResumeOrPause is not consulted.
     */
    override fun onVisibleToUserChanged(isVisibleToUser: Boolean, isResumeOrPause: Boolean) {
        if (isVisibleToUser) {
            StatisticsHelper.pageStart(context, "recommend_impression")
            startTime = RequestDateProvider.getRequestServerTimeMillis()
        } else {
            StatisticsHelper.pageEnd(context, "recommend_impression")
            val requestServerTimeMillis = RequestDateProvider.getRequestServerTimeMillis()
            StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.RECOMMEND_IMPRESSION_TIME,
                    hashMapOf("browse_time" to (requestServerTimeMillis - startTime).toString()
                    ))
        }
    }

    // The recommend feed always offers another page
    override fun loadFinish(it: PageInfo) {
        it.hasNextPage = true
        // The flag is set before calling super, so the base class already sees hasNextPage as
        // true.
        super.loadFinish(it)
    }

    /**
     * Left empty, so this feed performs no automatic refresh of its own.
     */
    override fun autoRefreshList() {
    }

    /**
     * Detail and quick-comment taps both open SingleImpressionDetailActivity, ignoring the comment
     * argument, and person taps defer to the base listener.
     */
    override fun createImpressionItemHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return ImpressionHolder(viewGroup, object : ImpressionListener() {
            override fun showImpressionDetail(impression: Impression) {
                SingleImpressionDetailActivity.start(context, impression)
            }

            override fun startQuickCommentActivity(impression: Impression, comment: Comment?) {
                SingleImpressionDetailActivity.startComment(context, impression)
            }

            override fun showPersonHome(person: Person) {
                super.showPersonHome(person)
            }
        })
    }

    /**
     * isFirstPage is not consulted; only isPullRefresh decides placement. A pull refresh returning
     * 5 items while visible puts them at the top and posts the toast event, while an empty result
     * posts nothing. Hiding the empty view first and rechecking itemViewCount at the end means the
     * empty view shows only when the adapter ends with zero items.
     */
    override fun bindListData(isFirstPage: Boolean, list: List<Impression>?) {
        hideEmptyView()
        if (isPullRefresh) {
            insertFirstListData(list)
            if (!list.isNullOrEmpty() && isVisibleFragment()) {
                showNewestToast()
            }
        } else {
            insertLastListData(list)
        }
        if (itemViewCount == 0) {
            showEmptyView()
        }
    }

    private fun showNewestToast() {
        // The toast itself is left to whichever subscriber is registered on the default EventBus.
        EventBus.getDefault().post(ShowNewestToastEvent())
    }

    /**
     * Only the title is set, so every other EmptyViewData field keeps its default.
     */
    override fun getEmptyViewData(): EmptyViewData? {
        val data = EmptyViewData()
        data.emptyTitleStringRes = R.string.nomore_impression
        return data
    }
}
