/*
 * Shows one person's home page: a collapsing header with the person's info over a blurred copy of
 * their avatar, above a two-column grid of home items loaded through PersonInfoViewModel. A
 * createFragment factory stores the id, key or Person in the arguments; onViewCreated reads them
 * in initData, which builds the view model and its observers, and then wires the list in initView
 * before the first load. Each LiveData emission is passed through bindHomeData into the inner
 * Adapter. The delete and modify dialogs for tags call the view model, and its deletedTagPosition
 * and newTag results update single rows. EventBus is registered in initData and unregistered in
 * onDestroyView, and events from it trigger a refresh or a header rebind.
 */
package fragment

import activity.AddTagActivity

import adapter.holder.HomeHeadHolder
import adapter.holder.HomeItemHolder

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.renrilin.common.adapters.LoadingViewAdapter
import com.renrilin.common.adapters.empty.model.EmptyViewData
import com.renrilin.common.extension.bindViewModel
import com.renrilin.common.fragments.BaseFragment
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.util.BitmapUtil
import com.renrilin.common.widgets.PageRefreshLayout
import com.renrilin.pyyx.R
import com.renrilin.pyyx.event.ImpressionChangeEvent
import com.renrilin.pyyx.helper.ApplicationHelper
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.user.SettingPreferences
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.api.model.ImpressionTag
import com.renrilin.pyyx.user.api.model.Person
import com.renrilin.pyyx.user.event.PersonInfoUpdatedEvent
import com.renrilin.pyyx.event.RefreshHomePageEvent
import com.renrilin.pyyx.event.RefreshMyAvatarEvent
import com.renrilin.pyyx.user.helper.AlertDialogHelper
import com.renrilin.pyyx.user.helper.PersonHelper
import com.renrilin.util.DisplayUtils
import com.renrilin.widget.RecyclerViewHolder

import de.greenrobot.event.EventBus

import model.HomeItem
import model.HomeItemType
import model.HomePageStat
import model.PersonHomePageDataNew

import viewmodel.person.PersonInfoViewModel

class PersonInfoFragment : BaseFragment() {

    private lateinit var viewModel: PersonInfoViewModel
    private lateinit var adapter: Adapter
    private lateinit var personKey: String
    /**
     * Stays -1 unless the arguments hold an id or a Person with a positive id.
     */
    private var personId: Long? = -1L
    private var titleName: String? = null
    private lateinit var requestTip: String
    private lateinit var homeHeadHolder: HomeHeadHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_person_info, container, false)
    }

    /**
     * initData must run before initView, because initView binds the refresh layout to viewModel,
     * which initData creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From Lollipop on, the toolbar's top margin is set to the status bar height so it sits
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val layoutParams = view.findViewById<Toolbar>(R.id.toolbar).layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = DisplayUtils.getStatusBarHeight(view.context)
        }
        initData()
        initView()

        viewModel.loadFirstData()
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean, isResumeOrPause: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser, isResumeOrPause)
        // Reloads only when the page becomes visible for a reason other than resume or pause and
        // the list is still empty, for example after a first load that produced nothing.
        if (isVisibleToUser && !isResumeOrPause) {
            if (adapter.itemCount == 0) viewModel.loadFirstData()
        }
    }

    private fun initData() {
        EventBus.getDefault().register(this)

        personId = arguments?.getLong(KEY_PERSON_ID, -1)
        personKey = arguments?.getString(KEY_PERSON_KEY) ?: ""
        requestTip = arguments?.getString(KEY_REQUEST_TIP) ?: ""
        // A Person argument overrides the plain arguments, but only with a positive id or a
        // non-blank key.
        val person = arguments?.getSerializable(KEY_PERSON) as? Person
        person?.let {
            if (it.id > 0) personId = it.id
            it.personKey?.let { if (it.isNotBlank()) personKey = it }
        }
        // A custom factory is needed because the view model takes constructor arguments.
        // ViewModelProviders returns an existing instance for this fragment when there is one, so
        // create runs only when there is none.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return PersonInfoViewModel(personId!!, personKey) as T
            }
        }).get(PersonInfoViewModel::class.java)
        observeModel()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Passes 1000 to autoRefresh on the refresh layout, which only happens while the view exists.
     */
    fun onEventMainThread(refreshHomePageEvent: RefreshHomePageEvent) {
        getView()?.findViewById<PageRefreshLayout>(R.id.refresh_layout)?.autoRefresh(1000)
    }

    /**
     * The refresh layout lookup only checks that the view still exists; the header is then rebound
     * from the event's person without reloading the list.
     */
    fun onEventMainThread(personInfoUpdatedEvent: PersonInfoUpdatedEvent) {
        getView()?.findViewById<PageRefreshLayout>(R.id.refresh_layout)?.let {
            bindPersonInfo(personInfoUpdatedEvent.person)
        }
    }

    fun onEventMainThread(impressionChangeEvent: ImpressionChangeEvent) {
        // Any add, update or delete of an impression stops the current refresh and starts a new
        // one, so the grid reloads with the changed tags.
        if (impressionChangeEvent.dataType == ImpressionChangeEvent.ACTION_UPDATE || impressionChangeEvent.dataType == ImpressionChangeEvent.ACTION_ADD || impressionChangeEvent.dataType == ImpressionChangeEvent.ACTION_DELETE) {
            view!!.findViewById<PageRefreshLayout>(R.id.refresh_layout).finishRefresh()
            view!!.findViewById<PageRefreshLayout>(R.id.refresh_layout).autoRefresh(1000)
        }
    }

    private fun initView() {
        adapter = Adapter()
        view!!.findViewById<PageRefreshLayout>(R.id.refresh_layout).bindViewModel(this, viewModel)
        view!!.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(GridItemDecoration())
        view!!.findViewById<RecyclerView>(R.id.recycler_view).setClipToPadding(false)
        view!!.findViewById<RecyclerView>(R.id.recycler_view).setPadding(0, 0, 0, DisplayHelper.dp2px(12))
        view!!.findViewById<RecyclerView>(R.id.recycler_view).setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_impression_grey2))
        view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(context, 2)
        view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        // The header's alpha is the share of the scroll range still showing. For example, with
        // totalScrollRange 300 and verticalOffset -150, alpha is 0.5 and the listener also
        // receives 0.5.
        view!!.findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener({ appBarLayout, verticalOffset ->
            // Fade the header out while the app bar collapses
            val max = (appBarLayout.totalScrollRange / 1.0f)
            val fl1 = getView()!!.findViewById<View>(R.id.item_home_head)
            val x = (max - Math.abs(verticalOffset))
            fl1.alpha = x / max
            toolbarStateChangeListener?.invoke(titleName, Math.abs(verticalOffset) / max)
        })

    }

    /**
     * Receives the current titleName and how far the app bar has collapsed, from 0 when expanded
     * to 1 when fully collapsed.
     */
    var toolbarStateChangeListener: ((titleName: String?, alpha: Float) -> Unit)? = null

    private fun observeModel() {
        // Null emissions are ignored. The content layout becomes visible only once the first data
        // arrives, and the data is then passed on to dataUpdateListener.
        viewModel.dataSourceLiveData.observe(viewLifecycleOwner, Observer { homePageDataNew ->
            if (homePageDataNew != null) {
                bindHomeData(homePageDataNew)
                view!!.findViewById<CoordinatorLayout>(R.id.contentLayout).visibility = View.VISIBLE
                dataUpdateListener?.invoke(homePageDataNew)
            }
        })
        viewModel.deletedTagPosition.observe(viewLifecycleOwner, Observer {
            adapter.removeTag(it)
        })
        // Each non-null stealth value sets the header status text and is also saved to
        // SettingPreferences.
        viewModel.isStealth.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                homeHeadHolder.itemView.findViewById<TextView>(R.id.text_status).setText(if (it) R.string.stealth else R.string.online)
                SettingPreferences.setOffline(ApplicationHelper.getContext(), it)
            }
        })
        viewModel.newTag.observe(viewLifecycleOwner, Observer {
            // newTag carries the adapter position of the tag and its new value, which updateTag
            // applies to that row.
            if (it != null) adapter.updateTag(it as Pair<Int, ImpressionTag>)
        })

        viewModel.exitLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                exitActivityListener?.invoke(it)
            }
        })
    }

    var dataUpdateListener: ((data: PersonHomePageDataNew) -> Unit)? = null
    var exitActivityListener :((isExit:Boolean)->Unit)? = null

    /**
     * A first page clears the adapter and chooses between the empty view and the list, while later
     * pages are only appended. The foot tile is added only when stat is present and hasMore is
     * false.
     */
    private fun bindHomeData(data: PersonHomePageDataNew?) {
        data?.let {
            bindPersonInfo(it.person)
            if (it.isFirstPage()) {
                adapter.clear()
                if (it.list.isNullOrEmpty()) {
                    showEmptyView()
                } else {
                    hideEmptyView()
                }
            }
            adapter.addHomeDataList(it.list)
            it.stat?.let { stat ->
                if (!it.hasMore) {
                    adapter.addFoot(stat, it.tips?.footTip)
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * When the shown person is the signed-in user, the stored avatar and names are updated and
     * RefreshMyAvatarEvent is posted so other screens can redraw.
     */
    private fun updateMyAvatar(personInfo: Person) {
        if (personInfo.id == UserPreferences.getCurrentPersonId()) {
            UserPreferences.updateCurrentPersonAvatar(personInfo.avatar)
            UserPreferences.updateCurrentPersonName(personInfo.name)
            UserPreferences.updateCurrentPersonAnonymousName(personInfo.anonymousName)
            EventBus.getDefault().post(RefreshMyAvatarEvent(personInfo.avatar))
        }
    }

    private fun bindPersonInfo(person: Person?) {
        person?.let {
            titleName = it.name
            updateMyAvatar(it)
            // A new holder is made on every bind and replaces the old one, so the isStealth
            // observer always writes to the latest header. The holder's callback forwards stealth
            // changes to the view model.
            homeHeadHolder = HomeHeadHolder(view!!.findViewById<View>(R.id.item_home_head), { if (it != null) viewModel.setStealth(it) })
            homeHeadHolder.onBind(it)
            // Anonymous users get a plain color background. Other users get their avatar blurred
            // with a radius of dp2px(4), or the unblurred bitmap when the blur returns null.
            if (!PersonHelper.isAnonymousUser(person)) {
                ImageLoadHelper.downLoadBitmap(context, it.avatar, object : ImageLoadHelper.LoadedCallback {
                    override fun onBitmapLoaded(bitmap: Bitmap?) {
                        // The download can finish after the view is destroyed, so the result is
                        // dropped in that case.
                        if (view == null || context == null) return
                        val blurBitmap = BitmapUtil.rsBlur(context, bitmap, DisplayHelper.dp2px(4))
                        if (blurBitmap != null) {
                            view!!.findViewById<ImageView>(R.id.backBgImage).setImageBitmap(blurBitmap)
                        } else {
                            view!!.findViewById<ImageView>(R.id.backBgImage).setImageBitmap(bitmap)
                        }
                    }

                    override fun onBitmapFailed(e: Exception?) {

                    }

                })
            } else {
                view!!.findViewById<ImageView>(R.id.backBgImage).setImageResource(R.color.background)
            }
        }
    }

    private fun hideEmptyView() {
        view!!.findViewById<PageRefreshLayout>(R.id.refresh_layout).hideEmptyView()
    }

    private fun showEmptyView() {
        view!!.findViewById<PageRefreshLayout>(R.id.refresh_layout).showEmptyView(getEmptyViewData())
        view!!.findViewById<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false
    }

    /**
     * Anonymous pages use a different empty title from other pages.
     */
    private fun getEmptyViewData(): EmptyViewData {
        return EmptyViewData().apply {
            marginTop = DisplayHelper.dp2px(147)
            drawableRes = R.drawable.image_empty_box
            if (isAnonymous()) {
                emptyTitleStringRes = R.string.nomore_answer
            } else {
                emptyTitleStringRes = R.string.nomore_impression_or_answer
            }
        }
    }

    /**
     * Both checks return false until data with a stat has been loaded.
     */
    internal fun isMe(): Boolean {
        return viewModel.dataSourceLiveData.value?.stat?.isMe ?: false
    }

    internal fun isAnonymous(): Boolean {
        return viewModel.dataSourceLiveData.value?.stat?.anonymous ?: false
    }

    /**
     * The chosen option is matched by its displayed text, so the strings here must be the same as
     * the ones getOptionArray builds.
     */
    internal fun showTagMenuDialog(data: HomeItem, position: Int) {
        AlertDialogHelper.showTextItemDialog(context, getOptionArray(data), object : AlertDialogHelper.SingleChoiceItemCallback {
            override fun onClickItem(which: Int, text: String?) {
                if (text == getStringByResId(R.string.action_delete)) {
                    showDeleteTagConfirmDialog(data, position)
                } else if (text == getStringByResId(R.string.action_modify)) {
                    showModifyTagDialog(data, position)
                }
            }
        })
    }

    /**
     * Delete is always offered, and modify is offered only when the item has canEdit set.
     */
    private fun getOptionArray(data: HomeItem): Array<String> {
        if (data.canEdit) {
            return arrayOf(getStringByResId(R.string.action_delete), getStringByResId(R.string.action_modify))
        } else {
            return arrayOf(getStringByResId(R.string.action_delete))
        }
    }

    private fun showDeleteTagConfirmDialog(data: HomeItem, position: Int) {
        AlertDialogHelper.showConfirmDialog(context, R.string.tag_del_confirm, DialogInterface.OnClickListener { _, _ ->
            viewModel.deleteTag(data.id, position)
        })
    }

    /**
     * The input starts with the tag's current title and does not allow empty input. On confirm,
     * the edited text goes to the view model together with the row position.
     */
    private fun showModifyTagDialog(data: HomeItem, position: Int) {
        MaterialDialog.Builder(context!!)
                .title(R.string.title_modify_tag)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.text_color_gray)
                .input(getStringByResId(R.string.hint_input_tag_name), data.title, false) { _, _ -> }
                .onPositive { dialog, _ ->
                    dialog.inputEditText?.run {
                        viewModel.updateTag(data.id, text.toString(), position)
                    }
                }.show()
    }

    /**
     * Adds two view types on top of LoadingViewAdapter, impression or home items and the foot
     * tile; any other type is created by the base class.
     */
    inner class Adapter : LoadingViewAdapter() {
        private val TYPE_TIP = 555
        private val TYPE_HOME = 333
        /**
         * The foot tile is shown only on the user's own non-anonymous page, and the isExistType
         * check keeps it from being added twice across page loads.
         */
        fun addFoot(stat: HomePageStat, footTip: String?) {
            if (isMe() && !isAnonymous()) {
                if (isExistType(TYPE_TIP)) return
                addData(footTip, TYPE_TIP)
            }
        }

        /**
         * Items of type ZANZAN are skipped, so list positions do not match the server list.
         */
        fun addHomeDataList(list: List<HomeItem>?) {
            list?.forEach {
                if (it.getType() != HomeItemType.ZANZAN) {
                    addData(it, TYPE_HOME)
                }
            }
        }

        /**
         * Changes the existing item in place, using pair.first as its adapter position and
         * pair.second as the new id and name, then redraws only that row.
         */
        fun updateTag(pair: Pair<Int, ImpressionTag>) {
            val item = getItem(pair.first) as HomeItem
            item.id = pair.second.id
            item.title = pair.second.name
            updateData(pair.first, item)
            notifyItemChanged(pair.first)
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_HOME) {
                // The long-click handler reads adapterPosition at click time, so it finds the
                // right item even after rows above it have been removed.
                HomeItemHolder(viewGroup, R.layout.item_home_page, viewModel.dataSourceLiveData.value, answerLongClickFun = object : (HomeItemHolder) -> Unit {
                    override fun invoke(itemHolder: HomeItemHolder) {
                        val data = getItem(itemHolder.adapterPosition) as? HomeItem
                        if (data != null) {
                            // The tag menu opens only for impression tags, and only on the user's
                            // own non-anonymous page.
                            if (data.getType() == HomeItemType.IMPRESSION_TAG) {
                                if (isMe() && !isAnonymous()) {
                                    showTagMenuDialog(data, itemHolder.adapterPosition)
                                }
                            }
                        }
                    }
                })
            } else if (viewType == TYPE_TIP) {
                AddMoreHolder(viewGroup, R.layout.item_person_info_addmore)
            } else
                super.onCreateViewHolder(viewGroup, viewType)
        }

        /**
         * Null or out-of-range positions are ignored, so a stale deletion result cannot remove the
         * wrong row or throw.
         */
        fun removeTag(tagPosition: Int?) {
            if (tagPosition != null) {
                if (validatePosition(tagPosition)) {
                    remove(tagPosition)
                    notifyItemRemoved(tagPosition)
                }
            }
        }


    }

    /**
     * The tile height equals the width of one grid cell. GridItemDecoration uses 12+6 dp of
     * horizontal inset on each cell, 36 dp per row, so for a 1080 px screen at 3x density the
     * height is (1080-108)/2 = 486 px.
     */
    private class AddMoreHolder(parent: ViewGroup, view: Int) : RecyclerViewHolder<String>(parent, view) {
        init {
            itemView.apply {
                layoutParams.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(36)) / 2
            }
        }

        override fun onBind(data: String?) {
            // Opens AddTagActivity for the signed-in user, which is the only case where addFoot
            // adds this tile.
            itemView.setOnClickListener {
                itemView.context.startActivity(AddTagActivity.createIntent(itemView.context, UserPreferences.getCurrentPersonId()))
            }
        }
    }

    inner class GridItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
            super.getItemOffsets(outRect, view, parent, state)
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            val dp12 = DisplayHelper.dp2px(12)
            // Odd adapter positions are the right column and get 6 dp on the left and 12 dp on the
            // right, while even positions get the mirror image. This keeps a 12 dp margin at both
            // edges and a 12 dp gap between columns, provided each item takes one span.
            if ((childAdapterPosition + 1) % 2 == 0) {
                outRect.set(dp12 / 2, dp12, dp12, 0)
            } else {
                outRect.set(dp12, dp12, dp12 / 2, 0)
            }
        }
    }

    companion object {
        /**
         * Bundle keys shared by the factories below and by initData.
         */
        val KEY_PERSON: String = "KEY_PERSON"
        val KEY_PERSON_ID: String = "person_id"
        val KEY_PERSON_KEY: String = "person_key"
        val KEY_REQUEST_TIP = "KEY_REQUEST_TIP"

        /**
         * Passes a whole Person, whose positive id and non-blank key take priority in initData.
         */
        fun createFragment(person: Person): PersonInfoFragment {
            val fragment = PersonInfoFragment()
            val bundle = Bundle().apply {
                putSerializable(KEY_PERSON, person)
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Passes an id and key separately, for callers that have no Person object.
         */
        fun createFragment(personId: Long, personKey: String): PersonInfoFragment {
            val fragment = PersonInfoFragment()
            val bundle = Bundle().apply {
                putLong(KEY_PERSON_ID, personId)
                putString(KEY_PERSON_KEY, personKey)
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Passes only an id, so initData uses an empty key.
         */
        fun createFragment(personId: Long): PersonInfoFragment {
            val fragment = PersonInfoFragment()
            val bundle = Bundle().apply {
                putLong(KEY_PERSON_ID, personId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
