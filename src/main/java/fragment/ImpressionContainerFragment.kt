/*
 * Hosts a swipeable pager of impression lists, with a recommend page then a friend page under a
 * tab indicator, and a short banner that slides in from the top. onViewCreated registers with
 * EventBus, then builds the pager and sets the starting page. Incoming events either switch the
 * page or show the banner. The flag isShowingToast and hideToastRunnable link the show path, the
 * delayed hide and onDestroyView, which cancels any pending hide and clears the flag.
 */
package fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.transitionseverywhere.Slide
import com.transitionseverywhere.TransitionManager
import com.transitionseverywhere.TransitionSet
import com.transitionseverywhere.Visibility
import com.renrilin.common.fragments.BaseFragment
import com.renrilin.pyyx.R
import com.renrilin.pyyx.event.ImpressionTabEvent
import com.renrilin.pyyx.event.ShowNewestToastEvent
import com.renrilin.pyyx.helper.ActionBarHelper
import com.renrilin.pyyx.user.config.GlobalConfig
import com.renrilin.pyyx.user.helper.StatisticsHelper
import com.renrilin.pyyx.user.statistics.StatisticsConstant.UmengEvent

import de.greenrobot.event.EventBus

import helper.initMagicIndicator

import kotlinx.android.synthetic.main.fragment_impression_container.*

class ImpressionContainerFragment : BaseFragment() {

    private lateinit var adapter : ImpressionFragmentAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_impression_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This registration pairs with the unregister in onDestroyView, so events arrive only
        // while this view exists.
        EventBus.getDefault().register(this)
        initData()
        initView()
        initFragment()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        // Cancelling the pending hide stops the runnable from animating a destroyed view, and
        // resetting the flag lets a recreated view show the banner again.
        textToast.removeCallbacks(hideToastRunnable)
        isShowingToast = false
        super.onDestroyView()
    }

    private fun initView() {
        ActionBarHelper.setStatusBarPadding(layoutRoot)
    }

    private fun initFragment() {

        // This keeps up to three pages on each side alive, so with two tabs both pages stay
        // created while swiping.
        childFragmentViewPager.offscreenPageLimit = 3

        adapter = ImpressionFragmentAdapter(childFragmentManager)
        adapter.addTab(ImpressionFragmentTab.RECOMMEND)
        adapter.addTab(ImpressionFragmentTab.FRIEND)
        childFragmentViewPager.adapter = adapter
        context?.let {
            // Tab positions follow the addTab order above, so 0 is the recommend page and 1 the
            // friend page, and each logs its own tracking event.
            initMagicIndicator(it, childFragmentViewPager, adapter, layoutIndicator) {
                position ->
                if (position == 0) {
                    StatisticsHelper.umengTrackWithUserId(UmengEvent.TOUTIAO_HOT_TAB)
                } else if (position == 1) {
                    StatisticsHelper.umengTrackWithUserId(UmengEvent.TOUTIAO_FRIEND_TAB)
                }
            }
        }

        // ViewPager clamps an out-of-range item to the valid range, so a configured value such as
        // 5 would open the last page.
        val defaultUserImpressionPagePosition = GlobalConfig.getInstance().getDefaultHomeImpressionTabPagePosition(3)
        childFragmentViewPager.currentItem = defaultUserImpressionPagePosition
    }


    private fun initData() {

    }

    // Set while the banner is visible or sliding, and cleared only by the hide runnable or
    // onDestroyView.
    private var isShowingToast = false

    private val hideToastRunnable = Runnable {
        doToastAnim(false)
        isShowingToast = false
    }

    fun onEventMainThread(event: ImpressionTabEvent) {
        // Positions outside the tab count are ignored, so position 2 with two tabs leaves the
        // current page unchanged.
        if (event.position >= 0 && event.position < adapter.count) {
            childFragmentViewPager.currentItem = event.position
        }
    }

    fun onEventMainThread(showNewestToast : ShowNewestToastEvent) {
        showNewestEvent()
    }

    private fun showNewestEvent() {

        // Further events are dropped while a banner is showing; they do not extend its display
        // time.
        if (isShowingToast) {
            return
        }
        isShowingToast = true

        doToastAnim(true)

        // The hide starts 1500 ms after the slide-in begins, and the slide-in takes 500 ms, so the
        // banner rests fully visible for about one second.
        textToast.postDelayed(hideToastRunnable, 1500L)
    }

    private fun doToastAnim(toastIn: Boolean) {
        val transition = Slide(Gravity.TOP)
        transition.mode = if (toastIn) Visibility.MODE_IN else Visibility.MODE_OUT

        // The transition records the current state first, so the visibility change on the next
        // line is animated as a top slide lasting 500 ms.
        TransitionManager.beginDelayedTransition(layout_toast, TransitionSet()
                .addTransition(transition.addTarget(textToast))
                .setDuration(500L))
        textToast.visibility = if (toastIn) View.VISIBLE else View.INVISIBLE
    }

    // Positions map to tabs by the order of addTab calls. FragmentPagerAdapter calls getItem only
    // when it has no fragment for a position, so each call builds a new page.
    private inner class ImpressionFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private val mTabList = ArrayList<ImpressionFragmentTab>()

        override fun getItem(position: Int): Fragment {
            val type = mTabList[position]
            return when (type) {
                ImpressionFragmentTab.FRIEND -> FriendImpressionFragment()
                ImpressionFragmentTab.RECOMMEND -> RecommendImpressionFragment()
            }
        }

        override fun getCount(): Int {
            return mTabList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            val type = mTabList[position]
            return when (type) {
                ImpressionFragmentTab.FRIEND -> getString(R.string.action_add_as_friend)
                ImpressionFragmentTab.RECOMMEND -> getString(R.string.figure)
            }
        }

        fun addTab(tabType: ImpressionFragmentTab) {
            mTabList.add(tabType)
        }

        fun getTab(position: Int): ImpressionFragmentTab? {
            // Positions at or past the end return null.
            if (position >= mTabList.size) {
                return null
            }
            return mTabList[position]
        }
    }

    enum class ImpressionFragmentTab {
        FRIEND,
        RECOMMEND
    }


}
