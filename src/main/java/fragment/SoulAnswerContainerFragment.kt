/*
 * Holds one child page in layout_soul_answer_content, chosen by the saved mode, and can lay a
 * guide fragment into layout_soul_answer_guide. The fragment is registered on EventBus while its
 * view exists, so a SwitchSoulAnswerModeEvent saves the new mode and swaps the page.
 * MainHomePageViewModel, built with a TagModule through a custom factory, loads recommended tags
 * only while the home guide is unfinished. A non-empty tag list then shows the guide if none is
 * attached yet.
 */
package fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renrilin.common.fragments.BaseFragment
import com.renrilin.pyyx.R
import com.renrilin.pyyx.event.SwitchSoulAnswerModeEvent
import com.renrilin.pyyx.fragments.answer.CardSlideFragment
import com.renrilin.pyyx.user.UserConfigSetting

import de.greenrobot.event.EventBus

import module.user.TagModule

import viewmodel.home.MainHomePageViewModel

/**
 * Tab 0 of MainActivity: the soul chat (new mode) or the card slide (old mode), with the first-run
 * guide laid over it until it is done.
 */
class SoulAnswerContainerFragment : BaseFragment() {

    private lateinit var viewModel: MainHomePageViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_soul_answer_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // A recreated fragment manager restores the mode page itself.
        if (childFragmentManager.findFragmentById(R.id.layout_soul_answer_content) == null) {
            showModePage(UserConfigSetting.isSoulAnswerNewMode())
        }

        // A factory is needed because the view model takes a TagModule argument. The unchecked
        // cast holds because only MainHomePageViewModel is ever requested through it.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return MainHomePageViewModel(TagModule()) as T
            }
        }).get(MainHomePageViewModel::class.java)
        viewModel.recommentTagListData.observe(this, Observer { data ->
            val tags = data?.list
            // All conditions must hold: tags to show, the guide not yet done, and no guide
            // fragment already in its container. A repeated emission or a restored guide therefore
            // never stacks a second guide.
            if (tags != null && tags.isNotEmpty() && !UserConfigSetting.isImpHomeGuided()
                    && childFragmentManager.findFragmentById(R.id.layout_soul_answer_guide) == null) {
                HomeGuideFragment.show(R.id.layout_soul_answer_guide, childFragmentManager, tags)
            }
        })
        // Once the guide is done, no tag request is made at all, so the observer above never
        // receives data.
        if (!UserConfigSetting.isImpHomeGuided()) {
            viewModel.loadRecommendTags()
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * EventBus finds this method by the name onEventMainThread and calls it on the main thread, so
     * the name must not change.
     */
    fun onEventMainThread(event: SwitchSoulAnswerModeEvent) {
        // The mode is saved before the swap, so a new fragment created later opens the same page.
        UserConfigSetting.setSoulAnswerMode(event.isSwitchToNew)
        showModePage(event.isSwitchToNew)
    }

    private fun showModePage(newMode: Boolean) {
        val page: Fragment = if (newMode) SoulChatFragment() else CardSlideFragment.create(0, null)
        // Added by hand rather than through a pager, so the page is marked visible here; it loads
        // once this tab is visible too.
        page.userVisibleHint = true
        // commitAllowingStateLoss stops an event that arrives after the state is saved from
        // throwing. The swap may then be missing from the restored state.
        childFragmentManager.beginTransaction()
                .replace(R.id.layout_soul_answer_content, page)
                .commitAllowingStateLoss()
    }
}
