/*
 * Shows a refreshable list of recent questions fed by a RecentQuestionViewModel. initViews
 * inflates the layout, then initPreLoad gets the view model, attaches the adapter and starts
 * observing. Every time the fragment becomes visible, the first page is requested again. Pages
 * arrive through dataSourceLiveData: a first page replaces the rows and later pages are appended.
 * Separately, showNetWorkError toggles an error view whose button retries the first page.
 */
package fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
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
import com.renrilin.common.router.AnswerRouter
import com.renrilin.pyyx.R
import com.renrilin.pyyx.adapters.empty.NetworkErrorData
import com.renrilin.pyyx.user.api.model.SoulQuestion
import com.renrilin.widget.RecyclerViewHolder

import helper.addLineItemDecoration

import kotlinx.android.synthetic.main.item_recent_question_new.view.*
import kotlinx.android.synthetic.main.layout_refresh_recycle_view2.*
import kotlinx.android.synthetic.main.layout_refresh_recycle_view2.view.*

import model.KtPageData

import viewmodel.soulchat.BaseQuestionViewModel

class RecentQuestionListFragment : LazyBaseFragment() {

    /**
     * Assigned in initPreLoad. As a lateinit, reading it earlier throws, so this includes a
     * visibility change that arrives before initPreLoad.
     */
    private lateinit var viewModel: BaseQuestionViewModel
    private var adapter: Adapter? = null


    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.layout_refresh_recycle_view2, container, false)
        rootView.findViewById<RecyclerView>(com.renrilin.pyyx.setting.R.id.recycler_view).apply {
            // A 5dp top inset with clipToPadding off lets rows scroll up through the padding
            // instead of being cut off at its edge.
            setPadding(0, DisplayHelper.dp2px(5), 0, 0)
            clipToPadding = false
        }
        return rootView
    }


    override fun initPreLoad() {
        viewModel = getViewModel()
        initView()
        observeModel()
    }

    override fun loading() {
        view.refresh_layout.showLoading()
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean, isResumeOrPause: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser, isResumeOrPause)
        // Reloads from the first page on every change to visible, not only the first one, so
        // returning to this fragment refreshes the list.
        if (isVisibleToUser) {
            viewModel.loadFirstData()
        }
    }

    private fun initView() {
        refresh_layout.bindViewModel(this, viewModel)
        adapter = Adapter()
        recycler_view.adapter = adapter
        recycler_view.addLineItemDecoration(DisplayHelper.dp2px(12))
    }

    private fun getEmptyViewData(): EmptyViewData {
        return EmptyViewData(R.string.no_soul_chat_group)
    }

    fun showNetworkErrorView() {
        // The retry button reloads the first page. Any non-null page that then arrives hides this
        // view again through the data observer.
        refresh_layout.showEmptyView(NetworkErrorData(View.OnClickListener { viewModel.loadFirstData() }))
    }

    private fun hideNetworkErrorView() {
        refresh_layout.hideEmptyView()
    }

    private fun observeModel() {
        viewModel.dataSourceLiveData.observe(this, Observer<KtPageData<SoulQuestion>> {
            if (it != null) {
                // Any delivered page clears the error view, whichever page it is.
                hideNetworkErrorView()
                // Only a first page clears the rows and decides the empty view. Later pages skip
                // this and are appended, so the empty view stays as the first page left it.
                if (it.isFirstPage()) {
                    adapter?.clear()
                    if (it.list.isNullOrEmpty()) {
                        view.refresh_layout.showEmptyView(getEmptyViewData())
                    } else {
                        view.refresh_layout.hideEmptyView()
                    }
                }
                adapter?.addItemDataList(it.list)
                adapter?.notifyDataSetChanged()
            }
        })

        // Null values are ignored. True shows the retry view and false hides it.
        viewModel.showNetWorkError.observe(this, Observer {
            if (it != null) {
                if (it) {
                    showNetworkErrorView()
                } else {
                    hideNetworkErrorView()
                }
            }
        })
    }


    private fun getViewModel(): viewmodel.soulchat.RecentQuestionViewModel {
        // ViewModelProviders returns the instance already stored for this fragment if there is
        // one, so this factory runs only on the first request. The cast is unchecked because the
        // factory ignores modelClass and always builds a RecentQuestionViewModel.
        return ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return viewmodel.soulchat.RecentQuestionViewModel() as T
            }
        })[viewmodel.soulchat.RecentQuestionViewModel::class.java]
    }

    override fun destroyAfterLoad() {
    }

    class Adapter : ListRecyclerViewAdapter() {
        override fun onCreateItemViewHolder(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
            return Holder(viewGroup)
        }
    }

    /**
     * A lighter row than QuestionHolder: it binds only the name and has no guide mode, so a tap
     * always opens the answer chat for that question.
     */
    class Holder(viewGroup: ViewGroup?) : RecyclerViewHolder<SoulQuestion>(viewGroup, R.layout.item_recent_question_new) {
        override fun onBind(data: SoulQuestion?) {
            if (data != null) {
                itemView.textQuestion.text = data.name
                itemView.setOnClickListener {
                    AnswerRouter.goAnswerDetailChat(data.id, data.name)
                }
            }
        }
    }

}
