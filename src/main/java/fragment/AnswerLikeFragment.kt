/*
 * Shows a list of answers to one question and lets the user like or slide them away. initPreLoad
 * must run first: it builds the view model from the question in the arguments, then the refresh
 * layout, recycler view and adapter, then subscribes to the view model's live data. Pages fill the
 * adapter, page status drives the refresh layout, and a match result updates one answer row and is
 * rebroadcast on EventBus. EventBus events received between onViewCreated and onDestroyView start
 * like or slide actions, or replace a changed answer row.
 */
package fragment

import adapter.holder.QuestionAnswerChatAdapter
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renrilin.common.adapters.empty.model.EmptyViewData
import com.renrilin.common.extension.bindViewModel
import com.renrilin.common.fragments.LazyBaseFragment
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.widgets.PageRefreshLayout
import com.renrilin.pyyx.activities.answer.QuestionAnswerActivity
import com.renrilin.pyyx.dialog.AccostWhenMatchedDialog
import com.renrilin.pyyx.event.AnswerLikeEvent
import com.renrilin.pyyx.fragments.dialog.ImageAlertDialog
import com.renrilin.pyyx.user.api.model.SoulAnswer
import com.renrilin.pyyx.user.api.model.SoulQuestion
import com.renrilin.pyyx.user.viewmodel.PageStatusHelper
import com.renrilin.widget.RecyclerView
import de.greenrobot.event.EventBus
import event.AnswerStateChangeEvent
import viewmodel.soulchat.AnswerLikeViewModel

class AnswerLikeFragment : LazyBaseFragment() {

    private lateinit var viewModel: AnswerLikeViewModel

    private lateinit var adapter: QuestionAnswerChatAdapter

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(com.renrilin.pyyx.R.layout.layout_refresh_recycle_view2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(com.renrilin.pyyx.R.id.recycler_view).setBackgroundResource(com.renrilin.pyyx.R.color.white_1)
        // Registration is paired with unregister in onDestroyView. An event can still arrive
        // before initPreLoad has built the adapter, so both handlers check that the adapter is
        // initialized first.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)

    }

    override fun initPreLoad() {
        // Is null when the argument is absent or not a SoulQuestion. The null is passed on to the
        // view model unchanged.
        val question = arguments?.getSerializable(KEY_QUESTION) as? SoulQuestion

        // A custom factory is needed because the view model takes the question in its constructor.
        // ViewModelProviders reuses an existing instance for this fragment, so the factory only
        // runs when none exists yet.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory{
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return AnswerLikeViewModel(question) as T
            }
        }).get(AnswerLikeViewModel::class.java)

        // Order matters: initView binds the refresh layout to viewModel, and observeModel writes
        // into the adapter that initView creates.
        initView()
        observeModel()

    }

    override fun loading() {
        viewModel.loadFirstData()
        view!!.findViewById<PageRefreshLayout>(com.renrilin.pyyx.R.id.refresh_layout).showLoading()
    }

    override fun destroyAfterLoad() {

    }

    /**
     * Does nothing for a null question. The positive button opens the publish screen for this
     * question.
     */
    private fun showAnswerDialog(question: SoulQuestion?) {
        if (question == null) return
        ImageAlertDialog.Builder.with(activity)
                .setContent(com.renrilin.pyyx.R.string.question_answer_hint)
                .setContentGravity(Gravity.CENTER)
                .setBackgroundRes(com.renrilin.pyyx.R.drawable.dialog_background_question)
                .setContentLineNumber(100)
                .setPositiveButton(com.renrilin.pyyx.R.string.me_answer) {
                    startActivity(QuestionAnswerActivity.createPublishIntent(context, question))
        }.setNegativeButton(com.renrilin.pyyx.R.string.back) {

        }.show(childFragmentManager)
    }

    private fun observeModel() {
        viewModel.showAnswerQuestionDialog.observe(this, Observer {
            if (it != null) {
                showAnswerDialog(it)
            }
        })

        viewModel.dataSourceLiveData.observe(this, Observer {

            if (it != null) {
                // The first page replaces the list and toggles the empty view, while later pages
                // are appended. For example, an empty first page clears the adapter and shows the
                // no_like_person title. A following page of 5 answers then adds 5 rows.
                if (it.isFirstPage()) {
                    adapter.clear()
                    if (it.list.isNullOrEmpty()) {
                        view!!.findViewById<PageRefreshLayout>(com.renrilin.pyyx.R.id.refresh_layout).showEmptyView(EmptyViewData().apply {
                            emptyTitleStringRes = com.renrilin.pyyx.R.string.no_like_person
                        })
                    } else {
                        view!!.findViewById<PageRefreshLayout>(com.renrilin.pyyx.R.id.refresh_layout).hideEmptyView()
                    }
                }
                adapter.addItemDataList(it.list)
                adapter.notifyDataSetChanged()
            }


        })

        viewModel.pageStatusLiveData.observe(this, Observer {
            PageStatusHelper.handlePageStatus(context!!, view!!.findViewById<PageRefreshLayout>(com.renrilin.pyyx.R.id.refresh_layout), it)
        })

        // On a match, a dialog is shown for the answer's owner before the row is touched. The row
        // then gets isBingo equal to the result and isMeLike as its opposite. If the answer is not
        // in the list, the return skips the row update, but the dialog has already been shown.
        viewModel.answerBingoLiveData.observe(this, Observer { bingo ->
            bingo?.run {
                if(isBingo) {
                    AccostWhenMatchedDialog(context!!, getString(com.renrilin.pyyx.R.string.mutual_ratification_answer)).apply {
                        setQuestionId(answer.questionId)
                        showDialog(answer.owner)
                    }
                }

                adapter.findItemPosition(answer.id).let { position ->
                    if (position < 0) return@Observer

                    (adapter.getItem(position) as? SoulAnswer)?.let {
                        it.isBingo = isBingo
                        it.isMeLike = !isBingo
                        adapter.notifyItemChanged(position)
                        // This fragment is also subscribed to this event, so its own handler
                        // receives the same answer again and rewrites the row.
                        EventBus.getDefault().post(AnswerStateChangeEvent(it))
                    }
                }
            }
        })
    }

    /**
     * A like is handed to the view model and the row is left unchanged here. A dislike also marks
     * the answer as slid and redraws its row at once.
     */
    @Suppress("unused")
    fun onEventMainThread(event: AnswerLikeEvent) {
        if (!::adapter.isInitialized) return
        val position = adapter.findItemPosition(event.answerId)

        if (position < 0) return


        (adapter.getItem(position) as? SoulAnswer)?.let {
            if (event.isLike) {
                viewModel.rightSlider(it)
            } else {
                viewModel.leftSlider(it)
                it.isSlide = true
                adapter.notifyItemChanged(position)
            }
        }
    }

    @Suppress("unused")
    fun onEventMainThread(event: AnswerStateChangeEvent) {
        if (!::adapter.isInitialized) return
        event.soulAnswer?.let {
            val position = adapter.findItemPosition(it.id)

            if (position < 0) return

            if (adapter.getItem(position) as? SoulAnswer != null) {
                adapter.updateData(position, event.soulAnswer)
                adapter.notifyItemChanged(position)
            }
        }
    }

    private fun initView() {
        view!!.findViewById<PageRefreshLayout>(com.renrilin.pyyx.R.id.refresh_layout).setBackgroundColor(ContextCompat.getColor(context!!, com.renrilin.pyyx.R.color.white_1))
        view!!.findViewById<PageRefreshLayout>(com.renrilin.pyyx.R.id.refresh_layout).bindViewModel(this, viewModel)

        view!!.findViewById<RecyclerView>(com.renrilin.pyyx.R.id.recycler_view).clipToPadding = false
        // clipToPadding is false, so rows can scroll through the 10dp bottom padding instead of
        // being cut off at it.
        view!!.findViewById<RecyclerView>(com.renrilin.pyyx.R.id.recycler_view).setPadding(0, 0, 0, DisplayHelper.dp2px(10))
        adapter = QuestionAnswerChatAdapter(true)

        view!!.findViewById<RecyclerView>(com.renrilin.pyyx.R.id.recycler_view).adapter = adapter

        view!!.findViewById<RecyclerView>(com.renrilin.pyyx.R.id.recycler_view).addItemDecoration(object : android.support.v7.widget.RecyclerView.ItemDecoration() {

            private val paint = Paint()
            // Drawing uses the float value directly, while getItemOffsets truncates it to whole
            // pixels. On a low-density screen, the reserved space can therefore be 0.
            private val dividerHeight = DisplayHelper.dp2px(0.5F)


            override fun onDraw(canvas: Canvas, parent: android.support.v7.widget.RecyclerView, state: android.support.v7.widget.RecyclerView.State?) {
                super.onDraw(canvas, parent, state)
                val itemLeft = DisplayHelper.dp2px(15)
                val itemRight = parent.width - DisplayHelper.dp2px(15)
                paint.color = ContextCompat.getColor(parent.context, com.renrilin.pyyx.R.color.h6)
                // The range is empty when there are no children, so nothing is drawn.
                for (i in 0..(parent.childCount - 1)) {
                    val view = parent.getChildAt(i)
                    val topY = view.bottom + DisplayHelper.dp2px(6).toFloat()
                    // Each line runs from 15dp plus the child's left padding to 15dp short of the
                    // parent's right edge. It sits 6dp below the child's bottom.
                    canvas.drawLine(itemLeft.toFloat() + view.paddingLeft, topY, itemRight.toFloat(), topY + dividerHeight, paint)
                }

            }

            override fun getItemOffsets(outRect: Rect?, view: View?, parent: android.support.v7.widget.RecyclerView?, state: android.support.v7.widget.RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                val dividerHeight = DisplayHelper.dp2px(0.5F)

                outRect?.set(0, 0, 0, dividerHeight.toInt())
            }


        })

        // Tapping like inside a row takes the same view model path as a right slide.
        adapter.clickLikeMeListener = {
            viewModel.rightSlider(it)
        }
    }

    companion object {

        /**
         * The same key is used to write the bundle in newInstance and to read it in initPreLoad.
         */
        private const val KEY_QUESTION = "KEY_QUESTION"

        /**
         * The question may be null. It is stored as a Serializable and becomes the view model's
         * question in initPreLoad.
         */
        fun newInstance(question: SoulQuestion?): Fragment {
            val fragment = AnswerLikeFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_QUESTION, question)
            fragment.arguments = bundle
            return fragment
        }
    }


}
