/*
 * Lists the impressions filtered by a tag id and a person id, both read from the fragment
 * arguments that createInstance stores. getBaseViewModel hands those ids to the view model. When
 * the first page arrives, bindOriginalData posts a QR-visibility event and a tag-title event on
 * the default EventBus and keeps the page's person. That stored person, together with the current
 * user id, decides the empty-view text. Tapping an impression opens the detail screen, and once no
 * further page exists the adapter is given extra bottom space.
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
import com.renrilin.pyyx.event.ImpressionListLoadEvent
import com.renrilin.pyyx.event.ImpressionPageUpdateTagEvent
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.api.model.Comment
import com.renrilin.pyyx.user.api.model.Impression
import com.renrilin.pyyx.user.api.model.Person
import com.renrilin.pyyx.user.viewmodel.PageInfo
import com.renrilin.util.CollectionUtils

import de.greenrobot.event.EventBus

import kotlin.jvm.JvmStatic

import viewmodel.impression.BaseImpressionListViewModel
import viewmodel.impression.TagsPersonsImpressionListViewModel

class TagsPersonsImpressionListFragment : BaseImpressionListFragment<ImpressionListPageData>() {

    private var mTagId: Long? = null
    private var mPersonId: Long? = null
    private var mPerson: Person? = null

    override fun getBaseViewModel(): BaseImpressionListViewModel<ImpressionListPageData> {
        // Bundle.getLong returns 0 for a missing key, so after this call both ids are non-null
        // even if the arguments lack them.
        mTagId = arguments!!.getLong(KEY_TAG_ID)
        mPersonId = arguments!!.getLong(KEY_PERSON_ID)
        return TagsPersonsImpressionListViewModel(mTagId, mPersonId)
    }

    override fun createImpressionItemHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return ImpressionHolder(viewGroup, TagsPersonsImpressionListener())
    }

    override fun bindOriginalData(originData: ImpressionListPageData) {
        super.bindOriginalData(originData)
        // Only the first page drives the QR event, the tag title and mPerson, so later pages never
        // overwrite them.
        if (originData.isFirstPage()) {
            //推送二维码展示的事件
            val personId = mPersonId
            val currentPersonId = UserPreferences.getCurrentPersonId()
            // The QR is shown only on the user's own, non-empty list when the page also allows it.
            // For example, personId 5, current id 5, three items and isShowQr true gives true; the
            // same page viewed by user 7 gives false.
            val showQr = personId != null && personId == currentPersonId && CollectionUtils.isNotEmpty(originData.list) && originData.isShowQr()
            EventBus.getDefault().post(ImpressionListLoadEvent(showQr))

            updateTagTitle(originData)
            // getEmptyViewData reads this to choose the gendered empty text.
            mPerson = originData.person
        }
    }

    private fun updateTagTitle(data: ImpressionListPageData?) {
        if (data != null && data.tag != null) {
            val event = ImpressionPageUpdateTagEvent(data.tag)
            EventBus.getDefault().post(event)
        }
    }

    inner class TagsPersonsImpressionListener : ImpressionListener() {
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

    override fun loadFinish(it: PageInfo) {
        super.loadFinish(it)
        // The 65dp bottom space is added only after the final page has loaded.
        if (it.hasNextPage.not()) {
            showBottomSpace(DisplayHelper.dp2px(65))
        }
    }

    protected fun showBottomSpace(bottomSpace: Int) {
        impressionListAdapter.showBottomSpace(bottomSpace)
    }

    override fun getEmptyViewData(): EmptyViewData? {
        val vd = EmptyViewData()
        vd.marginTop = DisplayHelper.dp2px(160)
        val pId = mPersonId
        val currentPersonId = UserPreferences.getCurrentPersonId()
        // Another person's list picks a gendered message. If mPerson is still null because no
        // first page was bound, the female string is used.
        if (pId == null || pId != currentPersonId) {
            val person = mPerson
            // sex 1 is male
            vd.emptyTitleStringRes =
                    if (person != null && person.sex == Person.MALE) R.string.nomore_tags_male_impression else R.string.nomore_tags_female_impression
        } else {
            vd.emptyTitleStringRes = R.string.nomore_tags_my_impression
        }
        return vd
    }


    companion object {

        private val KEY_TAG_ID = "tagId"
        private val KEY_PERSON_ID = "personId"

        @JvmStatic
        fun createInstance(tagId: Long, personId: Long): TagsPersonsImpressionListFragment {
            val fragment = TagsPersonsImpressionListFragment()
            val bundle = Bundle()
            bundle.putLong(KEY_TAG_ID, tagId)
            bundle.putLong(KEY_PERSON_ID, personId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
