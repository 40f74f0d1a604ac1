/*
 * Builds a two-tab question screen with an "all" list and a "recent" list in a ViewPager, plus a
 * tab indicator, a question-type filter panel over a mask, and a button that posts an event to
 * switch answer mode. initPreLoad creates the SoulChatViewModel through a custom factory and
 * observes its category list. loading wires the views and then requests categories, and the result
 * fills the filter widget. The selected tab index is saved to UserConfigSetting and restored on
 * setup. Filter choices leave this fragment only as QuestionTypeChangeEvent posts on the default
 * EventBus.
 */
package fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.transitionseverywhere.Fade
import com.transitionseverywhere.Slide
import com.transitionseverywhere.TransitionManager
import com.transitionseverywhere.TransitionSet
import com.renrilin.common.fragments.LazyBaseFragment
import com.renrilin.pyyx.R
import com.renrilin.pyyx.api.model.QuestionType
import com.renrilin.pyyx.event.QuestionTypeChangeEvent
import com.renrilin.pyyx.event.SwitchSoulAnswerModeEvent
import com.renrilin.pyyx.helper.ActionBarHelper
import com.renrilin.pyyx.user.UserConfigSetting
import com.renrilin.pyyx.widgets.QuestionFilterWidget
import com.renrilin.widget.IconFontTextView

import de.greenrobot.event.EventBus

import helper.initMagicIndicator

import net.lucode.hackware.magicindicator.MagicIndicator

import module.answer.AnswerModule
import module.answer.IAnswerModule

import viewmodel.soulchat.SoulChatViewModel

class SoulChatFragment : LazyBaseFragment() {

    /**
     * Assigned in initPreLoad; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: SoulChatViewModel
    /**
     * Assigned in initView and read by the page-change listener to decide whether the filter icon
     * is shown.
     */
    private lateinit var adapter: QuestionAdapter

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_soul_chat, container, false)
    }

    override fun initPreLoad() {
        // A custom factory is needed because SoulChatViewModel takes an IAnswerModule.
        // ViewModelProviders calls it only when no instance is stored for this fragment, and the
        // unchecked cast assumes only SoulChatViewModel is ever requested.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return SoulChatViewModel(AnswerModule() as IAnswerModule) as T
            }
        }).get(SoulChatViewModel::class.java)

        observeModel()
    }

    /**
     * Each emitted list replaces the filter widget's question types. The observer uses view!!, so
     * it expects the fragment's view to exist whenever an update is delivered.
     */
    private fun observeModel() {
        viewModel.dataList.observe(this, Observer { list ->
            view!!.findViewById<QuestionFilterWidget>(R.id.layout_filter).setQuestionTypeList(list)
        })
    }

    override fun loading() {
        initView()
        // The views and filter widget are wired before categories are requested.
        viewModel.loadQuestionCateGories()
    }

    private fun initView() {
        ActionBarHelper.setStatusBarPadding(view!!.findViewById<RelativeLayout>(R.id.layout_root))
        // The order of addTab fixes the positions: 0 is ALL and 1 is RECENT, and getItem,
        // getPageTitle and the saved tab index all map by this order.
        adapter = QuestionAdapter(childFragmentManager).apply {
            addTab(QuestionTab.ALL)
            addTab(QuestionTab.RECENT)
        }
        view!!.findViewById<ViewPager>(R.id.view_pager).adapter = adapter

        // The indicator is set up only when a context is attached, with null passed as its last
        // argument.
        context?.let {
            view!!.findViewById<MagicIndicator>(R.id.tabIndicator).let { indicator ->
                initMagicIndicator(it, view!!.findViewById<ViewPager>(R.id.view_pager), adapter, indicator, null)
            }
        }
        view!!.findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Every selection is persisted. For example, swiping to position 1 stores 1 and
                // makes the filter icon INVISIBLE, which keeps its layout space.
                UserConfigSetting.setSoulQuestionTabIndex(position)
                // The filter only applies to the "all" tab
                if (adapter.getTab(position) == QuestionTab.ALL) {
                    view!!.findViewById<IconFontTextView>(R.id.icon_filter).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<IconFontTextView>(R.id.icon_filter).visibility = View.INVISIBLE
                }
            }
        })
        // The listener is added first, so restoring a saved index that differs from the current
        // page goes through onPageSelected and updates the filter icon. Restoring 0 leaves the
        // icon at its layout default.
        view!!.findViewById<ViewPager>(R.id.view_pager).currentItem = UserConfigSetting.getSoulQuestionTabIndex()
        // Tapping the dimmed mask closes the filter panel.
        view!!.findViewById<View>(R.id.mask).setOnClickListener {
            hideFilter()
        }
        view!!.findViewById<IconFontTextView>(R.id.icon_filter).setOnClickListener {
            showFilter()
        }
        view!!.findViewById<IconFontTextView>(R.id.icon_slide).setOnClickListener {
            // Posts SwitchSoulAnswerModeEvent(false) for whichever subscriber swaps the answer
            // mode.
            switchOldMode()
        }

        view!!.findViewById<QuestionFilterWidget>(R.id.layout_filter).setQuestionFilterListener(object : QuestionFilterWidget.QuestionFilterListener {
            override fun onHideFilter() {
                hideFilter()
            }

            // position is ignored, and a null questionType is forwarded unchanged in the event.
            override fun onQuestionTypeSelected(questionType: QuestionType?, position: Int) {
                EventBus.getDefault().post(QuestionTypeChangeEvent(questionType))
            }

        })
    }

    private fun switchOldMode() {
        EventBus.getDefault().post(SwitchSoulAnswerModeEvent(false))
    }

    private fun showFilter() {
        // The transition must begin before the visibility changes so that it captures and animates
        // them.
        beginDelayedTransition()
        view!!.findViewById<View>(R.id.mask).visibility = View.VISIBLE
        view!!.findViewById<QuestionFilterWidget>(R.id.layout_filter).visibility = View.VISIBLE
    }

    // Slides the filter in from the top while fading the mask
    private fun beginDelayedTransition() {
        TransitionManager.beginDelayedTransition(view!!.findViewById<RelativeLayout>(R.id.layout_root),
                TransitionSet().addTransition(Slide(Gravity.TOP).addTarget(view!!.findViewById<QuestionFilterWidget>(R.id.layout_filter))).addTransition(Fade().addTarget(view!!.findViewById<View>(R.id.mask))))
    }

    private fun hideFilter() {
        beginDelayedTransition()
        // GONE removes both the mask and the panel from layout, not just from sight.
        view!!.findViewById<View>(R.id.mask).visibility = View.GONE
        view!!.findViewById<QuestionFilterWidget>(R.id.layout_filter).visibility = View.GONE
    }

    override fun destroyAfterLoad() {

    }

    /**
     * Declared inner so it can call getString, and built on childFragmentManager.
     * FragmentPagerAdapter calls getItem only when no fragment is already stored for a position.
     */
    private inner class QuestionAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        private val mTabList = mutableListOf<QuestionTab>()

        override fun getCount(): Int {
            return mTabList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (mTabList[position]) {
                QuestionTab.ALL -> getString(R.string.all)
                QuestionTab.RECENT -> getString(R.string.recent_browse)
            }
        }

        fun addTab(tab: QuestionTab) {
            mTabList.add(tab)
        }

        /**
         * Returns null for a position past the end, unlike getItem and getPageTitle, which index
         * the list directly.
         */
        fun getTab(position: Int): QuestionTab? {
            if (position >= mTabList.size) return null
            return mTabList[position]
        }

        override fun getItem(position: Int): Fragment {
            return when (mTabList[position]) {
                QuestionTab.ALL -> {
                    AllQuestionListFragment()
                }
                QuestionTab.RECENT -> {
                    RecentQuestionListFragment()
                }
            }
        }
    }

    enum class QuestionTab {
        ALL,
        RECENT
    }
}
