/*
 * Lists the signed-in user's praise groups page by page and wires the buttons at the top of the
 * page. onViewCreated gets the view model, binds it to the PageRefreshLayout and observes three
 * LiveData streams: pages of groups, a network-error flag, and toast text. A first page resets the
 * adapter, and later pages append to it. Each row holder binds one PraiseGroup and sends its
 * delete button through a confirmation dialog to the view model. The view model is destroyed in
 * onDestroy, not with the view, so it outlives view recreation.
 */
package fragment

import activity.AchievementListActivity
import activity.PraiseDetailActivity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renrilin.common.adapters.ListRecyclerViewAdapter
import com.renrilin.common.adapters.empty.model.EmptyViewData
import com.renrilin.common.extension.bindViewModel
import com.renrilin.common.widgets.PageRefreshLayout
import com.renrilin.pyyx.R
import com.renrilin.pyyx.activities.LikePageActivity
import com.renrilin.pyyx.adapters.empty.NetworkErrorData
import com.renrilin.pyyx.fragments.BaseFragment
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.helper.AlertDialogHelper
import com.renrilin.pyyx.user.share.ShareManager
import com.renrilin.widget.MyToast
import com.renrilin.widget.RecyclerViewHolder
import model.PraiseGroup
import viewmodel.praisepraise.PraisePraiseViewModel

/**
 * The praise page: the signed-in user's groups with the praises they got in each (a row opens the group's
 * questions, its delete button leaves it), and the ways to their achievements, their praise messages, and
 * inviting friends by a share or the QR code.
 */
class PraisePraiseFragment : BaseFragment() {

    /**
     * lateinit, because it is assigned only once the view exists. onDestroy checks isInitialized
     * because a fragment can be destroyed without onViewCreated having run.
     */
    private lateinit var viewModel: PraisePraiseViewModel
    /**
     * Created with the fragment, so its rows survive a recreated view until the next first page
     * clears them.
     */
    private val adapter = GroupAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_praise_praise, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the default factory, so PraisePraiseViewModel must have a no-argument constructor.
        viewModel = ViewModelProviders.of(this).get(PraisePraiseViewModel::class.java)
        val refreshLayout = view.findViewById<PageRefreshLayout>(R.id.refresh_layout)
        refreshLayout.bindViewModel(this, viewModel)
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PraisePraiseFragment.adapter
        }

        view.findViewById<View>(R.id.text_achievements).setOnClickListener {
            // A person with no key gets an empty string rather than null in the extra.
            startActivity(Intent(context, AchievementListActivity::class.java)
                    .putExtra("PERSON_ID", UserPreferences.getCurrentPersonId())
                    .putExtra("PERSON_KEY", UserPreferences.currentPerson().personKey ?: ""))
        }
        view.findViewById<View>(R.id.text_messages).setOnClickListener {
            startActivity(Intent(context, LikePageActivity::class.java))
        }
        view.findViewById<View>(R.id.text_invite).setOnClickListener {
            // The share starts only when the view model calls back with the info, and only if the
            // fragment is still attached to an activity at that moment.
            viewModel.getPraiseShareInfo { info -> activity?.let { ShareManager.shareMinProgram(it, info, null) } }
        }
        view.findViewById<View>(R.id.text_qrcode).setOnClickListener {
            // Passes the view model's functions as references, so the QR dialog fetches the code
            // info and loads its image through the view model itself.
            activity?.let { PraiseDetailActivity.showQrCode(it, false, viewModel::getQrCodeInfo, viewModel::loadImage) }
        }

        // Uses the view's lifecycle, so observers from an earlier view stop when that view is
        // destroyed and do not stack up.
        viewModel.dataSourceLiveData.observe(viewLifecycleOwner, Observer { page ->
            page ?: return@Observer
            // Any earlier empty view or error view is hidden first, so any page that arrives
            // replaces an error screen.
            refreshLayout.hideEmptyView()
            if (page.isFirstPage()) {
                adapter.clear()
                // For example, a refresh that returns a first page with an empty list clears the
                // adapter, shows the empty view and adds nothing. A later empty page just appends
                // nothing and keeps the rows.
                if (page.list.isNullOrEmpty()) {
                    refreshLayout.showEmptyView(EmptyViewData())
                }
            }
            adapter.addItemDataList(page.list)
            adapter.notifyDataSetChanged()
        })
        viewModel.showNetworkErrorView.observe(this, Observer {
            if (it == true) {
                // The error view's button retries from the first page. A false or null value
                // leaves whatever is shown as it is.
                refreshLayout.showEmptyView(NetworkErrorData(View.OnClickListener { viewModel.loadFirstData() }))
            }
        })
        viewModel.showToast.observe(this, Observer { MyToast.showMsg(it) })
        // Every new view starts again from page 1, and that page clears rows kept in the adapter
        // from an earlier view.
        viewModel.loadFirstData()
    }

    private fun confirmDelete(group: PraiseGroup) {
        AlertDialogHelper.showConfirmDialog(context, R.string.praise_delete_group_confirm, DialogInterface.OnClickListener { _, _ ->
            viewModel.deletePraiseGroup(group.groupId)
            // The row goes at once (the list has no header); a failure only shows its message.
            val position = adapter.itemDataList.indexOf(group)
            // indexOf gives -1 when the group is no longer listed, and the position check keeps
            // removeItemView from being called with it.
            if (adapter.validatePosition(position)) {
                adapter.removeItemView(position)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model's requests are stopped only when the fragment itself ends.
        if (::viewModel.isInitialized) {
            viewModel.destroy()
        }
    }

    private inner class GroupAdapter : ListRecyclerViewAdapter() {
        override fun onCreateItemViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            return GroupHolder(viewGroup, R.layout.item_praise_group)
        }
    }

    /**
     * An inner class, so onBind can reach the fragment's getString, startActivity and
     * confirmDelete.
     */
    private inner class GroupHolder(viewGroup: ViewGroup, layoutRes: Int) : RecyclerViewHolder<PraiseGroup>(viewGroup, layoutRes) {
        override fun onBind(data: PraiseGroup?) {
            // A null item leaves a recycled row showing its previous text and listeners.
            data ?: return
            itemView.findViewById<TextView>(R.id.text_group_name).text = data.groupName
            itemView.findViewById<TextView>(R.id.text_praise_count).text = getString(R.string.praise_count, data.zanCount)
            // Listeners are set again on every bind, so a recycled row opens and deletes the group
            // it now shows, not the one it showed before.
            itemView.setOnClickListener {
                startActivity(PraiseDetailActivity.createIntent(itemView.context, 0L, data.groupId, data.groupName))
            }
            itemView.findViewById<View>(R.id.text_delete).setOnClickListener { confirmDelete(data) }
        }
    }

    companion object {
        /** Inviting WeChat friends into the praise groups (AchievementListViewModel's invite button). */
        const val ENABLE_WECHAT_GROUP = true
    }
}
