/*
 * Shows one person's achievements as a paged list and lets the user invite others by QR code or by
 * a share. onCreate builds the view model from the intent extras, wires the refresh layout, the
 * list and the invite button, registers the observers, and then asks for the first page.
 * Everything the view model produces comes back through LiveData handled in observes. Pages fill
 * the adapter, flags toggle the invite button, the bottom padding and a progress dialog, and a QR
 * bitmap or share info leads to saving or sharing. The invite dialog only starts view model calls,
 * and their results arrive through those same observers.
 */
package activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.renrilin.common.activitys.ActionBarActivity
import com.renrilin.common.adapters.ListRecyclerViewAdapter
import com.renrilin.common.adapters.empty.model.EmptyViewData
import com.renrilin.common.extension.bindViewModel
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.widgets.PageRefreshLayout
import com.renrilin.pyyx.R
import com.renrilin.pyyx.databinding.ItemAchievementBinding
import com.renrilin.pyyx.user.helper.AlbumHelper
import com.renrilin.pyyx.user.share.ShareManager
import com.renrilin.widget.LoadingProgressDialog
import com.renrilin.widget.RecyclerViewHolder
import model.Achievement
import viewmodel.person.AchievementListViewModel

/**
 * A person's achievements (PERSON_ID, PERSON_KEY): what they were praised for, most first, with the count. The
 * invite button, shown when the view model allows it, saves the praise QR code or shares the praise card to a WeChat
 * friend.
 */
class AchievementListActivity : ActionBarActivity() {

    private lateinit var viewModel: AchievementListViewModel
    private val adapter = Adapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_achievement_list)
        setTitle(R.string.praise_achievements)
        // Missing extras become -1 for the id and an empty key, and both are handed to the view
        // model as they are.
        val personId = intent.getLongExtra("PERSON_ID", -1L)
        val personKey = intent.getStringExtra("PERSON_KEY") ?: ""
        // A custom factory is needed because the view model takes constructor arguments.
        // ViewModelProviders keeps the instance for this activity, so the factory runs only when
        // no instance is stored yet.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return AchievementListViewModel(personId, personKey) as T
            }
        }).get(AchievementListViewModel::class.java)

        val refreshLayout = findViewById<PageRefreshLayout>(R.id.refresh_layout)
        refreshLayout.bindViewModel(this, viewModel)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        findViewById<View>(R.id.text_invite).setOnClickListener { showInviteDialog() }
        observes(refreshLayout, recyclerView)
        viewModel.loadFirstData()
    }

    private fun observes(refreshLayout: PageRefreshLayout, recyclerView: RecyclerView) {
        viewModel.dataSourceLiveData.observe(this, Observer { page ->
            page ?: return@Observer
            // A first page replaces the rows and decides the empty view. Later pages only append,
            // so the empty view keeps whatever state the first page gave it.
            if (page.isFirstPage()) {
                adapter.clear()
                if (page.list.isNullOrEmpty()) {
                    refreshLayout.showEmptyView(EmptyViewData())
                } else {
                    refreshLayout.hideEmptyView()
                }
            }
            adapter.addItemDataList(page.list)
            // The whole list is redrawn after every page, not just the appended range.
            adapter.notifyDataSetChanged()
        })
        viewModel.showInviteButton.observe(this, Observer {
            // Comparing with true turns a null value into hidden.
            findViewById<View>(R.id.text_invite).visibility = if (it == true) View.VISIBLE else View.GONE
        })
        // Room under the last row for the invite button that floats over the list.
        viewModel.showBottomSpace.observe(this, Observer {
            recyclerView.setPadding(0, 0, 0, if (it == true) DisplayHelper.dp2px(80) else 0)
        })
        viewModel.showProgress.observe(this, Observer {
            if (it == true) LoadingProgressDialog.show(this) else LoadingProgressDialog.dismissDialog()
        })
        viewModel.qrCodeBitmap.observe(this, Observer { bitmap ->
            bitmap?.let { AlbumHelper.storeBitmapToAlbum(this, it) }
        })
        viewModel.shareInfo.observe(this, Observer { ShareManager.shareMinProgram(this, it, null) })
    }

    private fun showInviteDialog() {
        MaterialDialog.Builder(this)
                .items(getString(R.string.praise_save_qrcode), getString(R.string.praise_share_wechat_friend))
                .itemsCallback { _, _, which, _ ->
                    if (which == 0) viewModel.downloadAndSaveQrcode() else viewModel.shareWechatFriend()
                }
                .show()
    }

    private inner class Adapter : ListRecyclerViewAdapter() {
        override fun onCreateItemViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            // Every row uses the same holder type and layout.
            return ItemAchievementHolder(viewGroup, R.layout.item_achievement)
        }
    }

    /** One achievement row, bound by the item_achievement binding (the holder is its variable). */
    inner class ItemAchievementHolder(viewGroup: ViewGroup, layoutRes: Int) : RecyclerViewHolder<Achievement>(viewGroup, layoutRes) {
        private val binding = ItemAchievementBinding.bind(itemView)

        /**
         * The holder itself goes into the binding so that layout expressions can call it.
         * executePendingBindings applies the new data at once, so a recycled row does not show the
         * previous achievement for a frame.
         */
        override fun onBind(data: Achievement?) {
            binding.itemData = data
            binding.holder = this
            binding.executePendingBindings()
        }
    }
}
