/*
 * Adds a hot-tags header and an in-list empty row to the impression list fragment.
 * getBaseViewModel keeps the subclass's view model in hotTagsViewModel, and
 * createImpressionListAdapter keeps the adapter in hotImpressionListAdapter. Both fields are
 * lateinit, so observeModel, loadData, itemViewCount and the empty-view methods throw if they run
 * before those two calls. loadData requests the impression page and the hot tags together. Page
 * results reach bindListData, while tag results add, update or drop the header.
 */
package fragment

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.renrilin.common.adapters.empty.model.EmptyViewData
import com.renrilin.pyyx.adapters.empty.holder.EmptyViewHolder
import com.renrilin.pyyx.adapters.holder.HotTagsHolder
import com.renrilin.pyyx.api.model.tag.TagInfo
import com.renrilin.pyyx.user.api.model.Impression
import com.renrilin.util.CollectionUtils

import model.KtPageData

import viewmodel.impression.BaseHotTagsImpressionListViewModel
import viewmodel.impression.BaseImpressionListViewModel

abstract class BaseHotTagsImpressionListFragment<T : KtPageData<Impression>> : BaseImpressionListFragment<T>() {
    private lateinit var hotTagsViewModel: BaseHotTagsImpressionListViewModel<T>
    private lateinit var hotImpressionListAdapter: HotTagsImpressionListAdapter

    /**
     * Supplied by the subclass and read only inside getBaseViewModel, which keeps the instance it
     * gets.
     */
    abstract val baseHotTagsViewModel: BaseHotTagsImpressionListViewModel<T>

    override fun getBaseViewModel(): BaseImpressionListViewModel<T> {
        hotTagsViewModel = baseHotTagsViewModel
        return hotTagsViewModel
    }

    override fun observeModel() {
        super.observeModel()
        // Observing with viewLifecycleOwner stops header updates once the fragment's view is
        // destroyed.
        hotTagsViewModel.hotTagsList.observe(viewLifecycleOwner, Observer { this.bindHotTags(it) })
    }

    override fun loadData() {
        super.loadData()
        hotTagsViewModel.loadHotTags()
    }


    override fun createImpressionListAdapter(): ImpressionListAdapter {
        hotImpressionListAdapter = HotTagsImpressionListAdapter()
        return hotImpressionListAdapter
    }

    val itemViewCount: Int
        get() = hotImpressionListAdapter.itemViewCount

    override fun showEmptyView() {
        hotImpressionListAdapter.addEmptyData(getEmptyViewData())
    }

    override fun hideEmptyView() {
        hotImpressionListAdapter.removeEmptyView()
    }

    override fun bindListData(isFirstPage: Boolean, list: List<Impression>?) {
        // On a first page the empty row is removed before the list is cleared and refilled. An
        // empty first page leaves only the empty row.
        if (isFirstPage) {
            if (CollectionUtils.isEmpty(list)) {
                clearItemList()
                showEmptyView()
            } else {
                hideEmptyView()
                clearItemList()
                insertFirstListData(list)
            }
            notifyDataSetChanged()
        } else {
            // A null later page changes nothing and skips the notify.
            if (list != null) {
                insertLastListData(list)
                notifyDataSetChanged()
            }
        }
    }

    private fun bindHotTags(list: List<TagInfo>?) {
        // A null or zero-length tag list removes the header instead of showing an empty one.
        if (list == null || list.size == 0) {
            removeHeaderView()
        } else {
            addOrUpdateHead(list)
        }
    }

    inner class HotTagsImpressionListAdapter : ImpressionListAdapter() {
        /**
         * View type of the empty row. onCreateViewTypeHolder maps it to EmptyViewHolder and hands
         * every other type to the base adapter.
         */
        private val EMPTY_TYPE = 102

        override fun onCreateHeaderViewHolder(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
            return HotTagsHolder(viewGroup)
        }

        override fun onCreateViewTypeHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == EMPTY_TYPE) {
                return EmptyViewHolder.create(viewGroup)
            }

            return super.onCreateViewTypeHolder(viewGroup, viewType)
        }

        fun addEmptyData(emptyViewData: EmptyViewData?) {
            // The type check keeps at most one empty row. Inserting at headerCount places it after
            // the header rows.
            if (!isExistType(EMPTY_TYPE)) {
                addData(headerCount, emptyViewData, EMPTY_TYPE)
            }
        }

        fun removeEmptyView() {
            removeByType(EMPTY_TYPE)
        }
    }
}
