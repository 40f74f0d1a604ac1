/*
 * Shows the full question list through an AllQuestionViewModel built here, reloads it when a
 * question category change event arrives on the EventBus, and starts a four-step soul chat guide
 * when the first list item appears, unless the guide was already marked done. getViewModel must
 * run before observeModel or onEventMainThread, since both read the lateinit viewModel it assigns.
 * Registering in initPreLoad pairs with unregistering in destroyAfterLoad. A guide that is showing
 * is hidden when the fragment stops being visible to the user.
 */
package fragment

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.arch.lifecycle.Observer

import com.renrilin.pyyx.event.QuestionTypeChangeEvent
import com.renrilin.pyyx.user.UserConfigSetting
import com.renrilin.pyyx.user.api.model.SoulQuestion

import de.greenrobot.event.EventBus

import dialog.SoulChatGuideDialogFragment1
import dialog.SoulChatGuideDialogFragment2
import dialog.SoulChatGuideDialogFragment3
import dialog.SoulChatGuideDialogFragment4

import manager.MultiGuideManager

import viewmodel.soulchat.AllQuestionViewModel

class AllQuestionListFragment : BaseQuestionListFragment() {

    private var multiGuideManager: MultiGuideManager? = null
    private lateinit var viewModel: AllQuestionViewModel

    /**
     * The factory ignores modelClass and always builds an AllQuestionViewModel; the unchecked cast
     * holds only because get asks for that same class. The result is also stored in viewModel for
     * later use.
     */
    override fun getViewModel(): AllQuestionViewModel =
            ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T = AllQuestionViewModel() as T
            }).get(AllQuestionViewModel::class.java).also {
                viewModel = it
            }


    override fun initPreLoad() {
        super.initPreLoad()
        //切换问题栏目
        EventBus.getDefault().register(this)
    }


    override fun observeModel() {
        super.observeModel()
        viewModel.firstListItemData.observe(this, Observer {
            it?.let { showSoulChatGuide(it) }
        })
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean, isResumeOrPause: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser, isResumeOrPause)
        // Only a guide that is currently showing gets hidden; the manager object itself is kept.
        if (!isVisibleToUser && multiGuideManager != null && multiGuideManager!!.isGuideFragmentShowing) {
            multiGuideManager?.hideCurrentFragment()
        }
    }

    override fun destroyAfterLoad() {
        super.destroyAfterLoad()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 显示soulchat提示
     *
     * @param firstSoulQuestion 第一个问题
     */
    private fun showSoulChatGuide(firstSoulQuestion: SoulQuestion?) {
        // A new manager replaces any earlier one on every emission, even when the guide is then
        // skipped.
        multiGuideManager = MultiGuideManager(childFragmentManager)
        if (!UserConfigSetting.isSoulChatGuided() && isVisibleFragment && firstSoulQuestion != null) {
            showGuideFragment(firstSoulQuestion)
        }
    }

    /**
     * 显示引导页
     *
     * @param firstSoulQuestion 第一个问题
     */
    private fun showGuideFragment(firstSoulQuestion: SoulQuestion) {
        val guideDialogFragment1 = SoulChatGuideDialogFragment1()
        val guideDialogFragment2 = SoulChatGuideDialogFragment2.create(firstSoulQuestion)
        val guideDialogFragment3 = SoulChatGuideDialogFragment3()
        val guideDialogFragment4 = SoulChatGuideDialogFragment4()
        multiGuideManager?.addGuideFragment(guideDialogFragment1)
        multiGuideManager?.addGuideFragment(guideDialogFragment2)
        multiGuideManager?.addGuideFragment(guideDialogFragment3)
        multiGuideManager?.addGuideFragment(guideDialogFragment4)
        // The guided flag is saved only when the listener receives true; until then a later
        // emission can show the guide again.
        multiGuideManager?.guideStopedListener = { isStoped ->
            if (isStoped) {
                UserConfigSetting.setSoulChatGuided()
            }
        }
        multiGuideManager?.show()
    }

    fun onEventMainThread(event: QuestionTypeChangeEvent) {
        // A change to the category that is already loaded is ignored, so repeated events don't
        // reload; e.g. current id 3 and event id 3 returns at once.
        if (this.viewModel.categoryId == event.questionType.id) {
            return
        }
        this.viewModel.categoryId = event.questionType.id
        this.viewModel.loadFirstData()
    }

}
