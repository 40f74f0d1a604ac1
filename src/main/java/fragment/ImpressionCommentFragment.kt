/*
 * Shows the paged comment list for one impression, whose id arrives in the fragment arguments.
 * initData builds an ImpressionCommentViewModel for that id and subscribes to its LiveData.
 * initView then creates CommentAdapter and PageListHelper, binds the view model and starts
 * loading, so initData must run first. Pages flow from the view model through bindListData into
 * the adapter, and EventBus events reload the list or drop a single comment. commentNum is set by
 * the page observer and read by the adapter when binding, and the adapter decrements it when a
 * comment is removed.
 */
package fragment

import activity.PersonHomePageActivity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renrilin.common.adapters.ListRecyclerViewAdapter
import com.renrilin.common.adapters.empty.model.EmptyViewData
import com.renrilin.common.fragments.BaseFragment
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.pyyx.R
import com.renrilin.pyyx.adapters.empty.holder.TextEmptyViewHolder
import com.renrilin.pyyx.adapters.holder.ImpressionCommentHolder
import com.renrilin.pyyx.chat.ChatDatabaseHelper
import com.renrilin.pyyx.chat.CustomMessageType
import com.renrilin.pyyx.event.ImpressionCommentChangedEvent
import com.renrilin.pyyx.event.ImpressionCommentRefreshEvent
import com.renrilin.pyyx.user.ReportType
import com.renrilin.pyyx.user.api.model.Comment
import com.renrilin.pyyx.user.helper.PageListHelper
import com.renrilin.pyyx.user.helper.PersonHelper
import com.renrilin.pyyx.user.helper.StatisticsHelper
import com.renrilin.pyyx.user.statistics.StatisticsConstant
import com.renrilin.pyyx.user.viewmodel.PageInfo
import com.renrilin.util.CollectionUtils
import com.renrilin.widget.MyToast
import com.renrilin.widget.PageAlert

import de.greenrobot.event.EventBus

import helper.addLineItemDecoration

import kotlinx.android.synthetic.main.layout_refresh_recycle_view2.*

import viewmodel.impression.ImpressionCommentViewModel

//印象 详情页 评论 fragment
class ImpressionCommentFragment : BaseFragment() {
    private lateinit var pageListHelper: PageListHelper
    private lateinit var viewModel: ImpressionCommentViewModel
    private lateinit var commentAdapter: CommentAdapter
    /**
     * Null only when the fragment has no arguments; otherwise it holds the passed id, or -1 when
     * the key is missing.
     */
    private var mImpressionId: Long? = null
    /**
     * Taken from the RecyclerView's own layout manager in initView, so that manager must be a
     * LinearLayoutManager or the cast fails; comment taps use it to scroll.
     */
    private var myLayoutManager : LinearLayoutManager? = null

    private var commentNum : Long? = null                   //评论总数
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_refresh_recycle_view2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here and unregistering in onDestroyView means events only arrive while
        // recycler_view exists.
        EventBus.getDefault().register(this)
        initData()
        initView()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    //监听评论的变化
    fun onEventMainThread(commentChangedEvent: ImpressionCommentChangedEvent) {
        val comment = commentChangedEvent.comment

        val impressionId = comment.impressionId
        mImpressionId?.let {
            if (impressionId == it) {
                if (commentChangedEvent.isAddComment) {
                    recycler_view.scrollToPosition(0)
                    viewModel.loadFirstData()
                } else {
                    commentAdapter.removeComment(comment)
                }
            }
        }

    }

    //监听评论刷新
    fun onEventMainThread(impressionCommentRefreshEvent: ImpressionCommentRefreshEvent) {
        // Same reload path as an added comment, keyed only on the impression id.
        val impressionId = impressionCommentRefreshEvent.impressionId

        mImpressionId?.let {
            if (impressionId == it) {
                recycler_view.scrollToPosition(0)
                viewModel.loadFirstData()
            }
        }
    }

    private fun initData() {
        // The -1 default makes a missing id fail the > 0 check below, so no view model is created
        // for it.
        mImpressionId = arguments?.getLong(IMP_ID, -1)
        //从Bundle获取mImpressionId
        mImpressionId?.let {
            if (it > 0) {
                // A factory is needed because the view model takes the id as a constructor
                // argument. ViewModelProviders returns the existing instance for this fragment
                // when there is one, so the factory only runs on first creation.
                viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return ImpressionCommentViewModel(mImpressionId!!) as T
                    }
                }).get(ImpressionCommentViewModel::class.java)
                ObserveModel()
            }
        }
    }

    private fun ObserveModel() {
        viewModel.dataSourceLiveData.observe(this, Observer { data ->
            data?.let {
                // The total is stored before binding so rows bound for this page read the new
                // count.
                commentNum = it.mCommentNum
                bindListData(it.isFirstPage(), it.list)
            }
        })

        viewModel.loadFinishLiveData.observe(this, Observer {
            it?.let {
                loadFinish(it)
            }
        })

        // Any non-null report result shows a toast and reloads from the first page.
        viewModel.reportCommentSuccess.observe(this, Observer {
            if (it != null) {
                MyToast.showMsg(R.string.toast_block_success)
                viewModel.loadFirstData()       //重新加载数据
            }
        })

        // The delete result is broadcast instead of applied here. This fragment then receives its
        // own event and removes the row through onEventMainThread.
        viewModel.deleteComment.observe(this, Observer {
            it?.let {
                EventBus.getDefault().post(ImpressionCommentChangedEvent(it, false))
            }
        })
    }

    /**
     * A first page clears the items and then shows either the empty placeholder or the new list.
     * Later pages append, and a null later page changes nothing. For example, an empty first page
     * shows the placeholder, while a first page of 10 removes the placeholder and shows 10 rows.
     */
    private fun bindListData(firstPage: Boolean, list: List<Comment>?) {
        if (firstPage) {
            commentAdapter.removeItemViews()
            if (CollectionUtils.isEmpty(list)) {
                commentAdapter.addEmptyData(emptyViewData)
            } else {
                commentAdapter.removeEmptyView()
                commentAdapter.addItemDataList(list)
            }
            commentAdapter.notifyDataSetChanged()
        } else {
            list?.let {
                commentAdapter.addItemDataList(list)
                commentAdapter.notifyDataSetChanged()
            }
        }
    }

    fun loadFinish(pageInfo: PageInfo) {
        // hasNextPage tells the helper whether loading more pages is still possible.
        pageListHelper.finishRefresh(pageInfo.hasNextPage)
    }

    private fun initView() {
        //关闭下拉刷新
        refresh_layout.setEnableRefresh(false)
        commentAdapter = CommentAdapter()
        pageListHelper = PageListHelper(recycler_view, commentAdapter, refresh_layout)
        pageListHelper.setEmptyViewData(emptyViewData)
        pageListHelper.bindViewModel(this, viewModel)
        myLayoutManager = recycler_view.layoutManager as LinearLayoutManager
        recycler_view.addLineItemDecoration(DisplayHelper.dp2px(63), R.color.line)
        // Needs bindViewModel to have run, so it comes last.
        pageListHelper.startPageLoading()
    }

    /**
     * Each access builds a new EmptyViewData, so callers never share one instance.
     */
    private val emptyViewData: EmptyViewData
        get() {
            val emptyViewData = EmptyViewData()
            emptyViewData.setMarginTop(DisplayHelper.dp2px(25))
            emptyViewData.emptyDetailStringRes=R.string.nomore_comment
            return emptyViewData
        }  //定义变量成员的Getter()

    /**
     * Inner class, so it can read and change commentNum and reach viewModel, mImpressionId and
     * myLayoutManager.
     */
    inner class CommentAdapter : ListRecyclerViewAdapter() {
        /**
         * View type used only for the empty placeholder row.
         */
        private val EMPTY_TYPE = 102

        override fun onCreateViewTypeHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == EMPTY_TYPE) {
                TextEmptyViewHolder.create(viewGroup)
            } else super.onCreateViewTypeHolder(viewGroup, viewType)
        }

        override fun onCreateItemViewHolder(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(viewGroup?.context)
                    .inflate(R.layout.item_impression_comment, viewGroup, false)
            return ImpressionCommentHolder(view, object : ImpressionCommentHolder.ImpressionCommentListener {
                override fun onImageAvatarClick(comment: Comment) {
                    PersonHomePageActivity.open(viewGroup?.context!!, comment.writer)

                    //友盟统计
                    StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.YINXIANGDETAILS_COMMENTPORTRAIT)
                }

                override fun onCommentClick(position: Int) {
                    // position is an adapter position, so getItem returns the comment at that row.
                    val comment = getItem(position) as Comment
                    myLayoutManager?.scrollToPositionWithOffset(position, 0)
                    // Tapping your own comment only shows an alert. Another user's comment opens a
                    // chat only when jumpToChat() returns true.
                    if (PersonHelper.isMe(comment.writer)) {
                        PageAlert.showMsg(viewGroup?.context!! as Activity, R.string.your_comment)
                    } else {
                        if (comment.jumpToChat()) {
                            ChatDatabaseHelper.jumpToChatViaComment(viewGroup?.context!!,
                                    comment.chatId, comment.id, comment.writer.id,
                                    CustomMessageType.IMPRESSION_COMMENT)
                        }
                    }
                }

                override fun reportComment(commentId: Long, type: ReportType) {
                    mImpressionId?.let {
                        viewModel.reportComment(commentId.toString(), type, it)
                    }
                }

                override fun deleteComment(commentId: Long, position: Int) {
                    mImpressionId?.let {
                        viewModel.deleteComment(commentId, it)
                    }
                }
            })
        }

        fun addEmptyData(emptyViewData: EmptyViewData?) {
            // The type check keeps at most one placeholder, and it is inserted right after any
            // header rows.
            if (!isExistType(EMPTY_TYPE)) {
                addData(headerCount, emptyViewData, EMPTY_TYPE)
            }
        }

        fun removeEmptyView() {
            removeByType(EMPTY_TYPE)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is ImpressionCommentHolder) {
                // Every comment holder gets the position of the first comment item and, once
                // loaded, the total count before the base binding runs.
                viewHolder.setFirstCommentPosition(firstItemPositionByType)

                commentNum?.let {
                    viewHolder.setFirstCommentTitle(it)
                }
            }
            super.onBindViewHolder(viewHolder, position)
        }

        //添加评论
        fun addComment(comment: Comment?) {
            comment?.let {
                removeEmptyView()
                addFirstItemDataList(listOf(comment))
                notifyDataSetChanged()
            }
        }

        //删除评论
        fun removeComment(comment: Comment?) {
            comment?.let {
                // The count is lowered before the row is removed, so for example 5 becomes 4 while
                // commentNum is non-null.
                commentNum?.let { commentNum = it - 1 }

                // The row is found by comment id, not by the event's position.
                remove(findItemPosition(it.id))
                notifyDataSetChanged()
                //如果评论只有被删成0条时显示空白页面
                if (itemCount == 0) {
                    addEmptyData(emptyViewData)
                }
            }
        }

        /**
         * Comments are identified by their id; other objects fall back to the base rule.
         */
        override fun getViewId(obj: Any?): Long {
            return if (obj is Comment) {
                obj.id
            } else super.getViewId(obj)
        }
    }

    companion object {
        private const val IMP_ID = "IMP_ID"

        @JvmStatic
        fun newInstance(impressionId: Long): ImpressionCommentFragment {
            val noteCommentFragment = ImpressionCommentFragment()
            // userVisibleHint is set to true before the fragment is attached.
            noteCommentFragment.userVisibleHint = true
            val bundle = Bundle()
            bundle.putLong(IMP_ID, impressionId)
            noteCommentFragment.arguments = bundle
            return noteCommentFragment
        }
    }
}
