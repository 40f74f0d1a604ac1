/*
 * Shows a paged list of Impression items in a pull-to-refresh RecyclerView, fed by a view model
 * that the subclass supplies. After the view is created, initData registers with EventBus, gets
 * the view model and starts observing it. initView then builds the adapter and the PageListHelper,
 * shows the loading state and asks for the first page. Page results come back through LiveData
 * into bindOriginalData, bindListData and loadFinish, and pull or load-more requests from the
 * helper go back to loadData or loadNextData. EventBus events from anywhere in the app patch
 * matching items in place, or reload the whole list when impressions are added or deleted.
 */
package fragment

import activity.ImpressionShareActivity
import activity.PersonHomePageActivity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renrilin.common.adapters.empty.model.EmptyViewData
import com.renrilin.common.fragments.BaseFragment
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.widgets.PageRefreshLayout
import com.renrilin.pyyx.R
import com.renrilin.pyyx.activities.BookOrMovieDetailActivity
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity
import com.renrilin.pyyx.adapters.BottomSpaceAdapter
import com.renrilin.pyyx.adapters.empty.NetworkErrorData
import com.renrilin.pyyx.api.model.tag.TagInfo
import com.renrilin.pyyx.event.ImpressionChangeEvent
import com.renrilin.pyyx.event.ImpressionCommentChangedEvent
import com.renrilin.pyyx.event.ImpressionLikeChangedEvent
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.api.model.Comment
import com.renrilin.pyyx.user.api.model.Impression
import com.renrilin.pyyx.user.api.model.ImpressionSubject
import com.renrilin.pyyx.user.api.model.Person
import com.renrilin.pyyx.user.helper.PageListHelper
import com.renrilin.pyyx.user.viewmodel.PageInfo
import com.renrilin.pyyx.widgets.ImpressionDisplayWidget
import com.renrilin.widget.RecyclerIdAdapter

import de.greenrobot.event.EventBus

import model.KtPageData

import viewmodel.impression.BaseImpressionListViewModel

/**
 * T is the page payload whose list holds Impression items; subclasses supply the view model and
 * the item view holder.
 */
abstract class BaseImpressionListFragment<T : KtPageData<Impression>> : BaseFragment() {

    /**
     * Obtained through ViewModelProviders, so it is kept in this fragment's ViewModelStore and
     * survives configuration changes.
     */
    private lateinit var viewModel: BaseImpressionListViewModel<T>

    /***
     * 加载更多的时候会用这个字段，实现可以把加载到的更多数据插入到列表头或列表尾
     */
    protected lateinit var impressionListAdapter: ImpressionListAdapter
    /**
     * Created in initView around the recycler, the adapter and the refresh layout; refresh ending,
     * empty views and page loading all go through it.
     */
    private lateinit var mPageListHelper: PageListHelper

    /**
     * Set to true when the helper asks for the first page and false for the next page; nothing
     * here reads it, so subclasses can tell a pull refresh from a load-more.
     */
    protected var isPullRefresh = false //是否是下拉刷新


    /**
     * Only called from the provider factory, and the factory runs only when the store has no model
     * yet, so a fresh instance from each call is used at most once per store.
     */
    abstract fun getBaseViewModel(): BaseImpressionListViewModel<T>

    /**
     * Called from ImpressionListAdapter.onCreateItemViewHolder for each new item holder.
     */
    abstract fun createImpressionItemHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val baseView: View = inflater.inflate(R.layout.layout_refresh_recycle_view2, container, false)
        val recyclerView: RecyclerView = baseView.findViewById(com.renrilin.pyyx.setting.R.id.recycler_view)!!
        // A 5dp top padding with clipping off leaves a gap above the first item, and items can
        // still scroll through that padding area.
        recyclerView.setPadding(0, DisplayHelper.dp2px(5), 0, 0)
        recyclerView.setClipToPadding(false)
        return baseView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs first, but its observers touch the adapter and helper that initView
        // creates. This works because LiveData only delivers to an observer once
        // viewLifecycleOwner is started, which happens after this method returns.
        initData()
        initView()
    }

    private fun initData() {
        // Paired with unregister in onDestroyView, so the handlers, which touch the adapter and
        // views, stop receiving events once the view is gone.
        EventBus.getDefault().register(this)
        // The factory ignores modelClass and returns the subclass model. The result is cast back
        // to the generic type, since get is keyed on the raw class.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return getBaseViewModel() as T
            }
        }).get(BaseImpressionListViewModel::class.java) as BaseImpressionListViewModel<T>

        observeModel()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Finds the item whose id equals comment.impressionId. On delete it removes the comment with
     * the same id if present and lowers the count; on add it appends the comment and raises the
     * count. For example, deleting comment 7 under impression 42 lowers 42's count even when
     * comment 7 was not in its loaded comments list.
     */
    fun onEventMainThread(commentChangedEvent: ImpressionCommentChangedEvent) {
        val comment = commentChangedEvent.comment
        impressionListAdapter.notifyItemDataChanged(object : RecyclerIdAdapter.ItemRefreshProvider {
            override fun getViewId(): Long {
                return comment.impressionId
            }

            override fun getViewType(): IntArray {
                return impressionListAdapter.getViewTypes()
            }

            override fun isDataIdEquals(itemData: Any?): Boolean {
                if (itemData is Impression) {
                    return itemData.id == comment.impressionId
                }
                return false
            }

            override fun convertNewData(itemData: Any?): Any {
                if (itemData is Impression) {
                    if (!commentChangedEvent.isAddComment) {
                        val index = itemData.comments.indexOfFirst { it.id == comment.id }
                        if (index >= 0) {
                            itemData.comments.removeAt(index)
                        }
                        itemData.decreaseCommentCount()
                    } else {
                        itemData.comments.add(comment)
                        itemData.increaseCommentNum()
                    }
                }
                // The same item is returned after being changed in place; a null item throws here.
                return itemData!!
            }
        })
    }

    /**
     * UPDATE copies the event's fields onto the list's own item. ADD and DELETE reload the list
     * through autoRefreshList, and any other data type is ignored.
     */
    fun onEventMainThread(impressionChangeEvent: ImpressionChangeEvent) {
        if (impressionChangeEvent.dataType == ImpressionChangeEvent.ACTION_UPDATE) {
            val eventImpression = impressionChangeEvent.impression
            impressionListAdapter.notifyItemDataChanged(object : RecyclerIdAdapter.ItemRefreshProvider {
                override fun getViewId(): Long {
                    return eventImpression.id
                }

                override fun getViewType(): IntArray {
                    return impressionListAdapter.getViewTypes()
                }

                override fun isDataIdEquals(itemData: Any?): Boolean {
                    if (itemData is Impression) {
                        return itemData.id == eventImpression.id
                    }
                    return false
                }

                override fun convertNewData(itemData: Any?): Any {
                    if (itemData is Impression) {
                        itemData.setText(eventImpression.text)
                        itemData.setImage(eventImpression.image)
                        itemData.setSubject(eventImpression.subject)
                        itemData.setAttachments(eventImpression.attachments)
                        itemData.setTag(eventImpression.tag)
                        itemData.setTagId(eventImpression.tagId)
                        itemData.setAnonymous(eventImpression.anonymous)
                        itemData.setLikeCount(eventImpression.likeCount)
                        itemData.setSelfLikeCount(eventImpression.selfLikeCount)
                        // The event's owner becomes the item's writer.
                        itemData.setWriter(eventImpression.owner)
                        itemData.setLikePersons(eventImpression.likePersons)
                        itemData.setShare(eventImpression.isShare)
                        // Redraws the whole list after the item is changed in place.
                        impressionListAdapter.notifyDataSetChanged()
                    }
                    return itemData!!
                }
            })
        } else if (impressionChangeEvent.dataType == ImpressionChangeEvent.ACTION_ADD || impressionChangeEvent.dataType == ImpressionChangeEvent.ACTION_DELETE) {
            autoRefreshList()
        }
    }

    /**
     * This fragment posts this same event from its likeChangeImpression observer, so a like made
     * here reaches this list and every other registered list by one path.
     */
    fun onEventMainThread(impressionLikeChangedEvent: ImpressionLikeChangedEvent) {
        val eventImpression = impressionLikeChangedEvent.impression
        impressionListAdapter.notifyItemDataChanged(object : RecyclerIdAdapter.ItemRefreshProvider {
            override fun getViewId(): Long {
                return eventImpression.id
            }

            override fun getViewType(): IntArray {
                return impressionListAdapter.getViewTypes()
            }

            override fun isDataIdEquals(itemData: Any?): Boolean {
                if (itemData is Impression) {
                    return itemData.id == eventImpression.id
                }
                return false

            }

            // Copies only the like fields; text, comments and other fields keep their list values.
            override fun convertNewData(itemData: Any?): Any {
                if (itemData is Impression) {
                    itemData.setLikeCount(eventImpression.likeCount)
                    itemData.setSelfLikeCount(eventImpression.selfLikeCount)
                    itemData.setLikePersons(eventImpression.likePersons)
                    impressionListAdapter.notifyDataSetChanged()
                }
                return itemData!!
            }
        })
    }

    /***
     * 自动滚动到顶部，刷新，然后关闭刷新头部
     */
    open fun autoRefreshList() {
        val recyclerView: com.renrilin.widget.RecyclerView = requireView().findViewById(R.id.recycler_view)!!
        // Scrolls to the top first so the refresh header can be seen, then starts the refresh and
        // asks the helper to close it.
        recyclerView.scrollToPosition(0)
        mPageListHelper.autoRefresh(0)
        mPageListHelper.finishRefresh(1000)
    }

    open fun observeModel() {
        // Null values are skipped. A page hides any network error, hands the whole payload to
        // bindOriginalData, then hands the list and the first-page flag to bindListData.
        viewModel.dataSourceLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                hideNetworkErrorView()
                bindOriginalData(it)
                val list: List<Impression>? = it.list
                bindListData(it.isFirstPage(), list)
            }
        })

        viewModel.loadFinishLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                loadFinish(it)
            }
        })

        viewModel.showNetWorkError.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (it) {
                    showNetworkErrorView()
                } else {
                    hideNetworkErrorView()
                }
            }
        })

        // The changed impression is broadcast instead of applied directly, so the like handler
        // above updates this list together with the others.
        viewModel.likeChangeImpression.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                EventBus.getDefault().post(ImpressionLikeChangedEvent(it))
            }
        })

        // Goes straight to the adapter, without an event.
        viewModel.minusLikeNumImpressionId.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                impressionListAdapter.minusImpressionLikeNumById(it)
            }
        })

    }

    /***
     * 结束列表的刷新 或 加载更多
     * 内部只是进行了数据的解析和转换绑定，如果有其它UI的变更，需要在此进行实现
     */
    open fun loadFinish(it: PageInfo) {
        // Passes hasNextPage on, so false tells the helper there are no more pages.
        if (!it.hasNextPage) {
            mPageListHelper.finishRefresh(false)
        } else {
            mPageListHelper.finishRefresh(true)
        }
    }

    open fun bindListData(isFirstPage: Boolean, list: List<Impression>?){
        // The empty view data is set before binding, so an empty result uses the current
        // getEmptyViewData.
        mPageListHelper.setEmptyViewData(getEmptyViewData())
        mPageListHelper.bindListResult(isFirstPage, list)
    }


    /**
     * Hook for extra fields in the page payload; the default does nothing.
     */
    open fun bindOriginalData(originData: T){
        //需要处理后端返回的额外的数据
    }

    private fun initView() {
        val refreshLayout: PageRefreshLayout = requireView().findViewById(R.id.refresh_layout)!!
        // Runs from onViewCreated, so context is present here.
        refreshLayout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_impression_grey2))
        impressionListAdapter = createImpressionListAdapter()
        mPageListHelper = PageListHelper(requireView().findViewById(R.id.recycler_view),
                impressionListAdapter,
                requireView().findViewById(R.id.refresh_layout))
        val decoration = DisplayHelper.dp2px(5)
        // Adds 5dp spacing between items.
        mPageListHelper.addItemDecoration(SpacesItemDecoration(decoration))
        // The override hook receives the helper, while the default body binds through the field,
        // which holds the same object.
        setRefreshListener(mPageListHelper)
        val refresh_layout: PageRefreshLayout = requireView().findViewById(R.id.refresh_layout)!!
        // The loading state stays until the first result arrives through the observers.
        refresh_layout.showLoading()
        loadData()
    }

    /**
     * Used both for the first load and for pull refresh.
     */
    open fun loadData(){
        viewModel.loadFirstData()
    }

    open fun loadNextData(){
        viewModel.loadNextData()
    }

    /***
     * 创建Adapter，子类可以override实现自定义Adapter
     */
    open fun createImpressionListAdapter(): ImpressionListAdapter {
        return ImpressionListAdapter()
    }

    fun clearItemList() {
        impressionListAdapter.removeItemViews()
    }

    /**
     * Null lists are ignored; items go to the head of the list and the whole list is redrawn.
     */
    fun insertFirstListData(dataList: List<Impression>?) {
        if (dataList != null) {
            impressionListAdapter.insertFirstListData(dataList)
            impressionListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Same as insertFirstListData, but items are added at the end.
     */
    fun insertLastListData(dataList: List<Impression>?) {
        if (dataList != null) {
            impressionListAdapter.insertLastListData(dataList)
            impressionListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 在处理下拉刷新加载更多的时候设置功能
     */
    open fun setRefreshListener(mPageListHelper: PageListHelper) {
        // Binds the helper to the view model for the view's lifetime. The listener marks which
        // kind of request is running before it delegates to the open load methods, so overrides of
        // those still see isPullRefresh set.
        this.mPageListHelper.bindViewModel(viewLifecycleOwner, viewModel, object : PageListHelper.Listener {
            override fun requestFirstPage() {
                isPullRefresh = true
                loadData()
            }

            override fun requestNextPage() {
                isPullRefresh = false
                loadNextData()
            }
        })
    }


    fun notifyDataSetChanged() {
        impressionListAdapter.notifyDataSetChanged()
    }

    /**
     * Replaces the data at the first header position when a header exists, or adds a new header
     * otherwise, then redraws everything.
     */
    fun addOrUpdateHead(headData: List<TagInfo>
                        ) {
        if (impressionListAdapter.isExistHeader()) {
            impressionListAdapter.updateData(impressionListAdapter.firstHeadPositionByType, headData)
        } else {
            impressionListAdapter.addHeaderData(headData)
        }
        impressionListAdapter.notifyDataSetChanged()
    }

    fun removeHeaderView() {
        impressionListAdapter.removeHeaderView()
    }

    /**
     * 如果出现了空白页面，会显示 Adapter 给的空白页面提示
     */
    open fun showEmptyView(){
        // Uses the same getEmptyViewData that bindListData sets on the helper.
        mPageListHelper.showEmptyView(getEmptyViewData())
    }

    open fun hideEmptyView(){
        mPageListHelper.hideEmptyView()
    }

    /**
     * The default is a blank EmptyViewData; subclasses may return their own or null.
     */
    open fun getEmptyViewData(): EmptyViewData? {
        return EmptyViewData()
    }

    /**
     * Shows the network error page in the refresh layout; a tap on it restarts page loading
     * through the helper.
     */
    fun showNetworkErrorView() {
        val refresh_layout: PageRefreshLayout = requireView().findViewById(R.id.refresh_layout)!!
        refresh_layout.showEmptyView(NetworkErrorData(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPageListHelper.startPageLoading()
            }
        }))
    }

    /**
     * Called when a page arrives and when the view model reports that the error has cleared.
     */
    private fun hideNetworkErrorView() {
        val refresh_layout: PageRefreshLayout = requireView().findViewById(R.id.refresh_layout)!!
        refresh_layout.hideEmptyView()
    }


    /**
     * Inner class, so item holders come from the enclosing fragment's createImpressionItemHolder.
     */
    open inner class ImpressionListAdapter : BottomSpaceAdapter() {

        override fun onCreateItemViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            return createImpressionItemHolder(viewGroup)
        }

        fun insertFirstListData(dataList: List<Impression>) {
            addFirstItemDataList(dataList)
        }

        fun insertLastListData(dataList: List<Impression>) {
            addItemDataList(dataList)
        }

        /**
         * Lowers the user's own like count on the matching item. When the count reaches zero, it
         * removes the current person from the likers, then writes the item back and redraws only
         * that row. For example, a count of 1 becomes 0 and removes the user, while 3 becomes 2
         * and keeps the user.
         */
        fun minusImpressionLikeNumById(impressionId: Long) {
            val index: Int = itemDataList.indexOfFirst { impressionId == (it as Impression).id }
            val impression: Impression = getItemDataList()[index] as Impression
            impression.minusSelfLikeNum()
            if (impression.selfLikeCount == 0L) {
                impression.removeLikePerson(UserPreferences.currentPerson())
            }
            updateData(index, impression)
            notifyItemChanged(index)
        }

        /**
         * Impressions are identified by their id, which is what the refresh providers above return
         * from getViewId.
         */
        override fun getViewId(obj: Any?): Long {
            if (obj is Impression) {
                return obj.id
            }
            return super.getViewId(obj)
        }

    }

    /**
     * Likes go through the view model, whose result comes back through likeChangeImpression; every
     * other action opens another screen.
     */
    open inner class ImpressionListener : ImpressionDisplayWidget.ImpressionListener {
        override fun like(impression: Impression) {
            viewModel.like(impression)
        }

        override fun showImpressionDetail(impression: Impression) {
            SingleImpressionDetailActivity.start(context, impression)
        }

        override fun showPersonHome(person: Person) {
            PersonHomePageActivity.open(context!!, person)
        }

        override fun startPraiseActivity(impId: Long) {
            SingleImpressionDetailActivity.startPraise(context, impId)
        }

        override fun startDoubanDetail(subject: ImpressionSubject) {
            startActivity(BookOrMovieDetailActivity.createIntent(context!!, subject))
        }

        /**
         * Always opens the comment screen of the detail page, whatever comment is passed.
         */
        override fun startQuickCommentActivity(impression: Impression, comment: Comment?) {
            //当点击评论的时候，直接打开详情页评论界面
            SingleImpressionDetailActivity.startComment(context, impression)
        }

        override fun share(impression: Impression) {
            startActivity(ImpressionShareActivity.createIntent(mContext, impression))
        }
    }

}
