/*
 * Shows a lazily loaded, paged list of questions in a refreshable RecyclerView. It also nests a
 * layout manager that pins up to four fixed-size squares to the corners of the view. initPreLoad
 * gets the view model from the subclass, wires the refresh layout and adapter, and then starts
 * observing. The first page is reloaded each time the fragment becomes visible to the user. Page
 * data and a separate boolean network-error stream drive what the refresh layout shows. Its retry
 * action reloads the first page. Views are looked up through view!!, so these methods work only
 * while the fragment's view exists.
 */
package fragment

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renrilin.common.adapters.ListRecyclerViewAdapter
import com.renrilin.common.adapters.empty.model.EmptyViewData
import com.renrilin.common.extension.bindViewModel
import com.renrilin.common.fragments.LazyBaseFragment
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.widgets.PageRefreshLayout
import com.renrilin.pyyx.R
import com.renrilin.pyyx.adapters.empty.NetworkErrorData
import com.renrilin.pyyx.user.api.model.SoulQuestion

import helper.addLineItemDecoration

import model.KtPageData

import viewmodel.soulchat.BaseQuestionViewModel

abstract class BaseQuestionListFragment : LazyBaseFragment() {
    private lateinit var viewModel: BaseQuestionViewModel
    private lateinit var adapter: QuestionAdapter

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The 5dp top padding with clipToPadding off lets rows scroll through the padded strip
        // instead of being cut at it.
        val view = inflater.inflate(R.layout.layout_refresh_recycle_view2, container, false)
        view.findViewById<RecyclerView>(com.renrilin.pyyx.setting.R.id.recycler_view).apply {
            setPadding(0, DisplayHelper.dp2px(5), 0, 0)
            clipToPadding = false
        }
        return view
    }

    override fun initPreLoad() {
        // viewModel must be assigned first, because initView and observeModel both read it.
        viewModel = getViewModel()
        initView()
        observeModel()
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean, isResumeOrPause: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser, isResumeOrPause)
        // Runs on every change to visible, not just the first, so returning to the page refetches
        // page one.
        if (isVisibleToUser) {
            viewModel.loadFirstData()
        }
    }

    override fun loading() {
        view!!.findViewById<PageRefreshLayout>(R.id.refresh_layout).showLoading()
    }

    override fun destroyAfterLoad() {

    }

    abstract fun getViewModel(): BaseQuestionViewModel

    /**
     * Default empty-state content; subclasses override to supply their own text.
     */
    protected open fun getEmptyViewData(): EmptyViewData {
        return EmptyViewData()
    }

    fun showNetworkErrorView() {
        view!!.findViewById<PageRefreshLayout>(R.id.refresh_layout).showEmptyView(NetworkErrorData(View.OnClickListener {
            viewModel.loadFirstData()
        }))
    }

    private fun hideNetworkErrorView() {
        view!!.findViewById<PageRefreshLayout>(R.id.refresh_layout).hideEmptyView()
    }

    private fun initView() {
        val pageRefreshLayout = view!!.findViewById<com.renrilin.common.widgets.PageRefreshLayout>(R.id.refresh_layout)
        pageRefreshLayout.bindViewModel(this as LifecycleOwner, viewModel)
        adapter = QuestionAdapter()
        view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.recycler_view).addLineItemDecoration(DisplayHelper.dp2px(72))
    }

    protected open fun observeModel() {
        // Registered with the fragment itself as lifecycle owner. Any non-null page hides the
        // network error view. A first page also clears the adapter and switches the empty view on
        // or off. Every page's list is then appended.
        viewModel.dataSourceLiveData.observe(this, Observer<KtPageData<SoulQuestion>> { t ->
            if (t != null) {
                hideNetworkErrorView()

                if (t.isFirstPage()) {
                    adapter.clear()
                    val list = t.list
                    if (list == null || list.isEmpty()) {
                        view!!.findViewById<PageRefreshLayout>(R.id.refresh_layout).showEmptyView(getEmptyViewData())
                    } else {
                        view!!.findViewById<PageRefreshLayout>(R.id.refresh_layout).hideEmptyView()
                    }
                }
                adapter.addItemDataList(t.list)
                adapter.notifyDataSetChanged()
            }
        })

        viewModel.showNetWorkError.observe(this, Observer<Boolean> {
            // A null value is ignored, so only an explicit true or false switches the error view.
            if (it != null) {
                if (it) {
                    showNetworkErrorView()
                } else {
                    hideNetworkErrorView()
                }
            }
        })
    }


    /**
     * Only supplies the item holder; list storage and binding come from ListRecyclerViewAdapter.
     */
    private inner class QuestionAdapter : ListRecyclerViewAdapter() {

        override fun onCreateItemViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            return QuestionHolder(viewGroup, R.layout.item_question)
        }

    }

    /**
     * A custom layout manager, separate from the support library's GridLayoutManager. It lays out
     * at most four items as squares in fixed spots and defines no scrolling.
     */
    class GridLayoutManager : RecyclerView.LayoutManager() {

        override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
            // Zero-size default params, since measureChild sets each child's real size.
            return RecyclerView.LayoutParams(0, 0)
        }

        init {
            // Auto-measure lets the RecyclerView size itself from the children laid out here.
            isAutoMeasureEnabled = true
        }

        /**
         * Ignores widthUsed, heightUsed and the child's params. All children get the same square
         * size from the total item count: one item is 44dp, two are 32dp, and three or more are
         * 24dp, each measured EXACTLY.
         */
        override fun measureChild(child: View, widthUsed: Int, heightUsed: Int) {
            val size: Int
            val itemCount = itemCount
            when (itemCount) {
                1 -> size = DisplayHelper.dp2px(44)
                2 -> size = DisplayHelper.dp2px(32)
                else -> size = DisplayHelper.dp2px(24)
            }
            val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
            child.measure(makeMeasureSpec, makeMeasureSpec)
        }

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            recycler?.let {
                state?.let {
                    // Scrapping all attached views first lets getViewForPosition reuse them for
                    // this pass.
                    detachAndScrapAttachedViews(recycler)
                    // Items past the fourth are never attached, so they are not shown.
                    val min = Math.min(itemCount, 4)

                    //画item
                    for (i in 0 until min) {
                        val view = recycler.getViewForPosition(i)
                        addView(view)
                        measureChild(view, 0, 0)
                        val itemWidth = view.measuredWidth
                        val itemHeight = view.measuredHeight
                        var left: Int = 0
                        var top: Int = 0
                        var right: Int = 0
                        var bottom: Int = 0
                        // Spots depend on the total count. With 2 items, each w pixels wide, in a
                        // W by H view, item 0 goes at (0,0) and item 1 at (W-w, H-h), a diagonal
                        // pair.
                        when (itemCount) {
                            1 -> {
                                //一个
                                left = 0
                                top = 0
                                right = left + itemWidth
                                bottom = top + itemHeight
                            }
                            2 -> {
                                //两个
                                if ((i + 1) % 2 == 0) {//偶数排第二，右下角
                                    left = width - itemWidth
                                    top = height - itemHeight
                                }
                                right = left + itemWidth
                                bottom = top + itemHeight

                            }
                            // Three items: first at top centre, second at bottom right, third at
                            // bottom left. For a width of 100 and items 30 wide, the first item's
                            // left is (100-30)/2 = 35.
                            3 -> {
                                when (i) {
                                    0 -> {
                                        left = (width - itemWidth) / 2
                                        top = 0
                                    }
                                    1 -> {
                                        left = width - itemWidth
                                        top = height - itemHeight
                                    }
                                    2 -> {
                                        left = 0
                                        top = height - itemHeight
                                    }
                                }
                                right = left + itemWidth
                                bottom = top + itemHeight
                            }
                            else -> {
                                left = 0
                                top = 0
                                if (i == 1 || i == 2) {
                                    left = width - itemWidth
                                }

                                if (i > 1) {
                                    top = height - itemHeight
                                }

                                right = left + itemWidth
                                bottom = top + itemHeight
                            }
                        }
                        // layoutDecorated places the view inside any item decoration insets.
                        layoutDecorated(view, left, top, right, bottom)
                    }
                }
            }
        }
    }
}
