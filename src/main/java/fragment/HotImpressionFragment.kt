/*
 * Shows a deprecated three-column grid of hot impression tags, each followed by its impressions,
 * and loads pages from HotImpressionViewModel into a refresh layout. onViewCreated creates the
 * view model and registers observers, then builds the list, then asks for the first page. Each
 * data page goes through bindImpressionData into the inner Adapter as one title row per tag plus
 * one item row per impression. Both holder kinds and GridItemDecoration share the 6dp spacing that
 * makes every cell square. A network error swaps in an error view whose click reloads the first
 * page.
 */
package fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.renrilin.common.adapters.LoadingViewAdapter
import com.renrilin.common.adapters.empty.model.EmptyViewData
import com.renrilin.common.extension.bindViewModel
import com.renrilin.common.fragments.BaseFragment
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.util.PicResizeUtils
import com.renrilin.pyyx.R
import com.renrilin.pyyx.activities.HotMultiImpressionDetailActivity
import com.renrilin.pyyx.activities.ImpressionPageActivity
import com.renrilin.pyyx.adapters.empty.NetworkErrorData
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.user.api.model.Impression
import com.renrilin.pyyx.user.api.model.ImpressionTag
import com.renrilin.util.CollectionUtils
import com.renrilin.widget.IconFontTextView
import com.renrilin.widget.RecyclerViewHolder

import kotlinx.android.synthetic.main.layout_refresh_recycle_view2.*

import viewmodel.hotimpression.HotImpressionViewModel

@Deprecated("")
class HotImpressionFragment : BaseFragment() {
    private lateinit var adapter: Adapter
    private lateinit var viewModel: HotImpressionViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_refresh_recycle_view2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        // This runs last because the refresh layout binding and the adapter must exist first.
        // LiveData waits to deliver until the fragment is started, so the observers registered
        // earlier never see an uninitialized adapter.
        viewModel.loadFirstData()
    }

    private fun initData() {
        // The factory ignores modelClass and always builds a HotImpressionViewModel.
        // ViewModelProviders only calls it when no instance is already stored for this fragment.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return HotImpressionViewModel() as T
            }
        }
        )[HotImpressionViewModel::class.java]

        observeModel()
    }

    private fun observeModel() {
        viewModel.dataSourceLiveData.observe(this, Observer {
            // Null emissions are ignored. Any real page first clears a previous error view, and
            // bindImpressionData may then replace it with the empty view.
            if (it != null) {
                hideNetworkErrorView()
                bindImpressionData(it.isFirstPage(), it.list)
            }
        })

        viewModel.showNetWorkError.observe(this, Observer {
            // Null leaves the current view as it is. Only an explicit false hides the error view.
            if (it != null) {
                if (it) {
                    showNetworkErrorView()
                } else {
                    hideNetworkErrorView()
                }
            }
        })
    }

    private fun initView() {
        adapter = Adapter()
        refresh_layout.bindViewModel(this, viewModel)

        recycler_view.clipToPadding = false
        // The 6dp side padding is part of the 36dp subtracted in the holders' height formula, so
        // changing it breaks the square cells.
        recycler_view.setPadding(DisplayHelper.dp2px(6), 0, DisplayHelper.dp2px(6), DisplayHelper.dp2px(6))
        recycler_view.addItemDecoration(GridItemDecoration())
        recycler_view.setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_impression_grey2))
        recycler_view.layoutManager = GridLayoutManager(context, 3)
        recycler_view.adapter = adapter
    }

    fun getEmptyViewData(): EmptyViewData? {
        val emptyViewData = EmptyViewData()
        emptyViewData.emptyTitleStringRes = R.string.nomore_impression
        return emptyViewData
    }

    fun showNetworkErrorView() {
        refresh_layout.showEmptyView(NetworkErrorData(View.OnClickListener {
            viewModel.loadFirstData()
        }))
    }

    private fun hideNetworkErrorView() {
        refresh_layout.hideEmptyView()
    }

    private fun bindImpressionData(isFirstPage: Boolean, data: List<ImpressionTag>?) {
        // Only the first page clears the adapter and decides between the empty view and the list.
        // Later pages are appended without touching the empty view.
        if (isFirstPage) {
            adapter.clear()
            if (CollectionUtils.isEmpty(data)) {
                refresh_layout.showEmptyView(getEmptyViewData())
            } else {
                refresh_layout.hideEmptyView()
            }
        }
        // A null list adds nothing, though the adapter is still refreshed. Each tag adds its title
        // row, then its impressions in order, so title and items sit in one flat position
        // sequence.
        data?.forEach {
            adapter.addImpressionTitle(it)
            adapter.addImpressionList(it.impressions)
        }
        adapter.notifyDataSetChanged()
    }

    private inner class Adapter : LoadingViewAdapter() {
        /**
         * Any view type other than these two goes to the base adapter's holder creation.
         */
        private val TYPE_IMPRESSION_TITLE = 555
        private val TYPE_IMPRESSION_ITEM = 333

        override fun onCreateViewTypeHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_IMPRESSION_TITLE -> {
                    ImpressionTitleHolder(viewGroup!!, R.layout.item_hot_impression_title)
                }
                TYPE_IMPRESSION_ITEM -> {
                    ImpressionItemHolder(viewGroup!!, R.layout.item_hot_impression_item)
                }
                else -> {
                    super.onCreateViewHolder(viewGroup!!, viewType)
                }
            }
        }

        fun addImpressionTitle(impressionTag: ImpressionTag) {
            addData(impressionTag, TYPE_IMPRESSION_TITLE)
        }

        fun addImpressionList(list: List<Impression>) {
            addDataList(list, TYPE_IMPRESSION_ITEM)
        }
    }

    private class ImpressionTitleHolder(viewGroup: ViewGroup, layoutRes: Int) : RecyclerViewHolder<ImpressionTag>(viewGroup, layoutRes) {

        init {
            // This makes the row height equal the cell width. With 1080px and density 3, 36dp is
            // 108px, so the height is (1080 - 108) / 3 = 324px. The 36dp is 12dp of list padding
            // plus 24dp of horizontal decoration spacing per row.
            itemView.layoutParams.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(36)) / 3
        }

        override fun onBind(data: ImpressionTag?) {

            // A null tag leaves the row unbound and without a click listener.
            if (data != null) {
                itemView.findViewById<IconFontTextView>(R.id.textTitle)!!.text = data.name
                itemView.setOnClickListener {
                    itemView.context.startActivity(
                            ImpressionPageActivity.createHotImpressionListIntent(itemView.context, data)
                    )
                }
            }
        }
    }

    private class ImpressionItemHolder(viewGroup: ViewGroup, layoutRes: Int) : RecyclerViewHolder<Impression>(viewGroup, layoutRes) {

        init {
            itemView.layoutParams.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(36)) / 3
        }

        override fun onBind(data: Impression?) {
            if (data != null) {
                itemView.findViewById<TextView>(R.id.textDesc)!!.text = data.text
                ImageLoadHelper.bindImageView(
                        itemView.findViewById<RoundedImageView>(R.id.imageContent),
                        PicResizeUtils.getP3Url(data.image), R.drawable.bg_item_corner_all_white)
                // Without an image, the mask is hidden and the text uses the title colour. With an
                // image, the mask is shown and the text is white. The image load itself is
                // requested in both cases.
                if (data.image.isNullOrEmpty()) {
                    itemView.findViewById<View>(R.id.viewMask)!!.visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.textDesc)!!.setTextColor(itemView.context.resources.getColor(R.color.colorTitle))
                } else {
                    itemView.findViewById<View>(R.id.viewMask)!!.visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.textDesc)!!.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_1))
                }
                itemView.setOnClickListener { HotMultiImpressionDetailActivity.start(itemView.context, data) }
            }

        }
    }

    inner class GridItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // The position counts title rows too, so the column comes from the flat adapter
            // position. During removal the position can be NO_POSITION (-1), which gives column 0
            // and the right-edge offsets.
            val position = parent.getChildAdapterPosition(view)
            val spaceSize = DisplayHelper.dp2px(6)
            // Position 0 gives column 1, position 1 gives column 2 and position 2 gives column 0.
            // With 6dp at 12px, the first cell gets 12px on the left and 6px on the right, the
            // middle cell 6px on each side, and the last 6px on the left and 12px on the right.
            // Every row therefore uses the same 24dp of horizontal spacing.
            val column = (position + 1) % 3
            if (column == 1) { //第一个，有2个紧挨着
                outRect.set(spaceSize, spaceSize, (spaceSize / 2), 0)
            } else if (column == 2) {//第二个，有1个
                outRect.set((spaceSize / 2), spaceSize, ((spaceSize / 2)), 0)
            } else if (column == 0) { //第三个，有1个紧挨着
                outRect.set(spaceSize / 2, spaceSize, spaceSize, 0)
            }
        }
    }
}
