/*
 * Shows friends' impressions on top of the hot-tags impression list. It supplies the view model,
 * an item holder, and a listener that routes taps to the single-impression detail screen or a
 * person's home page. It also sets the empty-state text and records a page start, page end and
 * browse time each time visibility changes.
 */
package fragment

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.renrilin.common.adapters.empty.model.EmptyViewData
import com.renrilin.common.request.RequestDateProvider
import com.renrilin.pyyx.R
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity
import com.renrilin.pyyx.adapters.holder.ImpressionHolder
import com.renrilin.pyyx.event.ToPersonHomePageEvent
import com.renrilin.pyyx.user.api.model.Comment
import com.renrilin.pyyx.user.api.model.Impression
import com.renrilin.pyyx.user.api.model.Person
import com.renrilin.pyyx.user.helper.StatisticsHelper
import com.renrilin.pyyx.user.statistics.StatisticsConstant
import com.renrilin.pyyx.user.widget.TextGuide

import de.greenrobot.event.EventBus

import viewmodel.impression.BaseHotTagsImpressionListViewModel
import viewmodel.impression.FriendImpressionListViewModel

class FriendImpressionFragment : BaseHotTagsImpressionListFragment<FriendImpressionKtPageData>() {
    private var mGuide: TextGuide? = null
    private var startTime: Long = 0L

    override val baseHotTagsViewModel: BaseHotTagsImpressionListViewModel<FriendImpressionKtPageData>
        get() = FriendImpressionListViewModel()

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean, isResumeOrPause: Boolean) {
        // Server time is taken when the page shows. On hide, browse_time is the difference in
        // milliseconds as a string: shown at 10000 and hidden at 25000 sends "15000".
        if (isVisibleToUser) {
            StatisticsHelper.pageStart(context, "friend_impression")
            startTime = RequestDateProvider.getRequestServerTimeMillis()
        } else {
            StatisticsHelper.pageEnd(context, "friend_impression")
            val now = RequestDateProvider.getRequestServerTimeMillis()
            val params = HashMap<String, String>()
            params.put("browse_time", (now - startTime).toString())
            StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.FRIEND_IMPRESSION_TIME, params)
        }
    }

    override fun createImpressionItemHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        // Each holder gets its own FriendImpressionListener instance.
        return ImpressionHolder(viewGroup, FriendImpressionListener())
    }

    override fun getEmptyViewData(): EmptyViewData? {
        return EmptyViewData().apply { emptyTitleStringRes = R.string.nomore_friend_impression }
    }


    override fun onDestroyView() {
        // mGuide is dismissed if set, before super tears down the view.
        if (mGuide != null) {
            mGuide!!.dismiss()
        }
        super.onDestroyView()
    }

    inner class FriendImpressionListener : ImpressionListener() {

        override fun showImpressionDetail(impression: Impression) {
            SingleImpressionDetailActivity.start(this@FriendImpressionFragment.context, impression)
        }

        override fun startQuickCommentActivity(impression: Impression, comment: Comment?) {
            // The comment argument is unused; startComment opens the impression's detail screen
            // for commenting.
            SingleImpressionDetailActivity.startComment(this@FriendImpressionFragment.context, impression)
        }

        override fun showPersonHome(person: Person) {
            super.showPersonHome(person)
            // Posted sticky, so a subscriber that registers after this call still receives the
            // "moments" source event.
            EventBus.getDefault().postSticky(ToPersonHomePageEvent("moments"))
        }
    }


}
