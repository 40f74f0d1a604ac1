/*
 * Runs a multi-page guide where the user writes one impression per recommended tag, with child
 * question fragments shown in a view pager. The outer fragment holds the tag list, the current
 * page index saved through UserConfigSetting, and the child the pager shows now, which the adapter
 * updates each time a page becomes primary. The next button publishes the child's text and images
 * through HomeGuideViewModel and then advances. Skip advances after an optional confirmation, and
 * leaving the last page marks the guide done and pops the back stack. Photo results arrive over
 * EventBus and go to the current child.
 */
package fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.renrilin.common.fragments.BaseFragment
import com.renrilin.pyyx.R
import com.renrilin.pyyx.event.HandlePhotoResultEvent
import com.renrilin.pyyx.event.ImpressionChangeEvent
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.presenter.impression.IImpressionPublishView
import com.renrilin.pyyx.user.UserConfigSetting
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.api.model.Impression
import com.renrilin.pyyx.user.api.model.ImpressionTag
import com.renrilin.pyyx.views.CustomViewPager
import com.renrilin.pyyx.module.impression.ImpressionModule
import com.renrilin.widget.MyToast
import de.greenrobot.event.EventBus
import de.hdodenhof.circleimageview.CircleImageView
import model.RecomTag
import viewmodel.home.HomeGuideViewModel
import widget.PublishImpressionWidget

class HomeGuideFragment : BaseFragment(), IImpressionPublishView {
    private lateinit var viewModel: HomeGuideViewModel
    /**
     * Only set by show before the fragment is attached; when null or empty, initView builds no
     * adapter and attaches no click listeners.
     */
    private var dataList: List<RecomTag>? = null
    /**
     * Read once when the instance is created, so the guide resumes at the step last saved by
     * moveToNext; initView resets out-of-range values.
     */
    private var currentItem: Int = UserConfigSetting.getImpHomeGuideStep()
    private lateinit var adapter: HomeGuideAdapter
    /**
     * Assigned by HomeGuideAdapter.setPrimaryItem; publishing, skipping and photo results all act
     * on this child, so a page must have been made primary first.
     */
    private lateinit var currentFragment: ItemGuideQuestionFragment


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Pairs with the unregister in onDestroyView, so photo-result events reach
        // onEventMainThread only while the view exists.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_home_guide, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory passes an ImpressionModule into the view model; ViewModelProviders scopes
        // the instance to this fragment.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return HomeGuideViewModel(ImpressionModule()) as T
            }
        }).get(HomeGuideViewModel::class.java)
        initView(view)
        observeModel()
    }

    private fun initView(view: View) {
        if ((dataList?.size ?: 0) == 0) {
            return
        }
        adapter = HomeGuideAdapter(dataList!!, childFragmentManager)
        requireView().findViewById<CustomViewPager>(R.id.viewPager).adapter = adapter
        // Clamps a stale saved step and writes the reset back, e.g. a saved 5 with three tags
        // becomes 0.
        if (currentItem >= adapter.count || currentItem < 0) {
            currentItem = 0
            UserConfigSetting.setImpHomeGuideStep(currentItem)
        }
        // Jumps without animation so the restored page appears directly.
        requireView().findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(currentItem, false)
        // Resuming on the final page shows the complete label at once, matching what moveToNext
        // sets on reaching it.
        if (currentItem == adapter.count - 1) {
            requireView().findViewById<Button>(R.id.buttonNext).setText(R.string.complete)
        }

        requireView().findViewById<Button>(R.id.buttonNext).setOnClickListener {
            // Publishing is started first, then the pager moves on without waiting for the result.
            publishImpression()
            moveToNext()
        }
        requireView().findViewById<TextView>(R.id.textSkip).setOnClickListener {
            // Input on the page leads to a confirmation dialog; an empty page is skipped directly.
            if (!currentFragment.isInputEmpty()) {
                showExitDialog()
            } else {
                moveToNext()
            }

        }

    }

    private fun observeModel() {
        // Lifecycle-bound observers forward view model state to the IImpressionPublishView
        // methods, whose progress callbacks are empty here.
        viewModel.showProgressBar.observe(this, Observer { t ->
            if (t == true) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        })

        viewModel.showToast.observe(this, Observer { t ->
            showToast(t)
        })

        viewModel.impressionData.observe(this, Observer { t ->
            onSuccessImpressionPublish(t)
        })
    }

    private fun publishImpression() {
        val data = Impression()
        data.setOwner(UserPreferences.currentPerson())
        val tag = ImpressionTag()
        // A missing tag falls back to id 0 and an empty name; the impression is sent with
        // anonymous set to 0 under the current user.
        tag.setId(currentFragment.recomTag?.id ?: 0L)
        tag.setName(currentFragment.recomTag?.title ?: "")
        data.setTag(tag)
        data.setAnonymous(0)
        data.setText(currentFragment.requireView().findViewById<PublishImpressionWidget>(R.id.widgetPublish)
                .inputContent.text.toString())
        // Text and selected image paths both come from the current child's publish widget, so the
        // child's view must exist at this point.
        viewModel.addImpression(data,
                currentFragment.requireView().findViewById<PublishImpressionWidget>(R.id.widgetPublish).imagePathList)
    }

    private fun finishGuide() {
        UserConfigSetting.setImpHomeGuided()
        // Pops the transaction added by show, removing this guide.
        fragmentManager?.popBackStack()
    }

    private fun showExitDialog() {
        val ctx = context ?: return
        MaterialDialog.Builder(ctx)
                .title(R.string.action_quit)
                .content(R.string.confirm_quit)
                .positiveText(R.string.action_drop_cancel)
                .negativeText(R.string.action_quit)
                .negativeColor(ContextCompat.getColor(ctx, R.color.colorSubTitle))
                .positiveColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
                .onNegative { _, _ -> moveToNext() }
                .build().show()
    }

    override fun showProgressBar() {
    }

    override fun hideProgressBar() {
    }

    /**
     * EventBus calls this on the main thread for each HandlePhotoResultEvent; request code, result
     * code and data are handed to the child's widget.
     */
    fun onEventMainThread(event: HandlePhotoResultEvent) {
        currentFragment.handleActivityResult(event.requestCode, event.resultCode, event.data)
    }

    private fun moveToNext() {
        // With three tags, a press on index 1 moves to 2, disables next, saves 2 and sets the
        // complete label; a press on index 2 ends the guide.
        if (currentItem >= adapter.count - 1) {
            finishGuide()
        } else {
            requireView().findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(++currentItem)
            // Next stays disabled until the new page's content listener re-enables it.
            requireView().findViewById<Button>(R.id.buttonNext).isEnabled = false
            UserConfigSetting.setImpHomeGuideStep(currentItem)
            if (currentItem == adapter.count - 1) {
                requireView().findViewById<Button>(R.id.buttonNext).setText(R.string.complete)
            }
        }
    }

    override fun showToast(message: String?) {
        MyToast.showMsg(message)
    }

    override fun onSuccessImpressionPublish(impression: Impression?) {
        // Checks currentItem when the result arrives, so ImpressionChangeEvent is posted only if
        // the guide is on its last page by then.
        if (currentItem >= adapter.count - 1) {
            EventBus.getDefault().post(ImpressionChangeEvent.impressionAdd(impression))
        }
    }

    /**
     * Creates a new child per position with its tag, index and total count; FragmentPagerAdapter
     * keeps created pages in the child fragment manager.
     */
    inner class HomeGuideAdapter(val dataList: List<RecomTag>, fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return ItemGuideQuestionFragment.newInstance(dataList[position], position, dataList.size)
        }

        override fun getCount(): Int {
            return dataList.size
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
            // Each time a page becomes primary it becomes the current fragment, and its content
            // listener toggles next: enabled when the callback passes false, disabled on true.
            currentFragment = obj as ItemGuideQuestionFragment
            currentFragment.registerContentChangedListener { t ->
                requireView().findViewById<Button>(R.id.buttonNext).isEnabled = !t
            }
        }
    }

    class ItemGuideQuestionFragment : BaseFragment() {

        companion object {
            private const val KEY_TAG = "tag"
            private const val KEY_POSITION = "position"
            private const val KEY_COUNT = "count"
            /**
             * Tag, position and count travel in the arguments bundle, with the tag as a
             * Serializable, so they are restored when the fragment is re-created.
             */
            fun newInstance(tag: RecomTag, position: Int, count: Int): Fragment {
                val fragment = ItemGuideQuestionFragment()

                val bundle = Bundle()
                bundle.putInt(KEY_POSITION, position)
                bundle.putInt(KEY_COUNT, count)
                bundle.putSerializable(KEY_TAG, tag)
                fragment.arguments = bundle

                return fragment
            }
        }

        private var currentPos: Int = 0
        private var totalCount: Int = 0
        private var contentChangedlistener: ((Boolean) -> Unit)? = null
        var recomTag: RecomTag? = null


        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (arguments != null) {
                // Missing arguments leave position and count at 0 and recomTag null.
                currentPos = arguments?.getInt(KEY_POSITION, 0) ?: 0
                totalCount = arguments?.getInt(KEY_COUNT, 0) ?: 0
                recomTag = arguments?.getSerializable(KEY_TAG) as RecomTag?
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                  savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.item_guide_question, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            initView(view)
        }

        private fun initView(view: View) {
            // Without a tag nothing below runs, including attaching a listener stored by
            // registerContentChangedListener.
            if (recomTag == null) {
                return
            }
            ImageLoadHelper.bindImageView(requireView().findViewById<CircleImageView>(R.id.imageAvatar),
                    UserPreferences.currentPerson().avatar, R.drawable.default_user_avatar)

            requireView().findViewById<TextView>(R.id.textTag).setText(recomTag?.title)
            // Shows progress counted from one, e.g. position 1 of 3 displays 2/3.
            val posStr = currentPos + 1
            requireView().findViewById<TextView>(R.id.textProgress).setText("$posStr/$totalCount")
            requireView().findViewById<PublishImpressionWidget>(R.id.widgetPublish).hideIcons()
            requireView().findViewById<PublishImpressionWidget>(R.id.widgetPublish).inputContent.hint = recomTag?.subTitle


            // Attaches a listener that arrived through registerContentChangedListener before the
            // view existed.
            val listener = contentChangedlistener
            if (listener != null) {
                requireView().findViewById<PublishImpressionWidget>(R.id.widgetPublish).registerContentChangedListener(
                        listener)
            }
        }

        fun isInputEmpty(): Boolean {
            return requireView().findViewById<PublishImpressionWidget>(R.id.widgetPublish).isInputEmpty()
        }

        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            requireView().findViewById<PublishImpressionWidget>(R.id.widgetPublish).handleActivityResult(requestCode,
                    resultCode, data)
        }


        // Before the view exists the listener is kept and registered in initView.
        fun registerContentChangedListener(listener: (Boolean) -> Unit) {
            // view stays null until onCreateView returns, which decides between storing the
            // listener and attaching it now.
            val widget = view?.findViewById<PublishImpressionWidget>(R.id.widgetPublish)
            if (widget == null) {
                contentChangedlistener = listener
            } else {
                widget.registerContentChangedListener(listener)
            }
        }
    }


    companion object {
        /**
         * Sets the tag list directly on the new instance, adds it to the container and back stack,
         * and commits even if state was already saved.
         */
        fun show(containerId: Int, fm: FragmentManager, dataList: List<RecomTag>) {
            val fragment = HomeGuideFragment()
            fragment.dataList = dataList
            val transaction = fm.beginTransaction()
            transaction.add(containerId, fragment, null)
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        }

    }
}
