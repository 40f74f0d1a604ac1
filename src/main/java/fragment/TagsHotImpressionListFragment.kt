/*
 * Shows the hot impressions for one tag. createInstance stores the tag id in the arguments, and
 * getBaseViewModel reads it back to build a TagsHotImpressionListViewModel. Rows are
 * ImpressionHolders whose detail and comment taps open SingleImpressionDetailActivity. Once the
 * last page has loaded, a 65dp space is added below the list, and the empty state sits 160dp down
 * with a no-hot-impressions title.
 */
package fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.renrilin.common.adapters.empty.model.EmptyViewData
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.pyyx.R
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity
import com.renrilin.pyyx.adapters.holder.ImpressionHolder
import com.renrilin.pyyx.user.api.model.Comment
import com.renrilin.pyyx.user.api.model.Impression
import com.renrilin.pyyx.user.api.model.Person
import com.renrilin.pyyx.user.viewmodel.PageInfo

import viewmodel.impression.BaseImpressionListViewModel
import viewmodel.impression.TagsHotImpressionListViewModel

class TagsHotImpressionListFragment : BaseImpressionListFragment<ImpressionPageData>() {
    private var mTagId: Long? = null

    override fun getBaseViewModel(): BaseImpressionListViewModel<ImpressionPageData> {
        // arguments!! throws when the fragment was built without arguments, and Bundle.getLong
        // yields 0 when the key is absent.
        mTagId = arguments!!.getLong(KEY_TAG_ID)
        return TagsHotImpressionListViewModel(mTagId)
    }

    override fun createImpressionItemHolder(viewGroup: ViewGroup):
            RecyclerView.ViewHolder {
        return ImpressionHolder(viewGroup, TagsHotImpressionListener())
    }

    override fun loadFinish(it: PageInfo) {
        // The base handling runs first, and only then is the bottom space added for a finished
        // list.
        super.loadFinish(it)
        // Leave room below the last item once the list is complete
        if (!it.hasNextPage) {
            showBottomSpace(DisplayHelper.dp2px(65))
        }
    }

    protected fun showBottomSpace(height: Int) {
        // Passes the pixel height to the list adapter, which owns the spacer.
        impressionListAdapter.showBottomSpace(height)
    }

    /**
     * Both the detail and comment taps open SingleImpressionDetailActivity, ignoring the comment
     * argument, and person taps defer to the base listener.
     */
    inner class TagsHotImpressionListener : ImpressionListener() {
        override fun showImpressionDetail(impression: Impression) {
            SingleImpressionDetailActivity.start(context, impression)
        }

        override fun startQuickCommentActivity(impression: Impression, comment: Comment?) {
            SingleImpressionDetailActivity.startComment(context, impression)
        }

        override fun showPersonHome(person: Person) {
            super.showPersonHome(person)
        }
    }

    override fun getEmptyViewData(): EmptyViewData? {
        val data = EmptyViewData()
        // 160dp is converted to pixels for the current display before being stored as the top
        // margin.
        data.marginTop = DisplayHelper.dp2px(160)
        data.emptyTitleStringRes = R.string.no_hot_impressions
        return data
    }

    companion object {
        private const val KEY_TAG_ID = "tagId"

        @JvmStatic
        fun createInstance(tagId: Long): TagsHotImpressionListFragment {
            return TagsHotImpressionListFragment().apply {
                arguments = Bundle().apply {
                    putLong(KEY_TAG_ID, tagId)
                }
            }
        }
    }
}
