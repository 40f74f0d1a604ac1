/*
 * Hosts the signed-in user's home page: the fragment inflates a toolbar, embeds a
 * PersonInfoFragment for the current person id, and reacts to that child's callbacks to restyle
 * the toolbar and show or hide sharing. In onViewCreated the ViewModel is built first, then click
 * handlers, then the VisitorRedPoint subscription, and finally the child fragment is attached.
 * VisitorRedPoint notifications drive the visitor red dot through update, and opening the visitors
 * screen clears it. The subscription is added in onViewCreated and removed in onDestroyView, so it
 * follows the view lifecycle.
 */
package fragment

import android.animation.ArgbEvaluator
import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renrilin.common.fragments.BaseFragment
import com.renrilin.common.util.NumberUtil
import com.renrilin.pyyx.R
import com.renrilin.pyyx.activities.FriendsVisitedActivity
import com.renrilin.pyyx.setting.activity.SettingActivity
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.activity.ProfileEditActivity
import com.renrilin.pyyx.user.helper.StatisticsHelper
import com.renrilin.pyyx.user.statistics.StatisticsConstant
import com.renrilin.util.DisplayUtils

import java.util.Observable
import java.util.Observer

import activity.PersonShareActivity

import kotlinx.android.synthetic.main.fragment_my_info_container.*

import manager.VisitorRedPoint

import module.user.TagModule

import org.jetbrains.anko.startActivity

import viewmodel.home.MyHomePageContainerViewModel

//我的主页Fragment
class MyHomePageContainerFragment : BaseFragment(), Observer {

    /**
     * Assigned in onViewCreated; the provider returns the same instance for this fragment while
     * its scope lives.
     */
    private lateinit var containerViewModel: MyHomePageContainerViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_info_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // From Lollipop on, top padding equal to the status bar height keeps the toolbar content
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layout_toolbar.setPadding(0, DisplayUtils.getStatusBarHeight(view.context), 0, 0)
        }


        // Custom factory because the ViewModel needs a TagModule argument; the cast is unchecked
        // because create ignores modelClass.
        val modelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return MyHomePageContainerViewModel(TagModule()) as T
            }
        }
        containerViewModel = ViewModelProviders.of(this, modelFactory).get(MyHomePageContainerViewModel::class.java)
        initView(view)
        observeModel()
        // Paired with deleteObserver in onDestroyView so notifications never reach a destroyed
        // view.
        VisitorRedPoint.addObserver(this)
        initFragment()
    }

    private fun initFragment() {

        // After recreation the child may already be attached; reusing it re-binds the listeners
        // instead of stacking a second copy.
        val existingFragment = childFragmentManager.findFragmentById(com.renrilin.pyyx.common.R.id.layout_container) as? PersonInfoFragment
        val personInfoFragment = existingFragment ?: PersonInfoFragment.createFragment(UserPreferences.getCurrentPersonId())
        personInfoFragment.toolbarStateChangeListener = { title, alpha ->
            title?.let {
                toolbarTitle.text = it
            }
            if (context != null && alpha != null) {
                val evaluator = ArgbEvaluator()
                // alpha is a 0..1 fraction: 0 gives transparent, 1 gives color b1, and 0.5 blends
                // each ARGB channel halfway.
                var evaluateBg: Int = evaluator.evaluate(alpha,
                        ContextCompat.getColor(context!!, R.color.transparent),
                        ContextCompat.getColor(context!!, R.color.b1)) as Int
                layout_toolbar.setBackgroundColor(evaluateBg)

                // The title colour fades in only once a title has been set.
                if (toolbarTitle.text.isNotEmpty()) {
                    evaluateBg = evaluator.evaluate(alpha,
                            ContextCompat.getColor(context!!, R.color.transparent),
                            ContextCompat.getColor(context!!, R.color.white)) as Int
                    toolbarTitle.setTextColor(evaluateBg)
                }

            }
        }

        personInfoFragment.dataUpdateListener = { personHomePageData ->
            if (context != null) {
                val personId: Long? = personHomePageData.person?.id
                // Sharing shows only when canShare equals 1 and a person id exists; a null stat or
                // canShare counts as 0 and hides the icon.
                if (personHomePageData.stat != null
                        && (personHomePageData.stat?.canShare ?: 0) == 1
                        && (personHomePageData.person != null)
                        && personId != null) {
                    icon_share.visibility = View.VISIBLE
                    icon_share.setOnClickListener {
                        PersonShareActivity.start(context as Activity,
                                personId)
                    }
                } else {
                    icon_share.visibility = View.GONE
                }
                // The toolbar becomes visible once the first data update arrives.
                layout_toolbar.visibility = View.VISIBLE
            }
        }
        // The add runs only for a new instance; a reused one is already in layout_container.
        if (existingFragment == null) {
            childFragmentManager.beginTransaction().add(com.renrilin.pyyx.common.R.id.layout_container, personInfoFragment).commit()
        }
    }

    private fun initView(view: View) {
        iconSetting.setOnClickListener {
            openSetting()
        }

        iconEditFile.setOnClickListener {
            openProfileEdit()
        }

        iconVisitor.setOnClickListener {
            openFriendsVisited()
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        // A count above 0 shows the red dot; anything else, including the 0 fallback, hides it.
        if (NumberUtil.parseInt(arg, 0) > 0) {
            viewRedPoint.visibility = View.VISIBLE
        } else {
            viewRedPoint.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        VisitorRedPoint.deleteObserver(this)
        super.onDestroyView()
    }

    private fun openSetting() {
        SettingActivity.start(context)
    }

    private fun openProfileEdit() {
        ProfileEditActivity.open(context)
    }


    private fun openFriendsVisited() {
        context?.startActivity<FriendsVisitedActivity>()
        // Hides the dot right away and hands 0 to VisitorRedPoint.saveVisitorRedPoint before the
        // visit event is tracked.
        viewRedPoint.visibility = View.GONE
        VisitorRedPoint.saveVisitorRedPoint(0)
        StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.HOMEPAGE_VISITME)
    }

    private fun observeModel() {
    }
}
